package com.solleza.apps.viewer;

import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

public class AboutDialog extends BaseDialog {
	final boolean extended;
	final String image, info;

	public AboutDialog(boolean extended, String image, String info) {
		super(new DialogEntry("dlgAbout"));
		this.extended = extended;
		this.image = image;
		this.info = info;
	}
}
