/*
 * Parses the vertical field-of-view text, moves the matching seek bar and requests an update, or
 * marks the field in error when the text is not a number.
 */
package com.solleza.apps.viewer;

import android.text.Editable;
import android.text.TextWatcher;

class ScaleMinTextWatcher implements TextWatcher {
	final ManualSettingsDialog owner;

	ScaleMinTextWatcher(ManualSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (owner.listenersEnabled) {
			owner.listenersEnabled = false;
			// Empty or partial text such as "-" makes Float.valueOf throw, which flags the field
			// and leaves the bar alone.
			try {
				float fovV = Float.valueOf(s.toString());
				owner.setFovVProgress(fovV);
				owner.requestUpdate();
				owner.setFieldError(s, false);
			} catch (Exception e) {
				owner.setFieldError(s, true);
			}
			owner.listenersEnabled = true;
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
