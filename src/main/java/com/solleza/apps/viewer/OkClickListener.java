/*
 * OK handler for the manual settings dialog. It reads the widgets into currentParams and validates
 * them, then either posts the settings and closes or shows the error in red.
 */
package com.solleza.apps.viewer;

import android.graphics.Color;
import android.view.View;

class OkClickListener implements View.OnClickListener
{

	final ManualSettingsDialog owner;

	OkClickListener(ManualSettingsDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		// saveParams runs first because validationError reads currentParams, not the widgets.
		owner.saveParams(owner.currentParams);
		String validationError = owner.validationError();
		if (validationError.length() == 0)
		{
			owner.errorsLabel.setText("");
			owner.showParamsMessage(owner.currentParams);
			owner.sendCloseMessage();
		} else
		{
			owner.errorsLabel.setText(validationError);
			owner.errorsLabel.setTextColor(Color.RED);
		}
	}

}
