/*
 * Checks the dialogs that the app builds on engine messages and handler codes. It covers the
 * progress box, message boxes, the input query, the developer mail form, the rating, the
 * vibration, the exit confirmation and plain alerts. Small helpers read the latest dialog's texts
 * and buttons. removedOnce checks that a closing sent exactly one DLG.REMOVE and dropped the
 * dialog's entry.
 */
package com.solleza.apps.release.pandemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.dialog.DialogEntry;
import com.solleza.apps.viewer.ViewIds;

import org.junit.Test;

import java.time.Duration;

/** Jobs B: the dialogs the engine asks for. */
public class EngineDialogsTest extends AppHarness {

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/**
	 * Casts the latest dialog; a dialog of any other class makes the cast throw.
	 */
	static AlertDialog box() {
		return (AlertDialog) latestDialog();
	}

	static void click(int button) {
		box().getButton(button).performClick();
		idle();
	}

	static String button(int button) {
		Button b = box().getButton(button);
		// Returns null for a hidden button, so tests can tell which buttons the flags set up.
		return b.getVisibility() == View.VISIBLE ? b.getText().toString() : null;
	}

	/** The progress dialog's last view: its Cancel button when it has one. */
	static View lastChild() {
		// The parent of tvTime is taken as the dialog's root layout.
		LinearLayout root = (LinearLayout) latestDialog().findViewById(ViewIds.tvTime).getParent();
		return root.getChildAt(root.getChildCount() - 1);
	}

	void handler(int what) {
		Message m = Message.obtain();
		m.what = what;
		// Codes used below: 1 brings the rating box, 3 a vibration and 4 the exit confirmation.
		activity.postMessage(m);
		idle();
	}

