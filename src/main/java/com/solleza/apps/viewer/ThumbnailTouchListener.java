package com.solleza.apps.viewer;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

/**
 * step is the arrow's move: -1 left, 1 right. Clicks go to owner's handler, while focus and
 * touch changes go to gallery.scheduleAdvance.
 */
class ThumbnailTouchListener implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {
    final PhotoGalleryDialog gallery;
    int step;
    PhotoGalleryDialog owner;

    public ThumbnailTouchListener(PhotoGalleryDialog outer, int step, PhotoGalleryDialog parent) {
        gallery = outer;
        this.step = step;
        owner = parent;
    }

    @Override
    public void onClick(View v) {
        // Message code 2 with arg1 set to the step; the handler processes it later, not during
        // this call.
        Message m = owner.handler.obtainMessage(2);
        m.arg1 = step;
        owner.handler.sendMessage(m);
    }

    @Override
    public void onFocusChange(View v, boolean focus) {
        if (!focus) {
            // Losing focus resets the advance to 0.
            gallery.scheduleAdvance(0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN schedules an advance by this step, and ACTION_UP resets it to 0.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gallery.scheduleAdvance(step);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            gallery.scheduleAdvance(0);
        }
        // Returns false so the view still performs the click that triggers onClick.
        return false;
    }
}
