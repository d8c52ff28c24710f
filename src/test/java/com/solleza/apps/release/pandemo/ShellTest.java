/*
 * Drives the demo activity's shell through the harness: each test starts the app, hands in engine
 * messages, key, sensor and lifecycle events, then checks the calls recorded in MPGLGE.sent, the
 * shown views, toasts and dialogs, and the Android shadows. Preferences are written before start()
 * wherever the launch must read them. idle() lets work posted to the main looper run before a
 * check, and reflection reaches the private loop timer.
 */
package com.solleza.apps.release.pandemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.app.MainActivity;
import com.solleza.apps.viewer.ViewIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Timer;
import java.util.TimerTask;

/** Jobs A: the start and the app shell. */
public class ShellTest extends AppHarness {

	/**
	 * Reads the text of a view in the activity's tree; it fails with a ClassCastException if the
	 * id is not a TextView.
	 */
	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	ShadowSensorManager sensors() {
		// The shadow of the application's sensor manager, through which a test adds sensors, looks
		// up registered listeners and pushes events.
		return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
	}

	@Test
	public void launchTellsTheEngineAndShowsTheDemoTitleWithPrefsRead() {
		Context app = RuntimeEnvironment.getApplication();
		// Written before start() so the launch reads them: the saved path becomes lastFilePath,
		// and OVE 5 reappears in the engine's parameter string as ;OVE=5;.
		app.getSharedPreferences("PAN.GLOBAL.CONFIG", 0).edit().putString("default_pan_path", "/sd/last.jpg").commit();
		app.getSharedPreferences("PAN.GLOBAL.VER_PPV360HD-D6", 0).edit().putInt("OVE", 5).commit();
		start();
		// The first recorded call is the setString that carries the parameter string, so its
		// fields can be checked on their own.
		String params = MPGLGE.sent.get(0);
		assertTrue(params, params.startsWith("setString(-1, SDCARD="));
		assertTrue(params, params.contains(";APPID=1;") && params.contains(";OVE=5;"));
		assertTrue(called("nativeDispatch(0, 1, 0, 0.0, 0.0)"));
		assertTrue(called("nativeInit()"));
		assertTrue(called("nativeDispatch(7, 0, 0, 0.0, 0.0)"));
		assertTrue(called("nativeDispatch(8, 0, 0, 0.0, 0.0)"));
		assertEquals("/sd/last.jpg", activity.lastFilePath);
		assertEquals("PPV360HD DEMO", text(ViewIds.idLogoView));
		assertEquals("Professional Panoramic photo Viewer HD", text(ViewIds.idStatusLine));
		// The launch takes a wake lock; pause releases it again, as the lifecycle test checks.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// the trial check ran against the engine, which grants no time: the demo shows ads
		assertTrue(called("nativeActivateRoutine(2, )"));
		assertFalse(activity.inTrial);
		assertTrue(activity.adsEnabled && activity.bannerEnabled);
	}

