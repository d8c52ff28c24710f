/*
 * Reads the current frame with glReadPixels, turns it into an ARGB bitmap, compresses it to a PNG
 * file and posts message 14 to the activity whether or not this worked.
 */
package com.solleza.AR1.app;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Message;

import com.solleza.AR1.MPGLGE.MPGLGE;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads the GL frame and writes it as a PNG; runs on the GL thread. */
class ScreenshotTask implements Runnable {
	final RenderManager owner;
	final String fileName;
	final int done;

	ScreenshotTask(RenderManager owner, String fileName, int done) {
		this.owner = owner;
		this.fileName = fileName;
		this.done = done;
	}

	@Override
	public void run() {
		// The surface size when known, else the view's; never below 1, so the buffer and bitmap
		// are never empty.
		int w = Math.max(1, owner.width > 0 ? owner.width : owner.view.getWidth());
		int h = Math.max(1, owner.height > 0 ? owner.height : owner.view.getHeight());
		int written = 0;
		try {
			ByteBuffer buf = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
			GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
			// GL rows run bottom-up in RGBA; the bitmap wants them top-down in ARGB
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++) {
					// Output row y reads GL row h-1-y: with w = 2 and h = 2, pixel (0,0) comes
					// from byte 8, the start of the last GL row.
					int i = ((h - 1 - y) * w + x) * 4;
					// Bytes R, G, B, A become one int A R G B, with alpha in the top byte.
					pixels[y * w + x] = ((buf.get(i + 3) & 0xff) << 24) | ((buf.get(i) & 0xff) << 16)
							| ((buf.get(i + 1) & 0xff) << 8) | (buf.get(i + 2) & 0xff);
				}
			Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
			File file = new File(fileName);
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// Set only after the file closes, so arg1 is done on success and 0 on any failure.
			written = done;
		} catch (Exception e) {
			MPGLGE.logError("Unable to save screenshot " + fileName, e, false);
		}
		Message m = Message.obtain();
		m.what = 14;
		m.obj = fileName;
		m.arg1 = written;
		owner.activity.postMessage(m);
	}
}
