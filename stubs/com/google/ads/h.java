/*
 * Stand-in for the ad service: the ad view. It never shows an ad: each load answers later, posted
 * on the UI thread so that a listener set after the call hears it, that no ad could be had.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class h extends RelativeLayout implements a_2 {
	public final g size;
	public final String publisherId;
	private c_2 listener;
	private boolean destroyed;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public h(Activity activity, g size, String publisherId) {
		super(activity);
		this.size = size;
		this.publisherId = publisherId;
	}

	public void setAdListener(c_2 listener) {
		this.listener = listener;
	}

	/** Loads an ad for the request. */
	public void a(d_2 request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) listener.a(h.this, e_2.NO_FILL);
			}
		});
	}

	/** Destroys the view; a pending answer is dropped. */
	public void a() {
		destroyed = true;
		listener = null;
	}
}
