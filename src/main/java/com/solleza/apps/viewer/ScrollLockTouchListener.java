package com.solleza.apps.viewer;

import android.view.MotionEvent;
import android.view.View;

class ScrollLockTouchListener implements View.OnTouchListener {
    final PhotoGalleryDialog gallery;

    ScrollLockTouchListener(PhotoGalleryDialog owner) {
        gallery = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; busy is cleared on press and set on release.
        if (event.getAction() == 0) {
            gallery.busy = false;
        }
        if (event.getAction() == 1) {
            gallery.busy = true;
        }
        // Returns false so the touched view still handles the event itself.
        return false;
    }
}
