/*
 * Opens the link that matches the house banner createBanner last picked, through its index.
 */
package com.solleza.apps.release.pandemo;

import android.view.View;

class ImageClickListener implements View.OnClickListener
{
	final PAN360TRIAL owner;
	ImageClickListener( PAN360TRIAL owner )
	{ this.owner = owner; }
	
	@Override
	public void onClick( View v )
	{
		owner.openBannerLink(owner.bannerIndex);
	}
}
