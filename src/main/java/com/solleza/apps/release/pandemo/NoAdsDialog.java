/*
 * Builds the "Tired of ads?" dialog that onAppEvent attaches on INITAPP when bit 0 of ADOPT is set
 * and OGLTEST is 0. Its three buttons close it, close it and post DLG.ADS.NOASK, or close it and
 * open the pro package page.
 */
package com.solleza.apps.release.pandemo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

public class NoAdsDialog extends BaseDialog
{
  public NoAdsDialog()
  {
	  super(new DialogEntry("dlg_noads"));
  }
  
  @Override
  public Dialog buildDialog()
  {
 	 super.buildDialog();
	 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	 LayoutInflater inflater = LayoutInflater.from(getActivity());
	 View v = inflater.inflate(R.layout.pan_noads_dlg, null);
	 builder.setView(v);
	 builder.setIcon(getIconRes());
   	 builder.setTitle("Tired of ads?");
   	 ((TextView)v.findViewById(R.id.tv1)).
   	 setText("If you're interested you can click on the ad-banner at the bottom of the screen. "+
   	 	     "For the next 60 minuts, ad-banners will be not showed. "+
   	 	     "Please wait for the web page completely load (generally pause for 10 seconds) before return to the app."	 
   			 );
   	 v.findViewById(R.id.button1).setOnClickListener(new NoAdsCloseListener(this));
 	 v.findViewById(R.id.button2).setOnClickListener(new NoAdsNoAskListener(this));
 	 v.findViewById(R.id.button3).setOnClickListener(new NoAdsBuyListener(this));
 	 	      	 
   	 return builder.create();
  }
  
  @Override
  protected void onDetach()
  {
	  // Detaching calls onAdsDeclined whichever button was used, and the cast means this dialog
	  // may only be attached to a PAN360TRIAL.
	  super.onDetach();
	  
	  ((PAN360TRIAL)getActivity()).onAdsDeclined();
  }
}
