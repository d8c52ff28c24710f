/*
 * Moves the zenith bar to a typed zenith and lowers nadir when the gap to it is too small.
 */
package com.solleza.apps.viewer;

import android.text.Editable;
import android.text.TextWatcher;

class ZenithTextWatcher implements TextWatcher
{

	final ManualSettingsDialog owner;

	ZenithTextWatcher(ManualSettingsDialog owner)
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
				// Empty text or a lone '-' fails to parse and lands in the catch, which marks the
				// field and requests no update.
				float value = Float.valueOf(s.toString());
				owner.listenersEnabled = false;
				owner.setZenithProgress(value);
				// With nadirValue 0 and gap 10, typing 5 sets nadir to -5. Typing -85 gives -95,
				// which the nadir text shows as -90.
				if (value < owner.nadirValue
						+ owner.nadirZenithGap)
				{
					owner.setNadirProgress(value
							- owner.nadirZenithGap);
					float newNadir = value - owner.nadirZenithGap;
					if (newNadir < -90)
						newNadir = -90;
					owner.nadirEdit.setText("" + newNadir);
				}
				// Unlike the nadir watcher, this requests an update only here, after a successful
				// parse while listeners are enabled.
				owner.requestUpdate();
				owner.listenersEnabled = true;
				owner.setFieldError(s, false);
			} catch (Exception ex)
			{
				owner.setFieldError(s, true);
			}
		}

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
