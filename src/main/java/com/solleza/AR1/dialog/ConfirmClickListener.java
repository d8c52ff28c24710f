/*
 * Both buttons send the close message first; only the positive one then calls exitApp with true.
 */
package com.solleza.AR1.dialog;

import android.content.DialogInterface;

/** ConfirmTask's buttons: both close it; Yes also exits the app. */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ConfirmTask owner;

	ConfirmClickListener(ConfirmTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.sendCloseMessage();
		if (which == DialogInterface.BUTTON_POSITIVE) owner.getActivity().exitApp(true);
	}
}
