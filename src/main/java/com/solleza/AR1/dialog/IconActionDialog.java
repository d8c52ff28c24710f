/*
 * Shows a row of image buttons with a label under each, plus an optional title, description and
 * footer, all built from the items array. buildDialog inflates the layout and finds the footer
 * view. onPrepare, which applyLayoutParams calls, decodes each item's bitmap and fills the icon
 * and label rows. onRelease recycles the bitmaps when the dialog is removed. Subclasses override
 * onAction, and showOnce calls it at most once per instance.
 */
package com.solleza.AR1.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class IconActionDialog extends BaseDialog {
	/**
	 * Must be set, non-empty and free of null elements before onPrepare runs.
	 */
	public ActionItem    items[];
	public String        description;
    public  int          selection;
    public  double       widthFactor;
    // custom dialog flags
    public  boolean      flatButtons;
    public  String       title;        
	public boolean       initialized;
	
	private  TextView    footerView;
	private  String      footerText;
	private  int         footerMaxLines;
	
	/**
	 * Both constructors use the same entry title "dlgActionIconTable"; only the second sets a
	 * dialog title, so only it shows a header.
	 */
	public IconActionDialog(){
		super( new DialogEntry("dlgActionIconTable"));
		initFields();
	}

	public IconActionDialog(String hd){
		super( new DialogEntry("dlgActionIconTable"));
		initFields();
		title = new String( hd );
	}
	
	private void initFields(){
		selection 		= 0;
	    title 			= null;
	    widthFactor 	= 2.0;
	    initialized 	= false;
	    footerMaxLines 	= 2;
	    footerText      = null;		
	}

	/**
	 * onAction() runs only on the first call for this instance.
	 */
	protected synchronized void showOnce(int index, int actionId){
		if(!initialized){
			initialized = true;
			onAction( index, actionId );
		}
	}
	
	/**
	 * text must not be null; the new String call throws on null.
	 */
	public void setFooter( String text, int maxLines ){
		footerText     = new String(text);
		footerMaxLines = maxLines;
	}
	
	
	/* override to run the action of the clicked item */
	public void onAction( int index, int actionId ){ }
	
	@Override
	public Dialog buildDialog() {
		// resourceId needs the activity, which createDialog sets just before calling this.
		final View view = LayoutInflater.from(getActivity()).inflate(resourceId("mpglge_layout_icon_action_dlg","layout"), null);
		AlertDialog.Builder adb = new AlertDialog.Builder( getActivity() );

		// The icon is set only together with a title, and only when the activity reports a
		// positive resource.
		if(title!=null){
			if(getActivity().getIconResource()>0)adb.setIcon( getActivity().getIconResource() );
			adb.setTitle(title);
		}
		footerView = (TextView)view.findViewById(resourceId("iat_footer","id"));

        adb.setView( view );
		return adb.create();
	}
	
	/**
	 * Clears every item's bitmap and label and drops the array, so items must be set again before
	 * another onPrepare.
	 */
	@Override
	protected void onRelease(){
       if(items!=null){
          int i; for(i=0;i<items.length;i++){
           if(items[i]!=null){
               if(items[i].bitmap!=null)items[i].bitmap.recycle();
        	   items[i].bitmap	= null;
        	   items[i].label	= null;
           }
          }
       }
	  items = null;
	  System.gc();
	  super.onRelease();
	}
	
	
	@Override
	public void onPrepare( ){
	  	super.onPrepare();	
        Display disp      = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        disp.getMetrics(dm);
        // The integer division comes first: a 1080 px wide display with 4 items gives 270, then
        // 243.0. An empty items array throws ArithmeticException here.
        double icoDim   = disp.getWidth()/items.length*0.9;
        int i;		
        for(i=0;i<items.length;i++){
			// Bitmaps are decoded fresh on every onPrepare(); an earlier show's are recycled first,
			// and the last ones in onRelease().
			if(items[i].bitmap!=null)items[i].bitmap.recycle();
			items[i].bitmap	= BitmapFactory.decodeResource( getActivity().getResources(), items[i].resId );
			items[i].width	= items[i].bitmap.getWidth();
			items[i].height = items[i].bitmap.getHeight();			
        }
        
		final Dialog d           	= getDialog();
		TableLayout  table	     	= (TableLayout)d.findViewById(resourceId("table","id"));
		
		table.setPadding( 5,10,5,10 );
		TextView     lblDesc	     	= (TextView)d.findViewById(resourceId("iat_Desc","id"));
        // The description and footer views are removed from the layout when there is no text for
        // them; a later show finds them gone already.
        if(description!=null){     	
        	lblDesc.setText(description);
        }else if(lblDesc!=null){
        	((ViewGroup)lblDesc.getParent()).removeView(lblDesc);
        }
        if(footerText!=null){
        	footerView.setText(footerText);
        	footerView.setMaxLines(footerMaxLines) ;
        }else if(footerView!=null){
        	((ViewGroup)footerView.getParent()).removeView(footerView);
        	footerView  = null;
        }
        TableRow       trIcons   = (TableRow)d.findViewById(resourceId("tableRow2","id"));
		TableRow       trLabels  = (TableRow)d.findViewById(resourceId("tableLabelRow","id"));
		// a later show on the same view starts from empty rows
		trIcons.removeAllViews();
		trLabels.removeAllViews();

        for(i=0;i<items.length;i++){
			TextView label             = null;
			LinearLayout   cell        = new LinearLayout( getActivity() );
			ImageButton    button      = new ImageButton(getActivity());
			button.setImageBitmap(items[i].bitmap) ;
		    button.setAdjustViewBounds(true);
			button.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,	ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
			// Each button's id is 1000 plus its index, e.g. 1002 for the third item.
			button.setId(i+1000);
			
			// flatButtons drops the button background so only the bitmap shows.
			if(flatButtons)button.setBackgroundDrawable(null);
			cell.addView(button);
			button.setOnClickListener( new ActionClickListener(this, this ) );
			label 	= new TextView( getActivity() );
			label.setText(items[i].label);				
			label.setTextColor(Color.WHITE);
			trLabels.addView(label);
			// The params are read after addView because the row supplies TableRow.LayoutParams
			// when the view is added; the label then fills its column at weight 1.
			TableRow.LayoutParams tp = (TableRow.LayoutParams)label.getLayoutParams();
			tp.width  			= ViewGroup.LayoutParams.FILL_PARENT;
			tp.height 			= ViewGroup.LayoutParams.WRAP_CONTENT;
			tp.weight 			= 1.0f;
			label.setLayoutParams( tp );
			label.setGravity( Gravity.CENTER );
		    trIcons.addView(cell);
		    TableRow.LayoutParams lp = (TableRow.LayoutParams)cell.getLayoutParams();
		    lp.column = i;
		    lp.setMargins(2,2,2,2);
		    // Zero width with weight 1 makes the cells share the row width equally, whatever the
		    // bitmap sizes.
		    lp.width  = 0;
		    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		    button.setPadding(2,2,2,2);
		    lp.weight = 1.0f;
		    cell.setLayoutParams(lp);
		}
	}
}
