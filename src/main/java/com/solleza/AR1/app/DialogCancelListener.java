/*
 * Turns a cancel of a managed dialog into handler message 12 carrying its BaseDialog, posted
 * through the owner so the teardown runs in the handler.
 */
package com.solleza.AR1.app;

import android.content.DialogInterface;
import android.os.Message;

import com.solleza.AR1.dialog.BaseDialog;

/** A managed dialog cancelled by back or a touch outside: its BaseDialog is torn down (message 12). */
class DialogCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity owner;
	final BaseDialog dialog;

	DialogCancelListener(MainActivity owner, BaseDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		// A listener built without a dialog posts nothing.
		if (dialog == null) return;
		Message m = Message.obtain();
		m.what = 12;
		m.obj = dialog;
		owner.postMessage(m);
	}
}
