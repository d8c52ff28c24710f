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
			boolean oldState = owner.suppressListeners;
			owner.suppressListeners = false;
			// This also uses fovMin as its base, so with fovMin 20, progress 15 gives 21.5.
			owner.reservedB = (float) (owner.fovMin + (float) progress / 10.);
			// The flag is false here, so a text watcher that acts only while it is true ignores
			// this setText.
			owner.fovHEdit.setText("" + owner.reservedB);
			owner.initTimer();
			owner.suppressListeners = oldState;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
