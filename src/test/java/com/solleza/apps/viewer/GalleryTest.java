/*
 * Exercises the gallery dialog the engine builds with GALLERY.CLEAR, ADD and SHOW messages. show()
 * hands in the whole sequence and keeps the newest dialog in shown, which view(), text() and
 * gallery() then read. Clicks and taps go through the real listeners followed by idle(), so the
 * confirmation alerts and the messages sent back can be checked with alert(), sent() and last().
 * owner() reaches the PhotoGalleryDialog through the gallery's item click listener, which also
 * lets the editor be opened directly.
 */
package com.solleza.apps.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.apps.release.pandemo.AppHarness;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

/** Jobs F: the gallery (GALLERY.CLEAR / ADD / SHOW), its buttons and the photo editor. */
public class GalleryTest extends AppHarness {
	/** A 1x1 PNG, the thumbnail file the engine would have made. */
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
	/**
	 * FLAGS=18 is 0x10 plus 0x2, and with it every photo button is enabled; HILL, with no flags,
	 * DBID or LINKSITE, enables only OK and Export and hides the homepage.
	 */
	static final String LAKE = "ID=1\tRESID=11\tDBID=5\tFLAGS=18\tTITLE=Lake\tAUTHOR=Ann\tWHERE=Alps\tWHEN=2020"
			+ "\tWIDTH=4000\tHEIGHT=3000\tSIZE=2048\tLINKSITE=http://pano.example\tCOPYRIGHT=Ann\tUINAME=lake.jpg\tDESCRIPTION=Calm";
	static final String HILL = "ID=2\tRESID=12\tTITLE=Hill";
	Dialog shown;

	/** Hands in a CLEAR, one ADD a photo (tab-separated fields) and a SHOW: the gallery dialog. */
	Dialog show(int type, String... photos) {
		engine("MSG=GALLERY.CLEAR", "TYPE=" + type);
		// Each photo string is prefixed with the ADD message and split on tabs into the fields
		// that engine() takes.
		for (String p : photos) engine(("MSG=GALLERY.ADD\t" + p).split("\t"));
		engine("MSG=GALLERY.SHOW", "TYPE=" + type);
		return shown = latestDialog();
	}

