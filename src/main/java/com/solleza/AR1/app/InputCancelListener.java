/*
 * Sends the engine a JAVAMSG_QUERY1.CANCEL message tagged with the query ID given at construction,
 * so the engine can match it to its open query.
 */
package com.solleza.AR1.app;

import android.content.DialogInterface;

import com.solleza.AR1.MPGLGE.MPGLGE;

/** The input query's Cancel: tells the engine the query with this ID was cancelled. */
class InputCancelListener implements DialogInterface.OnClickListener {
	final MainActivity owner;
	final String id;

	InputCancelListener(MainActivity owner, String id) {
		this.owner = owner;
		this.id = id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MPGLGE.sendMessage(MPGLGE.param("MSG", "JAVAMSG_QUERY1.CANCEL") + MPGLGE.param("ID", id));
	}
}
