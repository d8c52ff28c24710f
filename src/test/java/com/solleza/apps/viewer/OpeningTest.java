/*
 * Checks how the activity opens an image at start-up and from links. Each launch builds an intent,
 * restarts the activity and answers the engine's intent query, and the tests read the resulting
 * OPENFILE, OPENURL or NOOPEN message. A registered content provider serves a display name and
 * bytes with no file path. openUrl rebuilds the exact OPENURL message from java.net.URL parts, so
 * the whole string can be compared. The dialog helpers check the latest dialog's title and press
 * its buttons. webViewer follows the link dialog into the in-app WebView, whose client the tests
 * then call by hand.
 */
package com.solleza.apps.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.apps.release.pandemo.AppHarness;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;

/** Jobs C: the start intent, the URL flow and the web viewer. */
public class OpeningTest extends AppHarness {

	/** A provider that gives a display name and no file path (no DATA column) and serves the bytes
	 * through a file descriptor, as a gallery does; photo 0 has neither row nor file. */
	public static class NameOnlyProvider extends ContentProvider {
		/**
		 * Returning true lets the provider serve queries once Robolectric registers it.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor holds only the display name column. With no data path column, the app has
			// to read the bytes through openFile.
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			// Every URI except one ending in 0 gets a single row. The name carries a folder part,
			// and the test expects it to be dropped.
			if (!uri.getLastPathSegment().equals("0")) cursor.addRow(new Object[] { "shared/pano.jpg" });
			return cursor;
		}
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Photo 0 fails here too, so both the name lookup and the stream fail for it.
			if (uri.getLastPathSegment().equals("0")) throw new FileNotFoundException(uri.toString());
			try {
				// Each call writes a fresh temp file holding the four ASCII bytes "JPEG", which
				// the test later reads back from the copy.
				File file = File.createTempFile("served", ".jpg");
				Files.write(file.toPath(), "JPEG".getBytes());
				return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			} catch (IOException e) {
				// The I/O failure is rethrown as FileNotFoundException because openFile declares
				// only that checked exception.
				throw new FileNotFoundException(e.toString());
			}
		}
	}

	static Intent view(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	/** Launches the app with intent (after closing any earlier one) and lets the engine ask for it. */
	void open(Intent intent) {
		// Any earlier activity is paused, stopped and destroyed so only one activity answers the
		// engine. The recorded messages are cleared so last() and sent() see this launch alone.
		if (controller != null) controller.pause().stop().destroy();
		MPGLGE.sent.clear();
		start(intent);
		engine("MSG=JAVAMSG_QUERYINTENT");
	}

