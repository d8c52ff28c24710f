/*
 * Reports the chosen image to MPGLGE as GALLERY.SELECT, carrying the gallery type and the current
 * photo and resource ids, and then closes the gallery.
 */
package com.solleza.apps.viewer;

import android.view.View;

import com.solleza.AR1.MPGLGE.MPGLGE;

class SelectImageClickListener implements View.OnClickListener {
    final PhotoGalleryDialog gallery;

    SelectImageClickListener(PhotoGalleryDialog owner) {
        gallery = owner;
    }

    @Override
    public void onClick(View v) {
        // All three values are read when the button is clicked, so they reflect whatever photo is
        // selected at that moment.
        StringBuilder sbMsg = new StringBuilder(MPGLGE.param("MSG", "GALLERY.SELECT"));
        sbMsg.append(MPGLGE.param("FROM", "" + gallery.galleryType));
        sbMsg.append(MPGLGE.param("ID", "" + gallery.photoId));
        sbMsg.append(MPGLGE.param("RESID", "" + gallery.resId));
        MPGLGE.sendMessage(sbMsg.toString());
        // aborted is set before sendCloseMessage is called.
        gallery.aborted = true;
        gallery.sendCloseMessage();
    }
}
