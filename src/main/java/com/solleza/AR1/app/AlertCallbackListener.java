/*
 * Closes the alert that owns the pressed button; it keeps no state and tells nothing to the
 * engine.
 */
package com.solleza.AR1.app;

import android.content.DialogInterface;

/** showAlert's second neutral button, which replaces the first: closes the alert. */
class AlertCallbackListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
