/*
 * Builds the information box from public fields that the caller sets before it is built. The title
 * text joins the home page, site and URL, and the body joins the four info parts with extraInfo
 * last. The contact button and the Close button share one AboutClickListener.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

/**
 * The information box (ABOUT.SHOW): the home page lines on top, then the software, phone, device
 * and memory parts the caller filled in.
 */
public class AboutInfoDialog extends BaseDialog {
	/**
	 * These are read only in buildDialog. A field still null shows as the text "null", and
	 * extraInfo follows memoryInfo with no separator, so it must carry its own.
	 */
	public String softwareInfo, phoneInfo, deviceInfo, memoryInfo, homePage, homeSite, extraInfo, homeUrl;

	public AboutInfoDialog() {
		super(new DialogEntry("dlgAboutInfo"));
	}

	@Override
	public Dialog buildDialog() {
		super.buildDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View v = LayoutInflater.from(getActivity()).inflate(LayoutIds.dlg_about, null);
		builder.setView(v);
		builder.setIcon(getIconRes());
		builder.setTitle("Information");
		((TextView) v.findViewById(ViewIds.tvTitle)).setText(homePage + "\n" + homeSite + "\n" + homeUrl);
		((TextView) v.findViewById(ViewIds.frameInfo)).setText(softwareInfo + "\n\n" + phoneInfo + "\n\n" + deviceInfo + "\n\n" + memoryInfo + extraInfo);
		AboutClickListener listener = new AboutClickListener(this);
		v.findViewById(ViewIds.btContactUs).setOnClickListener(listener);
		// The window's button goes through the DialogInterface side of the listener, which only
		// sends the close message.
		builder.setPositiveButton("Close", listener);
		return builder.create();
	}
}
