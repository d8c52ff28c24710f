/*
 * Holds string ids as public static final int fields of a final class. Most are inline literals,
 * while app_author, warning_freecache and warning_remove are blank finals that the static block
 * assigns.
 */
package com.solleza.apps.viewer;

/**
* Wrapper for resource Ids.
*/

public final class StringIds {

	public static final int adv_opts_descr=0x7f05000a;
	/**
	 * app_author is not a constant variable, so its value is read at run time and it cannot be
	 * used as a switch case label.
	 */
	public static final int app_author;
	/**
	 * Declaration follows the names, not the values: app_name2 is 0x7f050001, which is below
	 * app_name at 0x7f050002, and the two are distinct ids.
	 */
	public static final int app_name=0x7f050002;
	public static final int app_name2=0x7f050001;
	public static final int app_short_name=0x7f050003;
	public static final int app_version=0x7f050004;
	public static final int dev_msg_prompt=0x7f050000;
	public static final int txAHM=0x7f05001a;
	public static final int txASS=0x7f050012;
	public static final int txBUYNoteAs=0x7f050024;
	public static final int txBuyBetter=0x7f050023;
	public static final int txBuyPrefix=0x7f050020;
	public static final int txBuyPrefix2=0x7f050021;
	public static final int txCOMP=0x7f050029;
	public static final int txDBG=0x7f050028;
	public static final int txDSRM=0x7f050022;
	public static final int txDescMSA=0x7f050016;
	public static final int txEnableAutoScroll=0x7f050011;
	public static final int txEnableExpert=0x7f050010;
	public static final int txEnableMultiThread=0x7f05000d;
	public static final int txEnableMultiThreadHelp=0x7f05000e;
	public static final int txEnablePreview=0x7f05000b;
	public static final int txEnablePreviewHelp=0x7f05000c;
	public static final int txEnableReset=0x7f050014;
	public static final int txEnableSendDbgInfo=0x7f050013;
	public static final int txEnableSensors=0x7f05000f;
	public static final int txFastImageSetup=0x7f050007;
	public static final int txGooglePlayCopyrights=0x7f050006;
	public static final int txHideLogoIcon=0x7f050017;
	public static final int txLMU=0x7f050019;
	public static final int txNZC=0x7f05001b;
	public static final int txNoImgLinkEditing=0x7f05001f;
	public static final int txOSDES=0x7f05001d;
	public static final int txOSDText=0x7f05001e;
	public static final int txRGB888=0x7f050015;
	public static final int txRateDescr=0x7f050026;
	public static final int txRatePrefix=0x7f050025;
	public static final int txSOT=0x7f050027;
	public static final int txVideoOrientation=0x7f050018;
	public static final int txViewJPEGInfo=0x7f05001c;
	public static final int txYourVirtualTour=0x7f05002a;
	public static final int txYourVirtualTourDesc=0x7f05002b;
	public static final int warning_freecache;
	public static final int warning_remove;

	static {
		// Runs once when the class is initialized. Each blank final must be assigned exactly once
		// here, or the class will not compile.
		app_author=0x7f050005;
		warning_freecache=0x7f050008;
		warning_remove=0x7f050009;
	}
}
