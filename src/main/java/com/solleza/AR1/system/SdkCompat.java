/*
 * Picks between pre-level-8 calls and SdkCompat8 by the platform SDK level, which sdkVersion
 * parses from Build.VERSION.SDK once and caches in a static field.
 */
package com.solleza.AR1.system;

import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.MotionEvent;

public class SdkCompat  {
    static int sdkLevel = -1;
    static boolean sdkAtLeast8 = false;
    
    
    public static int sdkVersion () {
        if (sdkLevel < 0) {
            sdkLevel = Integer.parseInt(Build.VERSION.SDK);
            sdkAtLeast8 = sdkLevel >= 8;
        }
        return sdkLevel;
    }
    
    public static int displayOrientation (Display disp) {
        if (sdkVersion() < 8) {
            return disp.getOrientation();
        } else {
            return SdkCompat8.displayOrientation(disp);
        }
    }

    public static int motionEventFlags (MotionEvent e) {
        // Below level 8 no flags are reported, so callers see 0.
        if (sdkVersion() < 8) {
            return 0;
        } else {
            return SdkCompat8.motionEventFlags(e);
        }
    }

    public static String picturesPath(){
    	String pth;
    	if (sdkVersion() < 8 ) {
    		// Below level 8 the path is the external storage root plus /pictures.
    		pth= Environment.getExternalStorageDirectory().getPath()+"/pictures";
    	} else {
            return SdkCompat8.picturesPath();
        }
    	return pth;
    }
}
