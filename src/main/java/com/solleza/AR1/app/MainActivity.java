/*
 * Runs an engine, reached through static MPGLGE calls, inside an Android activity. Lifecycle
 * callbacks, key presses, sensor readings and memory figures are forwarded to it, and text
 * messages come back through a Handler bound to this activity. handleMessage dispatches on the
 * message id. Cases 8 and 9 read the MSG key of a text message so that onAppEvent can route it to
 * dialogs, progress boxes, toasts, photo saves, browser launches, or sensor and GL setup.
 * Accelerometer and magnetometer readings are also combined into azimuth, pitch and roll in
 * degrees before being passed on. Call order matters: onStart must set sensorsReady before
 * SENSOR.ALL.INIT arrives, and leaving for an external activity makes the next onResume exit.
 */
package com.solleza.AR1.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.config.AppConfig;
import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.ConfirmTask;
import com.solleza.AR1.dialog.DialogEntry;
import com.solleza.AR1.dialog.FileBrowser;
import com.solleza.AR1.dialog.MailTask;
import com.solleza.AR1.dialog.ProgressDialog;
import com.solleza.AR1.dialog.RatingTask;
import com.solleza.AR1.system.SdkCompat;
import com.solleza.AR1.system.SystemInfo;

import java.io.File;
import java.util.Timer;

/**
 * The Handler created in onCreate is built with this activity as its callback, so every posted
 * Message lands in handleMessage on the thread that created the handler. Sensor events arrive
 * through onSensorChanged.
 */
public class MainActivity extends BaseActivity implements SensorEventListener, Handler.Callback {

	// platform
	private static int state = 0;

	// app
	public String supportEmail, appTitle, appName, appVersion, appPackage;
	/**
	 * Set by setRenderer in onCreate. The lifecycle callbacks after onCreate call it without a
	 * null check, so it must exist before onStart.
	 */
	public RenderManager renderer = null;

	/**
	 * Filled in as a side effect of findDataRoot during field initialization. These declarations
	 * carry no initializer, so Java's textual initializer order leaves the values written by
	 * findDataRoot in place.
	 */
	private String dataDirPath, rootDirPath, externalDirPath;

	// messaging
	private Handler handler = null;
	/**
	 * Latest PHOTO.SHOT message text. It is handed to onMessageTag once pendingSaves drops to zero
	 * in handleMessage cases 13 and 14, and case 13 clears it afterwards.
	 */
	public String pendingMessage = null;
	/**
	 * DONEMSG value of the most recent PHOTO.SHOT message.
	 */
	int photoDoneMsg;

	// crash handler
	public CrashHandler crashHandler;

	// dialog variables
	int dialogId, dialogDoneId, dialogFlags;

	/**
	 * Prefix of the SharedPreferences file name; getPrefsName appends an underscore and the config
	 * short name.
	 */
	public final String versionKey = "PAN.GLOBAL.VER";
	/**
	 * Only index 1 is read, by getIconResource; a value of zero or below there selects the
	 * platform rotate icon.
	 */
	public int[] iconIds = { -1, -1, -1 };

	// local variables
	private final int msgOpenGlInit = 101;
	private final int msgOpenGlDone = 102;

	private final int msgSensorInit = 103;
	private final int msgSensorDone = 104;

	private final int msgAppExit = 105;
	private final int msgAppPause = 106;

	// data
	public AppConfig config = null;
	/**
	 * usesWakeLock gates creation, acquire and release of the wake lock across onCreate, onResume
	 * and onPause. pauseNativeOnPause gates only the native pause in onPause.
	 */
	public boolean closing, pauseNativeOnPause = true, usesWakeLock = true;
	
	/**
	 * Zero until exitApp stamps it with the wall-clock time; onSensorChanged measures from it.
	 */
	public long exitTime = 0l;

	// gl data
	boolean launchedExternal = false;
	/**
	 * Last values per sensor. The gyroscope branch also writes accX to accZ but not accelVector,
	 * so the orientation computed from accelerometer and magnetometer is fed by accelerometer
	 * readings only.
	 */
	float azimuth = 0f, pitch = 0f, roll = 0f, magX = 0f, magY = 0f, magZ = 0f, accX = 0f, accY = 0f, accZ = 0f;
	/**
	 * Latest accelerometer and magnetometer readings, the inputs of
	 * SensorManager.getRotationMatrix.
	 */
	private float[] accelVector = new float[3], magVector = new float[3];
	/**
	 * Sixteen-element arrays make getRotationMatrix and remapCoordinateSystem work in 4x4 form.
	 * orientation receives azimuth, pitch and roll in radians.
	 */
	private float[] rotationMatrix = new float[16], remappedMatrix = new float[16], inclinationMatrix = new float[16], orientation = new float[3];
	/**
	 * Bit 1 is set by a magnetometer event and bit 2 by an accelerometer event. A value of 3 means
	 * both have arrived since the last orientation update.
	 */
	private int sensorMask = 0;
	long lastAccTime = 0, lastMagTime = 0, lastGyroTime = 0;

	// other data
	public String lastFilePath = null;

	// modes
	final int appMode = 1;

	// power manager
	PowerManager powerManager = null;
	/**
	 * Created in onCreate only when usesWakeLock is true; onPause and onResume dereference it
	 * under the same test.
	 */
	PowerManager.WakeLock wakeLock = null;

	// diagnostic helper
	public int memState;
	/**
	 * Refreshed by each logMemory call.
	 */
	ActivityManager.MemoryInfo memoryInfo;

	// timer for gl view delay show
	Timer timer = null;
	/**
	 * volatile, so a write on one thread is visible to others, including the Timer thread started
	 * by startTimer. startTimer and onGlInitError write 1, onStop writes 0, and 2 also cancels the
	 * timer in setLoopState.
	 */
	public volatile int loopState = 0;

	// paths
	private String dataRoot = findDataRoot();
	/**
	 * Built during field initialization from the data root. When findDataRoot returned null,
	 * string concatenation yields a path beginning with the text null. This is also the default
	 * DIR for PHOTO.SHOT.
	 */
	public String imageDir = getDataRoot() + "/MPGLGE/VARENA/images/";
	/**
	 * Sent to the engine as both PHONE_GALLERY and APP_GALLERY, and used as the starting folder
	 * for FileBrowser.
	 */
	public String galleryDir = SdkCompat.picturesPath();

	public int taskCount = 0;
	// number of photo saves still running
	public int pendingSaves = 0;

	// true once the engine has been started
	boolean sensorsReady = false;

