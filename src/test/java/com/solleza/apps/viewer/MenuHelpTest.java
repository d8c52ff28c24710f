/*
 * Drives the options menu, the Help icon dialog and the image source chooser through the activity
 * and checks what each choice produces: engine messages recorded by the harness, started
 * activities, or a web viewer dialog. Each helper wraps one user action (pick a menu item, click
 * an icon, read a label) and calls idle() so queued work runs before the asserts. Every test calls
 * start() first. A click closes an icon dialog, so each one is reopened with a fresh engine
 * message before the next click.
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
import android.content.Intent;
import android.graphics.Color;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TableRow;
import android.widget.TextView;

import com.solleza.AR1.config.AppConfig;
import com.solleza.apps.release.pandemo.AppHarness;

import org.junit.Test;

import java.lang.reflect.Field;

/** Jobs D: the options menu, the Help dialog and the image source chooser. */
public class MenuHelpTest extends AppHarness {

	/** Opens the options menu and picks the item with that id, as a user would. */
	void pick(int id) {
		activity.openOptionsMenu();
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
		idle();
	}

	/**
	 * Reports the next activity the app started as "action data", or null when none was started.
	 * Each call takes one started intent off the queue, so two calls in a row can give different
	 * answers.
	 */
	String marketStarted() {
		Intent i = shadowOf(activity).getNextStartedActivity();
		return i == null ? null : i.getAction() + " " + i.getDataString();
	}

	/** Clicks icon button i of the shown icon dialog; the dialog closes. */
	void clickIcon(Dialog d, int i) {
		// Icon buttons are found by id 1000 plus their index, so icon 0 is id 1000 and icon 5 is
		// id 1005.
		d.findViewById(1000 + i).performClick();
		idle();
		assertFalse(d.isShowing());
	}

	/** The web viewer the last click opened: its title line and loaded URL. */
	String webViewer() {
		Dialog d = latestDialog();
		// Joins the dialog's title text and the WebView's last loaded URL with a space, so one
		// assert checks both.
		return ((TextView) d.findViewById(ViewIds.txTitle)).getText() + " "
				+ shadowOf((WebView) d.findViewById(ViewIds.webview)).getLastLoadedUrl();
	}

	String label(Dialog d, int i) {
		// Label i is the i-th child of the label row, read as plain text with its embedded line
		// breaks kept.
		return ((TextView) ((TableRow) d.findViewById(ViewIds.tableLabelRow)).getChildAt(i)).getText().toString();
	}

	@Test
	public void optionsMenuTellsTheEngineAndRunsEachItem() throws Exception {
		start();
		activity.openOptionsMenu();
		// Opening and closing the menu each dispatch their own code to the engine, with every
		// other argument zero; the codes are compared exactly as recorded.
		assertTrue(called("nativeDispatch(1201, 0, 0, 0.0, 0.0)"));
		activity.closeOptionsMenu();
		assertTrue(called("nativeDispatch(1202, 0, 0, 0.0, 0.0)"));
		pick(1); // Load Image
		assertTrue(called("nativeDispatch(4150, 0, 0, 0.0, 0.0)"));
		pick(3); // Settings
		assertTrue(called("nativeDispatch(4026, 0, 0, 0.0, 0.0)"));
		pick(2); // Help
		assertTrue(called("nativeDispatch(24001, 0, 0, 0.0, 0.0)"));
		pick(6); // RATE
		assertEquals("android.intent.action.VIEW market://details?id=com.solleza.apps.release.pandemo", marketStarted());
		// Rate also records a CAS.SEND message besides starting the store intent.
		assertNotNull(last("CAS.SEND"));
		pick(5); // Buy PRO!, listed in this edition
		assertEquals("android.intent.action.VIEW market://details?id=com.solleza.apps.release.panpro", marketStarted());
		pick(4); // Exit
		assertEquals(1, sent("USER.EXIT.REQUEST").size());
		// without a package name Rate starts nothing
		Field name = AppConfig.class.getDeclaredField("packageName");
		name.setAccessible(true);
		name.set(activity.getConfig(), "");
		pick(6);
		assertNull(marketStarted());
	}

