/*
 * Runs twice per tick: on the timer thread to cancel or hand itself over, then on the UI thread to
 * call onUpdate.
 */
package com.solleza.AR1.app;

import java.util.TimerTask;

/**
 * The loop timer: while loopState is 1 it runs onUpdate on the UI thread, one tick at a time; once
 * the loop is stopped (0) the task cancels itself.
 */
class LoopTimerTask extends TimerTask {
	final MainActivity owner;
	final MainActivity activity;
	/**
	 * Set by the timer thread and cleared on the UI thread, so volatile; while set, further ticks
	 * queue nothing, so slow updates never pile up.
	 */
	volatile boolean pending;

	LoopTimerTask(MainActivity owner, MainActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (Thread.currentThread() == activity.getMainLooper().getThread()) {
			pending = false;
			if (owner.loopState == 1) activity.onUpdate();
			return;
		}
		if (owner.loopState == 0) {
			cancel();
			return;
		}
		if (owner.loopState == 1 && !pending) {
			pending = true;
			activity.runOnUiThread(this);
		}
	}
}
