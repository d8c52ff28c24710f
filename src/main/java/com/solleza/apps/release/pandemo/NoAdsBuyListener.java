package com.solleza.apps.release.pandemo;

import android.view.View;

class NoAdsBuyListener implements View.OnClickListener
{
  final NoAdsDialog owner;
  NoAdsBuyListener( NoAdsDialog owner )
  { this.owner = owner; } 
  
  @Override
  public void onClick( View v )
  {
	  owner.sendCloseMessage();
	  // Opens the pro package page after calling sendCloseMessage, as the Buy Pro dialog does.
	  owner.getActivity().openUri(owner.getActivity().buildMarketUri(PAN360TRIAL.PRO_PACKAGE));
  }
};
