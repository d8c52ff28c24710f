/*
 * Runs the app once outside the regular tests. It resolves the launcher activity from the package
 * manager and builds it with either the launcher intent or a VIEW intent. It then replays a
 * message file through engine() and echoes the traffic. printNew runs after setup, after each
 * message and after closing, each time printing only what is new since its previous call.
 */
package com.solleza.apps.release.pandemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.solleza.AR1.MPGLGE.MPGLGE;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The start (see README): launches the manifest's launcher activity under Robolectric, optionally
 * with -Dstart.intent (a file or URL, given as a VIEW intent), hands in the engine messages of
 * -Dstart.messages (one a line, KEY=value fields separated by tabs), prints what the app told the
 * engine and which dialogs it showed, then closes the activity as Android would.
 */
public class Start extends AppHarness {

	@Test
	public void run() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		String target = System.getProperty("start.intent", "");
		Intent intent = launcher;
		if (target.length() > 0) {
			Uri uri = target.contains(":") ? Uri.parse(target) : Uri.fromFile(new File(target));
			intent = new Intent(Intent.ACTION_VIEW, uri);
		}
		// Both kinds of intent are pointed explicitly at the resolved activity class, so a VIEW
		// intent cannot resolve to another activity.
		intent.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
		System.out.println("start: " + intent);
		Class<? extends android.app.Activity> cls = Class.forName(entry.activityInfo.name)
				.asSubclass(android.app.Activity.class);
		// The activity is built locally in c, not through the harness's controller.
		controller = null;
		org.robolectric.android.controller.ActivityController<? extends android.app.Activity> c =
				Robolectric.buildActivity(cls, intent).setup();
		idle();
		int shown = printNew(0);
		String messages = System.getProperty("start.messages", "");
		if (messages.length() > 0) {
			for (String line : Files.readAllLines(new File(messages).toPath())) {
				// Blank lines are skipped; every other line is split on tabs into the KEY=value
				// fields that engine() takes.
				if (line.trim().length() == 0) continue;
				System.out.println("engine -> app: " + line.replace('\t', ' '));
				engine(line.split("\t"));
				shown = printNew(shown);
			}
		}
		c.pause().stop().destroy();
		idle();
		System.out.println("closed");
		printNew(shown);
	}

	/** Prints what the engine was told and the dialogs shown since the last call. */
	int printNew(int shown) {
		// Printing and clearing happen under the list's lock, so an entry added by another thread
		// holding the same lock is neither lost nor printed twice.
		synchronized (MPGLGE.sent) {
			for (String s : MPGLGE.sent) System.out.println("app -> engine: " + s);
			MPGLGE.sent.clear();
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Dialogs before index shown were printed by an earlier call; the returned size becomes
		// the next call's start.
		for (int i = shown; i < dialogs.size(); i++) {
			Dialog d = dialogs.get(i);
			CharSequence title = d instanceof AlertDialog ? shadowOf((AlertDialog) d).getTitle() : shadowOf(d).getTitle();
			// A dialog without a title is named by its class instead.
			System.out.println("dialog shown: " + (title == null || title.length() == 0 ? d.getClass().getSimpleName() : title));
		}
		return dialogs.size();
	}
}
