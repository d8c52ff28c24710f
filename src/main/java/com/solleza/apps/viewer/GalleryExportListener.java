/*
 * Sends a GALLERY.EXPORT message with the gallery type and the selected photo's id and resource
 * id, then asks the gallery dialog to close.
 */
package com.solleza.apps.viewer;

import android.view.View;

import com.solleza.AR1.MPGLGE.MPGLGE;

class GalleryExportListener implements View.OnClickListener {
    final PhotoGalleryDialog owner;

    GalleryExportListener(PhotoGalleryDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String cmdHeader = MPGLGE.field("MSG", "GALLERY.EXPORT") + MPGLGE.field("FROM", "" + owner.galleryType) + MPGLGE.field("ID", "" + owner.photoId) + MPGLGE.field("RESID", "" + owner.resId);
        MPGLGE.send(cmdHeader);
        owner.sendCloseMessage();
    }
}
