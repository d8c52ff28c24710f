/*
 * Holds layout ids as public static final int fields of a final class; some are set by inline
 * literals and the rest are blank finals assigned in the static initializer.
 */
package com.solleza.apps.viewer;

/**
* Wrapper for resource Ids.
*/

public final class LayoutIds {

	/**
	 * These blank finals are not constant expressions, so they cannot serve as switch case labels,
	 * and their values are read at run time once the class is initialized.
	 */
	public static final int dlg_about;
	public static final int dlg_about2;
	public static final int dlg_fast_image_setup;
	public static final int dlg_manual_settings;
	public static final int dlg_page_viewer;
	public static final int dlg_photo_editor;
	public static final int dlg_prg_adv_options;
	public static final int dlg_query_one=0x7f030009;
	public static final int dlg_tag_edit;
	public static final int layout_start_view=0x7f03000b;
	public static final int login_dialog=0x7f03000c;
	public static final int logindlg2=0x7f03000d;
	public static final int main;
	public static final int mpglge_layout_icon_action_dlg=0x7f03000f;
	public static final int mpglge_layout_templates=0x7f030010;
	public static final int mpglge_res_cmdprompt=0x7f030011;
	public static final int mpglge_res_custom_prg_bar=0x7f030012;
	public static final int mpglge_res_dlg_msg_to_dev=0x7f030013;
	public static final int mpglge_res_dlg_opengl_issue=0x7f030014;
	public static final int mpglge_res_file_selector=0x7f030015;
	public static final int mpglge_res_logindlg2=0x7f030016;
	public static final int mpglge_res_main=0x7f030017;
	public static final int res_dlg_gallery;

	static {
		// Java's definite assignment rule requires each blank final to be assigned exactly once
		// here; a new blank field without a line in this block will not compile.
		dlg_about=0x7f030001;
		dlg_about2=0x7f030002;
		dlg_fast_image_setup=0x7f030004;
		dlg_manual_settings=0x7f030005;
		dlg_page_viewer=0x7f030006;
		dlg_photo_editor=0x7f030007;
		dlg_prg_adv_options=0x7f030008;
		dlg_tag_edit=0x7f03000a;
		main=0x7f03000e;
		res_dlg_gallery=0x7f030019;
	}
}
