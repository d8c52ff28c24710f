package com.solleza.apps.viewer;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PhotoEditKeyListener implements DialogInterface.OnKeyListener {
	final ManualSettingsDialog owner;

	PhotoEditKeyListener(ManualSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			owner.loadParams(owner.initialParams);
			owner.showParamsMessage(owner.initialParams);
			owner.sendCloseMessage();
		}
		// Returning false leaves the back key unconsumed, so the dialog still handles it after the
		// initialParams values are reloaded.
		return false;
	}
}
