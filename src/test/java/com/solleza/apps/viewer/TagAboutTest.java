/*
 * Covers dialogs that engine messages open for tags, about, device information and quick image
 * setup, plus the activity's record of the open file. Each test starts the activity, feeds a
 * message, takes the latest dialog and drives its views by id. It then reads the reply with
 * value(), which pulls one key from the last recorded message. clickCloses pairs a click with the
 * check that the dialog has gone, since every closing action here is expected to dismiss it.
 */
package com.solleza.apps.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.apps.release.pandemo.AppHarness;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Jobs G: tags, about, information, fast image setup, the opened file's entry. */
public class TagAboutTest extends AppHarness {

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static boolean checked(Dialog d, int id) {
		return ((CompoundButton) d.findViewById(id)).isChecked();
	}

	/** Clicks a view of the dialog and lets the app run; the dialog must then be closed. */
	static void clickCloses(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
		assertFalse(d.isShowing());
	}

	static String value(String msg, String key) {
		// Passes null as the default, so a missing key reads as null.
		return MPGLGE.readString(msg, key, (String) null);
	}

	String startedUri() {
		// Reads the data of the next started intent. It throws NullPointerException if nothing was
		// started, so call it only after a click that starts an activity.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tagEditShowsTheTagAndOkSendsWhatTheUserLeft() {
		start();
		engine("MSG=TAG.EDIT", "OBJTYPE=3", "TITLE=Unknown", "DESCR=Door");
		Dialog d = latestDialog();
		// The title "Unknown" shows as an empty field, yet it is sent back unchanged when the
		// field is left empty.
		assertEquals("", text(d, ViewIds.edTitle));
		assertEquals("Door", text(d, ViewIds.edDescription));
		// OBJTYPE 3 checks the first shape, and OBJTYPE 1 below checks the third. Checking the
		// fourth shape sends OBJTYPE 4.
		assertTrue(checked(d, ViewIds.tagType1));
		assertFalse(checked(d, ViewIds.tagType3));
		// on the 320 dp wide screen each shape shows its whole label on one line
		for (int id : new int[] { ViewIds.tagType1, ViewIds.tagType2, ViewIds.tagType3, ViewIds.tagType4 })
			assertEquals(1, ((TextView) d.findViewById(id)).getLineCount());
		((CompoundButton) d.findViewById(ViewIds.tagType4)).setChecked(true);
		clickCloses(d, ViewIds.btnOk);
		String ok = last("TAG.EDIT.OK");
		assertEquals("4", value(ok, "OBJTYPE"));
		assertEquals("Unknown", value(ok, "TITLE"));
		assertEquals("Door", value(ok, "DESCR"));
		assertNotNull(last("DLG.REMOVE"));

		engine("MSG=TAG.EDIT", "OBJTYPE=1", "TITLE=Tower", "DESCR=");
		d = latestDialog();
		// A real title shows as it is, and the edited text is what gets sent.
		assertEquals("Tower", text(d, ViewIds.edTitle));
		assertTrue(checked(d, ViewIds.tagType3));
		((TextView) d.findViewById(ViewIds.edTitle)).setText("Bell tower");
		clickCloses(d, ViewIds.btnOk);
		ok = last("TAG.EDIT.OK");
		assertEquals("1", value(ok, "OBJTYPE"));
		assertEquals("Bell tower", value(ok, "TITLE"));
	}

	@Test
	public void tagListNumbersTheGivenTitlesAndAPickSendsThatTagsId() {
		start();
		// The keys TITLE0 and TITLE3 are not consecutive. Rows are numbered from 1 by position,
		// but a pick reports the key's own index, so picking row 1 sends IDX=3.
		engine("MSG=TAG.LIST", "N=2", "TITLE0=Door", "TITLE3=Tower");
		AlertDialog d = (AlertDialog) latestDialog();
		ListView list = d.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("1: Door", list.getAdapter().getItem(0).toString());
		assertEquals("2: Tower", list.getAdapter().getItem(1).toString());
		shadowOf(list).performItemClick(1);
		idle();
		assertFalse(d.isShowing());
		assertEquals("3", value(last("TAG.SELECT"), "IDX"));
	}

