/*
 * Holds one photo's fields, either parsed from an engine settings string or set one by one after
 * the empty constructor. parse reads every field with a default. normalize fills the text fields
 * that an empty entry leaves null, and the is-methods each test a single bit of flags.
 */
package com.solleza.apps.viewer;

import com.solleza.AR1.MPGLGE.MPGLGE;

/**
 * One photo as the engine describes it (GALLERY.ADD, FILE.OPEN, DLG.FAST.IMG.SETUP), under the keys
 * that GALLERY.USEREDIT sends back. Flag bits: 0x2 cached (ready to view), 0x4 prepared, 0x8
 * tagged, 0x10 the user's own photo, 0x100 downloaded.
 */
public class FileEntry {
	public long id, resId, dbId, flags, cacheStamp, thumbResId, width, height, fileSize, sizeKb;
	/** path is the thumbnail file. */
	public String path, title, author, where, when, description, imageLink, webPage, copyright, uiName;
	public float gpsLat, gpsLon, gpsEle;

	/**
	 * The text fields start null here; normalize replaces them with empty strings.
	 */
	public FileEntry() {
	}

	public FileEntry(String settings) {
		parse(settings);
	}

	/**
	 * Every field is overwritten, and a missing key gives 0, "" or 0f, so parsing into a reused
	 * entry leaves nothing of the earlier photo.
	 */
	public void parse(String s) {
		id = MPGLGE.readLong(s, "ID", 0);
		resId = MPGLGE.readLong(s, "RESID", 0);
		dbId = MPGLGE.readLong(s, "DBID", 0);
		flags = MPGLGE.readLong(s, "FLAGS", 0);
		cacheStamp = MPGLGE.readLong(s, "CACHE", 0);
		thumbResId = MPGLGE.readLong(s, "THUMBRES", 0);
		width = MPGLGE.readLong(s, "WIDTH", 0);
		height = MPGLGE.readLong(s, "HEIGHT", 0);
		fileSize = MPGLGE.readLong(s, "SIZE", 0);
		sizeKb = MPGLGE.readLong(s, "SIZEKB", 0);
		path = MPGLGE.readString(s, "PATH", "");
		title = MPGLGE.readString(s, "TITLE", "");
		author = MPGLGE.readString(s, "AUTHOR", "");
		where = MPGLGE.readString(s, "WHERE", "");
		when = MPGLGE.readString(s, "WHEN", "");
		description = MPGLGE.readString(s, "DESCRIPTION", "");
		imageLink = MPGLGE.readString(s, "LINKIMAGE", "");
		webPage = MPGLGE.readString(s, "LINKSITE", "");
		copyright = MPGLGE.readString(s, "COPYRIGHT", "");
		uiName = MPGLGE.readString(s, "UINAME", "");
		gpsLat = MPGLGE.getFloatOption(s, "GPSLAT", 0f);
		gpsLon = MPGLGE.getFloatOption(s, "GPSLON", 0f);
		gpsEle = MPGLGE.getFloatOption(s, "GPSELE", 0f);
	}

	/** The entry with every text field non-null. */
	public static FileEntry normalize(FileEntry e) {
		if (e.path == null) e.path = "";
		if (e.title == null) e.title = "";
		if (e.author == null) e.author = "";
		if (e.where == null) e.where = "";
		if (e.when == null) e.when = "";
		if (e.description == null) e.description = "";
		if (e.imageLink == null) e.imageLink = "";
		if (e.webPage == null) e.webPage = "";
		if (e.copyright == null) e.copyright = "";
		if (e.uiName == null) e.uiName = "";
		return e;
	}

	/**
	 * Example: flags 0x12 is cached (0x2) and editable (0x10) but not tagged (0x8).
	 */
	public boolean isCached() {
		return (flags & 0x2L) != 0;
	}

	public boolean isEditable() {
		return (flags & 0x10L) != 0;
	}

	public boolean isTagged() {
		return (flags & 0x8L) != 0;
	}
}
