package com.solleza.apps.viewer;

import android.view.View;

class AdvancedOkListener implements View.OnClickListener {
	final AdvancedSettingsDialog owner;

	AdvancedOkListener(AdvancedSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.sendShowMessage();
	}
}
