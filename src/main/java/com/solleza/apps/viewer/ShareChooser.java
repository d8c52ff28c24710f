package com.solleza.apps.viewer;

import com.solleza.share.adapter.EmailAdapter;

public class ShareChooser {
	final ViewerActivity activity;
	final EmailAdapter adapter;
	public String title;

	public ShareChooser(ViewerActivity activity, EmailAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	public void show() {
	}
}
