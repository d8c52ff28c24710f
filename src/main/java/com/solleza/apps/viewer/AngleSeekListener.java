/*
 * Turns seek bar progress into an angle 90 degrees above the raw value and shows it on the owner's
 * wide-angle label. A change made by the user also asks the owner to update while its listeners
 * are switched off.
 */
package com.solleza.apps.viewer;

import android.widget.SeekBar;

class AngleSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ManualSettingsDialog owner;

	AngleSeekListener(ManualSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress 0 gives 90.0, and progress 45 shows as "Angle: 135.0°".
		float angle = progress + 90;
		if (fromUser) {
			boolean oldState = owner.listenersEnabled;
			owner.listenersEnabled = false;
			owner.requestUpdate();
			owner.listenersEnabled = oldState;
		}
		owner.wideAngleLabel.setText("Angle: " + angle + "\u00b0");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
