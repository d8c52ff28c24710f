/*
 * Checks the file chooser, sharing and screenshot paths by handing QUERY.JPGFILE, FILE.SHARE and
 * PHOTO.SHOT messages to the started app. listed() and pick() read and drive whatever chooser
 * dialog is newest, so each pick that opens a folder is followed by a fresh listed(). Saves finish
 * off the main looper, so awaitSave() polls pendingSaves and the media scanner log before anything
 * is read from disk. A TemporaryFolder rule gives each test an empty folder.
 */
package com.solleza.apps.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.dialog.FileRow;
import com.solleza.apps.release.pandemo.AppHarness;
import com.solleza.apps.release.pandemo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Jobs H: the file chooser, sharing and screenshots. */
public class FileShareTest extends AppHarness {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static ListView rows(Dialog d) {
		return (ListView) d.findViewById(R.id.fileSelectorList);
	}

	/** The names the shown chooser lists, after its folder line. */
	static List<String> listed() {
		Dialog d = latestDialog();
		// Fails unless the newest dialog is the open chooser, so a stale or closed one is never
		// read.
		assertTrue(d.isShowing());
		assertEquals("Select file to open", shadowOf((AlertDialog) d).getTitle());
		List<String> names = new ArrayList<String>();
		// The first entry is the folder line, ending in a slash, ahead of the row names.
		names.add(((TextView) d.findViewById(R.id.fileSelectorPath)).getText().toString());
		for (int i = 0; i < rows(d).getAdapter().getCount(); i++)
			names.add(((FileRow) rows(d).getAdapter().getItem(i)).name);
		return names;
	}

	static void pick(String name) {
		Dialog d = latestDialog();
		ListView list = rows(d);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((FileRow) list.getAdapter().getItem(i)).name.equals(name)) list.performItemClick(null, i, i);
		assertFalse(d.isShowing());
		idle();
	}

	/** The share intent inside the chooser the app started, after checking the chooser's title. */
	Intent shared() {
		// Takes the next started activity, so each share is checked once and in order.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Select image sharing destination", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The ACTION_SEND intent itself is wrapped as the chooser's EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void chooserBrowsesFoldersAndOpensThePickedFile() throws Exception {
		File root = tmp.getRoot();
		new File(root, "pano").mkdir();
		for (String name : new String[] { "b.XMLPPV", "a.jpg", "notes.txt" }) new File(root, name).createNewFile();
		start();
		engine("MSG=QUERY.JPGFILE", "DIR=" + root);
		String base = root + "/";
		// The parent entry comes first, then the folder, then the files by name: a.jpg comes
		// before b.XMLPPV although b was created first.
		assertEquals(List.of(base, "..", "pano", "a.jpg", "b.XMLPPV", "notes.txt"), listed());
		// a folder opens the chooser on it (handler 15), and the way up comes back
		pick("pano");
		// An empty folder lists a notice row after the parent entry.
		assertEquals(List.of(base + "pano/", "..", "Empty folder"), listed());
		pick("..");
		assertEquals(base, listed().get(0));
		pick("a.jpg");
		assertEquals(MPGLGE.param("MSG", "OPENFILE") + MPGLGE.param("FILE", base + "a.jpg") + MPGLGE.param("TYPE", "JPG"), last("OPENFILE"));
		// the last path is what onTextEvent keeps: the chooser's second argument
		assertEquals("image/jpeg", activity.lastFilePath);
		engine("MSG=QUERY.JPGFILE", "DIR=" + root);
		pick("b.XMLPPV");
		// An .XMLPPV file opens with TYPE XML, where a .jpg gets JPG.
		assertEquals("XML", MPGLGE.getParam(last("OPENFILE"), "TYPE", ""));
	}

	@Test
	public void aFolderThatCannotBeReadShowsItsNotice() {
		start();
		engine("MSG=QUERY.JPGFILE", "DIR=" + tmp.getRoot() + "/missing");
		assertEquals(List.of(tmp.getRoot() + "/missing/", "..", "Folder cannot be read"), listed());
		// The notice row is picked like a file but opens nothing.
		pick("Folder cannot be read");
		assertNull(last("OPENFILE"));
	}

	@Test
	public void fileShareSendsJpgByMailAndXmlppvThroughItsAdapter() {
		start();
		engine("MSG=FILE.SHARE", "FILE=/sdcard/p/pano.jpg");
		Intent send = shared();
		// A .jpg path is shared as image/png, with its file URI and a text that carries the store
		// address.
		assertEquals("image/png", send.getType());
		assertEquals(Uri.parse("file:///sdcard/p/pano.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getStoreUrl(true)));

		engine("MSG=FILE.SHARE", "FILE=/sdcard/p/tour.xmlppv");
		send = shared();
		assertEquals(Uri.fromFile(new File("/sdcard/p/tour.xmlppv")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("use its internal File Open"));
	}

	/** Lets the GL thread and the media scanner run until the save is done. */
	void awaitSave() throws Exception {
		// Polls at most 100 times at 50 ms, five seconds in all, until no save is pending and the
		// scanner has logged; it returns either way and leaves any failure to the caller's checks.
		for (int i = 0; i < 100 && (activity.pendingSaves != 0 || ShadowLog.getLogsForTag("MediaScannerConnection").isEmpty()); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	@Test
	public void photoShotWritesTheFrameScansItAndSharesIt() throws Exception {
		start();
		// The shot is taken from the GL view's frame, so the view is set up first.
		engine("MSG=OPENGL.INIT.DO");
		engine("MSG=PHOTO.SHOT", "DIR=" + tmp.getRoot(), "FILE=shot.png", "DONEMSG=7", "SHARING=1");
		awaitSave();
		String path = tmp.getRoot() + "/shot.png";
		byte[] png = Files.readAllBytes(new File(path).toPath());
		// A PNG file's signature has the letters PNG at bytes 1 to 3.
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
		assertTrue(ShadowLog.getLogsForTag("MediaScannerConnection").get(0).msg.contains(path));
		assertEquals(Uri.parse("file://" + path), shared().getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aShotWhileOneIsPendingIsDroppedAndNoSharingSharesNothing() throws Exception {
		start();
		engine("MSG=OPENGL.INIT.DO");
		// Delivered back to back without idle(), so the second shot arrives while the first is
		// still pending.
		MPGLGE.deliver(message("MSG=PHOTO.SHOT", "DIR=" + tmp.getRoot(), "FILE=one.png"));
		MPGLGE.deliver(message("MSG=PHOTO.SHOT", "DIR=" + tmp.getRoot(), "FILE=two.png"));
		idle();
		awaitSave();
		assertEquals(0, activity.pendingSaves);
		assertTrue(new File(tmp.getRoot(), "one.png").exists());
		assertFalse(new File(tmp.getRoot(), "two.png").exists());
		// Neither message set SHARING, so no chooser was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
