/*
 * Dismisses the chooser before handing the row and its position to the row view, so a folder's new
 * chooser does not open over the old one.
 */
package com.solleza.AR1.dialog;

import android.view.View;
import android.widget.AdapterView;

/** A picked row closes the chooser and is handled by the browser's row view. */
class FileRowClickListener implements AdapterView.OnItemClickListener {
	final FileBrowser browser;

	FileRowClickListener(FileBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		browser.dialog.dismiss();
		browser.rowView.onItemClick(browser.rows[position], position);
	}
}
