/*
 * Stores a URL and hands it to the owning activity when a dialog button is clicked.
 */
package com.solleza.apps.viewer;

import android.content.DialogInterface;
import android.net.Uri;

/** Opens the URL in the device browser; the clicked button index is ignored. */
class UseBrowserClickListener implements DialogInterface.OnClickListener {
	final ViewerActivity owner;
	private final String url;

	UseBrowserClickListener(ViewerActivity owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is parsed again on each click, and the activity's openUri does the opening.
		owner.openUri(Uri.parse(url));
	}
}
