package com.solleza.AR1.dialog;

public class MailTask extends BaseDialog {
	String title, to, text, attachment;

	public MailTask(String title, String to, String text, String attachment) {
		super(new DialogEntry("MailTask"));
		this.title = title;
		this.to = to;
		this.text = text;
		this.attachment = attachment;
	}
}
