package com.solleza.apps.viewer;

import android.widget.RadioGroup;

class WideRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ManualSettingsDialog owner;

	WideRadioListener(ManualSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.initTimer();
	}
}
