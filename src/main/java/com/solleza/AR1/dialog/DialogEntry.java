/*
 * Holds a dialog's id, title, type and target, and keeps a static, lock-guarded map from id to
 * BaseDialog. Ids come from a shared counter, so the first entry gets 100001 and each later one
 * gets the next integer.
 */
package com.solleza.AR1.dialog;

import java.util.HashMap;
import java.util.Map;

public class DialogEntry {
	long 		type;
	private Integer	id;
	private long 		target;
    public  String       title;
    
    static Map<Integer,BaseDialog> dialogs = new HashMap<Integer,BaseDialog>(); 
    
	static int idCounter = 100000; 
	
	public DialogEntry(long t,String v){
		type = t; title = v;
		id   = new Integer(nextId());
		target	= 0;
	}
	
	public DialogEntry(String v){
		type = 101L; title = v;
		id   = new Integer(nextId());
		target	= 0;
	}
	
	public static final synchronized BaseDialog getDialog(int id){
	 	  return dialogs.get(id);
	}

	public static final synchronized void register( BaseDialog dlg ){
		dialogs.put( dlg.getId().intValue(),dlg);
	}

	/**
	 * Scans the map and returns the first dialog whose target matches, in HashMap order when
	 * several share it. New entries have target 0, so 0 matches any dialog never given a target.
	 */
	public static final synchronized BaseDialog findByTarget( long target ){
	for(Integer key:dialogs.keySet() ){
		BaseDialog dlg = dialogs.get( key );
		if((dlg != null)&&(dlg.getTarget()==target)){ 
		 return dlg;
		}
	}
	return null;
	}
	
	public static final synchronized void unregister( BaseDialog dlg ){
		dialogs.remove( Integer.valueOf(dlg.getId().intValue()) );
		dlg.clearEntryId();
	}
	
	public static final synchronized int nextId(){
		idCounter++; 
		return(idCounter);
	}
	
	public final Integer getId(){ return id;}
	public void setTarget(long v){ target = v;}
	public long getTarget(){ return target;}
	public void clearId(){ id = null;}
	public String getTitle(){ return title; }
	
}