	@Test
	public void aboutBuyProClosesAndStartsTheProMarket() {
		start();
		engine("MSG=SHOW.ABOUT.ONE", "EX=1", "PROTXT=Get the PRO edition", "PROTL=icon");
		Dialog d = latestDialog();
		assertEquals("Panoramic Photo Viewer 360 HD Demo", text(d, ViewIds.txAboutApp));
		assertEquals("Version 1.1.2 (6)", text(d, ViewIds.txAboutVer));
		assertEquals("Get the PRO edition", text(d, ViewIds.txMessageAdd));
		// With EX=1 the buy row is visible, and PROTXT fills txMessageAdd.
		assertEquals(View.VISIBLE, d.findViewById(ViewIds.llBuyPro).getVisibility());
		clickCloses(d, ViewIds.btnAboutBuyPro);
		assertEquals("market://details?id=" + ViewerActivity.PRO_PACKAGE, startedUri());
		// The buy click also records a CAS.SEND with a fixed TXT value.
		assertEquals("USER_PUSH_BUYPRO", value(last("CAS.SEND"), "TXT"));
		assertNotNull(last("DLG.REMOVE"));
	}

	@Test
	public void aboutControlsDoWhatTheirIdsSay() {
		start();
		engine("MSG=SHOW.ABOUT.ONE", "EX=0");
		Dialog d = latestDialog();
		// EX=0 hides all three rows, and Close starts no activity.
		for (int id : new int[] { ViewIds.llBuyPro, ViewIds.llRatePPV, ViewIds.llPromo })
			assertEquals(View.GONE, d.findViewById(id).getVisibility());
		clickCloses(d, ViewIds.btnAboutClose);
		assertNull(shadowOf(activity).getNextStartedActivity());

		engine("MSG=SHOW.ABOUT.ONE", "EX=1");
		clickCloses(latestDialog(), ViewIds.btnYourApp);
		assertEquals(ViewerActivity.VIRTUAL_TOUR_URL, startedUri());
		assertEquals("USER_PUSH_VT", value(last("CAS.SEND"), "TXT"));

		engine("MSG=SHOW.ABOUT.ONE", "EX=1");
		clickCloses(latestDialog(), ViewIds.btnAboutRateApp);
		assertEquals("market://details?id=com.solleza.apps.release.pandemo", startedUri());

		engine("MSG=SHOW.ABOUT.ONE", "EX=1");
		clickCloses(latestDialog(), ViewIds.btnAboutMoreInfo);
		assertNotNull(last("SHOW.APPINFO.ABOUT"));
		// Each of the four closed dialogs sent one DLG.REMOVE.
		assertEquals(4, sent("DLG.REMOVE").size());
	}

	@Test
	public void infoDialogShowsEachPartWithTheMemoryStatus() {
		ActivityManager.MemoryInfo threeGigabytes = new ActivityManager.MemoryInfo();
		// 3 << 30 is 3221225472 bytes, which the dialog reports as 3221225472 / 1048576 = 3072.0
		// MB.
		threeGigabytes.totalMem = 3L << 30;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setMemoryInfo(threeGigabytes);
		start();
		engine("MSG=ABOUT.SHOW", "SW=Soft 1.1", "PH=Phone X", "DV=Dev;", "BITMAPS=Bmp 4;", "EGL=GLES 2", "MP=Mem:",
				"HP=Home page", "HS=Site", "HURL=http://pano.example/home");
		AlertDialog d = (AlertDialog) latestDialog();
		// The three home values are joined by line breaks in the title.
		assertEquals("Home page\nSite\nhttp://pano.example/home", text(d, ViewIds.tvTitle));
		String info = text(d, ViewIds.frameInfo);
		// SW, PH and the DV/BITMAPS/EGL group are separated by blank lines, while DV, BITMAPS and
		// EGL run together with no separator. MP's text comes right before the memory status.
		assertTrue(info, info.startsWith("Soft 1.1\n\nPhone X\n\nDev;Bmp 4;GLES 2\n\nMem:\nMemory Status:"));
		assertTrue(info, info.contains("Tot RAM       : 3072.0 MB"));
		clickCloses(d, ViewIds.btContactUs);
		assertNotNull(last("SHOW.CONTACT.US"));

		engine("MSG=ABOUT.SHOW", "SW=Soft");
		d = (AlertDialog) latestDialog();
		// With only SW given, the positive button still closes the dialog, bringing DLG.REMOVE to
		// two.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(d.isShowing());
		assertEquals(2, sent("DLG.REMOVE").size());
	}

