/*
 * Creates the GLSurfaceView with itself as renderer, forwards resume and pause to it, and keeps
 * the surface size for screenshots. The rendering flag is only set and cleared here; the lifecycle
 * hooks without a body do nothing.
 */
package com.solleza.AR1.app;

import android.opengl.GLSurfaceView;
import android.os.Message;

import com.solleza.AR1.MPGLGE.MPGLGE;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the GL view that the native engine draws into; it draws nothing of its own.
 */
public class RenderManager implements GLSurfaceView.Renderer {
	final MainActivity activity;
	GLSurfaceView view;
	public boolean rendering;
	/**
	 * Last surface size from onSurfaceChanged; 0 until then, and ScreenshotTask then falls back to
	 * the view's size.
	 */
	int width, height;

	public RenderManager(MainActivity activity) {
		this.activity = activity;
	}

	/** Creates the GL view; a failure posts handler message 16. */
	public void init() {
		try {
			view = new GLSurfaceView(activity);
			view.setRenderer(this);
		} catch (Exception e) {
			MPGLGE.logError("OpenGL init failed", e, false);
			Message m = Message.obtain();
			m.what = 16;
			activity.postMessage(m);
		}
	}

	public GLSurfaceView getView() {
		return view;
	}

	public void onInitError() {
		rendering = false;
	}

	public void startRendering() {
		rendering = true;
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
		// Both are no-ops while init has not made the view, as after a failed init.
		if (view != null) view.onResume();
	}

	public void onPause() {
		if (view != null) view.onPause();
	}

	public void onStop() {
	}

	public void onDestroy() {
		rendering = false;
	}

	/**
	 * Writes the shown frame to fileName as a PNG on the GL thread, then posts handler message 14
	 * with the path in obj and done in arg1 (0 when nothing could be written).
	 */
	public void saveScreenshot(String fileName, int done) {
		// Needs the view from init; the task runs later on the GL thread, so this call returns
		// before the file is written.
		view.queueEvent(new ScreenshotTask(this, fileName, done));
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		width = w;
		height = h;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
	}
}
