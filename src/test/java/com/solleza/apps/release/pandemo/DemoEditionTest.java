/*
 * Drives the demo activity through engine messages and checks the ads side of the app. It covers
 * the no-ads question on INITAPP, the house banner and its link, ad loading with its retry delay,
 * the ad listener's callbacks and the buy PRO box. Checks read the activity's fields, the content
 * layout's children, recorded engine messages and started intents, so each test clears or counts
 * these as it goes.
 */
package com.solleza.apps.release.pandemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.c_2;
import com.google.ads.h;
import com.solleza.AR1.MPGLGE.MPGLGE;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs I: the demo edition's no-ads dialog, house banner, ad view and buy-pro dialog. */
public class DemoEditionTest extends AppHarness {
	static final String MARKET_PRO = "market://details?id=com.solleza.apps.release.panpro";

	/** The demo activity, counting the no-ads dialog's onAdsDeclined hook (empty in the app). */
	public static class Declines extends PAN360TRIAL {
		int declined;

		@Override
		public void onAdsDeclined() {
			declined++;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	Declines startCounting() {
		// The raw cast lets the controller field, typed for PAN360TRIAL, hold the controller of
		// the subclass.
		controller = (ActivityController) Robolectric.buildActivity(Declines.class, new Intent(Intent.ACTION_MAIN)).setup();
		activity = controller.get();
		idle();
		return (Declines) activity;
	}

	/** Lets the loop timer run onUpdate, then runs what it posted. */
	static void tick() throws InterruptedException {
		// 150 ms of real time is taken as enough for the timer to fire at least once.
		Thread.sleep(150);
		idle();
	}

	RelativeLayout content() {
		return (RelativeLayout) activity.findViewById(R.id.main_layout_content);
	}

	<T> T child(Class<T> kind) {
		// Searches from the last child, so the most recently added view of that class wins.
		for (int i = content().getChildCount() - 1; i >= 0; i--)
			if (kind.isInstance(content().getChildAt(i))) return kind.cast(content().getChildAt(i));
		return null;
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	String started() {
		Intent i = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity consumes the intent, so each call sees the next start, or null
		// when there is none.
		return i == null ? null : i.getDataString();
	}

	@Test
	public void noAdsDialogOnInitAppAndItsThreeButtons() {
		Declines app = startCounting();
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3 };
		for (int b = 0; b < 3; b++) {
			// Cleared each round, so the counts below hold for that round's click alone.
			MPGLGE.sent.clear();
			engine("MSG=APP.EVENT.INITAPP", "ADOPT=1", "OGLTEST=0");
			Dialog d = latestDialog();
			assertTrue(d.isShowing());
			assertEquals("Tired of ads?", shadowOf((AlertDialog) d).getTitle());
			// Showing the question does not call the hook; each click calls it once, whichever
			// button it is.
			assertEquals(b, app.declined);
			click(d, buttons[b]);
			assertFalse(d.isShowing());
			assertEquals(1, sent("DLG.REMOVE").size());
			assertEquals(b + 1, app.declined);
			// Only the second button asks not to be asked again, and only the third opens the PRO
			// market page.
			assertEquals(b == 1 ? 1 : 0, sent("DLG.ADS.NOASK").size());
			assertEquals(b == 2 ? MARKET_PRO : null, started());
		}
	}

	@Test
	public void noAdsDialogOnlyWithAdoptBit0AndNoOglTest() {
		Declines app = startCounting();
		// None of the next four shows the question. In turn, OGLTEST is 1, ADOPT 2 lacks bit 0,
		// ADOPT is 0, and the bare message leaves OGLTEST at 1. Each still calls the hook, so the
		// count reaches 4.
		engine("MSG=APP.EVENT.INITAPP", "ADOPT=1", "OGLTEST=1");
		engine("MSG=APP.EVENT.INITAPP", "ADOPT=2", "OGLTEST=0");
		engine("MSG=APP.EVENT.INITAPP", "ADOPT=0", "OGLTEST=0");
		// both keys default to 1
		engine("MSG=APP.EVENT.INITAPP");
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertEquals(4, app.declined);
		// ADOPT 3 has bit 0 and OGLTEST is 0, so the question shows, and the hook waits for a
		// click.
		engine("MSG=APP.EVENT.INITAPP", "ADOPT=3", "OGLTEST=0");
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(4, app.declined);
	}

	@Test
	public void viewShowPutsUpAHouseBannerThatOpensItsLink() {
		start();
		engine("MSG=OPENGL.VIEW.SHOW");
		ImageView banner = child(ImageView.class);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(activity.bannerWidth, banner.getLayoutParams().width);
		assertEquals(activity.bannerHeight, banner.getLayoutParams().height);
		// The same index picks both the image and the link, so the test checks both at i.
		int i = activity.bannerIndex;
		assertEquals(activity.bannerImages[i], shadowOf(banner.getDrawable()).getCreatedFromResId());
		banner.performClick();
		idle();
		assertEquals(activity.bannerUrls[i].toString(), started());
		// Index 0 leads to the PRO market page and any other index to the virtual tour page.
		assertEquals(i == 0 ? MARKET_PRO : "https://apps.example/virtualtour", activity.bannerUrls[i].toString());
	}

	@Test
	public void failedLoadShowsTheBannerAndRetriesAfterTheDelay() throws Exception {
		start();
		engine("MSG=OPENGL.VIEW.SHOW");
		engine("MSG=APP.EVENT.INITAPP");
		ImageView banner = child(ImageView.class);
		// INITAPP sizes the banner to the screen
		assertEquals((int) (activity.screenHeight * 0.15), banner.getLayoutParams().height);

		// An unlock time of 1 ms lies in the past, so the next loop run loads an ad.
		activity.adsUnlockMillis = 1;
		long before = System.currentTimeMillis();
		tick();
		h ad = child(h.class);
		assertNotNull(ad);
		// the stand-in answered: no ad; the banner shows at its start size and a retry waits 20 s
		assertTrue(activity.adPending);
		// The retry time is bracketed by the clock read before and after the tick, each plus 20000
		// ms.
		assertTrue(activity.adsUnlockMillis >= before + 20000 && activity.adsUnlockMillis <= System.currentTimeMillis() + 20000);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.INVISIBLE, ad.getVisibility());
		assertEquals(activity.bannerHeight, banner.getLayoutParams().height);

		// Before the unlock time comes, no new request is made, so the same object stays.
		Object request = activity.adRequest;
		tick();
		assertSame(request, activity.adRequest);

		// Moving the unlock time back again makes the next run send a new request and set a new
		// delay.
		activity.adsUnlockMillis = 1;
		tick();
		assertNotSame(request, activity.adRequest);
		assertTrue(activity.adPending);
		assertTrue(activity.adsUnlockMillis > System.currentTimeMillis());
		// the same ad view loads again: no second one
		int views = 0;
		for (int i = 0; i < content().getChildCount(); i++)
			if (content().getChildAt(i) instanceof h) views++;
		assertEquals(1, views);
	}

