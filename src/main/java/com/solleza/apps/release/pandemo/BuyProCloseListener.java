package com.solleza.apps.release.pandemo;

import android.view.View;

class BuyProCloseListener implements View.OnClickListener
{
  final BuyProDialog owner;
  BuyProCloseListener( BuyProDialog owner )
  { this.owner = owner; }
  
  @Override
  public void onClick( View v )
  {
	  // The Close button does nothing but call sendCloseMessage on the dialog.
	  owner.sendCloseMessage();
  }
};
