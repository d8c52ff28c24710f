/*
 * Builds the Buy Pro alert dialog that PAN360TRIAL.showBuyPro attaches, filling an inflated
 * dlg_buy_pro layout with the given title, description and optional link. Both buttons end with
 * sendCloseMessage through their listeners, and onRelease posts ON.BUY.PRO.CLOSE through MPGLGE.
 */
package com.solleza.apps.release.pandemo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

public class BuyProDialog extends BaseDialog {

	  /**
	   * Set once by the constructor and read only by buildDialog; link may be null or empty.
	   */
	  String title;
	  String description;
	  String link;
	  
	  TextView descriptionView;
	  TextView linkView;
	  TextView linkPrefixView;
	  
	  public BuyProDialog( String title, String msg, String url )
	  {
			super(new DialogEntry("dlgBuyPro"));
			
			this.title = title;
			this.description = msg;
			this.link = url;
	  }
	  
	  @Override 
	  public Dialog buildDialog()
	  {
   		 super.buildDialog();
		 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 LayoutInflater inflater = LayoutInflater.from(getActivity());
		 View v = inflater.inflate(R.layout.dlg_buy_pro, null);
		 builder.setView(v);
		 builder.setIcon(getIconRes());
       	 builder.setTitle(title);
       	 descriptionView = (TextView)v.findViewById(R.id.descr);
       	 descriptionView.setText(description);
       	 linkPrefixView = (TextView)v.findViewById(R.id.idLinkPrefix);
    	 linkView = (TextView)v.findViewById(R.id.idLink);
       	 // With no link, both link views are removed from their parent and their fields nulled, so
       	 // nothing later may use them; BUY.PRO events without an LK value arrive here with the
       	 // empty default.
       	 if (link==null || (link!=null && link.length()==0))
       	 {
       		 ((ViewManager)linkView.getParent()).removeView(linkView);
           	 linkView = null;
           	 ((ViewManager)linkPrefixView.getParent()).removeView(linkPrefixView);
           	 linkPrefixView = null;
       	 }
       	 else
       	 {
       		 // Otherwise both views are made visible and enabled, and the prefix text is set here
       		 // rather than taken from the layout.
       		 linkPrefixView.setVisibility(View.VISIBLE);
       		 linkPrefixView.setEnabled(true);
       		 linkView.setVisibility(View.VISIBLE);
       		 linkView.setEnabled(true);
       		 linkPrefixView.setText("To know more about please visit this link:");
       		 linkView.setText(link);
       	 }
       	 // Both buttons call sendCloseMessage. The Buy Pro button also opens the pro package page.
       	 v.findViewById(R.id.btClose).setOnClickListener(new BuyProCloseListener(this));
     	 v.findViewById(R.id.btBuyPro).setOnClickListener(new BuyProLinkListener(this));
     	 	      	 
       	 return builder.create();

	  }
	  
	  @Override
	  public void onRelease()
	  {
		 MPGLGE.postMessage(MPGLGE.param("MSG", "ON.BUY.PRO.CLOSE"));		  
	  }

}
