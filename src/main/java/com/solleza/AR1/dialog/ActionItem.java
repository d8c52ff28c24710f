/*
 * Holds one icon button's data; resource, label and action come from the constructor, while the
 * bitmap stays null and the size 0 until set elsewhere.
 */
package com.solleza.AR1.dialog;

import android.graphics.Bitmap;

/** One icon button of an IconActionDialog: its image, label and the action it runs. */
public class ActionItem {
	final IconActionDialog owner;
	public int resId;
	public String label;
	public int actionId;
	public Bitmap bitmap;
	public int width, height;

	public ActionItem(IconActionDialog owner, int resId, String label, int actionId) {
		this.owner = owner;
		this.resId = resId;
		this.label = label;
		this.actionId = actionId;
	}
}
