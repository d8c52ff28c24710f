package com.solleza.apps.release.pandemo;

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
	  // Opens the pro package page, not the dialog's link field, after calling sendCloseMessage.
	  owner.sendCloseMessage();
	  owner.getActivity().openUri(owner.getActivity().buildMarketUri( ViewerActivity.PRO_PACKAGE ));
  }
};
