package com.solleza.AR1.dialog;

public class RatingTask extends BaseDialog {
	public RatingTask() {
		super(new DialogEntry("RatingTask"));
	}
}
