/*
 * Reads the typed text when OK is pressed and either sends it to the engine with the query's ID
 * or, when it is empty and required, rebuilds the same dialog from the saved builder.
 */
package com.solleza.AR1.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solleza.AR1.MPGLGE.MPGLGE;

/**
 * The input query's OK: sends the engine the typed text under the query's ID. An empty text is
 * taken only when the answer is optional (opt not 0); otherwise the query is asked again.
 */
class InputOkListener implements DialogInterface.OnClickListener {
	final MainActivity owner;
	final EditText input;
	final int opt;
	final String id;
	final AlertDialog.Builder builder;

	InputOkListener(MainActivity owner, EditText input, int opt, String id, AlertDialog.Builder builder) {
		this.owner = owner;
		this.input = input;
		this.opt = opt;
		this.id = id;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = input.getText().toString();
		if (text.length() == 0 && opt == 0) {
			((ViewGroup) input.getParent()).removeView(input);
			builder.create().show();
			return;
		}
		MPGLGE.sendMessage(MPGLGE.param("MSG", "JAVAMSG_QUERY1.OK") + MPGLGE.param("ID", id)
				+ MPGLGE.param("VALUE", text));
	}
}
