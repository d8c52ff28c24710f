/*
 * Runs freeCache on the gallery, reached through the parent click listener, when the confirm
 * button is pressed.
 */
package com.solleza.apps.viewer;

import android.content.DialogInterface;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final ClearCacheClickListener parent;

    ClearCacheConfirmListener(ClearCacheClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.gallery.freeCache();
    }
}
