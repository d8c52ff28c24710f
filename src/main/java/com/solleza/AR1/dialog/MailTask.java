/*
 * Inflates the message layout, fills the debug field with the given text, and wires the check box
 * and the Send button; both text fields are kept so SendMailClickListener can read them when
 * sending.
 */
package com.solleza.AR1.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * A message to the developers: the user's text, with the debug information (text, which holds the
 * memory status) and the attachment, sent by e-mail to "to" or, when empty, the support address.
 */
public class MailTask extends BaseDialog {
	/**
	 * to and attachment must not be null: the Send listener calls length on both, with an empty
	 * value meaning none.
	 */
	String title, to, text, attachment;
	EditText messageView, debugView;

	public MailTask(String title, String to, String text, String attachment) {
		super(new DialogEntry("MailTask"));
		this.title = title;
		this.to = to;
		this.text = text;
		this.attachment = attachment;
	}

	@Override
	public Dialog buildDialog() {
		super.buildDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View v = LayoutInflater.from(getActivity()).inflate(resourceId("mpglge_res_dlg_msg_to_dev", "layout"), null);
		builder.setView(v);
		builder.setIcon(getIconRes());
		builder.setTitle(title);
		messageView = (EditText) v.findViewById(resourceId("edText", "id"));
		debugView = (EditText) v.findViewById(resourceId("edDbgInfo", "id"));
		// The given text is only a start; the user can edit it before it is sent.
		debugView.setText(text);
		// the debug information is hidden until the box asks for it
		((CheckBox) v.findViewById(resourceId("cbViewDbgInfo", "id"))).setOnCheckedChangeListener(new DebugInfoCheckListener(debugView));
		v.findViewById(resourceId("btSendMsg", "id")).setOnClickListener(new SendMailClickListener(this));
		return builder.create();
	}
}