	static AlertDialog alert(String title) {
		AlertDialog dialog = (AlertDialog) latestDialog();
		assertTrue(dialog.isShowing());
		// Fails unless the newest dialog is showing with exactly this title, then returns it for a
		// button click.
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	static String openUrl(String url, int fileType, String mode) throws Exception {
		URL u = new URL(url);
		// URL.getPort gives -1 when the link names no port, so a plain http link yields PORT=-1
		// and the 8080 link yields PORT=8080. A missing fragment gives an empty FRAGM, while
		// "#start" gives FRAGM=start.
		return "MSG=OPENURL;HOST=" + u.getHost() + ";PORT=" + u.getPort() + ";PATH=" + u.getPath() + ";VALUE=" + url
				+ ";FRAGM=" + (u.getRef() == null ? "" : u.getRef()) + ";FILETYPE=" + fileType + ";MODE=" + mode + ";";
	}

	@Test
	public void viewFileIntentOpensItsPath() {
		open(view("file:///sdcard/pano.jpg"));
		assertEquals("MSG=OPENFILE;FILE=/sdcard/pano.jpg;", last("OPENFILE"));
		assertNull(last("NOOPEN"));
	}

	@Test
	public void viewContentIntentCopiesTheStreamUnderTheImageFolder() throws Exception {
		Robolectric.setupContentProvider(NameOnlyProvider.class, "pano.provider");
		Uri uri = Uri.parse("content://pano.provider/photos/7");
		// Started directly instead of through open(), because the image folder has to exist
		// between start and the intent query.
		start(new Intent(Intent.ACTION_VIEW, uri));
		// the engine makes the image folder
		assertTrue(new File(activity.imageDir).mkdirs());
		engine("MSG=JAVAMSG_QUERYINTENT");
		// the provider's name keeps only its last part
		String path = activity.imageDir + "/pano.jpg";
		// The display name "shared/pano.jpg" is cut to "pano.jpg" and the copy lands in imageDir.
		// A content start adds MODE=ONSTARTUP, which plain file paths do not.
		assertEquals("MSG=OPENFILE;FILE=" + path + ";MODE=ONSTARTUP;", last("OPENFILE"));
		assertEquals("JPEG", new String(Files.readAllBytes(new File(path).toPath())));
		// no row for the URI: the start goes on without a name
		open(view("content://pano.provider/photos/0"));
		// With neither a name nor a stream, the app logs the error and reports NOOPEN instead of
		// OPENFILE.
		assertTrue(called("logError(Unable to open content)"));
		assertNull(last("OPENFILE"));
		assertEquals("MSG=NOOPEN;", last("NOOPEN"));
	}

	@Test
	public void urlAndSharedStartIntentsOrNoneAtAll() throws Exception {
		open(view("http://example.org/pics/pano.jpg"));
		// A jpg link is sent as file type 1 and an xmlppv link as type 2, both with mode
		// ONSTARTUP.
		assertEquals(openUrl("http://example.org/pics/pano.jpg", 1, "ONSTARTUP"), last("OPENURL"));
		open(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/shared.jpg")));
		// A shared stream with a file URI is opened by its path, just like a view intent.
		assertEquals("MSG=OPENFILE;FILE=/sdcard/shared.jpg;", last("OPENFILE"));
		open(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "http://example.org:8080/tour.xmlppv#start"));
		assertEquals(openUrl("http://example.org:8080/tour.xmlppv#start", 2, "ONSTARTUP"), last("OPENURL"));
		assertNull(last("NOOPEN"));
		// A plain main launch carries no data and so reports NOOPEN.
		open(new Intent(Intent.ACTION_MAIN));
		assertEquals("MSG=NOOPEN;", last("NOOPEN"));
		assertNull(last("OPENFILE"));
	}

	/** Starts with an https image link and Oks the notice: the protocol dialog follows. */
	AlertDialog protocolDialog(String url) {
		open(view(url));
		click(alert("Https protocol not supported"), AlertDialog.BUTTON_POSITIVE);
		return alert("Unsupported File Transfer Protocol");
	}

	@Test
	public void urlFlowDialogs() throws Exception {
		String page = "http://example.org/tour.html";
		open(view(page));
		click(alert("Unsupported Link Format"), AlertDialog.BUTTON_POSITIVE);
		// The positive button hands the page to showMessage and opens nothing.
		assertTrue(called("showMessage(" + page + ")"));
		assertNull(last("OPENURL"));

		String image = "https://example.org/pics/pano.jpg";
		click(protocolDialog(image), AlertDialog.BUTTON_NEGATIVE);
		// The negative button still sends the https link to the engine as a start-up open. The
		// positive button instead starts a view intent for the same link outside the app and sends
		// nothing.
		assertEquals(openUrl(image, 1, "ONSTARTUP"), last("OPENURL"));
		click(protocolDialog(image), AlertDialog.BUTTON_POSITIVE);
		assertNull(last("OPENURL"));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(image, browser.getDataString());
	}

	/** Starts with a page link and takes "Use PPV360HD Browser": the web viewer's WebView. */
	WebView webViewer(String page) {
		open(view(page));
		click(alert("Unsupported Link Format"), AlertDialog.BUTTON_NEGATIVE);
		return (WebView) latestDialog().findViewById(ViewIds.webview);
	}

	@Test
	public void webViewerLoadsPagesAndHandsPanoramasToTheApp() throws Exception {
		String page = "http://example.org/tour.html";
		WebView web = webViewer(page);
		Dialog viewer = latestDialog();
		TextView status = (TextView) viewer.findViewById(ViewIds.txStatus);
		assertEquals("Tap over a .jpg/.jpeg/.xmlppv resource to download it",
				((TextView) viewer.findViewById(ViewIds.txTitle)).getText().toString());
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, page, null);
		// The status line follows the client's page callbacks: a loading line when the page starts
		// and a loaded line with the URL when it finishes.
		assertEquals("Loading page " + page + "..", status.getText().toString());
		client.onPageFinished(web, page);
		assertEquals("Page loaded (" + page + ")", status.getText().toString());

		// The client consumes a page link (returns true) and loads it into the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://example.org/next.html"));
		assertEquals("http://example.org/next.html", shadowOf(web).getLastLoadedUrl());
		// A jpg link asks first. The negative button loads it in the viewer, which stays open. The
		// positive button closes the viewer and sends the link with an empty mode. The upper-case
		// .JPG shows that the check ignores case.
		client.shouldOverrideUrlLoading(web, "http://example.org/a.jpg");
		click(alert("Jpeg image detected"), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("http://example.org/a.jpg", shadowOf(web).getLastLoadedUrl());
		assertTrue(viewer.isShowing());
		client.shouldOverrideUrlLoading(web, "http://example.org/b.JPG");
		click(alert("Jpeg image detected"), AlertDialog.BUTTON_POSITIVE);
		assertFalse(viewer.isShowing());
		assertEquals(openUrl("http://example.org/b.JPG", 1, ""), last("OPENURL"));

		web = webViewer(page);
		viewer = latestDialog();
		// An xmlppv link needs no question: the viewer closes, DLG.REMOVE is sent and the link
		// goes out as file type 2.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/t.xmlppv");
		idle();
		assertFalse(viewer.isShowing());
		assertNotNull(last("DLG.REMOVE"));
		assertEquals(openUrl("http://example.org/t.xmlppv", 2, ""), last("OPENURL"));
	}

	@Test
	public void urlKinds() throws Exception {
		start();
		// The checks ignore case and look only at the last extension, so "a.jpg.txt" is not a
		// jpeg.
		assertTrue(activity.isJpegPath("/p/A.JPEG") && activity.isJpegPath("/p/a.jpg"));
		assertFalse(activity.isJpegPath("/p/a.jpg.txt") || activity.isJpegPath("/p/a.png"));
		assertTrue(activity.isXmlppvPath("/t/T.XmlPPV"));
		assertFalse(activity.isXmlppvPath("/t/t.xml"));
		// the path's extension first, then the content type guessed from the name
		assertFalse(activity.openLinkOrDialog(new URL("http://h/t.XMLPPV"), "M"));
		assertEquals(openUrl("http://h/t.XMLPPV", 2, "M"), last("OPENURL"));
		assertFalse(activity.openLinkOrDialog(new URL("http://h/p.png"), "M"));
		assertEquals(openUrl("http://h/p.png", 1, "M"), last("OPENURL"));
		// text/plain does not start with "plain": no kind, so the link dialog
		assertTrue(activity.openLinkOrDialog(new URL("http://h/notes.txt"), "M"));
		alert("Unsupported Link Format");
		// an image over another protocol: its dialog, nothing sent
		assertTrue(activity.openLinkOrDialog(new URL("ftp://h/p.jpg"), "M"));
		alert("Unsupported File Transfer Protocol");
		// Only the xmlppv and png links were sent; the text and ftp cases sent nothing.
		assertEquals(2, sent("OPENURL").size());
	}
}
