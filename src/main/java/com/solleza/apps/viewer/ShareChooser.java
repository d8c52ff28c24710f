/*
 * Wraps an adapter's share intent in the system chooser and hands it to the activity.
 */
package com.solleza.apps.viewer;

import android.content.Intent;

import com.solleza.share.adapter.EmailAdapter;

/** Lets the user pick the app that sends the adapter's share, under the chooser's title. */
public class ShareChooser {
	final ViewerActivity activity;
	final EmailAdapter adapter;
	/**
	 * Read only when show runs, so it must be set before that call; a null title is passed on to
	 * createChooser as it is.
	 */
	public String title;

	public ShareChooser(ViewerActivity activity, EmailAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	public void show() {
		// the system's chooser, launched through the activity's handler (message 6)
		activity.sendIntent(Intent.createChooser(adapter.getIntent(), title));
	}
}
