/*
 * Handles the progress dialog's Cancel button. The first click marks the dialog as stopping and
 * relabels the button, and every click, repeats included, passes KEYCODE_BACK and -1 to
 * MPGLGE.nativeKeyboard.
 */
package com.solleza.AR1.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.solleza.AR1.MPGLGE.MPGLGE;

class ProgressCancelListener implements android.view.View.OnClickListener {
	final ProgressDialog progressDialog;
    
	ProgressCancelListener( ProgressDialog dialog ){
		progressDialog = dialog; 
	}
	
	@Override
	public void onClick( View v )
	{ 
		if(!progressDialog.stopping){
			progressDialog.stopping = true;
			((Button)v).setText("Stopping..");
		}
		MPGLGE.nativeKeyboard(  KeyEvent.KEYCODE_BACK, -1  );     
    }
}
