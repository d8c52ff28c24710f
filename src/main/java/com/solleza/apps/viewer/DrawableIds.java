/*
 * Holds drawable ids as public static final int fields of a final class with no methods, each set
 * by an inline hexadecimal literal and declared in name order. Since no constructor is declared,
 * Java supplies a public no-argument one, though an instance carries no state.
 */
package com.solleza.apps.viewer;

/**
* Wrapper for resource Ids.
*/

public final class DrawableIds {
	/**
	 * Each field here is a constant variable, so javac copies its value into every class that
	 * reads it; a changed value reaches those classes only after they are recompiled.
	 */
	public static final int about_button_pressed=0x7f020000;
	/**
	 * Values are not consecutive: checkbox is 0x7f020003, three above about_button_pressed at
	 * 0x7f020000.
	 */
	public static final int checkbox=0x7f020003;
	public static final int fdlg_alert=0x7f020004;
	public static final int fdlg_folder=0x7f020005;
	public static final int fdlg_folder_back=0x7f020006;
	public static final int fdlg_images=0x7f020007;
	public static final int fdlg_unknown=0x7f020008;
	public static final int fdlg_void=0x7f020009;
	public static final int gallery_left=0x7f02000a;
	public static final int gallery_right=0x7f02000b;
	public static final int gear=0x7f02000c;
	public static final int get_it_from_gps=0x7f02000d;
	public static final int hicm_help_faq=0x7f02000e;
	public static final int hicm_help_help=0x7f02000f;
	public static final int hicm_help_improve=0x7f020010;
	public static final int hicm_help_info=0x7f020011;
	public static final int hicm_help_intro=0x7f020012;
	public static final int hicm_help_rate=0x7f020013;
	public static final int icon=0x7f020014;
	public static final int icon_download=0x7f020015;
	public static final int icon_rate=0x7f020016;
	public static final int icon_share=0x7f020017;
	public static final int icon_vt_app=0x7f020018;
	public static final int image_not_available=0x7f020019;
	public static final int image_splash=0x7f02001a;
	public static final int main_dialog_style=0x7f02001c;
	public static final int sdlg_android_gallery=0x7f02001e;
	public static final int sdlg_appicon=0x7f02001f;
	public static final int sdlg_my_sd_card=0x7f020020;
	public static final int sdlg_network=0x7f020021;
	public static final int sdlg_pri_gallery=0x7f020022;
	public static final int sdlg_pub_gallery=0x7f020023;
	public static final int share_facebook=0x7f020024;
	public static final int share_generic=0x7f020025;
	public static final int share_google_plus=0x7f020026;
	public static final int share_twitter=0x7f020027;
	public static final int tx_full_360=0x7f020028;
	public static final int tx_full_hd=0x7f020029;
	public static final int tx_refresh=0x7f02002a;
}
