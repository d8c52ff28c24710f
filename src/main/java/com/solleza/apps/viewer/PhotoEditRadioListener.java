/*
 * Asks the settings dialog to update whenever a different radio button in the group is checked,
 * whatever the new selection is.
 */
package com.solleza.apps.viewer;

import android.widget.RadioGroup;

class PhotoEditRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ManualSettingsDialog owner;

	PhotoEditRadioListener(ManualSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.requestUpdate();
	}
}
