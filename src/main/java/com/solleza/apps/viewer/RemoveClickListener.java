/*
 * Confirms before removing the current photo: the alert shows the remove warning, and only its
 * positive button reaches RemoveConfirmListener.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    final PhotoGalleryDialog gallery;

    RemoveClickListener(PhotoGalleryDialog owner) {
        gallery = owner;
    }

    @Override
    public void onClick(View v) {
        // Cancel has a null listener and only dismisses.
        new AlertDialog.Builder(gallery.getActivity()).setIcon(gallery.getIconRes()).setTitle(gallery.getActivity().appTitle).setMessage(gallery.getActivity().getString(StringIds.warning_remove)).setPositiveButton("Yes, remove", new RemoveConfirmListener(this)).setNegativeButton("Cancel", null).show();
    }
}
