/*
 * Builds a send intent that attaches one file and carries a subject and a text.
 */
package com.solleza.share.adapter;

import android.content.Intent;
import android.net.Uri;

/** A share of an .xmlppv file by e-mail: the file attached, with the subject and the text. */
public class ShareteamAdapterXmlPPV extends EmailAdapter {
	public ShareteamAdapterXmlPPV(Uri file, String subject, String text) {
		// The base class takes the new intent first, and the extras are then set on that same
		// object.
		super(new Intent(Intent.ACTION_SEND));
		// an .xmlppv file is XML text
		intent.setType("text/xml");
		intent.putExtra(Intent.EXTRA_STREAM, file);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
	}
}