	// constructor
	public MainActivity(AppConfig config) {
		// Java runs the field initializers, including findDataRoot and the storage-state check,
		// right after super() and before the lines below. So dataRoot and imageDir are already set
		// here. The static stage number is reset to 0 for the whole class.
		super();
		state = 0;
		this.config = config;
		closing = false;
	}
	
	/**
	 * Tries external storage, then the data directory, then the system root directory, and returns
	 * the first one checkWritable accepts. For example, a writable external path wins even when
	 * the others are writable too. Returns null when none passes or when any Environment call
	 * throws; onCreate then reports SDCARDON as 0.
	 */
	private String findDataRoot() {
        try {
            this.externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            this.dataDirPath = Environment.getDataDirectory().getAbsolutePath();
            this.rootDirPath = Environment.getRootDirectory().getAbsolutePath();

            if (checkWritable(this.externalDirPath)) {
                return this.externalDirPath;
            }
            if (checkWritable(this.dataDirPath)) {
                return this.dataDirPath;
            }
            if (checkWritable(this.rootDirPath)) {
                return this.rootDirPath;
            }
        } catch (Exception e) {
        }
        return null;
    }

	/**
	 * Records stage 3 and hands the engine two fixed commands. It then sets sensorsReady so that a
	 * later initSensors proceeds instead of exiting.
	 */
	private void startEngine() {
		// start engine
		setState(3);
		MPGLGE.setInt(12, 3);
		MPGLGE.nativeDispatch(8, 0, 0, 0, 0);
		sensorsReady = true;
	}

	/**
	 * Runs on the SENSOR.ALL.INIT event, and preferences are saved first in both branches. If
	 * onStart has not yet set sensorsReady, stage 11 is recorded and the app exits. Otherwise
	 * listeners are registered, the camera overlay is added, stages 4 to 6 are recorded and the
	 * engine is told SENSOR.INIT.DONE.
	 */
	private void initSensors() {

		savePrefs();

		// initialize
		if (!sensorsReady) {
			setState(11);
			exitApp(true);
		} else {
			registerSensorListeners();
			setState(4);
			addOverlayView();
			setState(5);
			setState(6);
			MPGLGE.sendMessage(MPGLGE.param("MSG", "SENSOR.INIT.DONE"));
		}
	}

