/*
 * Builds a Yes/No alert with the app's icon and title; both buttons share one listener class,
 * which tells them apart by button.
 */
package com.solleza.AR1.dialog;

import android.app.AlertDialog;
import android.app.Dialog;

/** Asks the user to confirm leaving the app; Yes exits it. */
public class ConfirmTask extends BaseDialog {
	public ConfirmTask() {
		super(new DialogEntry("ConfirmTask"));
	}

	@Override
	public Dialog buildDialog() {
		// The base build step runs first, before the activity is used for the builder.
		super.buildDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(getIconRes());
		builder.setTitle(getActivity().appTitle);
		builder.setMessage("Do you really want to exit?");
		builder.setPositiveButton("Yes", new ConfirmClickListener(this));
		builder.setNegativeButton("No", new ConfirmClickListener(this));
		return builder.create();
	}
}
