package com.solleza.apps.viewer;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final PhotoGalleryDialog gallery;

    EditClickListener(PhotoGalleryDialog owner) {
        gallery = owner;
    }

    @Override
    public void onClick(View v) {
        ViewerActivity activity = (ViewerActivity) gallery.getActivity();
        // If addOverlayView returns true, only the PRO notice is shown; the photo editor opens only when
        // it returns false.
        if (activity.addOverlayView()) {
            activity.showNotice("No edit option", "This feature is available only in the PRO version.", "");
        } else {
            gallery.editPhoto();
        }
    }
}
