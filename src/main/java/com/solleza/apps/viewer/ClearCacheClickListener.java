/*
 * Asks for confirmation before freeing the gallery cache: the alert shows the activity title and
 * warning text, and only its positive button continues to ClearCacheConfirmListener.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    final PhotoGalleryDialog gallery;

    ClearCacheClickListener(PhotoGalleryDialog owner) {
        gallery = owner;
    }

    @Override
    public void onClick(View v) {
        // Cancel is given a null listener, so it only closes the alert.
        new AlertDialog.Builder(gallery.getActivity()).setIcon(gallery.getIconRes()).setTitle(gallery.getActivity().appTitle).setMessage(gallery.getActivity().getString(StringIds.warning_freecache)).setPositiveButton("Yes, free cache", new ClearCacheConfirmListener(this)).setNegativeButton("Cancel", null).show();
    }
}
