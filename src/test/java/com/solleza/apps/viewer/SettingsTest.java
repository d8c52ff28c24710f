/*
 * Opens the advanced settings and view parameter dialogs from engine messages and checks three
 * things: how their controls show the received values, how the controls keep in step, and what
 * goes back to the engine. open starts the activity, feeds the message and keeps the dialog in
 * dlg, which the one-line helpers read and drive by view id. Live view changes reach the engine as
 * PHOTO.CHANGE_PARAMS1 on the dialog's timer, so tests sleep with tick before reading sentParam.
 * Ok, Cancel, Back and Reset send straight away.
 */
package com.solleza.apps.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.apps.release.pandemo.AppHarness;

import org.junit.Test;

/** Jobs E: advanced settings (OPEN.DLG.ADVSETT1) and view parameters (PHOTO.SET.PARAMS). */
public class SettingsTest extends AppHarness {
	/**
	 * The dialog under test. open sets it, and a test that reopens a dialog through engine() must
	 * set it again by hand.
	 */
	Dialog dlg;

	/**
	 * A panorama with nadir -45, zenith 60 and a custom width of 200, shared by most view tests.
	 * Each entry is one key=value part of the message.
	 */
	static final String[] PANO = { "MSG=PHOTO.SET.PARAMS", "VMINA=-45", "VMAXA=60", "HMINA=0", "HMAXA=200",
			"IMAGETYPE=1", "FOVH=55", "FOVV=50", "FOVM=1", "SR=1.5", "DFOVH=70", "DFOVV=40" };

	Dialog open(String... msg) {
		start();
		engine(msg);
		dlg = latestDialog();
		assertTrue(dlg.isShowing());
		return dlg;
	}

	String text(int id) { return ((TextView) dlg.findViewById(id)).getText().toString(); }
	boolean checked(int id) { return ((CompoundButton) dlg.findViewById(id)).isChecked(); }
	boolean enabled(int id) { return dlg.findViewById(id).isEnabled(); }
	int bar(int id) { return ((SeekBar) dlg.findViewById(id)).getProgress(); }
	/**
	 * Sets the text directly, which fires the field's text watchers as typing would but does not
	 * trigger a timer tick.
	 */
	void type(int id, String s) { ((TextView) dlg.findViewById(id)).setText(s); }
	void click(int id) { dlg.findViewById(id).performClick(); idle(); }

	/** Moves a bar as the user does (keys), so its listener hears fromUser. */
	void drag(int id, int to) {
		SeekBar b = (SeekBar) dlg.findViewById(id);
		// The key step equals the distance to the target, so one key press lands on it. A key
		// event, unlike setProgress, marks the change as coming from the user.
		b.setKeyProgressIncrement(Math.abs(to - b.getProgress()));
		int key = to > b.getProgress() ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
		b.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		assertEquals(to, b.getProgress());
	}

	/** Waits for the dialog's next timer tick. */
	static void tick() throws InterruptedException {
		// Sleeps real time past one second, because the send happens on the dialog's timer, then
		// idle runs whatever the tick posted.
		Thread.sleep(1100);
		idle();
	}

	static String sentParam(String msg, String key) { return MPGLGE.getParam(last(msg), key, (String) null); }

	@Test
	public void advancedSettingsShowTheOptionsAndOkSendsThemAsLeft() {
		// These bits add up to 0x4129. After the clicks below, the test expects 0x4028, which is
		// the same set without 0x1 and 0x100.
		long bits = 0x1 | 0x8 | 0x20 | 0x100 | 0x4000;
		open("MSG=OPEN.DLG.ADVSETT1", "PREVIEW=1", "EXPERT=2", "PRGOPTS=" + bits, "OGLSEROT=2", "OSDS=2",
				"OSDT=0", "ASS=12.7", "SM=3", "DBG=3", "COMP=1");
		assertTrue(checked(ViewIds.cbEnablePreview) && checked(ViewIds.cbExpert) && checked(ViewIds.cbAutoScroll));
		assertTrue(checked(ViewIds.lvForceLMU) && checked(ViewIds.cbDSRM) && checked(ViewIds.cbDBG) && checked(ViewIds.cbCOMP));
		assertFalse(checked(ViewIds.cbEnableMultiThread) || checked(ViewIds.cbKinetic) || checked(ViewIds.cbReset));
		// bit 0x100 set: the JPEG info box is clear
		assertFalse(checked(ViewIds.cbViewJPEGInfo));
		assertFalse(enabled(ViewIds.cbExpert) || enabled(ViewIds.cbAutoHideMenu) || enabled(ViewIds.cbHideLogoIcon));
		assertEquals(3, ((Spinner) dlg.findViewById(ViewIds.lvVideoMode)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) dlg.findViewById(ViewIds.spOSDES)).getSelectedItemPosition());
		assertEquals(3, ((Spinner) dlg.findViewById(ViewIds.spMSA)).getSelectedItemPosition());
		// ASS=12.7 shows as bar position 12 and comes back as ASS=12, with the fraction dropped.
		assertEquals(12, bar(ViewIds.sbASS));

