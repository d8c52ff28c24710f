/*
 * Base for the app's dialogs. Each instance owns a DialogEntry, which the constructor registers in
 * DialogEntry's static id map. createDialog stores the activity and asks the subclass's
 * buildDialog for the Android Dialog. attach posts the dialog to the activity, and
 * applyLayoutParams runs onPrepare before applying any saved window size. An optional repeating
 * Timer drives ticks through a DialogHandler into onTimerTick. Teardown goes through dismissAll or
 * cancelDialog; both end in removeDialog, which dismisses the dialog, unregisters it and reports
 * the removal through MPGLGE.sendMessage.
 */
package com.solleza.AR1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.app.MainActivity;

import java.util.Timer;

public class BaseDialog {
	public long flags;
	boolean timerRunning;
	String debugInfo;
	private DialogEntry entry;
	private Dialog dialog;
	private MainActivity activity;
	boolean enabled;
	WindowManager.LayoutParams windowParams;
	boolean autoDismiss;
	
	/* ----------------- T i m e r   m a n i p u l a t i o n - d i s p o s s a b l e ----------- */
	Timer timer;
	/**
	 * Set to this dialog while its timer runs and cleared by stopTimer; DialogHandler delivers
	 * ticks and messages only while it is non-null.
	 */
	BaseDialog timerOwner;
	
	public void onTimerTick(){	}

	public Handler handler;
	
	/**
	 * The entry is assigned before DialogEntry.register because registration keys the map on
	 * getId(), which reads the entry.
	 */
	public BaseDialog(DialogEntry dialogEntry){
		dialog = null;
		timer = null;
		timerOwner = null;
		handler = null;
		entry	= dialogEntry;
		flags  	= 0;
		activity	= null;
		enabled  	= true;
		autoDismiss = true;
		windowParams = null;
		DialogEntry.register(this);
	}
	
	/**
	 * A cancelled java.util.Timer cannot take new tasks, so stopTimer clears handler and the next
	 * call here builds a fresh Timer and handler. Example: startTimer(100, 1000) first runs the
	 * task after 100 ms, then every 1000 ms.
	 */
	public void startTimer(long start_msc,long period_msc){
		if(handler==null){
			initTimer();
		}
		synchronized(timer){
		   timerOwner    = this;
		   timerRunning  = true;
		   timer.scheduleAtFixedRate( new DialogTimerTask(this), start_msc, period_msc );
		}
	}
	
	public void stopTimer(){
		if(timer!=null){
		   synchronized(timer){
			   if(timerRunning&&(timer!=null)){
				   timerRunning = false;
				   timer.cancel();
				   timerOwner = null;
			   }
			   handler = null;
		   }
		}
	}	
	
	private void initTimer(){
		handler  = new DialogHandler(this); 
		timer    = new Timer();
	}
	
	/**
	 * Returns the field's text parsed as a float, or dflt unchanged when parsing fails: "3.5"
	 * gives 3.5f, while "abc" is logged and gives dflt.
	 */
	public float readFloat( EditText w, float dflt ){
	try{
			dflt = Float.valueOf( w.getText().toString() );
		}catch( Exception e ){
		 	Log.e( "**JAVAcAR**","Error parsing float number " + w.getText().toString() );
		}
	return dflt;
	}
	
	private int findResourceId(String name, String type,String mypackage) {
		return resources().getIdentifier(name, type, mypackage);
	}
	
	/**
	 * Returns -1 while no activity is set; with one, Resources.getIdentifier returns 0 for a name
	 * it cannot find.
	 */
	public int resourceId(String name, String type) {
		synchronized (this) {
			return (getActivity() != null) ? findResourceId(name, type, getActivity().getPackageName()) : -1;
		}
	}
	
    public void onRestoreState(Bundle inState)
    {
    }

	public Resources resources(){
	synchronized(this){	
		if(activity!=null){
			return activity.getResources();
		}
		return null;
	}
	}
    
    /**
     * An activity already set by attach or an earlier call is kept. When bit 8 of flags is set,
     * the window attributes are copied and widened to MATCH_PARENT in both directions; they take
     * effect only in applyLayoutParams.
     */
    public final Dialog createDialog(MainActivity act){
    	synchronized(this){
    		if(activity==null){
    			activity = act;
    		}
    		Dialog dialog = buildDialog();
    		setDialog( dialog );
		
    		if(((flags&8L)!=0) ){
    			windowParams = new WindowManager.LayoutParams();
    			windowParams.copyFrom( dialog.getWindow().getAttributes() );
    			windowParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
    			windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    		}
    		return dialog;
    	}
 	}
    public void onMessage( Message m ){	}
    
