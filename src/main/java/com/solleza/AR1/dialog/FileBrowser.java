package com.solleza.AR1.dialog;

import com.solleza.AR1.app.MainActivity;

public class FileBrowser {
	public MainActivity activity;
	public String title, basePath, currentPath, lastBasePath, mimeType, galleryDir;
	public FileRow[] rows;
	int message;

	public FileBrowser(MainActivity activity, String path, int message, String lastFilePath, String galleryDir) {
		this.activity = activity;
		this.basePath = path;
		this.message = message;
		this.lastBasePath = lastFilePath;
		this.galleryDir = galleryDir;
	}

	public void show() {
	}
}
