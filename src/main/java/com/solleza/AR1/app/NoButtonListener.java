/*
 * Reports the message box's No button to the engine with code 8, using the dialog IDs and flags
 * read from the owner when clicked.
 */
package com.solleza.AR1.app;

import android.content.DialogInterface;

/** The message box's No button: tells the engine which box closed and how. */
class NoButtonListener implements DialogInterface.OnClickListener {
	final MainActivity owner;

	NoButtonListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onNativeEvent(owner.dialogDoneId, owner.dialogId, 8, owner.dialogFlags);
	}
}