	@Test
	public void adListenerReceivedClickAndLeaveApp() throws Exception {
		start();
		engine("MSG=OPENGL.VIEW.SHOW");
		activity.adsUnlockMillis = 1;
		tick();
		h ad = child(h.class);
		ImageView banner = child(ImageView.class);
		// the stand-in never serves or clicks an ad: call the listener the activity set
		Field f = h.class.getDeclaredField("listener");
		f.setAccessible(true);
		c_2 listener = (c_2) f.get(ad);
		assertTrue(listener instanceof AdListener);

		// The listener's three calls are checked only through their effects on the activity's
		// fields, the layout, the toasts and the recorded messages.
		listener.a(ad);
		assertFalse(activity.adPending);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(View.INVISIBLE, banner.getVisibility());

		long before = System.currentTimeMillis() / 1000;
		listener.d(ad);
		// TS is in seconds. With before at 1000 s it must lie between 4600 and the current time
		// plus 3600, one hour ahead, which matches the toast's 60 minutes.
		long ts = Long.parseLong(MPGLGE.getParam(last("ADS.CLICK"), "TS", ""));
		assertTrue(ts >= before + 3600 && ts <= System.currentTimeMillis() / 1000 + 3600);
		assertEquals("Restart application, it will have no ads for 60 minutes. Thanks.", ShadowToast.getTextOfLatestToast());

		listener.c(ad);
		assertEquals("Please restart app when done.", ShadowToast.getTextOfLatestToast());
		assertNull(child(h.class));
		assertNull(child(ImageView.class));
		assertTrue(called("nativeDispatch(13, 0, 0, 0.0, 0.0)"));
		// nativeDispatch(2, 1, 0, 0.0, 0.0) is the same call the exit confirmation makes in
		// EngineDialogsTest, and the activity then finishes.
		assertTrue(called("nativeDispatch(2, 1, 0, 0.0, 0.0)"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buyProDialogWithAndWithoutLinkAndOpenBuyPro() {
		start();
		// With LK given, the link and its prefix row are shown. Without it, as in the second box
		// below, both views are absent from the dialog.
		engine("MSG=BUY.PRO", "TL=Go PRO", "TX=All features", "LK=https://pro.example/more");
		Dialog d = latestDialog();
		assertEquals("Go PRO", shadowOf((AlertDialog) d).getTitle());
		assertEquals("All features", ((TextView) d.findViewById(R.id.descr)).getText().toString());
		TextView link = (TextView) d.findViewById(R.id.idLink);
		assertEquals(View.VISIBLE, link.getVisibility());
		assertEquals("https://pro.example/more", link.getText().toString());
		assertEquals("To know more about please visit this link:",
				((TextView) d.findViewById(R.id.idLinkPrefix)).getText().toString());
		// Close answers ON.BUY.PRO.CLOSE and starts nothing.
		click(d, R.id.btClose);
		assertFalse(d.isShowing());
		assertEquals(1, sent("ON.BUY.PRO.CLOSE").size());
		assertNull(started());

		engine("MSG=BUY.PRO", "TL=Go PRO", "TX=All features");
		d = latestDialog();
		assertNull(d.findViewById(R.id.idLink));
		assertNull(d.findViewById(R.id.idLinkPrefix));
		// Buy PRO also answers ON.BUY.PRO.CLOSE, removes the box and opens the PRO market page.
		// The counts below are 2 because sent was not cleared after the first box.
		click(d, R.id.btBuyPro);
		assertFalse(d.isShowing());
		assertEquals(2, sent("ON.BUY.PRO.CLOSE").size());
		assertEquals(2, sent("DLG.REMOVE").size());
		assertEquals(MARKET_PRO, started());

		// OPEN.BUY.PRO goes to the market at once, as the menu's Buy PRO does
		engine("MSG=OPEN.BUY.PRO");
		assertEquals("USER_PUSH_BUYPRO", MPGLGE.getParam(last("CAS.SEND"), "TXT", ""));
		assertEquals(MARKET_PRO, started());
		// No box is shown for OPEN.BUY.PRO, so the shown count stays at the two BUY.PRO boxes.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
