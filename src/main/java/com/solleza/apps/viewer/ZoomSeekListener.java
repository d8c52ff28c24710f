/*
 * For changes made by the user, converts progress to a value in tenths starting at 0.3, writes it
 * to the owner's drEdit field and requests an update, with the owner's listeners switched off
 * meanwhile.
 */
package com.solleza.apps.viewer;

import android.widget.SeekBar;

class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ManualSettingsDialog owner;

	ZoomSeekListener(ManualSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress 0 gives 0.3 and progress 10 gives 1.3.
		float dr = (float) (progress / 10. + .3);
		if (fromUser) {

			boolean oldState = owner.listenersEnabled;
			owner.listenersEnabled = false;
			owner.drEdit.setText("" + dr);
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
