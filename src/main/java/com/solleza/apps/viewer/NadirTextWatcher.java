package com.solleza.apps.viewer;

import android.text.Editable;
import android.text.TextWatcher;

class NadirTextWatcher implements TextWatcher
{

	final ManualSettingsDialog owner;

	NadirTextWatcher(ManualSettingsDialog owner)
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
				float value = Float.valueOf(s.toString());
				owner.listenersEnabled = false;
				owner.setNadirProgress(value);
				// A typed nadir that leaves too small a gap pushes zenith up, e.g. nadir 30 with
				// zenith 35 and gap 10 gives zenith 40, capped at 90 as the nadir bar does.
				if (value > owner.zenithValue
						- owner.nadirZenithGap)
				{
					owner.setZenithProgress(value
							+ owner.nadirZenithGap);
					float newZenith = value
							+ owner.nadirZenithGap;
					if (newZenith > 90)
						newZenith = 90;
					owner.zenithEdit.setText("" + newZenith);
				}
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