	@Test
	public void fastImageSetupSendsTheChoicesForThatPhoto() {
		start();
		engine("MSG=DLG.FAST.IMG.SETUP", "ID=7", "RESID=9", "TITLE=Lake", "WIDTH=4000", "HEIGHT=1000");
		Dialog d = latestDialog();
		// The info text ends with the title and its width x height.
		assertTrue(text(d, ViewIds.tvInfo).endsWith("\n\nLake (4000x1000)"));
		assertTrue(checked(d, ViewIds.RadioButton1));
		((CompoundButton) d.findViewById(ViewIds.RadioButton2)).setChecked(true);
		((Spinner) d.findViewById(ViewIds.spImageWide)).setSelection(1);
		clickCloses(d, ViewIds.btnAccept);
		String ok = last("DLG.FAST.IMG.SETUP.OK");
		// Accept sends the checked second type as IMAGETYPE 1 and width position 1 as HMINA 0 and
		// HMAXA 180, with MORE 0. ID and RESID are echoed back.
		assertEquals("7 9 1 0 180 0", value(ok, "ID") + " " + value(ok, "RESID") + " " + value(ok, "IMAGETYPE") + " "
				+ value(ok, "HMINA") + " " + value(ok, "HMAXA") + " " + value(ok, "MORE"));

		// Default answers the first type and width whatever is shown; More options asks for more
		engine("MSG=DLG.FAST.IMG.SETUP", "ID=8");
		d = latestDialog();
		((CompoundButton) d.findViewById(ViewIds.RadioButton2)).setChecked(true);
		((Spinner) d.findViewById(ViewIds.spImageWide)).setSelection(1);
		// Default ignores the changed controls and sends IMAGETYPE 0, HMAXA 360 and MORE 0.
		clickCloses(d, ViewIds.btnDefault);
		ok = last("DLG.FAST.IMG.SETUP.OK");
		assertEquals("8 0 360 0", value(ok, "ID") + " " + value(ok, "IMAGETYPE") + " " + value(ok, "HMAXA") + " " + value(ok, "MORE"));

		engine("MSG=DLG.FAST.IMG.SETUP", "ID=9");
		d = latestDialog();
		((CompoundButton) d.findViewById(ViewIds.RadioButton2)).setChecked(true);
		// More options sends the checked type as 1, the untouched width as 360, and MORE 1.
		clickCloses(d, ViewIds.btnMoreOpts);
		ok = last("DLG.FAST.IMG.SETUP.OK");
		assertEquals("9 1 360 1", value(ok, "ID") + " " + value(ok, "IMAGETYPE") + " " + value(ok, "HMAXA") + " " + value(ok, "MORE"));
	}

	@Test
	public void fileOpenKeepsTheEntryAndFileNewDropsIt() {
		start();
		engine("MSG=FILE.OPEN", "ID=5", "PATH=/sd/thumbs/5.jpg", "TITLE=Lake", "LINKSITE=http://pano.example");
		ViewerActivity viewer = activity;
		// FILE.OPEN fills openFile's id, title and web page, and FILE.NEW sets openFile back to
		// null.
		assertEquals(5, viewer.openFile.id);
		assertEquals("Lake", viewer.openFile.title);
		assertEquals("http://pano.example", viewer.openFile.webPage);
		engine("MSG=FILE.NEW");
		assertNull(viewer.openFile);
	}
}
