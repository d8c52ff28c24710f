/*
 * Calls removePhoto on the gallery, reached through the parent listener, when the confirm button
 * is pressed.
 */
package com.solleza.apps.viewer;

import android.content.DialogInterface;

class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final RemoveClickListener parent;

    RemoveConfirmListener(RemoveClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.gallery.removePhoto();
    }
}