	/** The dialog was removed once: one DLG.REMOVE, and its entry is gone. */
	static void removedOnce(String name) {
		// Counts every DLG.REMOVE since the last clear, so callers clear sent before each closing
		// they check.
		assertEquals(1, sent("DLG.REMOVE").size());
		String msg = last("DLG.REMOVE");
		assertEquals(name, MPGLGE.getParam(msg, "DLGNM", ""));
		assertNull(DialogEntry.getDialog((int) MPGLGE.getParam(msg, "DLGID", 0L)));
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void progressDialogShowsUpdatesCancelsAndCloses() {
		start();
		engine("MSG=PRGDLG.CREATE", "TITLE=Loading", "MSG1=Reading", "MSG2=pano.jpg", "CPPID=77", "CANC=0");
		Dialog d = latestDialog();
		assertEquals("Loading", shadowOf(box()).getTitle());
		assertEquals("Reading", text(d, ViewIds.TextView01));
		assertEquals("pano.jpg", text(d, ViewIds.TextView02));
		engine("MSG=PRGDLG.SETPARAM", "TITLE=Saving", "MSG1=Writing", "MSG2=out.jpg", "CPPID=77");
		assertEquals("Writing", text(d, ViewIds.TextView01));
		assertEquals("out.jpg", text(d, ViewIds.TextView02));

		// Advancing the looper clock by 10 s also moves SystemClock, so the bar sees 10000 ms
		// elapsed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// PERC 0.25 becomes progress 25, and the remaining time is 10000 * 75 / 25 = 30000 ms,
		// shown as 0:30.
		engine("MSG=PRGDLG.PROGRESS", "CPPID=77", "PERC=0.25");
		assertEquals(25, ((ProgressBar) d.findViewById(ViewIds.ProgressBar01)).getProgress());
		assertEquals("Elapsed 0:10  Remaining 0:30", text(d, ViewIds.tvTime));

		// back sends the back key and leaves Cancel's label to Cancel
		Button cancel = (Button) lastChild();
		String label = cancel.getText().toString();
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(called("nativeKeyboard(4, -1)"));
		assertEquals(label, cancel.getText().toString());
		assertTrue(d.isShowing());
		// Cleared so the next called check sees only the call that Cancel makes.
		MPGLGE.sent.clear();
		cancel.performClick();
		assertEquals("Stopping..", cancel.getText().toString());
		assertTrue(called("nativeKeyboard(4, -1)"));

		engine("MSG=PRGDLG.CLOSE", "CPPID=77");
		removedOnce("ProgressDialog");
		// The removal also carries the CPPID of the closed progress box.
		assertEquals(77, MPGLGE.getParam(last("DLG.REMOVE"), "CPPID", 0L));
	}

	@Test
	public void progressDialogShowsCancelOnlyWhenAsked() {
		start();
		engine("MSG=PRGDLG.CREATE", "TITLE=A", "CPPID=1");
		assertFalse(lastChild() instanceof Button);
		// OPTS 0x30: no Cancel and, not removable, no title
		engine("MSG=PRGDLG.CREATE", "TITLE=B", "CPPID=2", "OPTS=48");
		assertFalse(lastChild() instanceof Button);
		assertEquals("", shadowOf(box()).getTitle().toString());
		// OPTS 1 adds the Cancel button.
		engine("MSG=PRGDLG.CREATE", "TITLE=C", "CPPID=3", "OPTS=1");
		assertTrue(lastChild() instanceof Button);
	}

	@Test
	public void messageBoxButtonsAnswerTheEngine() {
		start();
		// ID_OPTS 19 is 0x10 + 0x2 + 0x1, and the three buttons take their texts from TXOK, TXCANC
		// and TXCL.
		engine("MSG=MSGBOX.SHOW", "TEXT=Keep it", "ID_DLG=5", "ID_DONE=900", "ID_OPTS=19",
				"TXOK=Save", "TXCANC=Drop", "TXCL=Later");
		assertEquals("Save", button(AlertDialog.BUTTON_POSITIVE));
		assertEquals("Drop", button(AlertDialog.BUTTON_NEGATIVE));
		assertEquals("Later", button(AlertDialog.BUTTON_NEUTRAL));
		click(AlertDialog.BUTTON_NEGATIVE);
		// The dispatch carries ID_DONE 900, ID_DLG 5, the clicked button's flag 2 and the options
		// 19.
		assertTrue(called("nativeDispatch(1010, 900, 5, 2.0, 19.0)"));
		assertFalse(activity.isFinishing());

		// a fatal error's box (0x20) exits on its Ok
		activity.reportErrorFlag("broken", null, false);
		// The error box dispatches done id 10, box id 1000 and options 33, that is 0x20 with Ok's
		// 0x1, so Ok reports 1 and the app finishes.
		assertEquals("Abnormal Application Termination", shadowOf(box()).getTitle());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(called("nativeDispatch(1010, 10, 1000, 1.0, 33.0)"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void messageBoxFlagRules() {
		start();
		// Yes and Ok share a slot: 5 shows Yes alone
		engine("MSG=MSGBOX.SHOW", "ID_DLG=1", "ID_DONE=2", "ID_OPTS=5");
		assertEquals("Yes", button(AlertDialog.BUTTON_POSITIVE));
		assertNull(button(AlertDialog.BUTTON_NEGATIVE));
		click(AlertDialog.BUTTON_POSITIVE);
		// Yes reports flag 4 together with options 5.
		assertTrue(called("nativeDispatch(1010, 2, 1, 4.0, 5.0)"));
		// Options 10 is 0x8 + 0x2, so there is no positive button and the negative one reports 8.
		engine("MSG=MSGBOX.SHOW", "ID_DLG=1", "ID_DONE=2", "ID_OPTS=10");
		assertNull(button(AlertDialog.BUTTON_POSITIVE));
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(called("nativeDispatch(1010, 2, 1, 8.0, 10.0)"));
		// Without ID_OPTS the options are 1: a lone Ok that reports 1.
		engine("MSG=MSGBOX.SHOW", "ID_DLG=1", "ID_DONE=3");
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(called("nativeDispatch(1010, 3, 1, 1.0, 1.0)"));
		// showMessage: the message box with the app's title
		activity.showMessage("Bad page", 5);
		assertEquals("Panoramic Viewer 360", shadowOf(box()).getTitle());
		assertEquals("Bad page", shadowOf(box()).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		// showMessage's second argument becomes the options, and both ids are 0.
		assertTrue(called("nativeDispatch(1010, 0, 0, 4.0, 5.0)"));
	}

	@Test
	public void inputQueryAnswersWithTheTextOrCancel() {
		start();
		engine("MSG=JAVAMSG_SHOWQUERY1", "title=Name", "descr=Your name", "value=abc", "ok=Done", "cancel=Stop",
				"ID=q7", "opt=0");
		// The query's view is the input field itself, preset from value.
		EditText input = (EditText) shadowOf(box()).getView();
		assertEquals("abc", input.getText().toString());
		input.setText("Hall");
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("q7", MPGLGE.getParam(last("JAVAMSG_QUERY1.OK"), "ID", ""));
		// Both the query's ID and the typed text come back in the OK message.
		assertEquals("Hall", MPGLGE.getParam(last("JAVAMSG_QUERY1.OK"), "VALUE", ""));

		// an answer that is not optional is asked again when empty
		engine("MSG=JAVAMSG_SHOWQUERY1", "title=Name", "ok=Done", "cancel=Stop", "ID=q8", "opt=0");
		Dialog first = latestDialog();
		click(AlertDialog.BUTTON_POSITIVE);
		// The empty answer brings up a new dialog and sends no OK message.
		assertNotSame(first, latestDialog());
		assertEquals(1, sent("JAVAMSG_QUERY1.OK").size());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("q8", MPGLGE.getParam(last("JAVAMSG_QUERY1.CANCEL"), "ID", ""));

		// With opt=1 an empty answer is accepted and sent; the "?" default shows that VALUE is
		// present but empty.
		engine("MSG=JAVAMSG_SHOWQUERY1", "title=Name", "ok=Done", "cancel=Stop", "ID=q9", "opt=1");
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("q9", MPGLGE.getParam(last("JAVAMSG_QUERY1.OK"), "ID", ""));
		assertEquals("", MPGLGE.getParam(last("JAVAMSG_QUERY1.OK"), "VALUE", "?"));
	}

	@Test
	public void messageToTheDevelopersSendsAnEmail() {
		start();
		// PL becomes the start of the debug text, and FA becomes the attached file.
		engine("MSG=MSG.DEV", "PL=Crash log", "FA=/sdcard/shot.png");
		Dialog d = latestDialog();
		assertEquals("Send a message", shadowOf(box()).getTitle());
		View debug = d.findViewById(ViewIds.edDbgInfo);
		assertTrue(text(d, ViewIds.edDbgInfo).startsWith("Crash log\nMemory Status:"));
		// The debug text stays hidden until its check box is clicked.
		assertEquals(View.GONE, debug.getVisibility());
		d.findViewById(ViewIds.cbViewDbgInfo).performClick();
		assertEquals(View.VISIBLE, debug.getVisibility());
		((EditText) d.findViewById(ViewIds.edText)).setText("It stops");
		d.findViewById(ViewIds.btSendMsg).performClick();
		idle();

		// The mail body is the typed text, a blank line, then the debug text, and the FA path is
		// attached as a file URI.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@panoviewer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.startsWith("It stops\n\nCrash log\nMemory Status:"));
		assertEquals(Uri.parse("file:///sdcard/shot.png"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		removedOnce("MailTask");
	}

	@Test
	public void handlerRatingVibrateAndConfirm() {
		start();
		handler(1);
		// The positive button opens the demo's own market page.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.solleza.apps.release.pandemo",
				shadowOf(activity).getNextStartedActivity().getDataString());
		removedOnce("RatingTask");

		handler(3);
		assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		handler(4);
		assertEquals("Do you really want to exit?", shadowOf(box()).getMessage());
		// No keeps the app running; Yes sends the exit dispatch and finishes the activity.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		handler(4);
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(called("nativeDispatch(2, 1, 0, 0.0, 0.0)"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dialogsClosedByBackOrOutsideTouchAreRemovedOnce() {
		start();
		handler(4);
		// Closing by back, by an outside touch, or by a button followed by back each sends exactly
		// one DLG.REMOVE.
		latestDialog().onBackPressed();
		idle();
		removedOnce("ConfirmTask");

		MPGLGE.sent.clear();
		handler(1);
		latestDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		idle();
		removedOnce("RatingTask");

		// a back that comes before the button's close has run
		MPGLGE.sent.clear();
		engine("MSG=MSG.DEV", "PL=x");
		latestDialog().findViewById(ViewIds.btSendMsg).performClick();
		// Back arrives before idle lets the button's close run, yet only one removal is sent.
		latestDialog().onBackPressed();
		idle();
		removedOnce("MailTask");
	}

	@Test
	public void showAlertNeutralButtonsClose() {
		start();
		// Clearing first leaves the gallery empty, so SHOW brings up the empty gallery alert.
		engine("MSG=GALLERY.CLEAR");
		engine("MSG=GALLERY.SHOW");
		assertEquals("Private Gallery empty", shadowOf(box()).getTitle());
		assertEquals("OK", button(AlertDialog.BUTTON_NEUTRAL));
		click(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(box().isShowing());
		// with both given, the second neutral button replaces the first
		com.solleza.AR1.app.MainActivity.showAlert(activity, 0, "T", "C", "Back", "Close");
		assertEquals("Close", button(AlertDialog.BUTTON_NEUTRAL));
		click(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(box().isShowing());
	}
}