	View view(int id) {
		return shown.findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	Gallery gallery() {
		return (Gallery) view(ViewIds.gallery);
	}

	PhotoGalleryDialog owner() {
		// The click listener keeps a reference to its dialog, which is how these tests reach it.
		return ((ItemClickListener) gallery().getOnItemClickListener()).gallery;
	}

	void click(View v) {
		assertTrue(v.performClick());
		idle();
	}

	void tap(int position) {
		// Clicks the child view at that position, then idle() lets the selection settle.
		gallery().performItemClick(gallery().getChildAt(position), position, position);
		idle();
	}

	AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void confirm() {
		// The positive button of the newest alert; click() asserts that it had a listener.
		click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void emptyGalleryAlertsAndAbortsElseItListsThePhotos() throws Exception {
		start();
		// With no photo added, SHOW alerts and aborts the gallery once.
		engine("MSG=GALLERY.CLEAR");
		engine("MSG=GALLERY.SHOW");
		assertEquals("Private Gallery empty", shadowOf(alert()).getTitle());
		assertEquals(1, sent("GALLERY.ABORT").size());

		File thumb = File.createTempFile("thumb", ".png");
		// The PNG bytes go into a temporary file that the first photo names as its PATH thumbnail.
		Files.write(thumb.toPath(), Base64.getDecoder().decode(PNG));
		// Three photos: one with a thumbnail file, one with nothing, and one with a drawable
		// resource as THUMBRES.
		show(1, "ID=1\tFLAGS=10\tTITLE=Lake\tWIDTH=4000\tHEIGHT=3000\tSIZEKB=2048\tPATH=" + thumb, "ID=3\tTITLE=Sea",
				"ID=2\tTHUMBRES=" + DrawableIds.gear);
		assertTrue(shown.isShowing());
		assertEquals("Private Photo Gallery", text(ViewIds.tvGalleryTitle));
		// TYPE 1 is the private gallery, which has no refresh button.
		assertEquals(View.INVISIBLE, view(ViewIds.btnRefresh).getVisibility());
		assertEquals(3, gallery().getAdapter().getCount());
		LinearLayout box = (LinearLayout) gallery().getChildAt(0);
		assertEquals("Lake", ((TextView) box.getChildAt(0)).getText().toString());
		// 4000 by 3000 is 12,000,000 pixels, shown as 12.0 MPixel, and SIZEKB 2048 divided by 1024
		// is 2.0 MBytes.
		assertEquals("12.0 MPixel - 2.0 MBytes", ((TextView) box.getChildAt(2)).getText().toString());
		// the thumbnail file, with the cached badge (flag 0x2) and the tag mark (0x8)
		LayerDrawable layers = (LayerDrawable) ((ImageView) box.getChildAt(1)).getDrawable();
		// FLAGS=10 is 0x8 plus 0x2, so both the badge in layer 1 and the tag mark in layer 3 are
		// the dialog's own icon instances.
		assertSame(owner().icons[0], layers.getDrawable(1));
		assertSame(owner().icons[3], layers.getDrawable(3));
		ImageView none = (ImageView) ((LinearLayout) gallery().getChildAt(1)).getChildAt(1);
		assertEquals(DrawableIds.image_not_available, shadowOf(none.getDrawable()).getCreatedFromResId());
		// A photo with neither PATH nor THUMBRES shows the placeholder and asks the engine, once,
		// to make its thumbnail.
		assertEquals(Arrays.asList("MSG=GALLERY.MAKETHUMB;ID=3;"), sent("GALLERY.MAKETHUMB"));
		// The third view is requested from the adapter directly instead of being taken from the
		// laid-out children.
		ImageView res = (ImageView) ((LinearLayout) gallery().getAdapter().getView(2, null, gallery())).getChildAt(1);
		assertEquals(DrawableIds.gear, shadowOf(res.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void selectionFillsThePanelAndEnablesWhatTheFlagsAllow() {
		start();
		show(1, LAKE, HILL);
		// the Gallery selects its first photo when laid out; an arrow past either end is ignored
		click(view(ViewIds.idLeftArrow));
		assertEquals("Lake", text(ViewIds.title));
		assertEquals("Ann", text(ViewIds.author));
		assertEquals("Alps - 2020", text(ViewIds.wwhere));
		// The same numbers as in the list text, written here with the size 4000x3000 and no space
		// before MBytes.
		assertEquals("4000x3000   12.0 MPixel   2.0MBytes.", text(ViewIds.photo_info));
		assertEquals("http://pano.example", text(ViewIds.photo_homepage));
		assertEquals("(C)opyright", text(ViewIds.labelcp));
		assertEquals("Calm", text(ViewIds.desc));
		for (int id : new int[] { ViewIds.btnGalleryOk, ViewIds.btnUnload, ViewIds.btnEdit, ViewIds.btnRemove, ViewIds.btnExport })
			assertTrue(view(id).isEnabled());
		click(view(ViewIds.idRightArrow));
		// Two right clicks from Lake end on Hill, because the second one, past the last photo, is
		// ignored.
		click(view(ViewIds.idRightArrow));
		assertEquals("Hill", text(ViewIds.title));
		assertEquals(View.INVISIBLE, view(ViewIds.photo_homepage).getVisibility());
		assertTrue(view(ViewIds.btnGalleryOk).isEnabled() && view(ViewIds.btnExport).isEnabled());
		// Without FLAGS, only OK and Export stay enabled.
		assertFalse(view(ViewIds.btnUnload).isEnabled() || view(ViewIds.btnEdit).isEnabled() || view(ViewIds.btnRemove).isEnabled());
		// long tap and a selection change select too
		gallery().getOnItemLongClickListener().onItemLongClick(gallery(), gallery().getChildAt(0), 0, 0);
		assertEquals("Lake", text(ViewIds.title));
		// setSelection needs idle() before the panel shows the new photo.
		gallery().setSelection(1);
		idle();
		assertEquals("Hill", text(ViewIds.title));
	}

	@Test
	public void buttonsSendTheirMessagesAndTheGalleryAbortsOnce() {
		start();
		show(0, LAKE, HILL);
		assertEquals("Public Photo Gallery", text(ViewIds.tvGalleryTitle));
		click(view(ViewIds.btnRefresh));
		// TYPE 0 is the public gallery, whose refresh button sends GALLERY.PUB.REFRESH.
		assertEquals(1, sent("GALLERY.PUB.REFRESH").size());
		tap(0);
		click(view(ViewIds.btnUnload));
		assertEquals(activity.getString(StringIds.warning_freecache), shadowOf(alert()).getMessage());
		confirm();
		// The message carries FROM, the gallery type 0, followed by the photo's DBID, ID and
		// RESID.
		assertEquals("MSG=GALLERY.FREECACHE;FROM=0;DBID=5;ID=1;RESID=11;", last("GALLERY.FREECACHE"));
		// Once the cache is freed, Unload is disabled for that photo.
		assertFalse(view(ViewIds.btnUnload).isEnabled());
		click(view(ViewIds.btnRemove));
		assertEquals(activity.getString(StringIds.warning_remove), shadowOf(alert()).getMessage());
		confirm();
		assertEquals("MSG=GALLERY.REMOVE;FROM=0;DBID=5;ID=1;RESID=11;", last("GALLERY.REMOVE"));
		// the rebuilt list is laid out again and its first photo selected
		assertEquals(1, gallery().getAdapter().getCount());
		assertEquals("Hill", text(ViewIds.title));
		click(view(ViewIds.btnGalleryOk));
		assertEquals("MSG=GALLERY.SELECT;FROM=0;ID=2;RESID=12;", last("GALLERY.SELECT"));
		assertFalse(shown.isShowing());
		// OK closes the gallery without an abort.
		assertEquals(0, sent("GALLERY.ABORT").size());

		// SHOW is handed in alone, with no CLEAR or ADD before it, and shown is set to the new
		// dialog.
		engine("MSG=GALLERY.SHOW", "TYPE=0");
		shown = latestDialog();
		tap(1);
		click(view(ViewIds.btnExport));
		assertEquals("MSG=GALLERY.EXPORT;FROM=0;ID=2;RESID=12;", last("GALLERY.EXPORT"));
		assertFalse(shown.isShowing());
		// Export closes the gallery and, unlike OK, counts as an abort.
		assertEquals(1, sent("GALLERY.ABORT").size());

		engine("MSG=GALLERY.SHOW", "TYPE=0");
		latestDialog().onBackPressed();
		idle();
		assertFalse(latestDialog().isShowing());
		// Back closes it with a second abort.
		assertEquals(2, sent("GALLERY.ABORT").size());
	}

	@Test
	public void editGivesTheProNoticeAndTheEditorSavesTheEditedFields() {
		start();
		// With FLAGS=16 alone, Edit gives the PRO notice instead of the editor.
		show(1, "ID=1\tRESID=11\tFLAGS=16\tTITLE=Lake");
		tap(0);
		click(view(ViewIds.btnEdit));
		assertEquals("No edit option", shadowOf(alert()).getTitle());
		assertEquals("This feature is available only in the PRO version.", shadowOf(alert()).getMessage());

		// The editor is opened directly through the dialog to get past that notice.
		owner().editPhoto();
		idle();
		AlertDialog editor = alert();
		assertEquals("Edit photo description", shadowOf(editor).getTitle());
		EditText title = (EditText) editor.findViewById(ViewIds.edPTitle);
		EditText page = (EditText) editor.findViewById(ViewIds.edPWebPage);
		assertEquals("Lake", title.getText().toString());
		// a web page typed for a photo that had none is checked, and kept
		page.setText("www.pano.example:80x");
		click(editor.findViewById(ViewIds.btPOk));
		assertTrue(shadowOf(alert()).getMessage().toString().startsWith("Syntax error for WEB URL."));
		assertTrue(editor.isShowing());
		// While the address is rejected, the editor stays open and nothing is sent.
		assertNull(last("GALLERY.USEREDIT"));
		page.setText("www.pano.example/lake.html");
		title.setText("Lake at dawn");
		((EditText) editor.findViewById(ViewIds.edGPSLat)).setText("45.5");
		click(editor.findViewById(ViewIds.btPOk));
		String edit = last("GALLERY.USEREDIT");
		assertEquals("1", MPGLGE.getParam(edit, "ID", ""));
		assertEquals("11", MPGLGE.getParam(edit, "RESID", ""));
		assertEquals("Lake at dawn", MPGLGE.getParam(edit, "TITLE", ""));
		assertEquals("http://www.pano.example/lake.html", MPGLGE.getParam(edit, "LINKSITE", ""));
		// GPS fields travel as float options, and 45.5 reads back exactly.
		assertEquals(45.5f, MPGLGE.getFloatOption(edit, "GPSLAT", 0f), 0f);
		assertFalse(editor.isShowing());
		// Saving also refreshes the panel with the edited title and homepage.
		assertEquals("Lake at dawn", text(ViewIds.title));
		assertEquals("http://www.pano.example/lake.html", text(ViewIds.photo_homepage));
		// a secure address is kept as typed
		owner().editPhoto();
		idle();
		((EditText) alert().findViewById(ViewIds.edPWebPage)).setText("https://www.pano.example/Lake.html");
		click(alert().findViewById(ViewIds.btPOk));
		assertEquals("https://www.pano.example/Lake.html", MPGLGE.getParam(last("GALLERY.USEREDIT"), "LINKSITE", ""));
	}
}
