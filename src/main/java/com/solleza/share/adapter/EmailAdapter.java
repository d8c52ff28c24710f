/*
 * Holds the intent a share sends; subclasses fill it in their constructors through the protected
 * field.
 */
package com.solleza.share.adapter;

import android.content.Intent;

/** A share by e-mail: the intent that carries it. */
public class EmailAdapter {
	protected final Intent intent;

	public EmailAdapter(Intent intent) {
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent;
	}
}
