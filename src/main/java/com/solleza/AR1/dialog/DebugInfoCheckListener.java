/*
 * Ties the check box to the debug view's visibility; GONE also frees the view's space in the
 * layout, unlike INVISIBLE.
 */
package com.solleza.AR1.dialog;

import android.view.View;
import android.widget.CompoundButton;

/** MailTask's check box: shows or hides the debug information. */
class DebugInfoCheckListener implements CompoundButton.OnCheckedChangeListener {
	final View debugView;

	DebugInfoCheckListener(View debugView) {
		this.debugView = debugView;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		debugView.setVisibility(checked ? View.VISIBLE : View.GONE);
	}
}
