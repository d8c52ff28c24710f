/*
 * Holds view ids as public static final int fields of a final class with no methods, declared
 * sorted by name with capital letters first. Some fields take an inline hexadecimal literal and
 * are compile-time constants; the rest are blank finals that the static initializer at the end
 * assigns in the same name order. Nothing here computes or checks a value, so each id is the
 * literal written for it, and many names that differ only in case or prefix hold different ids.
 */
package com.solleza.apps.viewer;

/**
* Wrapper for resource Ids.
*/

public final class ViewIds {

	/**
	 * Inline-initialized fields are constant variables, so javac copies each value into every
	 * class that reads it; a changed value reaches those classes only after they are recompiled.
	 */
	public static final int AbsoluteLayout01=0x7f0900a8;
	/**
	 * Button01 (0x7f0900b1) and button1 (0x7f090094) are different ids, as are Button02 and
	 * button2, so the capitalization decides which id is used.
	 */
	public static final int Button01=0x7f0900b1;
	public static final int Button02=0x7f0900b2;
	public static final int CMDEditText01=0x7f0900bf;
	public static final int CMDTextView01=0x7f0900be;
	public static final int CmdOld1=0x7f0900c1;
	public static final int CmdOld2=0x7f0900c3;
	/**
	 * EditText01 to EditText04 differ from editText1 and editText2 declared further down; for
	 * example, EditText01 is 0x7f0900aa and editText1 is 0x7f090092.
	 */
	public static final int EditText01=0x7f0900aa;
	public static final int EditText02=0x7f0900ac;
	public static final int EditText03=0x7f0900ae;
	public static final int EditText04=0x7f0900b0;
	public static final int PORT=0x7f0900a7;
	public static final int PW=0x7f0900a4;
	/**
	 * ProgressBar01 (0x7f0900c7) is not the same id as progressBar1 (0x7f0900a0).
	 */
	public static final int ProgressBar01=0x7f0900c7;
	/**
	 * RadioButton1, RadioButton2 and RadioGroup1 are blank finals set in the static block; because
	 * they are not constant expressions, they cannot appear as switch case labels or annotation
	 * values.
	 */
	public static final int RadioButton1;
	public static final int RadioButton2;
	public static final int RadioGroup1;
	/**
	 * Values do not follow declaration order: RelativeLayout01 is 0x7f090014, one above llBuyPro
	 * (0x7f090013), which is declared much later.
	 */
	public static final int RelativeLayout01=0x7f090014;
	public static final int RelativeLayout02=0x7f090018;
	public static final int SVR=0x7f0900a6;
	public static final int ScrollView01=0x7f0900bb;
	/**
	 * TextView01 (0x7f0900a9) and textView1 (0x7f09005d) are different ids, and the other numbered
	 * pairs differ in the same way.
	 */
	public static final int TextView01=0x7f0900a9;
	public static final int TextView02=0x7f0900ab;
	public static final int TextView03=0x7f0900ad;
	public static final int TextView04=0x7f0900af;
	public static final int UN=0x7f0900a2;
	/**
	 * author takes its value, 0x7f0900d8, from the static block at run time, unlike the inline
	 * fields around it.
	 */
	public static final int author;
	public static final int btCMDOld01=0x7f0900c2;
	public static final int btCMDOld02=0x7f0900c4;
	public static final int btContactUs;
	public static final int btInfoAbout;
	public static final int btInfoDevice;
	public static final int btInfoHelp;
	public static final int btInfoHistory;
	public static final int btInfoImage;
	public static final int btInfoMPGLGE;
	/**
	 * btOk (0x7f0900c0, inline) and btnOk (0x7f090049, static block) are separate ids, so mixing
	 * up the two prefixes selects a different view.
	 */
	public static final int btOk=0x7f0900c0;
	public static final int btPCancel;
	public static final int btPOk;
	public static final int btSendMsg=0x7f0900cc;
	/**
	 * The btnAbout fields and every other btn field down to btnYourApp are blank finals assigned
	 * in the static block.
	 */
	public static final int btnAboutBuyPro;
	public static final int btnAboutClose;
	public static final int btnAboutMoreInfo;
	public static final int btnAboutRateApp;
	public static final int btnAccept;
	public static final int btnCancel;
	public static final int btnDefault;
	public static final int btnEdit;
	public static final int btnExport;
	public static final int btnGalleryOk;
	public static final int btnMaybeLater;
	public static final int btnMoreOpts;
	public static final int btnNever;
	public static final int btnOk;
	public static final int btnRefresh;
	public static final int btnRemove;
	public static final int btnReset;
	public static final int btnUnload;
	public static final int btnYourApp;
	public static final int button1=0x7f090094;
	public static final int button2=0x7f090095;
	/**
	 * Every cb field except cbViewDbgInfo is a blank final; checkBox1 below is inline and holds an
	 * id different from all of them.
	 */
	public static final int cbAutoHideMenu;
	public static final int cbAutoScroll;
	public static final int cbCOMP;
	public static final int cbDBG;
	public static final int cbDSRM;
	public static final int cbDisableAutoFOV;
	public static final int cbEnableMultiThread;
	public static final int cbEnablePreview;
	public static final int cbExpert;
	public static final int cbHideLogoIcon;
	public static final int cbKinetic;
	public static final int cbNZC;
	public static final int cbRGB888;
	public static final int cbReset;
	public static final int cbSOT;
	public static final int cbSendDebugInfo;
	/**
	 * Because it is inline, cbViewDbgInfo is the only cb field that a switch case label may use.
	 */
	public static final int cbViewDbgInfo=0x7f0900ca;
	public static final int cbViewJPEGInfo;
	public static final int checkBox1=0x7f0900bd;
	public static final int copyright;
	public static final int dbginfo;
	/**
	 * desc (0x7f0900db, static block) and descr (0x7f090020, inline) are distinct ids despite
	 * their near-identical names.
	 */
	public static final int desc;
	public static final int descr=0x7f090020;
	public static final int edDR;
	/**
	 * edDbgInfo and edText are the only ed fields with inline values; every other ed field gets
	 * its value in the static block.
	 */
	public static final int edDbgInfo=0x7f0900cb;
	public static final int edDescription;
	public static final int edFOVH;
	public static final int edFOVV;
	public static final int edGPSEle;
	public static final int edGPSLat;
	public static final int edGPSLon;
	public static final int edNadir;
	public static final int edPAuthor;
	public static final int edPDesc;
	public static final int edPImgLink;
	public static final int edPTitle;
	public static final int edPWebPage;
	public static final int edPWhen;
	public static final int edPWhere;
	public static final int edText=0x7f0900c9;
	public static final int edTitle;
	public static final int edZenith;
	/**
	 * editText1 and editText2 are inline and hold 0x7f090092 and 0x7f090093, separate from both
	 * the ed fields and EditText01 to EditText04.
	 */
	public static final int editText1=0x7f090092;
	public static final int editText2=0x7f090093;
	public static final int errors;
	public static final int f1=0x7f09000b;
	public static final int frameGallery;
	public static final int frameInfo;
	public static final int gallery;
	public static final int iab_img=0x7f0900b9;
	public static final int iab_label=0x7f0900ba;
	public static final int iat_Desc=0x7f0900b4;
	public static final int iat_footer=0x7f0900b5;
	public static final int ibOthers;
	/**
	 * Each idLeft field has an idRight partner with its own id; for example, idLeftNadir is
	 * 0x7f090038 and idRightNadir is 0x7f09003a.
	 */
	public static final int idLeftArrow;
	public static final int idLeftDR;
	public static final int idLeftFOVH;
	public static final int idLeftFOVV;
	public static final int idLeftNadir;
	public static final int idLeftZenith;
	public static final int idLogoView;
	public static final int idOverlay;
	public static final int idRightArrow;
	public static final int idRightDR;
	public static final int idRightFOVH;
	public static final int idRightFOVV;
	public static final int idRightNadir;
	public static final int idRightZenith;
	public static final int idStatusLine;
	/**
	 * idSubtitle is the only id-prefixed field with an inline value.
	 */
	public static final int idSubtitle=0x7f09009e;
	public static final int idWideAngle;
	public static final int imLogo;
	/**
	 * label1 to label8 and the labelA, labelASS, labelMSA, labelNZC and labelOSDES fields are
	 * inline, while labelcp is a blank final.
	 */
	public static final int label1=0x7f09005b;
	public static final int label2=0x7f09005e;
	public static final int label3=0x7f090061;
	public static final int label4=0x7f090064;
	public static final int label5=0x7f09006b;
	public static final int label6=0x7f090075;
	public static final int label7=0x7f090078;
	public static final int label8=0x7f09008f;
	public static final int labelA0=0x7f090085;
	public static final int labelA1=0x7f090072;
	public static final int labelA2=0x7f090087;
	public static final int labelASS=0x7f09006e;
	public static final int labelMSA=0x7f09007b;
	public static final int labelNZC=0x7f090082;
	public static final int labelOSDES=0x7f09007e;
	public static final int labelcp;
	public static final int layout_root=0x7f0900a1;
	/**
	 * Each lb field is inline and differs from any cb field that shares its suffix; for example,
	 * lbCOMP is 0x7f09008d and cbCOMP is 0x7f09008e.
	 */
	public static final int lbCOMP=0x7f09008d;
	public static final int lbDBG=0x7f09008b;
	public static final int lbDSRM=0x7f090067;
	public static final int lbHideLogoIcon=0x7f090070;
	public static final int lbOSDText=0x7f090080;
	public static final int lbRGB888=0x7f090069;
	public static final int lbSOT=0x7f090089;
	public static final int lin_progress_bar=0x7f0900c5;
	public static final int linearLayout4=0x7f0900bc;
	public static final int llBuyPro;
	public static final int llPromo=0x7f09001a;
	public static final int llRatePPV;
	public static final int lvForceLMU;
	public static final int lvVideoMode;
	public static final int mainLayout=0x7f090002;
	public static final int photo_homepage;
	public static final int photo_info;
	public static final int photo_ui;
	public static final int progressBar1=0x7f0900a0;
	/**
	 * radioGrupWide and the rb fields below are blank finals whose values come from the static
	 * block; for example, rb360 is 0x7f09002f.
	 */
	public static final int radioGrupWide;
	public static final int rb180;
	public static final int rb360;
	public static final int rbCustom;
	public static final int sbASS;
	public static final int sbDR;
	public static final int sbFOVH;
	public static final int sbFOVV;
	public static final int scrllvwNo1;
	public static final int seekBarHorizWide;
	public static final int seekBarNadir;
	public static final int seekBarZenith;
	public static final int sep1;
	public static final int spImageWide;
	public static final int spMSA;
	public static final int spOSDES;
	public static final int spOSDText;
	/**
	 * spinner is inline, while the sp fields just above it are blank finals with different ids.
	 */
	public static final int spinner=0x7f0900c8;
	public static final int table=0x7f0900b6;
	public static final int tableLabelRow=0x7f0900b8;
	public static final int tableRow2=0x7f0900b7;
	public static final int tagType1;
	public static final int tagType2;
	public static final int tagType3;
	public static final int tagType4;
	/**
	 * text (0x7f0900b3) shares no value with textNZC or the textView fields that follow.
	 */
	public static final int text=0x7f0900b3;
	public static final int textNZC=0x7f090084;
	public static final int textView1=0x7f09005d;
	public static final int textView2=0x7f090060;
	public static final int textView3=0x7f090063;
	public static final int textView4=0x7f090066;
	public static final int textView5=0x7f09006d;
	public static final int textView6=0x7f090077;
	public static final int textView8=0x7f090091;
	public static final int textView9=0x7f09007a;
	public static final int textViewA0=0x7f090074;
	/**
	 * title, tvTitle and txTitle are three separate ids: 0x7f0900d7, 0x7f09000c and 0x7f09004c.
	 */
	public static final int title;
	public static final int tvAllert;
	public static final int tvGalleryTitle;
	public static final int tvInfo;
	public static final int tvTime=0x7f0900c6;
	public static final int tvTitle;
	/**
	 * txAboutApp and txMSA are inline, while txAboutVer, txMessageAdd, txStatus and txTitle are
	 * blank finals.
	 */
	public static final int txAboutApp=0x7f090010;
	public static final int txAboutVer;
	public static final int txMSA=0x7f09007d;
	public static final int txMessageAdd;
	public static final int txStatus;
	public static final int txTitle;
	public static final int txtPW=0x7f0900a3;
	public static final int txtSVR=0x7f0900a5;
	/**
	 * webview and wwhere are the last blank finals, and their assignments close the static block.
	 */
	public static final int webview;
	public static final int wwhere;

