/*
 * Builds a two-button alert with the app's icon and title; the market page comes from the package
 * name in the activity's config.
 */
package com.solleza.AR1.dialog;

import android.app.AlertDialog;
import android.app.Dialog;

/** Asks the user to rate the app; Rate opens the app's market page. */
public class RatingTask extends BaseDialog {
	public RatingTask() {
		super(new DialogEntry("RatingTask"));
	}

	@Override
	public Dialog buildDialog() {
		super.buildDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(getIconRes());
		builder.setTitle(getActivity().appTitle);
		builder.setMessage("If you enjoy this app, please take a moment to rate it. Thank you for your support!");
		builder.setPositiveButton("Rate now", new RatingClickListener(this));
		builder.setNegativeButton("Later", new RatingClickListener(this));
		return builder.create();
	}

	void rate() {
		// Package name to market URI, which is then handed to openUri on the activity.
		getActivity().openUri(getActivity().buildMarketUri(getActivity().getConfig().packageName));
	}
}
