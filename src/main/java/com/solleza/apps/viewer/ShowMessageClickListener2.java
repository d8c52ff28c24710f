/*
 * Dialog click listener that behaves like ShowMessageClickListener, showing its stored message
 * through the MPGLGE singleton for any button.
 */
package com.solleza.apps.viewer;

import android.content.DialogInterface;

import com.solleza.AR1.MPGLGE.MPGLGE;

class ShowMessageClickListener2 implements DialogInterface.OnClickListener {
	final ViewerActivity owner;
	private final String message;

	ShowMessageClickListener2(ViewerActivity owner, String message) {
		this.owner=owner;
		this.message=message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MPGLGE.getInstance().showMessage(message);
	}
}
