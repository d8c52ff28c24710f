/*
 * Constant resource ids for four arrays, one per name; each value must match the array of that
 * name in the app's resources.
 */
package com.solleza.apps.viewer;

/**
* Wrapper for resource Ids.
*/

public final class ArrayIds {
	public static final int natural_video_rotation=0x7f040000;
	public static final int osd_elem_sizes=0x7f040001;
	public static final int osd_text=0x7f040002;
	public static final int sensor_model=0x7f040003;
}
