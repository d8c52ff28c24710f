package com.solleza.apps.viewer;

import android.view.View;

/**
 * Click handler that calls the owning dialog's sendCloseMessage and then has the host activity run
 * openBuyProPage.
 */
class ControllerClickListener implements View.OnClickListener
{

	final AboutDialog owner;
	private final ViewerActivity host;

	ControllerClickListener(AboutDialog owner,ViewerActivity host)
	{
		this.owner=owner;
		this.host=host;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.sendCloseMessage();
		host.openBuyProPage();
	}

}
