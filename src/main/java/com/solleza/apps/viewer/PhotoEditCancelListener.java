/*
 * Closes the photo edit dialog on click without copying any edited field back to the photo.
 */
package com.solleza.apps.viewer;

import android.view.View;

class PhotoEditCancelListener implements View.OnClickListener {
    final PhotoEditDialog owner;

    PhotoEditCancelListener(PhotoEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sendCloseMessage();
    }
}
