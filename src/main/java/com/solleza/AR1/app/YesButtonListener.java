/*
 * Reports the message box's Yes button to the engine with code 4, using the dialog IDs and flags
 * read from the owner when clicked.
 */
package com.solleza.AR1.app;

import android.content.DialogInterface;

/** The message box's Yes button: tells the engine which box closed and how. */
class YesButtonListener implements DialogInterface.OnClickListener {
	final MainActivity owner;

	YesButtonListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onNativeEvent(owner.dialogDoneId, owner.dialogId, 4, owner.dialogFlags);
	}
}
