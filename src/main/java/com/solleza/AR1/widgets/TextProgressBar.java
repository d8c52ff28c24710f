/*
 * Keeps a time line for a progress bar and can draw the percent over it. Each setProgress call
 * stores the progress, then rebuilds timeText from the time since construction and the share done
 * so far. onDraw reads only getProgress, so other views must show timeText.
 */
package com.solleza.AR1.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress bar that keeps a time line (elapsed and estimated remaining time) from its progress
 * and, while drawText is set, draws its percent over the bar.
 */
public class TextProgressBar extends ProgressBar {
	public boolean drawText = true;
	public String timeText = "";

	// the time line counts from the bar's creation (ProgressBar's constructor already calls
	// setProgress, before this class's fields are set)
	long startTime;
	Paint textPaint;

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		startTime = SystemClock.elapsedRealtime();
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** Also called again with the same value on the dialog's clock tick, so the time line runs. */
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		long elapsed = SystemClock.elapsedRealtime() - startTime;
		timeText = "Elapsed " + clock(elapsed);
		// the remaining time is estimated from the rate so far (getProgress: kept within max)
		int done = getProgress();
		// Example: 10000 ms elapsed at 25 of 100 gives 10000 * 75 / 25 = 30000 ms, so timeText
		// becomes "Elapsed 0:10  Remaining 0:30". At 0 done the Remaining part is left out, which
		// also keeps the division from running on zero.
		if (done > 0) timeText += "  Remaining " + clock(elapsed * (getMax() - done) / done);
	}

	/**
	 * Whole minutes and seconds, truncated: 125999 ms is 125 s, shown as "2:05". Minutes do not
	 * wrap into hours, so 3700 s is "61:40".
	 */
	static String clock(long millis) {
		long s = millis / 1000;
		return String.format("%d:%02d", s / 60, s % 60);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawText)
			canvas.drawText(getProgress() + "%", getWidth() / 2, getHeight() / 2 + textPaint.getTextSize() / 2, textPaint);
	}
}
