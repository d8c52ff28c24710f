/*
 * Closes the about or information box that owns it, then acts on the clicked view's id. Rate and
 * virtual tour go through the host activity, and more info and contact post engine commands.
 */
package com.solleza.apps.viewer;

import android.content.DialogInterface;
import android.view.View;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.dialog.BaseDialog;

/**
 * The about and information boxes' buttons: each closes its box, then does what its id says; the
 * close buttons do nothing more.
 */
class AboutClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final BaseDialog owner;

	AboutClickListener(BaseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ViewerActivity host = (ViewerActivity) owner.getActivity();
		// The close message goes out for every id and before the action. An id with no branch
		// below, such as btnAboutClose, stops here.
		owner.sendCloseMessage();
		int id = v.getId();
		if (id == ViewIds.btnAboutRateApp) {
			host.openRateApp();
		} else if (id == ViewIds.btnYourApp) {
			host.openVirtualTour();
		} else if (id == ViewIds.btnAboutMoreInfo) {
			MPGLGE.postCommand(MPGLGE.buildCommand("MSG", "SHOW.APPINFO.ABOUT"));
		} else if (id == ViewIds.btContactUs) {
			MPGLGE.postCommand(MPGLGE.buildCommand("MSG", "SHOW.CONTACT.US"));
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The window's own button has already dismissed it; this removes the box.
		owner.sendCloseMessage();
	}
}