	@Test
	public void helpShowsSixIconsAndEachRunsItsAction() {
		start();
		engine("MSG=SHOW.HELP.AIB");
		Dialog d = latestDialog();
		assertTrue(d.isShowing());
		assertEquals("Help", shadowOf((AlertDialog) d).getTitle());
		String[] labels = { "Quick\nIntro\n", "Image and\nApp Info", "Online FAQ\nand\nTroubleshooting", "Online\nHelp",
				"Need\nimprovments\n!!!", "Rate us\non\nGoogle Play" };
		// Labels keep their line breaks, trailing ones included, so each comparison is exact.
		for (int i = 0; i < 6; i++) assertEquals(labels[i], label(d, i));
		// the white labels read on the dark dialog of the app's theme
		int background = d.getContext().obtainStyledAttributes(new int[] { android.R.attr.colorBackground }).getColor(0, 0);
		int labelColor = ((TextView) ((TableRow) d.findViewById(ViewIds.tableLabelRow)).getChildAt(0)).getCurrentTextColor();
		// Luminance runs from 0 to 1. The label must be more than half that range lighter than the
		// theme's background colour, which falls back to 0 when the attribute is missing.
		assertTrue(Color.luminance(labelColor) - Color.luminance(background) > 0.5f);
		// no description and no footer: both views are taken out
		assertNull(d.findViewById(ViewIds.iat_Desc));
		assertNull(d.findViewById(ViewIds.iat_footer));
		// Icon 0 first removes the help dialog, giving exactly one DLG.REMOVE, and then opens the
		// web viewer.
		clickIcon(d, 0);
		assertEquals(1, sent("DLG.REMOVE").size());
		assertEquals("PPV360HD - Quick Intro https://docs.example/ppv360hd/quick-intro", webViewer());
		engine("MSG=SHOW.HELP.AIB");
		clickIcon(latestDialog(), 1);
		// Icons 1 and 4 send engine messages instead of opening a page.
		assertEquals(1, sent("SHOW.APPINFO.ABOUT").size());
		engine("MSG=SHOW.HELP.AIB");
		clickIcon(latestDialog(), 2);
		assertEquals("PPV360HD - F.A.Q. https://docs.example/ppv360hd/ttroubleshooting", webViewer());
		engine("MSG=SHOW.HELP.AIB");
		clickIcon(latestDialog(), 3);
		assertEquals("PPV360HD - Help https://docs.example/ppv360hd/ppv360hd-help", webViewer());
		engine("MSG=SHOW.HELP.AIB");
		clickIcon(latestDialog(), 4);
		assertEquals(1, sent("SHOW.CONTACT.US").size());
		engine("MSG=SHOW.HELP.AIB");
		clickIcon(latestDialog(), 5);
		assertEquals("android.intent.action.VIEW market://details?id=com.solleza.apps.release.pandemo", marketStarted());
		// the same dialog shown a second time still holds one row of six icons and labels
		HelpDialog again = new HelpDialog();
		again.attach(activity);
		idle();
		again.attach(activity);
		idle();
		assertEquals(6, ((TableRow) latestDialog().findViewById(ViewIds.tableRow2)).getChildCount());
		assertEquals("Quick\nIntro\n", label(latestDialog(), 0));
		assertEquals(6, ((TableRow) latestDialog().findViewById(ViewIds.tableLabelRow)).getChildCount());
	}

	@Test
	public void sourceChooserShowsTheCountsAndOpensFromEachSource() {
		start();
		String[] sent = { "OPEN.FROMPUG", "OPEN.FROMPEG", "OPEN.FROMLOCAL", "OPEN.FROMURL" };
		// Runs five times, once per icon 0 to 4, reopening the chooser each time because a click
		// closes it. The counts 12 and 3 must show in labels 0 and 1 on every pass.
		for (int i = 0; i < 5; i++) {
			engine("MSG=PHOTO.SELECT.SOURCE", "PUBSIZE=12", "PRISIZE=3");
			Dialog d = latestDialog();
			assertEquals("Select image location", shadowOf((AlertDialog) d).getTitle());
			assertEquals("Online\nPublic\nGallery\n(12 images)", label(d, 0));
			assertEquals("Private\nGallery\n(3 images)", label(d, 1));
			assertEquals("PPV360HD\nOnline\nCollection", label(d, 4));
			TextView footer = (TextView) d.findViewById(ViewIds.iat_footer);
			assertTrue(footer.getText().toString().startsWith("Public Gallery contains some huge images"));
			// The footer text is capped at six lines.
			assertEquals(6, footer.getMaxLines());
			assertNull(d.findViewById(ViewIds.iat_Desc));
			clickIcon(d, i);
			// Only icons 0 to 3 map to messages; after pass i, message i has been sent exactly
			// once.
			if (i < 4) assertEquals(1, sent(sent[i]).size());
		}
		// the online collection sends none of them but opens the web viewer
		for (String s : sent) assertEquals(1, sent(s).size());
		assertEquals("PPV360HD Online Panos Library " + ViewerActivity.PUBLIC_LIBRARY_URL, webViewer());
	}
}
