/*
 * Asks MPGLGE to refresh the public gallery; nothing in the local gallery changes here.
 */
package com.solleza.apps.viewer;

import android.view.View;

import com.solleza.AR1.MPGLGE.MPGLGE;

class RefreshGalleryClickListener implements View.OnClickListener {
    final PhotoGalleryDialog gallery;

    RefreshGalleryClickListener(PhotoGalleryDialog owner) {
        gallery = owner;
    }

    @Override
    public void onClick(View v) {
        MPGLGE.sendMessage(MPGLGE.param("MSG", "GALLERY.PUB.REFRESH"));
    }
}
