/*
 * Reports the message box's Close button to the engine with code 0x10, using the dialog IDs and
 * flags read from the owner when clicked.
 */
package com.solleza.AR1.app;

import android.content.DialogInterface;

/** The message box's Close button: tells the engine which box closed and how. */
class CloseButtonListener implements DialogInterface.OnClickListener {
	final MainActivity owner;

	CloseButtonListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onNativeEvent(owner.dialogDoneId, owner.dialogId, 0x10, owner.dialogFlags);
	}
}