	@Test
	public void initAppIsAnsweredAndExitFinishes() {
		start();
		engine("MSG=APP.EVENT.INITAPP");
		// Exactly one DONE.INITAPP answers the INITAPP, and the activity keeps running until
		// APP.EXIT.
		assertEquals(1, sent("APP.EVENT.DONE.INITAPP").size());
		assertFalse(activity.isFinishing());
		engine("MSG=APP.EXIT");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sensorsRegisterOnInitAndRefreshAndReachTheEngine() {
		ShadowSensorManager sm = sensors();
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sm.addSensor(acc);
		start();
		// No listener yet: sensors register only when the engine asks with SENSOR.ALL.INIT.
		assertFalse(sm.hasListener(activity));
		engine("MSG=SENSOR.ALL.INIT");
		assertTrue(sm.hasListener(activity, acc));
		assertNotNull(last("SENSOR.INIT.DONE"));

		// A sensor added after the init is picked up only by the REFRESH.SENSOR message.
		Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		sm.addSensor(gyro);
		engine("MSG=REFRESH.SENSOR");
		assertTrue(sm.hasListener(activity, gyro));

		SensorEvent event = SensorEventBuilder.newBuilder(acc, new float[] { 1.5f, 0f, 0f }).build();
		sm.sendSensorEventToListeners(event, acc);
		// Only the prefix is matched, since the recorded call carries more arguments after the
		// three values.
		assertTrue(MPGLGE.sent.toString(), MPGLGE.sent.stream().anyMatch(s -> s.startsWith("nativeOnAccSensor(1.5, 0.0, 0.0")));

		// KEYCODE_BACK is 4, so the back key goes to the engine as nativeKeyboard(4, -1) instead
		// of closing the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(called("nativeKeyboard(4, -1)"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void glViewGoesUnderTheOverlayAndShowHideSwapThem() throws Exception {
		start();
		// The loop timer is private, so it is read by reflection before OPENGL.INIT.DO, to hold
		// the instance the start created.
		Field timer = MainActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		Timer loop = (Timer) timer.get(activity);
		engine("MSG=OPENGL.INIT.DO");
		RelativeLayout content = (RelativeLayout) activity.findViewById(R.id.main_layout_content);
		GLSurfaceView gl = activity.renderer.getView();
		// The GL view is inserted at index 0, under the overlay at index 1, so the overlay draws
		// on top.
		assertSame(gl, content.getChildAt(0));
		assertSame(activity.findViewById(R.id.overlay), content.getChildAt(1));

		engine("MSG=OPENGL.VIEW.SHOW");
		assertNotNull(last("OPENGL.VIEW.SHOW.OK"));
		// Showing the GL view takes the overlay out of the tree, so the lookup returns null.
		assertNull(activity.findViewById(R.id.overlay));

		engine("MSG=OPENGL.VIEW.HIDE", "TYPE=CLOSING");
		View overlay = activity.findViewById(R.id.overlay);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals("Closing.. please wait..", text(ViewIds.idStatusLine));
		// the new loop timer replaces the one the start ran
		assertThrows(IllegalStateException.class, () -> loop.schedule(new TimerTask() { public void run() {} }, 1000));

		// a GL init failure (handler message 16) is told to the engine and restarts the loop
		activity.postMessage(Message.obtain(null, 16));
		// idle() lets the handler run before the error reply and loopState 1 are checked.
		idle();
		assertNotNull(last("OPENGL.INIT.ERROR"));
		assertEquals(1, activity.loopState);
	}

	@Test
	public void statusToastSpecialTaskAndBrowser() {
		start();
		engine("MSG=SHOW.START.PRG", "NAME=Loading");
		assertEquals("Loading", text(ViewIds.idStatusLine));

		engine("MSG=TOAST.SHOW", "TEXT=Hello", "DT=1");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());

		// Cleared so that last("MEM") can only match the reply to this TASK.SPECIAL.
		MPGLGE.sent.clear();
		engine("MSG=TASK.SPECIAL");
		// In the default mode the special task answers with a MEM message and opens no dialog.
		assertNotNull(last("MEM"));
		assertNull(latestDialog());
		// in the support mode the special task opens the message to the developers
		activity.specialTaskMode = 1;
		engine("MSG=TASK.SPECIAL");
		assertEquals("Send a message", shadowOf(latestDialog()).getTitle());

		// The query and the semicolon inside HTTP reach the VIEW intent unchanged, and afterwards
		// the activity is finishing.
		engine("MSG=OPEN.BROWSER", "HTTP=http://pano.example/a?b=c;d", "OPTS=1");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://pano.example/a?b=c;d", started.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseResumeStopSaveWhatTheCodeSaves() {
		start();
		// Set just before pause, so the check below proves that pause writes the current value to
		// PAN.GLOBAL.CONFIG, not the one read at launch.
		activity.lastFilePath = "/sd/pano.jpg";
		controller.pause();
		assertTrue(called("nativePause()"));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("/sd/pano.jpg", activity.getSharedPreferences("PAN.GLOBAL.CONFIG", 0).getString("default_pan_path", null));
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Stopping finishes the activity and sets loopState to 0, where the running loop reads 1.
		controller.pause().stop();
		assertTrue(activity.isFinishing());
		assertEquals(0, activity.loopState);

		// exitApp(true) leaves OVE at 6 in the version preferences and records the dispatch with
		// code 2.
		activity.exitApp(true);
		assertEquals(6, activity.getSharedPreferences(activity.getPrefsName(), 0).getInt("OVE", 0));
		assertTrue(called("nativeDispatch(2, 1, 0, 0.0, 0.0)"));
	}

	@Test
	public void loopTimerRunsOnUpdateOnTheUiThread() throws Exception {
		start();
		assertEquals(1, activity.loopState);
		// An unlock time of 1 ms is already past at the next loop tick.
		activity.adsUnlockMillis = 1;
		// The loop timer fires on its own thread; the sleep gives it time, and idle() then runs
		// the onUpdate it posted to the main looper.
		Thread.sleep(200);
		idle();
		// onUpdate saw the unlock time pass and created the ad view
		RelativeLayout content = (RelativeLayout) activity.findViewById(R.id.main_layout_content);
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof com.google.ads.h);
	}

	@Test
	public void uncaughtErrorReachesTheCrashHandlerAndTheVmGoesOn() throws Exception {
		start();
		// An exception left uncaught on a plain thread goes to the app's crash handler.
		Thread t = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		t.start();
		// join() returns only after the uncaught exception has been handled on the dying thread,
		// so the report exists when it is read.
		t.join();
		File report = new File(activity.getDataRoot() + "/MPGLGE/crash.txt");
		assertTrue(new String(Files.readAllBytes(report.toPath())).contains("boom"));
		// The crash text also reaches the engine, and reaching this line shows the test JVM kept
		// running.
		assertNotNull(MPGLGE.sent.stream().filter(s -> s.contains("boom")).findFirst().orElse(null));
	}
}
