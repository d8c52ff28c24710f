/*
 * Shows a grid of help actions and dispatches each click by its action id. An action opens the
 * rating page, posts a MSG command through MPGLGE, or opens a WebViewerDialog on an online page.
 */
package com.solleza.apps.viewer;

import android.app.Dialog;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.dialog.ActionItem;
import com.solleza.AR1.dialog.IconActionDialog;

public class HelpDialog extends IconActionDialog
{
	public HelpDialog()
	{
		super("Help");
	}
	
	
	@Override
	public void onAction(int index,int actionId)
	{
		ViewerActivity owner = (ViewerActivity)this.getActivity();
		// The cases match the action ids given to the items in buildDialog, not the item
		// positions. For example, the first item carries id 6 and opens the quick intro. The index
		// argument is not used.
		switch(actionId)
		{
		case 1:
			owner.openRateApp();
		break;
		
		case 2:
			// Posting the command is all this dialog does; the about display is left to whatever
			// handles SHOW.APPINFO.ABOUT.
			MPGLGE.postCommand(MPGLGE.buildCommand("MSG", "SHOW.APPINFO.ABOUT"));
		break;
		
		case 4:
			new WebViewerDialog(
					false,
					"PPV360HD - Help",
					"https://docs.example/ppv360hd/ppv360hd-help"
					).attach(getActivity());
			break;
		case 3:
			new WebViewerDialog(
					false,
					"PPV360HD - F.A.Q.",
					"https://docs.example/ppv360hd/ttroubleshooting"
					).attach(getActivity());
		break;
		
		case 5:
			MPGLGE.postCommand(MPGLGE.buildCommand("MSG", "SHOW.CONTACT.US"));
		break;	
		
		case 6:
			new WebViewerDialog(
					false,
					"PPV360HD - Quick Intro",
					"https://docs.example/ppv360hd/quick-intro"
			).attach(getActivity());
		break;	
		}
	}
	@Override
	public Dialog buildDialog()
	{
		// These base-class settings are assigned before super.buildDialog, which is called last.
		this.selection=5;
		this.description=null;
		this.flatButtons=true;
		// Each item's last argument must match a case in onAction, or a click on it does
		// nothing.
		this.items=new ActionItem[6];
		items[0]=new ActionItem(this,DrawableIds.hicm_help_intro,"Quick\nIntro\n",6);
		items[1]=new ActionItem(this,DrawableIds.hicm_help_info,"Image and\nApp Info",2);
		items[2]=new ActionItem(this,DrawableIds.hicm_help_faq,"Online FAQ\nand\nTroubleshooting",3);
		items[3]=new ActionItem(this,DrawableIds.hicm_help_help,"Online\nHelp",4);
		items[4]=new ActionItem(this,DrawableIds.hicm_help_improve,"Need\nimprovments\n!!!",5);
		items[5]=new ActionItem(this,DrawableIds.hicm_help_rate,"Rate us\non\nGoogle Play",1);

		return super.buildDialog();
	}
}
