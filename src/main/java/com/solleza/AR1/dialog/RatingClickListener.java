/*
 * Rate opens the market page before the close message is sent; Later only sends the close message.
 */
package com.solleza.AR1.dialog;

import android.content.DialogInterface;

/** RatingTask's buttons: both close it; Rate also opens the market page. */
class RatingClickListener implements DialogInterface.OnClickListener {
	final RatingTask owner;

	RatingClickListener(RatingTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) owner.rate();
		owner.sendCloseMessage();
	}
}
