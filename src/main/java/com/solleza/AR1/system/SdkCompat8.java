/*
 * Plain static wrappers, one platform call each, with no state.
 */
package com.solleza.AR1.system;

import android.os.Environment;
import android.view.Display;
import android.view.MotionEvent;

/** Calls that need API level 8; SdkCompat reaches them only on such devices. */
public class SdkCompat8 {
	public static int displayOrientation(Display disp) {
		// One of the Surface.ROTATION_ values, 0 to 3.
		return disp.getRotation();
	}

	public static int motionEventFlags(MotionEvent e) {
		return e.getFlags();
	}

	public static String picturesPath() {
		// The public Pictures folder on external storage, as a path string.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
	}
}
