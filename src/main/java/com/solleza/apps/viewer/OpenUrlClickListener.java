package com.solleza.apps.viewer;

import android.content.DialogInterface;

import java.net.URL;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
	final ViewerActivity owner;
	private final URL url;
	private final String source;
	private final int fileType;

	OpenUrlClickListener(ViewerActivity owner, URL url,String source,int fileType) {
		this.owner=owner;
		this.url=url;
		this.source=source;
		this.fileType=fileType;
	}

	/**
	 * Every button hands the same url, source and file type to the owner; which is ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.logOpenUrl(url,source,fileType);
	}
}
