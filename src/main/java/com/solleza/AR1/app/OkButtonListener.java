/*
 * Reports the message box's Ok button to the engine with code 1, using the dialog IDs and flags
 * read from the owner when clicked.
 */
package com.solleza.AR1.app;

import android.content.DialogInterface;

/** The message box's Ok button: tells the engine which box closed and how. */
class OkButtonListener implements DialogInterface.OnClickListener {
	final MainActivity owner;

	OkButtonListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onNativeEvent(owner.dialogDoneId, owner.dialogId, 1, owner.dialogFlags);
	}
}
