/*
 * Reset handler that reloads the opening settings into the widgets and posts them, keeping the
 * dialog open.
 */
package com.solleza.apps.viewer;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{

	final ManualSettingsDialog owner;

	ResetClickListener(ManualSettingsDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		// Saving stays off during the reload so that a tick cannot read half-filled widgets.
		// loadParams restores this false value, and it is turned on only afterwards.
		owner.saveEnabled = false;
		owner.currentParams = owner.initialParams.copy();
		owner.loadParams(owner.currentParams);
		owner.showParamsMessage(owner.currentParams);
		owner.saveEnabled = true;
	}

}
