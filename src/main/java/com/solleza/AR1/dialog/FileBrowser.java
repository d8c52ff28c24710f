/*
 * Normalizes the starting folder, builds its rows, and shows them in an inflated layout inside an
 * alert dialog. The rows, the row view and the dialog are shared with FileRowAdapter and
 * FileRowClickListener, so show must list the rows before the adapter is set and make the dialog
 * before any row can be picked. Layout, view and icon resources are found by name at run time.
 */
package com.solleza.AR1.dialog;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solleza.AR1.app.FileSettings;
import com.solleza.AR1.app.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The file chooser: lists one folder (a way up, its folders, its files). A picked row is handled
 * by FileRowView: a folder opens a new chooser on it, a file goes to the activity.
 */
public class FileBrowser {
	// icon names by row kind (FileRow.BACK .. FileRow.VOID)
	static final String[] ICONS = { "fdlg_folder_back", "fdlg_folder", "fdlg_images", "fdlg_unknown", "fdlg_alert", "fdlg_void" };

	public MainActivity activity;
	public String title, basePath, currentPath, lastBasePath, mimeType;
	public FileRow[] rows;
	BaseRowView rowView;
	AlertDialog dialog;

	public FileBrowser(MainActivity activity, String path, int message, String lastFilePath, String galleryDir) {
		this.activity = activity;
		this.lastBasePath = lastFilePath;
		// no path opens the gallery folder; ".." steps are resolved and an existing folder ends in "/"
		basePath = new File(path == null || path.length() == 0 ? galleryDir : path).toURI().normalize().getPath();
		// rows are joined to basePath by plain concatenation
		if (!basePath.endsWith("/")) basePath += "/";
		// what the picked file is handed to the activity with
		mimeType = "image/jpeg";
		// New settings have flags 0, so rows are not shown in yellow.
		rowView = new FileRowView(this, new FileSettings());
	}

	public void show() {
		// Rows come first, since the adapter reads them by position.
		listRows();
		View view = LayoutInflater.from(activity).inflate(resourceId("mpglge_res_file_selector", "layout"), null);
		((TextView) view.findViewById(resourceId("fileSelectorPath", "id"))).setText(basePath);
		ListView list = (ListView) view.findViewById(resourceId("fileSelectorList", "id"));
		list.setAdapter(new FileRowAdapter(this));
		list.setOnItemClickListener(new FileRowClickListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setView(view);
		dialog = builder.create();
		// Kept in the field so FileRowClickListener can dismiss it.
		dialog.show();
	}

	/** A way up, then the folders, then the files, each by name; a notice row when there is nothing to list. */
	void listRows() {
		ArrayList<FileRow> list = new ArrayList<FileRow>();
		// The way up comes first in every case, even for an unreadable folder.
		list.add(new FileRow("..", FileRow.BACK));
		File[] files = new File(basePath).listFiles();
		if (files == null) {
			// listFiles gives null for a folder that is missing or cannot be read
			list.add(new FileRow("Folder cannot be read", FileRow.ALERT));
		} else if (files.length == 0) {
			list.add(new FileRow("Empty folder", FileRow.VOID));
		} else {
			ArrayList<String> folders = new ArrayList<String>();
			ArrayList<String> others = new ArrayList<String>();
			for (File file : files) {
				if (file.isDirectory()) folders.add(file.getName());
				else others.add(file.getName());
			}
			// Names sort ignoring case: folders "b" and "A" with files "c.txt" and "a.JPG" list as
			// .., A, b, a.JPG, c.txt.
			Collections.sort(folders, String.CASE_INSENSITIVE_ORDER);
			Collections.sort(others, String.CASE_INSENSITIVE_ORDER);
			for (String name : folders) list.add(new FileRow(name, FileRow.FOLDER));
			for (String name : others) list.add(new FileRow(name, isImage(name) ? FileRow.IMAGE : FileRow.UNKNOWN));
		}
		rows = list.toArray(new FileRow[list.size()]);
	}

	/** The files the app opens: .jpg, .jpeg and .xmlppv, in any case. */
	static boolean isImage(String name) {
		// Lower-casing first makes "PIC.JPG" match as well.
		String lower = name.toLowerCase();
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".xmlppv");
	}

	int resourceId(String name, String type) {
		// Looks the name up in the app's own package; 0 when no such resource exists.
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}
}
