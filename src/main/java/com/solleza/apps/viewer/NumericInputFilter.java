/*
 * Input filter that rejects any inserted text containing a character other than a digit, '-' or
 * '.'.
 */
package com.solleza.apps.viewer;

import android.text.InputFilter;
import android.text.Spanned;

class NumericInputFilter implements InputFilter
{

	final ManualSettingsDialog owner;

	NumericInputFilter(ManualSettingsDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend)
	{
		// Returning "" drops the whole insertion, so pasting 12a inserts nothing, while null keeps
		// the input as typed. The position of '-' or '.' is not checked, so 1-.2 passes.
		for (int i = start; i < end; i++)
		{
			if (!Character.isDigit(source.charAt(i))
					&& source.charAt(i) != '-' && source.charAt(i) != '.')
			{
				return "";
			}
		}
		return null;
	}
}
