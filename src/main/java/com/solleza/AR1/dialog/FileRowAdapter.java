/*
 * Reads the browser's rows array on every call, so it shows the last rows listed; each position
 * gets a freshly built view instead of reusing convertView.
 */
package com.solleza.AR1.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The chooser's rows: each a text view with its kind's icon, styled by the browser's row view. */
class FileRowAdapter extends BaseAdapter {
	final FileBrowser browser;

	FileRowAdapter(FileBrowser browser) {
		this.browser = browser;
	}

	@Override
	public int getCount() {
		return browser.rows.length;
	}

	@Override
	public Object getItem(int position) {
		return browser.rows[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileRow row = browser.rows[position];
		TextView view = new TextView(browser.activity);
		view.setText(row.name);
		view.setPadding(8, 8, 8, 8);
		view.setCompoundDrawablePadding(8);
		// The kind picks the icon name; an icon that is not found gives resource 0, which leaves
		// the row without an icon.
		view.setCompoundDrawablesWithIntrinsicBounds(browser.resourceId(FileBrowser.ICONS[row.kind], "drawable"), 0, 0, 0);
		browser.rowView.styleView(view);
		return view;
	}
}
