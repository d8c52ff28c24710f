/*
 * Runs on the timer thread and hands each tick to the dialog's handler as message 1.
 */
package com.solleza.AR1.dialog;

import android.os.Handler;

import java.util.TimerTask;

/** A dialog's timer tick: message 1 to its DialogHandler, on the dialog's thread. */
class DialogTimerTask extends TimerTask {
	final BaseDialog dialog;

	DialogTimerTask(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Read once, so a handler cleared meanwhile is either used whole or skipped.
		Handler handler = dialog.handler;
		if (handler != null) handler.sendEmptyMessage(1);
	}
}
