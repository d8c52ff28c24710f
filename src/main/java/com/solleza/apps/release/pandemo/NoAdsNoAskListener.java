/*
 * Serves button2 of NoAdsDialog; it differs from the close button only in the MPGLGE message it
 * sends after closing.
 */
package com.solleza.apps.release.pandemo;

import android.view.View;

import com.solleza.AR1.MPGLGE.MPGLGE;

class NoAdsNoAskListener implements View.OnClickListener
{
  final NoAdsDialog owner;
  NoAdsNoAskListener( NoAdsDialog owner )
  { this.owner = owner; }
  
  @Override
  public void onClick( View v )
  {
	  owner.sendCloseMessage();
	  // Only this button posts DLG.ADS.NOASK, after calling sendCloseMessage.
	  MPGLGE.postMessage(MPGLGE.param("MSG", "DLG.ADS.NOASK"));
  }
};
