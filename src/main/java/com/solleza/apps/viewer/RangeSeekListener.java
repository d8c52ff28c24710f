/*
 * Turns nadir seek bar progress into a nadir angle and shows it in the nadir field. It raises the
 * zenith when the zenith is less than nadirZenithGap above the nadir. listenersEnabled is off
 * while these fields change, so listeners that check it skip those changes.
 */
package com.solleza.apps.viewer;

import android.widget.SeekBar;

class RangeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ManualSettingsDialog owner;

	RangeSeekListener(ManualSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser&&owner.listenersEnabled) {
			owner.listenersEnabled=false;
			owner.nadirValue = ManualSettingsDialog.progressToAngle(progress);
			owner.nadirEdit.setText(""+owner.nadirValue);
			
			// keep the zenith at least the gap above the nadir, capped at 90
			if (fromUser && owner.zenithValue < owner.nadirValue + owner.nadirZenithGap) {
				// A nadir of 80 with a gap of 20 gives 100, which is capped to 90.
				float zenithValue = owner.nadirValue + owner.nadirZenithGap;
				if (zenithValue > 90)
					zenithValue = 90;

				owner.setZenithProgress(zenithValue);
				owner.zenithEdit.setText("" + zenithValue);
			}
			owner.listenersEnabled=true;
		}
		// requestUpdate runs on every progress change, including ones not made by the user.
		owner.requestUpdate();	
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
