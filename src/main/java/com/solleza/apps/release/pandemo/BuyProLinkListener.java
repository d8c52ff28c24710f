package com.solleza.apps.release.pandemo;

import android.net.Uri;
import android.view.View;

import com.solleza.apps.viewer.ViewerActivity;

class BuyProLinkListener implements View.OnClickListener
{
  final BuyProDialog owner;
  BuyProLinkListener( BuyProDialog owner )
  { this.owner = owner; } 
  
  @Override
  public void onClick( View v )
  {
	  // Opens the pro package page, not the dialog's link field, after calling sendShowMessage.
	  owner.sendShowMessage();
	  ViewerActivity va = (ViewerActivity)owner.getActivity();
	  Uri uri = owner.getActivity().buildMarketUri( ViewerActivity.PRO_PACKAGE );
	  owner.getActivity().openUri(uri);
  }
};
