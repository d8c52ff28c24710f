package com.solleza.apps.viewer;

import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

public class AboutInfoDialog extends BaseDialog {
	public String softwareInfo, phoneInfo, deviceInfo, memoryInfo, homePage, homeSite, extraInfo, homeUrl;

	public AboutInfoDialog() {
		super(new DialogEntry("dlgAboutInfo"));
	}
}
