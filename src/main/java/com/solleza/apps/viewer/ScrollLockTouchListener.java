/*
 * Sets the gallery busy flag from a view's touches and returns false, so the view still handles
 * the touch; moves and other actions leave busy unchanged.
 */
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
        // busy is cleared on press and set on release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gallery.busy = false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            gallery.busy = true;
        }
        return false;
    }
}
