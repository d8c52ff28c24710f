/*
 * Listens for dismissal of a managed dialog and does nothing, so dismissal alone never starts a
 * second teardown.
 */
package com.solleza.AR1.app;

import android.content.DialogInterface;

/**
 * A managed dialog was dismissed. Its teardown belongs to the path that closed it (a button's
 * message 11, or DialogCancelListener), so nothing more is done here.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity owner;

	DialogDismissListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
