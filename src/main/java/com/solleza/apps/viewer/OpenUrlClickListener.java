package com.solleza.apps.viewer;

import android.content.DialogInterface;

import java.net.URL;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
	final ViewerActivity owner;
	private final URL url;
	private final String message;
	private final int index;

	OpenUrlClickListener(ViewerActivity owner, URL url,String message,int index) {
		this.owner=owner;
		this.url=url;
		this.message=message;
		this.index=index;
	}

	/**
	 * Every button hands the same url, message and index to the owner; which is ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.logOpenUrl(url,message,index);
	}
}
