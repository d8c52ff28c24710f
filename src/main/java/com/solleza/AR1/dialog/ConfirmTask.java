package com.solleza.AR1.dialog;

public class ConfirmTask extends BaseDialog {
	public ConfirmTask() {
		super(new DialogEntry("ConfirmTask"));
	}
}
