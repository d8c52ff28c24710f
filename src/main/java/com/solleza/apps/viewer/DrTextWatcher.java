/*
 * Keeps the rotation seek bar matched to text typed in the manual settings dialog and flags text
 * that does not parse.
 */
package com.solleza.apps.viewer;

import android.text.Editable;
import android.text.TextWatcher;

class DrTextWatcher implements TextWatcher
{

	final ManualSettingsDialog owner;

	DrTextWatcher(ManualSettingsDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (owner.listenersEnabled)
		{
			try
			{
				float dr = Float.valueOf(s.toString());
				// Listeners are paused while the bar moves so its change listener does not write
				// back into this field. requestUpdate runs even for ignored or unparsable input.
				owner.listenersEnabled = false;
				owner.setDrProgress(dr);
				owner.listenersEnabled = true;
				owner.setFieldError(s, false);
			} catch (Exception ex)
			{
				owner.setFieldError(s, true);
			}
		}
		owner.requestUpdate();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

}
