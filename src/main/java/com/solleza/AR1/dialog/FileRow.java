package com.solleza.AR1.dialog;

/** One row of the file chooser. */
public class FileRow {
	public String name;
	public int kind;

	public FileRow(String name, int kind) {
		this.name = name;
		this.kind = kind;
	}
}