	/**
	 * Adds cameraView on top of the existing content only when cameraEnabled is non-zero and the
	 * view exists. The window format is switched to translucent before the view is added, and any
	 * exception is swallowed.
	 */
	private void addOverlayView() {
		if (cameraEnabled != 0) {
			try {
				Window win = getWindow();
				if (cameraView != null) {
					win.setFormat(PixelFormat.TRANSLUCENT);
					addContentView(cameraView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns true unless evaluating the test path throws. On a throw it reports through
	 * reportErrorFlag with error=false, which still shows the fatal dialog because reportErrorFlag
	 * passes fatal=true.
	 */
	private boolean checkInstallation() {

		// verify folder structure for app
		boolean ok = false;
		try {
			new String(getDataRoot() + "/MPGLGE_TEST_SDCARD" + this.config + ".txt");
			ok = true;
		} catch (Exception e) {
			reportErrorFlag("General Error during installation test", e, false);
		}
		return ok;
	}

	/*
	 * ALERT/MESSAGEBOX BASIC HELPERS
	 */

	public static String showAlert(Activity context, final int icon, final String title, final String content,
			final String no, final String nocallback) {

		// Builds and shows the dialog at once on the given activity, and the returned string is
		// always empty. no and nocallback must be non-null, since length() on null throws
		// NullPointerException; an empty string omits that button. The icon is set only for a
		// positive resource id.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		if (icon > 0) dialog.setIcon(icon);
		dialog.setTitle(title);
		dialog.setMessage(content);
		if (no.length() > 0) dialog.setNeutralButton(no, new AlertNeutralListener());
		if (nocallback.length() > 0) dialog.setNeutralButton(nocallback, new AlertCallbackListener());
		dialog.create().show();
		return "";
	}

	/**
	 * Starts the intent and marks launchedExternal, which makes the next onResume exit the app. A
	 * null intent is ignored, and a missing target activity only produces a long toast.
	 */
	private void launchIntent(Intent intent) {
		if (intent != null) {
			// launch flags for the external activity
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			try {
				startActivity(intent);
				launchedExternal = true;

			} catch (ActivityNotFoundException e) {
				showToast(("Error launching Intent."), Toast.LENGTH_LONG);
			}
		}
	}

	/**
	 * Lets the onMessageResult hook see the raw message text first, then routes the text by its
	 * MSG key exactly as case 9 does.
	 */
	private void dispatchMessage(Message msg) {
		onMessageResult((String) msg.obj, msg);
		handleStringMessage(msg);
	}

	/**
	 * Reads the MSG key from the message text and returns early when it is absent or empty.
	 * Otherwise the key becomes the event code, and the whole text is passed along so onAppEvent
	 * can read further keys from it.
	 */
	private void handleStringMessage(Message msg) {
		String lastMessage = (String) msg.obj;
		String snd = MPGLGE.getParam(lastMessage, "MSG", "");
		if (snd == null || (snd != null && snd.length() == 0)) return;
		onAppEvent(snd, lastMessage);
	}

	/**
	 * Stage codes written across the class: constructor 0; onCreate 1, then 2 after a passing
	 * install check; startEngine 3; initSensors 4 to 6, or 11 on failure; onResume 7 then 10;
	 * onStart 8; onRestart 9; onPause 12; onStop 13; onDestroy 14; exitApp 15. The field is
	 * static, so all instances share one value.
	 */
	public static void setState(int state) {
		MainActivity.state = state;
	}

	public static int getState() {
		return state;
	}

	/**
	 * Logs memory to the engine on every call; the support screen opens only when specialTaskMode
	 * equals 1.
	 */
	public void runSpecialTask() {
		logMemory();
		if (specialTaskMode == 1L) {
			showSupport();
		}
	}

	// on event processing native support
	public void onQueryIntent() {
	}

	/*
	 * overlay view shown instead of the opengl view. Derived classes may override this method to
	 * provide one.
	 */
	public synchronized View getOverlayView() {
		// Returning null makes hideOverlayView and showOverlayView skip their overlay step.
		return null;
	}

	/**
	 * Only hides the overlay; it does not make the GL view visible again after showOverlayView hid
	 * it.
	 */
	protected void hideOverlayView() {
		View view = getOverlayView();
		if (view != null) view.setVisibility(View.INVISIBLE);
	}

	/**
	 * A null view means setStatusText drops the names sent with SHOW.START.PRG.
	 */
	protected TextView getStatusView() {
		return null;
	}

	/**
	 * Reached from handler case 16. It sets loop state 1 and restarts the timer, and startTimer
	 * writes 1 again. The engine is then told OPENGL.INIT.ERROR.
	 */
	protected void onGlInitError() {
		renderer.onInitError();
		setLoopState(1);
		startTimer();
		MPGLGE.sendMessage(MPGLGE.param("MSG", "OPENGL.INIT.ERROR"));
	}

	/**
	 * Handles OPENGL.INIT.DO: the renderer builds its view, and setGlView installs it as the
	 * content. requestWindowFeature in onCreate has already run, as the platform requires before
	 * content is set.
	 */
	protected void onGlInit() {
		renderer.init();
		setGlView(renderer.getView());
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/*
	 * forwards an event to the native engine; bit 0x20 of param3 exits the application.
	 */
	public void onNativeEvent(int code, int param1, int param2, int param3) {
		// The event reaches the engine before the exit test. So a param3 with bit 0x20 set, such
		// as 0x21, is still dispatched and only then exits the app.
		MPGLGE.nativeDispatch(1010, code, param1, param2, param3);

		if ((param3 & 0x20) != 0) exitApp(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null && data.getData() != null)
				data.getData().getPath();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Evaluated once during construction and never refreshed.
	 */
	private boolean sdMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

	@Override
	protected void onCreate(Bundle state) {

		super.onCreate(state);

		// The renderer must exist before the later lifecycle callbacks, since onStart, onPause,
		// onStop and the others call it without a null check.
		setRenderer(new RenderManager(this));

		// load MPGLGE
		MPGLGE.setActivity(this);

		// create crash handler
		Thread.setDefaultUncaughtExceptionHandler(crashHandler = new CrashHandler("MainActivity", getDataRoot()
				+ "/MPGLGE", null, this, null));

		// create hander
		handler = new Handler(this);

		// get public information
		String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Stage 1 here; stage 2 is recorded only when the installation check at the end passes.
		setState(1);

		// read the saved overlay value
		SharedPreferences prefs = getSharedPreferences(getPrefsName(), 0);
		// The value savePrefs last wrote (config.appVersion), or 0 when it was never saved. It is
		// forwarded to the engine as OVE.
		int overlayasked = prefs.getInt("OVE", 0);

		// pass the parameters to MPGLGE
		MPGLGE.setString(
				-1,
				new StringBuilder()

						.append(MPGLGE.param("SDCARD", getDataRoot()))
						.append(MPGLGE.param("PHONE_GALLERY", galleryDir))
						.append(MPGLGE.param("APP_GALLERY", galleryDir))
						.append(MPGLGE.param("SDCARDON", getDataRoot() == null ? 0 : 1))
						.append(MPGLGE.param("APATH", getApplicationInfo().sourceDir))
						.append(MPGLGE.param("PN", getApplicationInfo().packageName))
						.append(MPGLGE.param("AID", androidId))
						.append(MPGLGE.param("APPID", this.config.appId))
						.append(MPGLGE.param("CN", this.config.companyName)).append(MPGLGE.param("SN", this.config.shortName))
						.append(MPGLGE.param("LN", this.config.longName)).append(MPGLGE.param("AV", this.config.appVersion))
						.append(MPGLGE.param("AS", this.config.appSource)).append(MPGLGE.param("AB", this.config.appBuild))
						.append(MPGLGE.param("OVE", overlayasked)).toString());

		// Sent after the parameter string is set, so SDCARD, the paths and the identity keys are
		// already in place when this command runs.
		MPGLGE.nativeDispatch(0, this.config.appId, 0, 0.0f, 0.0f);

		memState = readMemoryState();

		// logMemory appends memState, so memState is read just before this call.
		logMemory();

		bindActivity(this);

		// now register
		if (usesWakeLock) {
			this.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while it is held.
			this.wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					"PPV360HD");
			// one hold, whatever the count of acquires: onResume acquires again after this one
			this.wakeLock.setReferenceCounted(false);
			this.wakeLock.acquire();
		}

		startLogger();

		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// keep the screen on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// horizontal forced
		if (MPGLGE.getInt(9) != 0) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Native init runs after the window flags and orientation are set, and before sensors,
		// devices and the event flow are started.
		MPGLGE.nativeInit();

		acquireSensors();
		initDevices();

		startEventFlow();

		// post init
		MPGLGE.nativeDispatch(6, 0, 0, 0, 0);

		// check installation
		if (!this.checkInstallation()) {
			// A failed installation check sends a different command and skips stage 2.
			MPGLGE.nativeDispatch(15, 0, 0, 0.0f, 0.0f);
		} else {
			MPGLGE.nativeDispatch(7, 0, 0, 0, 0);
			setState(2);
		}
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		// Dialogs are looked up by id in DialogEntry; an unknown id makes this return null.
		BaseDialog dialog = DialogEntry.getDialog(id);

		return (dialog != null) ? dialog.createDialog(this) : null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		setState(14);
		// Stage 14 is recorded first. The renderer is torn down before the activity, and the
		// native side is shut down last.
		renderer.onDestroy();
		super.onDestroy();
		MPGLGE.nativeDone();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// Keys that produce no character, such as Back or the arrows, are sent by key code with
		// -1. Character keys are sent as their Unicode value with 0; for example, the a key sends
		// 97. Back is consumed here, so it never reaches super.onKeyDown.
		if (event.getUnicodeChar() == 0) {
			MPGLGE.nativeKeyboard(keyCode, -1);
			if (keyCode == KeyEvent.KEYCODE_BACK) return true;

		} else
			MPGLGE.nativeKeyboard(event.getUnicodeChar(), 0);

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		setState(12);
		super.onPause();
		// setPaused is called only alongside the native pause, and both are gated by
		// pauseNativeOnPause.
		if (pauseNativeOnPause) {
			setPaused(true);
			MPGLGE.nativePause();
		}
		renderer.onPause();

		if (usesWakeLock) {
			// The lock is not reference counted, so this single release frees it however many
			// acquires came before.
			this.wakeLock.release();
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Restores the registered dialog's state before the platform prepares it. Dismiss and
		// cancel listeners are attached even when no registered dialog matches, in which case the
		// cancel listener receives null.
		BaseDialog m_dialog = DialogEntry.getDialog(id);
		if (m_dialog != null) {
			m_dialog.onRestoreState(null);
			super.onPrepareDialog(id, dialog);
		}
		// also add callback for cancel

		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.setOnCancelListener(new DialogCancelListener(this, m_dialog));
	}

	@Override
	protected void onRestart() {
		// Stage 9 is recorded, and the renderer restarts after the activity does.
		setState(9);
		super.onRestart();
		renderer.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// PTE carries launchedExternal across activity recreation, so the exit-on-return in
		// onResume still applies after the state is restored.
		super.onRestoreInstanceState(savedInstanceState);
		// restore state
		launchedExternal = savedInstanceState.getBoolean("PTE");
	}

	@Override
	protected void onResume() {
		// on resume
		if (launchedExternal) {
			// Returning from an external activity ends the app: super.onResume still runs first,
			// as the platform requires, and then exitApp finishes.
			super.onResume();
			exitApp(true);
		} else {
			setState(7);
			super.onResume();
			renderer.onResume();
			setState(10);

			// Re-acquires the lock that onPause released.
			if (usesWakeLock) this.wakeLock.acquire();

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// remember if we left the application in an external activity
		outState.putBoolean("PTE", launchedExternal);

		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onSensorChanged(final SensorEvent event) {

		// The values are copied because the platform may reuse the event's array for later events.
		float[] values = event.values.clone();
		int accuracy = event.accuracy;
		int type = event.sensor.getType();
		// The event timestamp in nanoseconds is converted to milliseconds and narrowed to int; for
		// example, 5,000,000,000 ns gives 5000. Values past Integer.MAX_VALUE milliseconds wrap on
		// the cast.
		int time;

		// time
		time = (int) (event.timestamp / 1000000L);

		// Once exitApp has stamped exitTime, a sensor event arriving more than three whole seconds
		// later throws. The division truncates, so 3.9 s gives 3 and passes, while 4.0 s gives 4
		// and throws.
		if (exitTime>0l) {
			long diff = (System.currentTimeMillis() - exitTime)/1000l;
			if (diff>3l) 
				throw new UnsupportedOperationException();
		}

		// Each type updates its cached values and forwards them to the matching native call with
		// the millisecond time and a fixed 0.
		switch (type) {
		case Sensor.TYPE_ACCELEROMETER:
			this.accX = values[0];
			this.accY = values[1];
			this.accZ = values[2];
			accelVector[0] = accX;
			accelVector[1] = accY;
			accelVector[2] = accZ;
			this.sensorMask |= 2;
			MPGLGE.nativeOnAccSensor(this.accX, this.accY, this.accZ, time, 0);
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			this.magX = values[0];
			this.magY = values[1];
			this.magZ = values[2];
			magVector[0] = magX;
			magVector[1] = magY;
			magVector[2] = magZ;
			this.sensorMask |= 1;
			MPGLGE.nativeOnMagSensor(this.magX, this.magY, this.magZ, time, 0);
			break;
		case Sensor.TYPE_ORIENTATION:
			this.azimuth = values[0];
			this.pitch = values[1];
			this.roll = values[2];
			MPGLGE.nativeOnCompassSensor(this.azimuth, this.pitch, this.roll, time, 0);
			break;
		case Sensor.TYPE_GYROSCOPE:
			this.accX = values[0];
			this.accY = values[1];
			this.accZ = values[2];
			MPGLGE.nativeOnGyroSensor(this.accX, this.accY, this.accZ, time, 0);
			break;
		case Sensor.TYPE_ROTATION_VECTOR:
			// Three-component and four-component rotation vectors go to separate native calls; any
			// other length is ignored.
			if (values.length == 3)
				MPGLGE.nativeOnRotVector3(values[0], values[1], values[2], time, 0);
			else if (values.length == 4)
				MPGLGE.nativeOnRotVector4(values[0], values[1], values[2], values[3], time, 0);
			break;
		}

		// both accelerometer and magnetic values present: compute the orientation
		if (this.sensorMask == 3) {
			SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelVector,
					magVector);
			// Mapping the device Y axis onto world Z gives angles for a device held upright with
			// its back facing the scene.
			SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X,
					SensorManager.AXIS_Z, remappedMatrix);
			rotationMatrix = remappedMatrix;
			SensorManager.getOrientation(rotationMatrix, orientation);
			// Radians become degrees through 57.29578 (180/π), and pitch is shifted by -90. For
			// example, a pitch of 0 rad becomes -90, and 1.5708 rad becomes 0.
			this.azimuth = orientation[0] * 57.295780f;
			this.pitch = orientation[1] * 57.295780f - 90f;
			this.roll = orientation[2] * 57.295780f;
			MPGLGE.nativeOnCompassSensor(this.azimuth, this.pitch, this.roll, time, 0);
			// Clearing the mask makes the next update wait for a fresh reading from each sensor.
			this.sensorMask = 0;
		}

	}

	@Override
	protected void onStart() {
		setState(8);
		super.onStart();

		// checkSensorsAvailable returns true here, so the engine starts. A subclass returning
		// false skips the engine but still sets sensorsReady, so initSensors proceeds either way
		// once onStart has run.
		if (this.checkSensorsAvailable()) this.startEngine();
		else
			sensorsReady = true;

		// start renderer
		renderer.onStart();

		// restart rendering if not rendering
		if (!renderer.rendering) {
			startTimer();
			renderer.startRendering();
		}
	}

	@Override
	protected void onStop() {
		setState(13);
		renderer.onStop();

		super.onStop();

		// Cancelling the timer ends its scheduling; loop state 0 is written only when a timer
		// existed.
		if (timer != null) {
			this.timer.cancel();
			this.timer = null;
			setLoopState(0);
		}

		// Stopping always finishes the activity, so moving it to the background ends it rather
		// than leaving it paused.
		closeApp();
	}

	public int getIcon(int index) {
		return this.iconIds[index];
	}

	public int getIconResource() {
		int icon = getIcon(1);
		// With the default iconIds of -1 this returns the platform rotate icon; any positive id at
		// index 1 is used as it is.
		return (icon <= 0) ? android.R.drawable.ic_menu_rotate : icon;
	}

	public AppConfig getConfig() {
		return this.config;
	}

	public String getDataRoot() {
		return dataRoot;
	}

	/**
	 * setFlags replaces rather than adds, so every intent started through this activity carries
	 * exactly these three flags.
	 */
	@Override
	public void startActivity(Intent intent) {
		// launch flags for every started activity
		intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		super.startActivity(intent);
	}

	public String getPrefsName() {
		// For example, a shortName of demo gives PAN.GLOBAL.VER_demo. savePrefs and onCreate must
		// build the same name to see each other's OVE value.
		return this.versionKey + "_" + this.config.shortName;
	}

	public void closeApp() {
		// Called from onStop.
		this.finish();
	}

	/**
	 * Each call replaces the running Timer with a new one. The task starts after 100 ms and is
	 * scheduled every 1 ms at a fixed rate.
	 */
	public void startTimer() {
		// The previous timer is cancelled first, so no two timers created here keep scheduling the
		// loop task at once.
		if (this.timer != null) this.timer.cancel();
		this.timer = new Timer();
		this.setLoopState(1);
		this.timer.scheduleAtFixedRate(new LoopTimerTask(this, this), 100, 1);
	}

	// fires when renderer is ready to start events
	public void onGlViewReady() {
	}

	/**
	 * Called from initSensors and exitApp. It writes config.appVersion under OVE, the value
	 * onCreate reads back on the next launch, and commit writes synchronously.
	 */
	void savePrefs() {

		SharedPreferences prefs = getSharedPreferences(getPrefsName(), 0);
		SharedPreferences.Editor editor = prefs.edit();

		// update the overlay
		editor.putInt("OVE", this.config.appVersion);

		// save prefs to file
		editor.commit();
	}

	/**
	 * Hook for subclasses; onStart shows what returning false changes.
	 */
	public boolean checkSensorsAvailable() {
		return true;
	}

	public void logMemory() {

		// get memory state
		this.memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(this.memoryInfo);
		// Space-separated fields in this order: available memory, the low-memory flag as 1 or 0,
		// the threshold, the Java max, total and free heap, the native allocated, free and total
		// heap, and finally memState.
		String info = new StringBuilder().append(this.memoryInfo.availMem).append("  ")
				.append(this.memoryInfo.lowMemory ? "1" : "0").append(" ")
				.append(this.memoryInfo.threshold).append(" ").append(Runtime.getRuntime().maxMemory())
				.append(" ").append(Runtime.getRuntime().totalMemory()).append(" ")
				.append(Runtime.getRuntime().freeMemory()).append(" ")
				.append(Debug.getNativeHeapAllocatedSize()).append(" ")
				.append(Debug.getNativeHeapFreeSize()).append(" ").append(Debug.getNativeHeapSize())
				.append(" ").append(memState).toString();

		MPGLGE.sendMessage(MPGLGE.param("MSG", "MEM") + MPGLGE.param("MS", info));
	}

	public synchronized void setLoopState(int state) {
		this.loopState = state;
		// Value 2 stops the timer and then blocks the calling thread for 300 ms. synchronized
		// keeps concurrent setLoopState calls from interleaving.
		if (state == 2 && timer != null) {
			this.timer.cancel();
			this.timer = null;
			try {
				Thread.sleep(300l);
			} catch (Exception e) {
			}
		}
	}

	/*
	 * MESSAGE HANDLING
	 */

	public void postMessage(Message message) {
		// Queues the message for handleMessage on the handler's thread. handler is created in
		// onCreate, so a call before then throws NullPointerException.
		this.handler.sendMessage(message);
	}

	@Override
	public boolean handleMessage(Message m) {
		// Each case returns true when handled. An exception in any case, such as a bad number in
		// case 7, is reported as a non-fatal hang with a dialog, and false is returned. Unknown
		// ids also return false, which lets the Handler's own handleMessage run.
		try {
			switch (m.what) {
			case 1:
				new RatingTask().attach(this);
				return true;
			case 3: {
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Starts at once, vibrates 300 ms, pauses 100, vibrates 300, pauses 100; the
				// repeat index -1 plays the pattern once.
				long[] pattern = { 0L, 300L, 100L, 300L, 100L };
				vibrator.vibrate(pattern, -1);
				return true;
			}
			case 4:
				new ConfirmTask().attach(this);
				return true;
			case 6:
				launchIntent((Intent) m.obj);
				return true;
			case 7: {
				// parsed for validation only, a malformed message ends in the exception handler
				String[] parts = ((String) m.obj).split(" ");
				int kind = Integer.parseInt(parts[1]);
				Integer.parseInt(parts[2]);
				switch (kind) {
				case 1:
				case 2:
				case 3:
					Integer.parseInt(parts[3]);
					return true;
				default:
					return true;
				}
			}
			case 8:
				dispatchMessage(m);
				return true;
			case 9:
				handleStringMessage(m);
				return true;
			case 10: {
				BaseDialog dialog = (BaseDialog) m.obj;
				if (dialog != null) {
					// Shows the dialog through the activity's managed dialogs, which reach
					// onCreateDialog and onPrepareDialog with this id, and then applies the
					// dialog's layout.
					showDialog(dialog.getId().intValue());
					dialog.applyLayoutParams();
				}
				return true;
			}
			case 11: {
				BaseDialog dialog = (BaseDialog) m.obj;
				if (dialog != null) {
					dialog.cancelDialog();
				}
				return true;
			}
			case 12: {
				BaseDialog dialog = (BaseDialog) m.obj;
				if (dialog != null) {
					dialog.cancelDialog();
				}
				return true;
			}
			case 13:
				// One save has completed, and onMessageTag fires only when the last pending save
				// finishes. For example, two saves started give a count of 2, and only the second
				// completion triggers it.
				pendingSaves--;
				if (pendingSaves == 0) {
					onMessageTag(m, pendingMessage);
				}
				pendingMessage = null;
				return true;
			case 14: {
				String path = (String) m.obj;
				// An arg1 of 1 passes the saved path to SystemInfo.scanFile as image/png before
				// the save is counted as done.
				if (m.arg1 == 1) {
					SystemInfo.scanFile(MPGLGE.getContext(), path, "image/png");
				}
				pendingSaves--;
				if (pendingSaves == 0) {
					onMessageTag(m, pendingMessage);
				}
				return true;
			}
			case 15: {
				String extension = (String) m.obj;
				if (extension == null) {
					// A null extension opens the chooser with message id -1 instead of arg1.
					openFileChooser(extension, -1);
					return true;
				}
				openFileChooser(extension, m.arg1);
				return true;
			}
			case 16:
				onGlInitError();
				return true;
			default:
				break;
			}
		} catch (Exception e) {
			// handler errors
			this.reportFullError("Internal Exception (ID=" + m.what + ")", e, true, true, false, false);
		}
		return false;
	}

	protected void setRenderer(RenderManager renderer) {
		this.renderer = renderer;
	}

	public void showToast(final String message, int time) {
		Toast.makeText(this, message, time).show();
	}

	// open file browser and call back
	protected void openFileChooser(String extension, int message) {
		try {
			// The chooser starts from the last chosen file path and the gallery folder. On an
			// exception the error is logged and no chooser appears.
			FileBrowser m_fm = new FileBrowser(this, extension, message, lastFilePath, galleryDir);
			m_fm.title = "Select file to open";
			m_fm.show();
		}

		catch (Exception E) {
			MPGLGE.logError("doQueryUserFileName: exception", E, false);
		}
	}

	public void onMessageResult(String Tag, Message msg) {
	}

	// messages
	public void onMessageTag(Message msg, String Tag) {
	}

	@Override
	public void reportError(String msgtext, Exception e) {
		// Forwards to the crash handler only once onCreate has installed it.
		if (crashHandler != null) crashHandler.report(msgtext, e, true);
	}

	@Override
	public void reportErrorFlag(String text, Exception ex, boolean error) {
		// Always shows the dialog and marks the error fatal; the boolean only decides whether a
		// hang report is also sent.
		reportFullError(text, ex, true, error, true, false);
	}

	@Override
	public void reportFullError(String text, Exception ex, boolean showDialog, boolean hang,
			boolean fatal, boolean crashed) {

		// Null text is treated as empty, so the messages below never contain the word null from
		// it.
		if (text == null) text = "";
		String msgtext = null;
		String name = "Internal Error";
		if (showDialog) {

			String report;
			if (crashed) {

				report = "Application stop encountring a problem.\n" + text + "\n";

				report += "\n"
						+ "Please try again. If application still falls, send a message to "
						+ supportEmail
						+ " reporting this message, device type, model and Android OS version. Thank you.";

			} else {

				report = "Application hangs.\nPROBLEM DESCRIPTION:\n====================\n" + text
						+ "\n===============\n";

				report += "\n"
						+ "Please try again. If application still falls, send a message to "
						+ supportEmail
						+ " reporting this message, device type, model and Android OS version. Thank you.";

			}

		}

		// hang report
		if (hang) {
			// A hang builds msgtext, and the report is sent only when msgtext is non-null and a
			// crash handler is installed.
			msgtext = "Application hangs.";
			msgtext += ". User msg: " + text;
			if (ex != null) msgtext += "\nStack dump:\n" + ex.getMessage();
		}

		// only hangs if requested
		if (msgtext != null && crashHandler != null) this.reportError(text, ex);

		// With showDialog set, the dialog uses id 1000, done id 10, and flags 1 plus 32 when
		// fatal, giving 33. Only bit 1 adds a button, so the user sees a single Ok button and
		// cannot cancel. A fatal error without a dialog exits the app immediately instead.
		if (showDialog) {

			String msg = "";
			// Fatal chooses the termination wording and the title.
			if (fatal) {
				msg = "PPV360HD is not able to continue, please inform the development team at "
						+ supportEmail + ".";
				name = "Abnormal Application Termination";
			} else
				msg = "PPV360HD is able to continue running, but if the error persists please contact the development team at "
						+ supportEmail + ".";

			// show dialog
			showDefaultDialog(
					1000,
					10,
					name,
					"Sorry, an internal error occurred.\n\n" + msg + "\n\n"
							+ "Thank you for your help.\n\n" + text + "\n\n"
							+ ((ex != null) ? Log.getStackTraceString(ex) : "[NULL]") + "\n\n",
					(fatal ? 32 : 0) + 1);
		}

		else if (fatal) exitApp(true);

	}

	@Override
	public void reportHang(String text, boolean hang) {
		// Always shows the dialog and always counts as fatal. No exception is passed, so the stack
		// part of the dialog reads [NULL].
		reportFullError(text, null, true, hang, true, false);
	}

	protected void savePhoto(String fileName, boolean clear, boolean thread, int done) {
		// Only one batch of saves may run at a time: each save counts itself until its completion
		// (13, 14). While any is pending, new requests are dropped rather than queued.
		if (pendingSaves > 0) return;

		// Each branch that starts a save counts it. So clear with a camera view, plus thread,
		// gives two pending saves; with neither flag nothing starts and pendingSaves stays 0.
		if (cameraView != null && clear) {
			cameraView.takePicture(fileName + "_camera.png", done);
			pendingSaves++;
		}
		if (thread) {
			renderer.saveScreenshot(fileName, done);
			pendingSaves++;
		}
	}

	public void showDefaultDialog(int id, int DoneID, String caption, String msg, int flags) {
		// Supplies default labels for all five buttons; flags choose which of them appear.
		showAlertDialog(id, DoneID, caption, msg, flags, "Yes", "No", "Ok", "Cancel", "Close");
	}

	public void showAlertDialog(int id, int DoneID, String caption, String msg, int flags,
			String yes, String no, String ok, String cancel, String close) {

		// create alert builder
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(caption);

		// 0x40: cancelable
		builder.setCancelable((flags & 0x40) > 0);
		// getIconResource falls back to a positive platform icon and so never returns a negative
		// value; an icon is therefore always set.
		if (getIconResource() >= 0) builder.setIcon(getIconResource());

		// set flags by default
		if (flags == 0) flags = 1;

		// assign dialog itself
		dialogId = id;
		// Only one set of ids is kept on the activity, so the latest dialog's ids overwrite those
		// of any earlier one.
		dialogDoneId = DoneID;
		dialogFlags = flags;

		// Bits 1 (Ok) and 4 (Yes) share the positive slot, and bits 2 (Cancel) and 8 (No) share
		// the negative one. AlertDialog.Builder keeps the last setter, so flags 5 shows Yes, not
		// Ok. Bit 0x10 adds Close, and 0x40 only controls whether the dialog can be cancelled.
		if ((flags & 1) != 0)
			builder.setPositiveButton(ok, new OkButtonListener(this));
		if ((flags & 2) != 0)
			builder.setNegativeButton(cancel, new CancelButtonListener(this));
		if ((flags & 4) != 0)
			builder.setPositiveButton(yes, new YesButtonListener(this));
		if ((flags & 8) != 0)
			builder.setNegativeButton(no, new NoButtonListener(this));
		if ((flags & 0x10) != 0)
			builder.setNeutralButton(close, new CloseButtonListener(this));

		// finally show
		builder.create().show();

	}

	public void onTextEvent(String eventCode, String text) {
	}

	public void exitApp(boolean finish) {

		// Preferences are saved first, then the engine learns whether a finish was requested. The
		// activity is finished in either case, and exitTime is stamped last so onSensorChanged can
		// count from it.
		savePrefs();
		setState(15);

		MPGLGE.nativeDispatch(2, finish ? 1 : 0, 0, 0, 0.0f);
		this.finish();
		exitTime = System.currentTimeMillis();
	}

	/*
	 * application event handle here
	 */
	public void onAppEvent(String eventCode, String lastMessage) {

		// INITAPP and APP.EXIT are tested independently of the chain below. The rest is one
		// case-insensitive else-if chain on the event code in which at most one branch runs.
		// REFRESH.SENSOR is the exception: it is tested separately inside that chain.
		if (eventCode.equalsIgnoreCase("APP.EVENT.INITAPP") == true) {
			MPGLGE.sendMessage(MPGLGE.param("MSG", "APP.EVENT.DONE.INITAPP"));
		}

		if (eventCode.equalsIgnoreCase("APP.EXIT") == true) {
			finish();
		}

		if (eventCode.equalsIgnoreCase("SENSOR.ALL.INIT") == true) {

			// This must come after onStart, which sets sensorsReady; otherwise initSensors exits
			// the app.
			initSensors();
		} else {
			if (eventCode.equalsIgnoreCase("REFRESH.SENSOR")) {
				refreshSensors();
			}
			if (eventCode.equalsIgnoreCase("OPENGL.INIT.DO") == true) {
				onGlInit();
			} else {
				if (eventCode.equalsIgnoreCase("OPENGL.VIEW.SHOW") == true) {
					hideOverlayView();
					MPGLGE.sendMessage(MPGLGE.param("MSG", "OPENGL.VIEW.SHOW.OK"));
				} else {
					if (eventCode.equalsIgnoreCase("OPENGL.VIEW.HIDE") == true) {
						// The TYPE key compared with CLOSING becomes the start argument, and the
						// loop timer is restarted after the GL view is hidden.
						showOverlayView(MPGLGE.getParam(lastMessage, "TYPE", "").equalsIgnoreCase("CLOSING"));
						startTimer();
					} else {
						if (eventCode.equalsIgnoreCase("TASK.SPECIAL") == true) { //
							runSpecialTask();
						}

						else {
							if (eventCode.equalsIgnoreCase("OPEN.BROWSER") == true) {
								// The URI is opened through handler case 6, which marks
								// launchedExternal. Bit 1 of OPTS also finishes the activity
								// straight away.
								openBrowser(MPGLGE.getParam(lastMessage, "HTTP", ""));
								long opts = MPGLGE.getParam(lastMessage, "OPTS", 0L);
								if ((opts & 1) != 0) finish();
							} else {
								if (eventCode.equalsIgnoreCase("SHOW.START.PRG") == true) {
									setStatusText(MPGLGE.getParam(lastMessage, "NAME", ""));
								} else {
									/*
									 * progress dialog
									 */
									if (eventCode.equalsIgnoreCase("PRGDLG.CREATE") == true) {

										String ProgressTitle = MPGLGE
												.getParam(lastMessage, "TITLE", "");
										String ProgressTitle2 = MPGLGE.getParam(lastMessage, "MSG1", "");
										String ProgressTitle3 = MPGLGE.getParam(lastMessage, "MSG2", "");
										long id = MPGLGE.getParam(lastMessage, "CPPID", 0L);
										long flags = MPGLGE.getParam(lastMessage, "OPTS", 0L);
										// CANC defaults to 1.
										int can = (int) MPGLGE.getParam(lastMessage, "CANC", 1L);

										ProgressDialog rpg = new ProgressDialog(ProgressTitle,
												ProgressTitle2, ProgressTitle3, getIconResource(),
												flags);
										rpg.setTarget(id);
										// Cancel is shown when CANC is 0 or OPTS is positive. For
										// example, CANC 1 with OPTS 0 hides it, and CANC 1 with
										// OPTS 2 shows it.
										rpg.showCancel = (can == 0) ? true : false;
										if (flags > 0) rpg.showCancel = true;
										rpg.attach(this);
									}

									/*
									 * update the parameters of a task start
									 */
									else {
										if (eventCode.equalsIgnoreCase("PRGDLG.SETPARAM") == true) {
											String ProgressTitle = MPGLGE
													.getParam(lastMessage, "TITLE", "");
											String ProgressTitle2 = MPGLGE.getParam(lastMessage, "MSG1",
													"");
											String ProgressTitle3 = MPGLGE.getParam(lastMessage, "MSG2",
													"");
											long id = MPGLGE.getParam(lastMessage, "CPPID", 0L);

											// Dialogs are found by the CPPID target given to
											// setTarget at creation; an unknown id updates
											// nothing.
											BaseDialog found = DialogEntry.findByTarget(id);
											if (found != null) {
												ProgressDialog rpg = (ProgressDialog) found;
												rpg.setTitle(ProgressTitle);
												rpg.setMessage(ProgressTitle2);
												rpg.setDetail(ProgressTitle3);
											}

										}

										else {
											if (eventCode.equalsIgnoreCase("PRGDLG.CLOSE") == true) {
												long id = MPGLGE.getParam(lastMessage, "CPPID", 0L);
												// The dialog is closed through its own close message
												// rather than dismissed here.
												ProgressDialog found = (ProgressDialog) DialogEntry.findByTarget(id);
												if (found != null) {
													found.sendCloseMessage();
												}
											} else {
												if (eventCode
														.equalsIgnoreCase("PRGDLG.PROGRESS") == true) {

													long id = MPGLGE.getParam(lastMessage, "CPPID", 0L);
													// PERC is read as a float and passed on unchanged.
													float prg = MPGLGE.getParam(lastMessage, "PERC", 0f);

													BaseDialog found = DialogEntry.findByTarget(id);
													if (found != null) {
														ProgressDialog prgd = (ProgressDialog) found;
														prgd.setProgress(prg);
													}
												} else {
													if (eventCode.equalsIgnoreCase("JAVA.CMT") == true) {

													}

													else {
														if (eventCode.equalsIgnoreCase("MSGBOX.SHOW") == true) {
															String Title = MPGLGE.getParam(lastMessage,
																	"TITLE", "");
															String Message = MPGLGE.getParam(lastMessage,
																	"TEXT", "");

															// ID_OPTS carries the button bits of
															// showAlertDialog, and each TX key overrides one
															// button label.
															int id = (int) MPGLGE.getParam(lastMessage,
																	"ID_DLG", 0L);
															int done = (int) MPGLGE.getParam(lastMessage,
																	"ID_DONE", 0L);
															int options = (int) MPGLGE.getParam(
																	lastMessage, "ID_OPTS", 0L);

															showAlertDialog(id, done, Title, Message,
																	options, MPGLGE.getParam(lastMessage,
																			"TXYES", "Yes"),
																	MPGLGE.getParam(lastMessage, "TXNO",
																			"No"), MPGLGE.getParam(
																			lastMessage, "TXOK",
																			"Ok"), MPGLGE.getParam(
																			lastMessage, "TXCANC",
																			"Cancel"),
																	MPGLGE.getParam(lastMessage, "TXCL",
																			"Close"));

														} else {
															if (eventCode.equalsIgnoreCase("MSG.DEV") == true) {
																sendDevMail(lastMessage);

															} else {

																if (eventCode
																		.equalsIgnoreCase("TOAST.SHOW") == true) {

																	// DT is passed as the Toast duration, so 0 means
																	// LENGTH_SHORT and 1 means LENGTH_LONG.
																	showToast(MPGLGE.getParam(lastMessage,
																			"TEXT", ""), (int) MPGLGE
																			.getParam(lastMessage, "DT", 0L));
																}

																else {
																	if (eventCode
																			.equalsIgnoreCase("PHOTO.SHOT") == true) {

																		String dirg = MPGLGE.getParam(
																				lastMessage, "DIR",
																				imageDir);
																		String filename = MPGLGE.getParam(
																				lastMessage, "FILE",
																				"");

																		// Stored on the activity; the save below always
																		// passes 1 as its done value.
																		photoDoneMsg = (int) MPGLGE.getParam(
																				lastMessage,
																				"DONEMSG", 0L);

																		// must store the source to
																		// check in the callback
																		pendingMessage = lastMessage;

																		// An empty FILE stops before any save, although
																		// pendingMessage has already been replaced. A save
																		// that is still pending makes savePhoto drop this
																		// one.
																		if (filename.length() > 0)
																			savePhoto(dirg + "/"
																					+ filename, false,
																					true, 1);
																	} else {

																		if (eventCode
																				.equalsIgnoreCase("JAVAMSG_SHOWQUERY1") == true) {

																			String Title = MPGLGE
																					.getParam(lastMessage,
																							"title",
																							"");
																			String Message = MPGLGE
																					.getParam(lastMessage,
																							"descr",
																							"");
																			String value = MPGLGE
																					.getParam(lastMessage,
																							"value",
																							"");
																			String error = MPGLGE
																					.getParam(lastMessage,
																							"error",
																							"");
																			String ok = MPGLGE.getParam(
																					lastMessage, "ok",
																					"");
																			String cancel = MPGLGE
																					.getParam(lastMessage,
																							"cancel",
																							"");
																			String tag = MPGLGE.getParam(
																					lastMessage, "ID",
																					"0");

																			String xopt = MPGLGE
																					.getParam(lastMessage,
																							"opt", "0");
																			// A non-numeric opt throws NumberFormatException,
																			// which handleMessage reports when the event came
																			// through it.
																			int opt = Integer
																					.parseInt(xopt);
																			showInputDialog(Title,
																					Message, value,
																					error, ok, cancel,
																					tag, opt);
																		} else if (eventCode
																				.equalsIgnoreCase("JAVAMSG_QUERYINTENT") == true) {
																			try {
																				// Exceptions from the hook are only logged.
																				onQueryIntent();
																			} catch (Exception e) {
																				MPGLGE.logError(
																						"Error opening File",
																						e, false);
																			}
																		}

																	}
																}
															}
														}
													}
												}
											}
										}
									}

								}
							}

						}
					}
				}
			}
		}
	}

	protected void showOverlayView(boolean start)

	{
		View m_view;

		if ((m_view = getOverlayView()) != null) {
			// The overlay is shown first, then the GL view is hidden; renderer.getView() must be
			// non-null here.
			m_view.setVisibility(View.VISIBLE);
		}

		renderer.getView().setVisibility(View.INVISIBLE);
	}

	boolean checkWritable(String path) {

		try {
			File dir = new File (path + "/test/");
			// mkdir fails when the folder already exists, so existence is checked before giving
			// up. For example, a second probe of the same path still passes this step.
			if (!dir.mkdir()) if (!dir.exists()) return false;
			File file = new File (path + "/test/test_fs_access.txt");
			// A leftover probe file would make createNewFile return false, so it is removed first.
			if (file.exists()) file.delete();
			// Only a file that is both created and removed proves the path writable; the test
			// folder itself is left in place.
			if (file.createNewFile()) {
				file.delete();
				return true;
			}
			
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public void sendCasText(String text) {
		// Both key fragments are joined into one message for the engine.
		String msg = MPGLGE.param("MSG", "CAS.SEND") + MPGLGE.param("TXT", text);
		MPGLGE.sendMessage(msg);
	}

	public void openBrowser(String text) {
		// No validation happens here; the launch itself runs later on the handler thread through
		// case 6.
		Uri url = Uri.parse(text);
		openUri(url);
	}

	public void openUri(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		// Message.obtain reuses pooled messages, and what 6 routes this one to launchIntent.
		Message message = Message.obtain();
		message.what = 6;
		message.obj = intent;
		postMessage(message);
	}

	public void sendIntent(Intent intent) {
		// Same route as openUri, for an intent that is already built.
		Message message = Message.obtain();
		message.what = 6;
		message.obj = intent;
		postMessage(message);
	}

	public void setGlView(GLSurfaceView view) {
		// Replaces whatever content was set before, then calls the onGlViewReady hook.
		setContentView(view);
		onGlViewReady();
	}

	public void sendDevMail(String s) {

		// PL is the body and FA the attachment, each empty when absent; the memory status text is
		// appended to the body.
		String msg1 = MPGLGE.getParam(s, "PL", "");
		String att = MPGLGE.getParam(s, "FA", "");

		msg1 += SystemInfo.memoryStatus(this);
		MailTask task = new MailTask("Send a message", "", msg1, att);
		task.attach(this);
	}

	public void showInputDialog(String TITLE, String txt, String defaultValue, String error, String positive, String negative, final String userselector, int opt) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(TITLE);

		// Unlike showAlertDialog, this sets the icon only for a positive resource id.
		if (getIconResource() > 0) alert.setIcon(getIconResource());
		alert.setMessage(txt);

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setText(defaultValue);
		alert.setView(input);

		// The listener receives the text field, opt, the userselector tag and the builder.
		alert.setPositiveButton(positive, new InputOkListener(this, input, opt, userselector, alert));

		alert.setNegativeButton(negative, new InputCancelListener(this, userselector));

		alert.create().show();
	}

	@Override
	protected void finalize() {
	}

	protected void setStatusText(String text) {
		TextView statusView;

		if ((statusView = getStatusView()) != null) {
			statusView.setText(text);
		}
	}

	public Uri buildMarketUri(String packageName) {
		// Builds a store details URI for the given package, suitable for openUri.
		return Uri.parse("market://details?id=" + packageName);
	}

}
