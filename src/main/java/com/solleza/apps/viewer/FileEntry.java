package com.solleza.apps.viewer;

public class FileEntry {
	public long id, resId, dbId, flags, cacheStamp, thumbResId, width, height, fileSize, sizeKb;
	public String path, title, author, where, when, description, imageLink, webPage, copyright, uiName;
	public float gpsLat, gpsLon, gpsEle;

	public FileEntry() {
	}

	public FileEntry(String settings) {
		parse(settings);
	}

	public void parse(String settings) {
	}

	public static FileEntry normalize(FileEntry entry) {
		return entry;
	}

	public boolean isCached() {
		return false;
	}

	public boolean isEditable() {
		return false;
	}

	public boolean isTagged() {
		return false;
	}
}
