/*
 * Holds the device state the app shell reads: screen size, a sensor manager whose listeners are
 * registered and reset, and total memory. bindActivity must run before showSupport or showMessage,
 * which go through the bound MainActivity. startEventFlow runs the onActivation hook, and every
 * error report only writes to the log.
 */
package com.solleza.AR1.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

/**
 * Device side of the app shell: sensors, screen, memory, and the hooks that the start (onActivation)
 * and the loop timer (onUpdate) run.
 */
public class BaseActivity extends Activity {

	/** A camera preview under the GL view; this app has none, so cameraEnabled stays 0. */
	public static class CameraView extends View {
		public CameraView(Context context) {
			super(context);
		}

		public void takePicture(String fileName, int done) {
		}
	}

	static final String TAG = "MPGLGE";
	/**
	 * Sensors registered for updates; a type the device lacks is skipped in
	 * registerSensorListeners.
	 */
	static final int[] SENSOR_TYPES = { Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD,
			Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ROTATION_VECTOR };

	public int cameraEnabled = 0;
	public CameraView cameraView = null;
	public long specialTaskMode = 0;
	public int screenWidth, screenHeight;
	public boolean paused;

	MainActivity main;
	SensorManager sensorManager;

	public void bindActivity(MainActivity activity) {
		main = activity;
	}

	public void startLogger() {
		Log.i(TAG, "started " + getClass().getName());
	}

	public void acquireSensors() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Does nothing until acquireSensors has set the manager. The cast needs the running object to
	 * implement SensorEventListener, since this class does not.
	 */
	public void registerSensorListeners() {
		if (sensorManager == null) return;
		for (int type : SENSOR_TYPES) {
			Sensor sensor = sensorManager.getDefaultSensor(type);
			if (sensor != null)
				sensorManager.registerListener((SensorEventListener) this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * Unregisters this listener from every sensor, then registers the whole list again, so calling
	 * it twice still leaves one registration per sensor.
	 */
	public void refreshSensors() {
		if (sensorManager == null) return;
		sensorManager.unregisterListener((SensorEventListener) this);
		registerSensorListeners();
	}

	/**
	 * Screen size in pixels as the display metrics give it at this call.
	 */
	public void initDevices() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public void startEventFlow() {
		onActivation();
	}

	/** Total RAM in kB. */
	public int readMemoryState() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		// Bytes to kB by integer division; 4 GiB (4294967296 bytes) gives 4194304, well within
		// int.
		return (int) (info.totalMem / 1024);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void showSupport() {
		main.sendDevMail("");
	}

	/** Runs on the UI thread at each loop timer tick. */
	public void onUpdate() {
	}

	/** Runs once at the start. */
	public void onActivation() {
	}

	public void showBuyPro(String title, String text, String link) {
	}

	/**
	 * Shown as a default dialog with both IDs 0 and the app's title; flags pass through unchanged.
	 */
	public void showMessage(String text, int flags) {
		main.showDefaultDialog(0, 0, main.appTitle, text, flags);
	}

	/**
	 * Each report method only logs; its extra flags are not used here.
	 */
	public void reportError(String text, Exception e) {
		Log.e(TAG, text, e);
	}

	public void reportErrorFlag(String text, Exception e, boolean error) {
		Log.e(TAG, text, e);
	}

	public void reportFullError(String text, Exception e, boolean showDialog, boolean hang, boolean fatal,
			boolean crashed) {
		Log.e(TAG, text, e);
	}

	public void reportHang(String text, boolean hang) {
		Log.e(TAG, text);
	}
}
