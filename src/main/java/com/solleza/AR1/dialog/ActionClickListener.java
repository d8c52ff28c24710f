package com.solleza.AR1.dialog;

import android.view.View;

/** Icon button i (id 1000 + i): closes the dialog and runs the item's action. */
class ActionClickListener implements View.OnClickListener {
	final IconActionDialog dialog;
	final IconActionDialog owner;

	ActionClickListener(IconActionDialog dialog, IconActionDialog owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int index = v.getId() - 1000;
		int actionId = owner.items[index].actionId;
		owner.selection = index;
		owner.sendShowMessage();
		owner.onLayoutReady(index, actionId);
	}
}
