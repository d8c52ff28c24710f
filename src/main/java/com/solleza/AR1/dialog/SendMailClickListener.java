/*
 * Builds an ACTION_SEND intent from MailTask's fields and views, closes the box, then passes the
 * intent to the activity.
 */
package com.solleza.AR1.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solleza.AR1.app.MainActivity;

import java.io.File;

/** MailTask's Send: closes the box and starts the e-mail to the developers. */
class SendMailClickListener implements View.OnClickListener {
	final MailTask owner;

	SendMailClickListener(MailTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MainActivity activity = owner.getActivity();
		String to = (owner.to.length() > 0) ? owner.to : activity.supportEmail;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		// EXTRA_EMAIL takes an array of addresses, here just one.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.appTitle);
		// The body is the user's text, a blank line, then the debug field as edited.
		intent.putExtra(Intent.EXTRA_TEXT, owner.messageView.getText() + "\n\n" + owner.debugView.getText());
		// Attached only when a path was given.
		if (owner.attachment.length() > 0) intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(owner.attachment)));
		owner.sendCloseMessage();
		activity.sendIntent(intent);
	}
}
