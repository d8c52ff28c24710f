/*
 * Pairs a row label with a kind constant; the kind also indexes FileBrowser.ICONS, so it must stay
 * between 0 and 5.
 */
package com.solleza.AR1.dialog;

/** One row of the file chooser: the name joined to the folder's path, and its kind. */
public class FileRow {
	// the kinds, in the order of their icons in FileBrowser.ICONS
	public static final int BACK = 0, FOLDER = 1, IMAGE = 2, UNKNOWN = 3, ALERT = 4, VOID = 5;

	public String name;
	public int kind;

	public FileRow(String name, int kind) {
		this.name = name;
		this.kind = kind;
	}
}