    public Dialog buildDialog(){
    	return null;
    }
    
    public int getIconRes(){
		return getActivity().getIconResource();    	
    }
    
/* ************************************************************************************************
 * D I A L O G 
 * ************************************************************************************************/
    public void setTarget( long v ){
    synchronized(this){
     entry.setTarget( v );
    }
    }
    protected void onDismissAll(){	}
    
    /**
     * True when bit 0x10 of flags is clear.
     */
    boolean  isRemovable(){
    	return ( (flags&0x10L)==0);
    }
    
    public Dialog getDialog(){
    	return dialog;
    }
    
    public void setDialog( Dialog v ){
    	synchronized(this){
    		dialog = v;
    	}
    }
 	    
    public void sendCloseMessage(){
    	Message m = Message.obtain();
    	// Code 11 asks the activity to close the dialog, and code 10 (in attach) asks it to attach
    	// it. The dialog travels in obj.
    	m.what = 11;
    	m.obj  = this;  
		getActivity().postMessage( m);       	
    }

    public void attach( MainActivity v ){
    	if(activity==null){
    		activity = v;
    	}
        Message m = Message.obtain();
        m.what = 10;
        m.obj  = this;                              // attach dialog to the main activity 
        getActivity().postMessage(m);       	
    }
    
    public void onPrepare(){
    }

    /**
     * onPrepare runs before the saved window attributes are applied, and getDialog() must be
     * non-null whenever windowParams was set.
     */
    public void applyLayoutParams(){
    synchronized(this){
         onPrepare();
         if(windowParams!=null){ dialog.getWindow().setAttributes( windowParams );
         }
    }
    }

    
    // ****************************** DISPOSE ********************************
    protected void onRelease(){
    }
    
    /**
     * Order matters here. The report is built while entry is still set, the id is read before
     * unregister clears it, and the activity is captured before the field is nulled, because the
     * last steps need all three. The report is sent only after the lock is released.
     */
    public void removeDialog(){
    String msg;
    synchronized(this){
    	onRelease();
    	msg  = MPGLGE.formatParam("MSG","DLG.REMOVE" )+MPGLGE.formatParam("CPPID",entry.getTarget());
        msg += MPGLGE.formatParam("DLGID", entry.getId().intValue());               
        msg += MPGLGE.formatParam("DLGNM", entry.getTitle()); 
        debugInfo = describe();
    	
    	Activity      act = activity;
    	int           id  = entry.getId();
    	if(dialog!=null){
    		dialog.dismiss();
    		setDialog( null );
    	}
    	activity = null;
    	DialogEntry.unregister(this );
        act.removeDialog(id);
    	entry    = null;
    }
    System.gc();
    MPGLGE.sendMessage( msg );
    }

    public void dismissAll(){
    synchronized(this){
    	// dismissAll() runs onDismissAll() while cancelDialog() runs onDetach(). Otherwise the two
    	// teardown paths are the same.
    	stopTimer();
    	onDismissAll();
    	timer = null;
    	removeDialog();
    }
    }

    
    protected void onDetach() {	}
    
    public void cancelDialog(){
    synchronized(this){
    	// already removed: a button's close and a cancel (back, outside touch) can both be queued
    	if(activity==null)return;
    	stopTimer();
    	onDetach();
    	timer = null;
    	removeDialog();
    }
    }

        
    @Override
    protected void finalize() throws Throwable {
    	super.finalize();
    }

    /**
     * A new entry with no target and title T gives (ID:100001 CPP:0 T).
     */
    public String describe(){
    synchronized(this){
 	return (entry==null)?"*NULL*":"(ID:"+getId()+" CPP:"+entry.getTarget()+" "+entry.title+")";
    }
    } 	
    
    public MainActivity getActivity(){
    	return activity;
    }
    

    /**
     * Returns -1 once removeDialog has dropped the entry.
     */
    public Integer getId(){
    synchronized(this){	
    	return (entry==null)?Integer.valueOf(-1):entry.getId();
    }
    }
    
    protected long getTarget(){
    synchronized(this){	
    	return (entry==null)?-1:entry.getTarget();
    }

    }
    
    protected void clearEntryId(){
    synchronized(this){	
    	entry.clearId();
    }

    }
}
