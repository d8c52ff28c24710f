/*
 * Serves the three buttons of FastImageDialog: each sends the choice, then closes the dialog.
 */
package com.solleza.apps.viewer;

import android.view.View;

/**
 * Accept sends the choice, Default the first type and width whatever is shown, More options the
 * choice asking for more; each closes the dialog.
 */
class FastImageClickListener implements View.OnClickListener {
	final FastImageDialog owner;

	FastImageClickListener(FastImageDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Default resets the widgets before sendChoice reads them, so the first type and the first
		// width are what is sent.
		if (v.getId() == ViewIds.btnDefault) {
			owner.typeButton1.setChecked(true);
			owner.wideSpinner.setSelection(0);
		}
		// Only More options sends MORE=1.
		owner.sendChoice(v.getId() == ViewIds.btnMoreOpts);
		owner.sendCloseMessage();
	}
}
