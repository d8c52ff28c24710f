package com.solleza.apps.release.pandemo;

import android.view.View;

class NoAdsCloseListener implements View.OnClickListener
{
  final NoAdsDialog owner;
  NoAdsCloseListener( NoAdsDialog owner )
  { this.owner = owner; }
  
  @Override
  public void onClick( View v )
  {
	  // Only calls sendCloseMessage. Unlike the no-ask button, it posts nothing.
	  owner.sendCloseMessage();
  }
};
