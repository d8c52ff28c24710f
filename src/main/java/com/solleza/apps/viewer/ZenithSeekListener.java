/*
 * Mirrors a dragged zenith bar into the zenith text and pushes nadir down when needed to keep the
 * required gap.
 */
package com.solleza.apps.viewer;

import android.widget.SeekBar;

class ZenithSeekListener implements SeekBar.OnSeekBarChangeListener
{

	final ManualSettingsDialog owner;

	ZenithSeekListener(ManualSettingsDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		// Only user drags act, and only while listeners are enabled. requestUpdate below runs for
		// every change.
		if (owner.listenersEnabled && fromUser)
		{
			// Progress 1500 gives -90 + 150 = 60 degrees.
			owner.zenithValue = ManualSettingsDialog.progressToAngle(progress);
			// Cleared so the text writes below do not trigger the text watchers' own gap
			// adjustments.
			owner.listenersEnabled = false;
			owner.zenithEdit.setText("" + owner.zenithValue);
			if (fromUser
					&& owner.zenithValue
							- owner.nadirZenithGap < owner.nadirValue)
			{
				// With gap 10, zenith 5 and nadir 0, 5 - 10 = -5 is below 0, so nadir moves to -5.
				// A zenith of -85 would give -95, clamped to -90.
				float min = owner.zenithValue
						- owner.nadirZenithGap;
				if (min < -90)
				{
					min = -90;
				}
				owner.setNadirProgress(min);
				owner.nadirEdit.setText("" + min);
			}
			owner.listenersEnabled = true;
		}
		owner.requestUpdate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

}
