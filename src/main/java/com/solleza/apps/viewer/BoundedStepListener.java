/*
 * Holds a step size and optional bounds for one indexed field. On a click it passes itself, its
 * label and its step to the editor's applyStep.
 */
package com.solleza.apps.viewer;

import android.view.View;
import android.widget.TextView;

class BoundedStepListener implements View.OnClickListener {
	public float step, minValue, maxValue;
	final ManualSettingsDialog owner;
	int index;
	ManualSettingsDialog editor;
	public boolean clamped = false;
	public TextView label;

	/**
	 * Limits the value to minValue..maxValue only while clamped is set, and otherwise returns it
	 * unchanged; with bounds 0..10, 12 becomes 10 and -3 becomes 0.
	 */
	public float clamp(float value) {
		if (clamped) {
			if (value < minValue)
				value = minValue;
			else if (value > maxValue)
				value = maxValue;
		}
		return value;
	}

	public BoundedStepListener(ManualSettingsDialog owner, TextView label, int index, float step, ManualSettingsDialog editor) {
		this.owner = owner;
		this.step = step;
		this.editor = editor;
		this.index = index;
		this.label = label;
		clamped = false;
	}

	@Override
	public void onClick(View v) {
		editor.applyStep(this, label, step);
	}
}