	static {
		// Runs once when the class is initialized, for example on the first read of a blank final;
		// reading an inline field does not trigger it, because its value was copied at compile
		// time.
		RadioButton1=0x7f090027;
		RadioButton2=0x7f090028;
		RadioGroup1=0x7f090026;
		author=0x7f0900d8;
		btContactUs=0x7f090009;
		btInfoAbout=0x7f090004;
		btInfoDevice=0x7f090005;
		btInfoHelp=0x7f090007;
		btInfoHistory=0x7f090008;
		btInfoImage=0x7f090003;
		btInfoMPGLGE=0x7f090006;
		btPCancel=0x7f09005a;
		btPOk=0x7f090059;
		btnAboutBuyPro=0x7f090015;
		btnAboutClose=0x7f09001f;
		btnAboutMoreInfo=0x7f09001c;
		btnAboutRateApp=0x7f090017;
		btnAccept=0x7f09002a;
		btnCancel=0x7f09004a;
		btnDefault=0x7f09002b;
		btnEdit=0x7f0900e1;
		btnExport=0x7f0900e4;
		btnGalleryOk=0x7f0900e0;
		btnMaybeLater=0x7f09001e;
		btnMoreOpts=0x7f09002c;
		btnNever=0x7f09001d;
		btnOk=0x7f090049;
		btnRefresh=0x7f0900d1;
		btnRemove=0x7f0900e3;
		btnReset=0x7f09004b;
		btnUnload=0x7f0900e2;
		btnYourApp=0x7f09001b;
		// Java's definite assignment rule requires exactly one assignment in this block for each
		// blank final, so adding or removing a blank field needs a matching change here.
		cbAutoHideMenu=0x7f090073;
		cbAutoScroll=0x7f09006c;
		cbCOMP=0x7f09008e;
		cbDBG=0x7f09008c;
		cbDSRM=0x7f090068;
		cbDisableAutoFOV=0x7f09003c;
		cbEnableMultiThread=0x7f09005f;
		cbEnablePreview=0x7f09005c;
		cbExpert=0x7f090065;
		cbHideLogoIcon=0x7f090071;
		cbKinetic=0x7f090062;
		cbNZC=0x7f090083;
		cbRGB888=0x7f09006a;
		cbReset=0x7f090090;
		cbSOT=0x7f09008a;
		cbSendDebugInfo=0x7f090076;
		cbViewJPEGInfo=0x7f090088;
		copyright=0x7f0900dd;
		dbginfo=0x7f0900df;
		desc=0x7f0900db;
		edDR=0x7f090046;
		edDescription=0x7f09009b;
		edFOVH=0x7f09003e;
		edFOVV=0x7f090042;
		edGPSEle=0x7f090058;
		edGPSLat=0x7f090056;
		edGPSLon=0x7f090057;
		edNadir=0x7f090039;
		edPAuthor=0x7f090050;
		edPDesc=0x7f090051;
		edPImgLink=0x7f090052;
		edPTitle=0x7f09004f;
		edPWebPage=0x7f090053;
		edPWhen=0x7f090055;
		edPWhere=0x7f090054;
		edTitle=0x7f09009a;
		edZenith=0x7f090035;
		errors=0x7f09002d;
		frameGallery=0x7f0900d3;
		frameInfo=0x7f09000e;
		gallery=0x7f0900d4;
		ibOthers=0x7f090019;
		idLeftArrow=0x7f0900d2;
		idLeftDR=0x7f090045;
		idLeftFOVH=0x7f09003d;
		idLeftFOVV=0x7f090041;
		idLeftNadir=0x7f090038;
		idLeftZenith=0x7f090034;
		idLogoView=0x7f09009d;
		idOverlay=0x7f09009c;
		idRightArrow=0x7f0900d5;
		idRightDR=0x7f090047;
		idRightFOVH=0x7f09003f;
		idRightFOVV=0x7f090043;
		idRightNadir=0x7f09003a;
		idRightZenith=0x7f090036;
		idStatusLine=0x7f09009f;
		idWideAngle=0x7f090032;
		imLogo=0x7f09000f;
		labelcp=0x7f0900dc;
		llBuyPro=0x7f090013;
		llRatePPV=0x7f090016;
		lvForceLMU=0x7f090086;
		lvVideoMode=0x7f090079;
		photo_homepage=0x7f0900d6;
		photo_info=0x7f0900da;
		photo_ui=0x7f0900de;
		// Assignments follow the declaration order, so a blank field's value can be found here by
		// the same name sort.
		radioGrupWide=0x7f09002e;
		rb180=0x7f090030;
		rb360=0x7f09002f;
		rbCustom=0x7f090031;
		sbASS=0x7f09006f;
		sbDR=0x7f090048;
		sbFOVH=0x7f090040;
		sbFOVV=0x7f090044;
		scrllvwNo1=0x7f09000a;
		seekBarHorizWide=0x7f090033;
		seekBarNadir=0x7f09003b;
		seekBarZenith=0x7f090037;
		sep1=0x7f09000d;
		spImageWide=0x7f090029;
		spMSA=0x7f09007c;
		spOSDES=0x7f09007f;
		spOSDText=0x7f090081;
		tagType1=0x7f090096;
		tagType2=0x7f090097;
		tagType3=0x7f090098;
		tagType4=0x7f090099;
		title=0x7f0900d7;
		tvAllert=0x7f0900e5;
		tvGalleryTitle=0x7f0900d0;
		tvInfo=0x7f090025;
		tvTitle=0x7f09000c;
		txAboutVer=0x7f090011;
		txMessageAdd=0x7f090012;
		txStatus=0x7f09004d;
		txTitle=0x7f09004c;
		webview=0x7f09004e;
		// This is the last assignment; after it, every field of the class holds its final value.
		wwhere=0x7f0900d9;
	}
}
