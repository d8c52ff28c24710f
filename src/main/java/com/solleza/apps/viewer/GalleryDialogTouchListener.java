/*
 * Stops the gallery's timed auto-advance when a touch on the dialog frame is released:
 * scheduleAdvance(0) zeroes the step that onTimerTick checks, and returning false leaves the touch
 * unconsumed.
 */
package com.solleza.apps.viewer;

import android.view.MotionEvent;
import android.view.View;

class GalleryDialogTouchListener implements View.OnTouchListener {
    final PhotoGalleryDialog owner;

    GalleryDialogTouchListener(PhotoGalleryDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            owner.scheduleAdvance(0);
        return false;
    }
}
