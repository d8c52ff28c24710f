/*
 * Maps a pressed icon button back to its item by subtracting 1000 from the view ID, then closes
 * the dialog and runs that item's action.
 */
package com.solleza.AR1.dialog;

import android.view.View;

/** Icon button i (id 1000 + i): closes the dialog and runs the owner's action for item i. */
class ActionClickListener implements View.OnClickListener {
	final IconActionDialog dialog;
	final IconActionDialog owner;

	ActionClickListener(IconActionDialog dialog, IconActionDialog owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// ID 1003 gives index 3 and so items[3].actionId.
		int index = v.getId() - 1000;
		// handler 11 closes the dialog later; the action runs now, while the activity is still set
		dialog.sendCloseMessage();
		owner.onAction(index, owner.items[index].actionId);
	}
}
