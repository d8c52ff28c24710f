/*
 * Keeps the manual settings dialog's width seek bar in step with its width radio group.
 */
package com.solleza.apps.viewer;

import android.widget.RadioGroup;

/**
 * 360, 180 or a custom width: only the custom width is set on the bar. saveParams reads the
 * choice on the next tick.
 */
class WideRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ManualSettingsDialog owner;

	WideRadioListener(ManualSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The bar is enabled only for rbCustom, and the update request that follows lets the new
		// choice be saved.
		owner.horizWideSeek.setEnabled(checkedId == ViewIds.rbCustom);
		owner.requestUpdate();
	}
}
