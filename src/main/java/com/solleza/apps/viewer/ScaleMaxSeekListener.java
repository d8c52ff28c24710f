/*
 * For changes made by the user, maps seek bar progress to the horizontal field of view in tenths
 * above fovMin, writes it to fovHEdit and requests an update. listenersEnabled is off meanwhile,
 * so ScaleMaxTextWatcher ignores that text change.
 */
package com.solleza.apps.viewer;

import android.widget.SeekBar;

class ScaleMaxSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ManualSettingsDialog owner;

	ScaleMaxSeekListener(ManualSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			boolean oldState = owner.listenersEnabled;
			owner.listenersEnabled = false;
			// fovMin 30 and progress 125 give 42.5.
			owner.fovHValue = (float) (owner.fovMin + progress / 10.);
			owner.fovHEdit.setText("" + owner.fovHValue);
			owner.requestUpdate();
			owner.listenersEnabled = oldState;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
