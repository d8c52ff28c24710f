/*
 * Builds the about box from an inflated layout. The title comes from the host's appTitle, the logo
 * from the named drawable, the name and version from the host's AppConfig, and the info text sits
 * below them. The extended flag only sets the visibility of the three offer rows, and their
 * buttons are wired either way. Buy PRO goes to a ControllerClickListener and the other four
 * buttons share one AboutClickListener.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solleza.AR1.config.AppConfig;
import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

/**
 * The about box (SHOW.ABOUT.ONE): the app's logo, name and version with the engine's text. Only
 * the extended box offers the PRO version, the rating and the virtual tour promo.
 */
public class AboutDialog extends BaseDialog {
	final boolean extended;
	final String image, info;

	public AboutDialog(boolean extended, String image, String info) {
		super(new DialogEntry("dlgAbout"));
		this.extended = extended;
		this.image = image;
		this.info = info;
	}

	@Override
	public Dialog buildDialog() {
		super.buildDialog();
		ViewerActivity host = (ViewerActivity) getActivity();
		// The version line joins two config values, for example appSource "1.2" and appVersion 34
		// give "Version 1.2 (34)".
		AppConfig config = host.getConfig();
		AlertDialog.Builder builder = new AlertDialog.Builder(host);
		View v = LayoutInflater.from(host).inflate(LayoutIds.dlg_about2, null);
		builder.setView(v);
		builder.setIcon(getIconRes());
		builder.setTitle("About " + host.appTitle);
		// image names one of the app's drawables; an empty or unknown name (id 0) keeps the icon.
		int logo = resourceId(image, "drawable");
		((ImageView) v.findViewById(ViewIds.imLogo)).setImageResource(logo > 0 ? logo : getIconRes());
		((TextView) v.findViewById(ViewIds.txAboutApp)).setText(config.longName);
		((TextView) v.findViewById(ViewIds.txAboutVer)).setText("Version " + config.appSource + " (" + config.appVersion + ")");
		((TextView) v.findViewById(ViewIds.txMessageAdd)).setText(info);
		// One visibility serves all three rows; GONE, unlike INVISIBLE, also frees the space they
		// take.
		int offers = extended ? View.VISIBLE : View.GONE;
		v.findViewById(ViewIds.llBuyPro).setVisibility(offers);
		v.findViewById(ViewIds.llRatePPV).setVisibility(offers);
		v.findViewById(ViewIds.llPromo).setVisibility(offers);
		v.findViewById(ViewIds.btnAboutBuyPro).setOnClickListener(new ControllerClickListener(this, host));
		AboutClickListener listener = new AboutClickListener(this);
		v.findViewById(ViewIds.btnAboutRateApp).setOnClickListener(listener);
		v.findViewById(ViewIds.btnYourApp).setOnClickListener(listener);
		v.findViewById(ViewIds.btnAboutMoreInfo).setOnClickListener(listener);
		v.findViewById(ViewIds.btnAboutClose).setOnClickListener(listener);
		return builder.create();
	}
}
