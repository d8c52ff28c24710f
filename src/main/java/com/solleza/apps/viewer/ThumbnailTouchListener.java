package com.solleza.apps.viewer;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

/**
 * index is the thumbnail position. Clicks go to owner's handler, while focus and touch changes go
 * to gallery.scheduleAdvance.
 */
class ThumbnailTouchListener implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {
    final PhotoGalleryDialog gallery;
    int index;
    PhotoGalleryDialog owner;

    public ThumbnailTouchListener(PhotoGalleryDialog outer, int i, PhotoGalleryDialog parent) {
        gallery = outer;
        index = i;
        owner = parent;
    }

    @Override
    public void onClick(View v) {
        // Message code 2 with arg1 set to the index; the handler processes it later, not during
        // this call.
        Message m = owner.handler.obtainMessage(2);
        m.arg1 = index;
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
        // ACTION_DOWN schedules an advance for this thumbnail, and ACTION_UP resets it to 0.
        if (event.getAction() == 0) {
            gallery.scheduleAdvance(index);
        } else if (event.getAction() == 1) {
            gallery.scheduleAdvance(0);
        }
        // Returns false so the view still performs the click that triggers onClick.
        return false;
    }
}
