/*
 * Cancel handler for ManualSettingsDialog: it restores the opening settings, posts them so the
 * view reverts, and then closes the dialog.
 */
package com.solleza.apps.viewer;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{

	final ManualSettingsDialog owner;

	CancelClickListener(ManualSettingsDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.currentParams = owner.initialParams.copy();
		owner.showParamsMessage(owner.currentParams);
		owner.sendCloseMessage();
	}

}
