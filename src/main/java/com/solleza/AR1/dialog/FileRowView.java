/*
 * Row behaviour for a FileBrowser list: rows are drawn on dark gray, with yellow text when bit 1
 * of the settings flags is set and white otherwise.
 */
package com.solleza.AR1.dialog;

import android.graphics.Color;
import android.os.Message;
import android.widget.TextView;

import com.solleza.AR1.app.FileSettings;

import java.io.File;

class FileRowView extends BaseRowView {
	final FileBrowser owner;
	FileSettings      settings;
	
	public  FileRowView( FileBrowser o, FileSettings s ){
		super(o);
		owner = o; 
		settings   = s; 
	}
	
	@Override
	public void styleView( TextView view ){
		view.setBackgroundColor( Color.DKGRAY );
		if((settings.flags&1L)!=0){
	         view.setTextColor( Color.YELLOW  );                                     
		}else{
	         view.setTextColor( Color.WHITE   );			
		}
	}
	
	/**
	 * The row name is appended to basePath with no separator. Directories are posted to the
	 * activity as message 15, with a trailing slash and the row kind in arg1. Files go to
	 * onTextEvent and record basePath as lastBasePath. Missing paths do nothing, though
	 * currentPath is still updated.
	 */
	@Override
	public void onItemClick(FileRow row,int itemno){
		owner.currentPath = owner.basePath + owner.rows[itemno].name;
		File file = new File( owner.currentPath );
		if( file.exists() ){
		  if( file.isDirectory() ){
        	Message m = Message.obtain();			  // run thru Activity
        	m.what    = 15;
        	m.obj     = owner.currentPath+"/";
        	m.arg1    = owner.rows[itemno].kind;
			
        	owner.activity.postMessage(m );
         }else if(file.isFile()&&file.exists()){

        	 owner.activity.onTextEvent( owner.currentPath, owner.mimeType );
        	 owner.lastBasePath = owner.basePath;
         }
		}

	 }
}
