package com.solleza.apps.viewer;

import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

public class FastImageDialog extends BaseDialog {
	final FileEntry entry;

	public FastImageDialog(FileEntry entry) {
		super(new DialogEntry("dlgFastImage"));
		this.entry = entry;
	}
}
