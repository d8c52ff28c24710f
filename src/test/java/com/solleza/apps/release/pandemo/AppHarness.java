/*
 * Base for the app's Robolectric tests. Each test starts the activity through start, feeds engine
 * messages with engine, and checks what the app recorded in MPGLGE.sent through sent, last and
 * called. Every step ends with idle, so posted work has run before the checks.
 */
package com.solleza.apps.release.pandemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.solleza.AR1.MPGLGE.MPGLGE;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts PAN360TRIAL as Android's launcher does and plays the engine's part through the engine
 * stand-in: messages handed in, what the app told the engine read back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	protected ActivityController<PAN360TRIAL> controller;
	protected PAN360TRIAL activity;

	@Before
	public void clearEngine() {
		// Cleared before each test, so counts such as sent(...).size() see only that test's
		// messages.
		MPGLGE.sent.clear();
	}

	@After
	public void closeApp() {
		// Skips tests that never started the app and those whose activity is already destroyed, so
		// nothing is destroyed twice.
		if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
	}

	protected PAN360TRIAL start() {
		return start(new Intent(Intent.ACTION_MAIN));
	}

	protected PAN360TRIAL start(Intent intent) {
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(PAN360TRIAL.class, intent).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	public static void idle() {
		// Runs the main looper's tasks that are due now; delayed tasks wait until the clock is
		// advanced.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A message built from KEY=value fields, as the engine writes one. */
	public static String message(String... fields) {
		StringBuilder b = new StringBuilder();
		for (String f : fields) {
			// Splits at the first '=', so a value may itself hold '=' or "://". A field with no
			// '=' makes substring(0, -1) throw.
			int eq = f.indexOf('=');
			b.append(MPGLGE.param(f.substring(0, eq), f.substring(eq + 1)));
		}
		return b.toString();
	}

	/** Hands the app an engine message made of KEY=value fields and lets it run. */
	public static void engine(String... fields) {
		MPGLGE.deliver(message(fields));
		idle();
	}

	/** The messages the app sent the engine whose MSG is msg. */
	public static List<String> sent(String msg) {
		List<String> found = new ArrayList<String>();
		// Holds the list's lock while iterating, so an add made under the same lock has to wait.
		synchronized (MPGLGE.sent) {
			for (String s : MPGLGE.sent)
				if (msg.equals(MPGLGE.getParam(s, "MSG", (String) null))) found.add(s);
		}
		return found;
	}

	/** The last message with that MSG, or null. */
	public static String last(String msg) {
		List<String> found = sent(msg);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	public static boolean called(String nativeCall) {
		// An exact text match, as in "nativeKeyboard(4, -1)", so spacing and number format must
		// match what was recorded.
		return MPGLGE.sent.contains(nativeCall);
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}
}
