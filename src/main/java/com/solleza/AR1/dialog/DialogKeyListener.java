/*
 * Handles only the back key, which it always consumes so the dialog is not cancelled; other keys
 * go on to the default handling.
 */
package com.solleza.AR1.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solleza.AR1.MPGLGE.MPGLGE;

/** The progress dialog's keys: back sends the back key, as its Cancel button does, and keeps its label. */
class DialogKeyListener implements DialogInterface.OnKeyListener {
	final ProgressDialog progressDialog;

	DialogKeyListener(ProgressDialog dialog) {
		progressDialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) return false;
		// Down and up both arrive here; sending only on up gives one back key per press.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			MPGLGE.nativeKeyboard(KeyEvent.KEYCODE_BACK, -1);
		}
		return true;
	}
}
