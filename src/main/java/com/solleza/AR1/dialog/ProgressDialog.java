/*
 * Progress dialog with a TextProgressBar, subtitle, detail and time text, plus an optional Cancel
 * button. The constructor stores the texts and copies only bits 0x10 and 0x20 of its flag
 * argument. buildDialog inflates the layout and starts a one-second timer whose ticks redraw the
 * bar from the stored progress. The setters store their value and update views only once a dialog
 * exists. onDetach stops the timer and drops the key listener.
 */
package com.solleza.AR1.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solleza.AR1.widgets.TextProgressBar;

public class ProgressDialog extends BaseDialog {
    public ProgressDialog(String hd, String sbhd, String tl, int ic, long fl) {
		super( new DialogEntry( 102L , "ProgressDialog") );
		title 	= hd;
		message	= sbhd;
		detail  = tl;
		iconRes = ic;
		lastProgress = 0.0f;
		showCancel	= true;
		stopping = false;
	    // Only these two bits are kept: 0x10 hides the title and icon (see isRemovable) and 0x20
	    // hides the Cancel button.
	    if( ( 0x10L & fl )>0 ){
	    	flags |= 0x10L;
	    }
	    if( ( 0x20L & fl )>0 ){
	    	flags |= 0x20L;
	    }
	    timerRunning = false;
	    handler = null;    
	}
	
	public final boolean cancelable = false;
	boolean stopping;
	String          title;
    String          message;
    String          detail;
    int             iconRes;
	public boolean	showCancel; 
    private TextProgressBar 	progressBar;
    private TextView            subtitleView; 
    private TextView    		detailView;
    private TextView    		extraView;
    private TextView    		timeView;    
    float       progress;
	float		lastProgress;
	
	/**
	 * v is scaled by 100 and truncated, so 0.425 gives 42.
	 */
	public void setProgress( float v ){
		progress = v;
		int intp = (int)(v*100);
		synchronized(this){
			if(getDialog()!=null){
				progressBar.setProgress( intp );
				timeView.setText( progressBar.timeText );
			}
		}
	}
	
	@Override
    public void onRestoreState(Bundle inState)
    {
          super.onRestoreState(inState);
    }
	  
	  public void setTitle( String v ){	   	 
      synchronized(this){	
	 	 title = v;
	 	 synchronized(this){
 		 	if(getDialog()!=null)getDialog().setTitle(title);
	 	 }
     }
	  }

    /**
     * The subtitle is made visible here even if buildDialog hid it for an empty message.
     */
    public void setMessage( String v ){	   	 
	 synchronized(this){	
      message = v;
		 synchronized(this){
		 	if(getDialog()!=null){
		 		subtitleView.setText(message);
		 		subtitleView.setVisibility(View.VISIBLE);
		 	}
	 }
    }
	  }

    public void setDetail( String v ){
    synchronized(this){	
      detail = v;
    	synchronized(this){
   		 	if(getDialog()!=null){
   		 		detailView.setText(detail);
   		 		detailView.setVisibility(View.VISIBLE);
   		 	}
   	 	}
	 }
	  }
		  
	@Override
	public Dialog buildDialog() {
		super.buildDialog();
	 	AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
	 	LinearLayout customDialog = (LinearLayout) LayoutInflater.from(getActivity()).inflate(resourceId("mpglge_res_custom_prg_bar","layout"), null);
        builder.setView( customDialog );
	 	if(isRemovable()){
	 		builder.setTitle(title);
	 		if(iconRes>0)builder.setIcon(iconRes);
	 	}
	 	progressBar   	 = (TextProgressBar)customDialog.findViewById(resourceId("ProgressBar01","id"));
	 	progressBar.drawText  = false;	 	 	
	 	subtitleView  	 = (TextView)customDialog.findViewById(resourceId("TextView01","id"));
	 	detailView  	 = (TextView)customDialog.findViewById(resourceId("TextView02","id"));	 	 
	 	extraView    	 = (TextView)customDialog.findViewById(resourceId("TextView03","id"));
	 	extraView.setVisibility( View.INVISIBLE );
	 	extraView.setEnabled( false );
	    timeView     	 = (TextView)customDialog.findViewById(resourceId("tvTime","id"));
	    // INVISIBLE, unlike GONE, keeps the empty view's space, so the layout height does not
	    // change when text arrives later.
	    subtitleView.setVisibility(View.VISIBLE);
	 	if(((message!=null)&&(message.length()>0))){
	 		subtitleView.setText(message);	 		
	 		subtitleView.setVisibility(View.VISIBLE);
	 	}else{
	 		subtitleView.setVisibility(View.INVISIBLE);
	 	}
	 	if(((detail!=null)&&(detail.length()>0))){
	 		detailView.setText(detail);	 		
	 		detailView.setVisibility(View.VISIBLE);
	 	}else{
	 		detailView.setVisibility(View.INVISIBLE);	 		
	 	}
	 	// cancelable is always false, so back presses and outside touches do not dismiss the
	 	// dialog; key events go to DialogKeyListener instead.
	 	builder.setCancelable(cancelable);
	 	// The button is appended at the end of the layout with weight 1 and 10 px side margins.
	 	if(((showCancel)&&((flags&0x20L)==0))){
	 		Button b = new Button( getActivity() );
	 		b.setText("Cancel");
		    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		    params.setMargins( 10, 0, 10, 0);
	 		b.setLayoutParams( params );
	 		b.setOnClickListener( new ProgressCancelListener( this ) );
	 		customDialog.addView(b);
	 	}
	 	builder.setOnKeyListener( new DialogKeyListener( this )  );
	 	// The first tick comes after 100 ms, then one every second, each calling refreshProgress
	 	// through onTimerTick.
	 	startTimer( 100, 1000 );	
		return builder.create();
	}
	
	@Override
	public void onDetach(){
		stopTimer();
		synchronized(this){
			if((getDialog()!=null)){
				getDialog().setOnKeyListener(null);
			}
			super.onDetach();
		}
	}
	
	/* redraw the time clock display */
	@Override
	public void onTimerTick(){
		refreshProgress();
	}
	
	public void refreshProgress(){
		setProgress( progress );
	}
}