		click(ViewIds.cbEnableMultiThread);
		click(ViewIds.cbViewJPEGInfo);
		click(ViewIds.cbAutoScroll);
		((Spinner) dlg.findViewById(ViewIds.lvVideoMode)).setSelection(0);
		((Spinner) dlg.findViewById(ViewIds.spOSDText)).setSelection(2);
		click(ViewIds.btnOk);
		String m = last("DLG.ADVSETT1.OK");
		// The test expects EXPERT, received as 2, to come back as 1, OGLSEROT, received as 2, to
		// come back as -1, and OSDT to come back as the newly selected position 2.
		String[] expected = { "PREVIEW=1", "MTLOAD=1", "EXPERT=1", "KINETIC=0", "PRGOPTS=" + (0x8 | 0x20 | 0x4000),
				"OGLSEROT=-1", "OSDS=2", "OSDT=2", "ASS=12", "SM=3", "DBG=3", "COMP=1" };
		for (String kv : expected)
			assertEquals(m, kv.substring(kv.indexOf('=') + 1), MPGLGE.getParam(m, kv.substring(0, kv.indexOf('=')), ""));
		assertFalse(dlg.isShowing());
		assertNotNull(last("DLG.REMOVE"));
	}

	@Test
	public void viewParametersShowLiveChangesOnTheTickAndOkSends() throws Exception {
		open(PANO);
		assertEquals("Change Image View Parameters", shadowOf((AlertDialog) dlg).getTitle().toString());
		// Angles are shown as doubles, so -45 reads "-45.0".
		assertEquals("-45.0", text(ViewIds.edNadir));
		assertEquals("60.0", text(ViewIds.edZenith));
		assertEquals("1.5", text(ViewIds.edDR));
		assertTrue(checked(ViewIds.RadioButton2) && checked(ViewIds.rbCustom) && checked(ViewIds.cbDisableAutoFOV));
		assertEquals("Angle: 200.0°", text(ViewIds.idWideAngle));
		Thread.sleep(300);
		idle();
		// A first send happens on its own within about 300 ms of opening and carries the received
		// values.
		assertEquals(1, sent("PHOTO.CHANGE_PARAMS1").size());
		assertEquals("-45.0", sentParam("PHOTO.CHANGE_PARAMS1", "VMINA"));

		type(ViewIds.edNadir, "-30");
		// Typing alone sends nothing; the new value goes out only on the next tick.
		assertEquals(1, sent("PHOTO.CHANGE_PARAMS1").size());
		tick();
		assertEquals("-30.0", sentParam("PHOTO.CHANGE_PARAMS1", "VMINA"));

		MPGLGE.sent.clear();
		click(ViewIds.btnOk);
		// Ok sends the current values once more, including the unchanged width and the DFOV pair.
		assertEquals("-30.0", sentParam("PHOTO.CHANGE_PARAMS1", "VMINA"));
		assertEquals("200.0", sentParam("PHOTO.CHANGE_PARAMS1", "HMAXA"));
		assertEquals("70.0", sentParam("PHOTO.CHANGE_PARAMS1", "DFOVH"));
		assertEquals("40.0", sentParam("PHOTO.CHANGE_PARAMS1", "DFOVV"));
		assertFalse(dlg.isShowing());
		assertNotNull(last("DLG.REMOVE"));
	}

	@Test
	public void cancelBackAndResetSendTheOriginalValues() {
		open(PANO);
		type(ViewIds.edNadir, "-30");
		// Reset restores the field and sends the original values, and the dialog stays open.
		click(ViewIds.btnReset);
		assertEquals("-45.0", text(ViewIds.edNadir));
		assertEquals("-45.0", sentParam("PHOTO.CHANGE_PARAMS1", "VMINA"));
		assertTrue(dlg.isShowing());

		type(ViewIds.edZenith, "70");
		// Cancel, and Back below, both send the values received rather than the edited ones, then
		// close the dialog.
		click(ViewIds.btnCancel);
		assertEquals("60.0", sentParam("PHOTO.CHANGE_PARAMS1", "VMAXA"));
		assertFalse(dlg.isShowing());

		engine(PANO);
		dlg = latestDialog();
		type(ViewIds.edZenith, "70");
		dlg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals("60.0", sentParam("PHOTO.CHANGE_PARAMS1", "VMAXA"));
		assertFalse(dlg.isShowing());
	}

	@Test
	public void okValidatesNadirAndZenithInOrder() {
		open("MSG=PHOTO.SET.PARAMS", "VMINA=20", "VMAXA=20");
		click(ViewIds.btnOk);
		// Errors show in red in the errors view and leave the dialog open. Equal nadir and zenith
		// count as not lower.
		assertEquals("Nadir must be lower than Zenith", text(ViewIds.errors));
		assertEquals(Color.RED, ((TextView) dlg.findViewById(ViewIds.errors)).getCurrentTextColor());
		type(ViewIds.edZenith, "95");
		click(ViewIds.btnOk);
		assertEquals("Zenith must be lower than 90", text(ViewIds.errors));
		// both wrong: the nadir's rule comes first
		type(ViewIds.edNadir, "-95");
		click(ViewIds.btnOk);
		assertEquals("Nadir must be greater or equal to -90", text(ViewIds.errors));
		assertTrue(dlg.isShowing());
		MPGLGE.sent.clear();

		// The bounds are inclusive: -90 and 90 pass, the errors view is emptied, and the dialog
		// sends and closes.
		type(ViewIds.edZenith, "90");
		type(ViewIds.edNadir, "-90");
		click(ViewIds.btnOk);
		assertEquals("", text(ViewIds.errors));
		assertEquals("-90.0", sentParam("PHOTO.CHANGE_PARAMS1", "VMINA"));
		assertFalse(dlg.isShowing());
	}

	@Test
	public void barsAndFieldsKeepInStep() throws Exception {
		open(PANO);
		// Angle bars hold (value + 90) × 10, so -45 gives 450. FOV bars hold (value − 40) × 10, so
		// 55 gives 150. The width bar holds value − 90, so 200 gives 110. The DR bar holds (value
		// − 0.3) × 10, so 1.5 gives 12.
		assertEquals(450, bar(ViewIds.seekBarNadir));
		assertEquals(150, bar(ViewIds.sbFOVH));
		assertEquals(110, bar(ViewIds.seekBarHorizWide));
		assertEquals(12, bar(ViewIds.sbDR));
		assertTrue(enabled(ViewIds.seekBarHorizWide) && enabled(ViewIds.edFOVH));
		// nadir bar pushes zenith to keep the gap of 10, zenith bar pushes nadir (floored at -90)
		drag(ViewIds.seekBarNadir, 1600);
		assertEquals("70.0", text(ViewIds.edNadir));
		assertEquals("80.0", text(ViewIds.edZenith));
		assertEquals(1700, bar(ViewIds.seekBarZenith));
		drag(ViewIds.seekBarZenith, 100);
		assertEquals("-80.0", text(ViewIds.edZenith));
		assertEquals("-90.0", text(ViewIds.edNadir));
		assertEquals(0, bar(ViewIds.seekBarNadir));
		// typed nadir moves its bar and pushes zenith
		type(ViewIds.edNadir, "-20");
		assertEquals(700, bar(ViewIds.seekBarNadir));
		assertEquals("-10.0", text(ViewIds.edZenith));
		assertEquals(800, bar(ViewIds.seekBarZenith));
		// the arrows round to one decimal below zero too
		click(ViewIds.idLeftNadir);
		assertEquals("-20.1", text(ViewIds.edNadir));
		click(ViewIds.idRightNadir);
		assertEquals("-20.0", text(ViewIds.edNadir));
		// FOV bars count tenths above 40; the arrows step the field by 0.1
		type(ViewIds.edFOVV, "60");
		assertEquals(200, bar(ViewIds.sbFOVV));
		click(ViewIds.idRightFOVV);
		assertEquals("60.1", text(ViewIds.edFOVV));
		drag(ViewIds.sbFOVH, 155);
		assertEquals("55.5", text(ViewIds.edFOVH));
		// DR bar counts tenths above 0.3
		type(ViewIds.edDR, "2.5");
		assertEquals(22, bar(ViewIds.sbDR));
		type(ViewIds.edDR, "1.3");
		assertEquals(10, bar(ViewIds.sbDR));
		drag(ViewIds.sbDR, 5);
		assertEquals("0.8", text(ViewIds.edDR));
		// widths: only custom enables its bar
		click(ViewIds.rb180);
		assertFalse(enabled(ViewIds.seekBarHorizWide));
		tick();
		assertEquals("180.0", sentParam("PHOTO.CHANGE_PARAMS1", "HMAXA"));
		assertEquals("-20.0", sentParam("PHOTO.CHANGE_PARAMS1", "VMINA"));
		assertEquals("0.8", sentParam("PHOTO.CHANGE_PARAMS1", "SR"));
		click(ViewIds.rbCustom);
		assertTrue(enabled(ViewIds.seekBarHorizWide));
		// Bar 30 stands for 30 + 90 = 120 degrees.
		drag(ViewIds.seekBarHorizWide, 30);
		assertEquals("Angle: 120.0°", text(ViewIds.idWideAngle));
		tick();
		assertEquals("120.0", sentParam("PHOTO.CHANGE_PARAMS1", "HMAXA"));
		click(ViewIds.btnCancel);
	}
}
