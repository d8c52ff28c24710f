/*
 * When the checkbox changes, passes currentParams to saveParams, sets fovMode to 1 if checked or 0
 * if not, reports the parameters, and enables the fields only while checked.
 */
package com.solleza.apps.viewer;

import android.widget.CompoundButton;

class PhotoEditCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ManualSettingsDialog owner;

	PhotoEditCheckListener(ManualSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.saveParams(owner.currentParams);
		owner.currentParams.fovMode = isChecked ? 1 : 0;
		owner.showParamsMessage(owner.currentParams);
		owner.setFieldsEnabled(isChecked);
	}
}
