/*
 * connection must be set before connecting, since both callbacks use it; each client scans one
 * file and then disconnects.
 */
package com.solleza.AR1.system;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Asks the media scanner to scan one file once connected, then disconnects. */
class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
	final String path;
	final String type;
	MediaScannerConnection connection;

	MediaScanClient(String path, String type) {
		this.path = path;
		this.type = type;
	}

	@Override
	public void onMediaScannerConnected() {
		connection.scanFile(path, type);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		connection.disconnect();
	}
}
