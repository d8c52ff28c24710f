/*
 * Closes the alert that owns the pressed button, with no state of its own kept.
 */
package com.solleza.AR1.app;

import android.content.DialogInterface;

/** showAlert's neutral button: closes the alert. */
class AlertNeutralListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
