package com.solleza.AR1.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
	public boolean drawText = true;
	public String timeText = "";

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
