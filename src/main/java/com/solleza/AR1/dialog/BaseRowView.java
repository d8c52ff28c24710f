/*
 * Sets both row styling and pick handling for the chooser; FileRowView is the variant FileBrowser
 * installs.
 */
package com.solleza.AR1.dialog;

import android.widget.TextView;

/** How the file chooser shows its rows and what a picked row does. */
abstract class BaseRowView {
	final FileBrowser browser;

	BaseRowView(FileBrowser browser) {
		this.browser = browser;
	}

	public abstract void styleView(TextView view);

	public abstract void onItemClick(FileRow row, int itemno);
}
