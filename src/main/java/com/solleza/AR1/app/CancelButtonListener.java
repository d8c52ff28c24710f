/*
 * Reports the message box's Cancel button to the engine with code 2, using the dialog IDs and
 * flags read from the owner when clicked.
 */
package com.solleza.AR1.app;

import android.content.DialogInterface;

/** The message box's Cancel button: tells the engine which box closed and how. */
class CancelButtonListener implements DialogInterface.OnClickListener {
	final MainActivity owner;

	CancelButtonListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onNativeEvent(owner.dialogDoneId, owner.dialogId, 2, owner.dialogFlags);
	}
}
