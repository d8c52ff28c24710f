/*
 * Dialog click listener that, for any button, cancels the dialog and then asks its owner to open
 * the stored URL with the source tag ONSTARTUP.
 */
package com.solleza.apps.viewer;

import android.content.DialogInterface;

import java.net.URL;

class StartupUrlClickListener implements DialogInterface.OnClickListener {
	final ViewerActivity owner;
	private final URL url;

	StartupUrlClickListener(ViewerActivity owner, URL url) {
		this.owner=owner;
		this.url=url;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.openLinkOrDialog(url,"ONSTARTUP");
	}
}
