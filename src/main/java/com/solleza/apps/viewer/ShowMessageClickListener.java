/*
 * Dialog click listener that passes its stored message to MPGLGE.getInstance().showMessage,
 * whichever button was pressed.
 */
package com.solleza.apps.viewer;

import android.content.DialogInterface;

import com.solleza.AR1.MPGLGE.MPGLGE;

class ShowMessageClickListener implements DialogInterface.OnClickListener {
	final ViewerActivity owner;
	private final String message;

	ShowMessageClickListener(ViewerActivity owner, String message) {
		this.owner=owner;
		this.message=message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is not read, so every button shows the same text.
		MPGLGE.getInstance().showMessage(message);
	}
}
