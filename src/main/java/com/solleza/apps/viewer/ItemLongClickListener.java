/*
 * A long press selects the photo with the flag true, as a tap does, and moves the gallery to that
 * position with no animation.
 */
package com.solleza.apps.viewer;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PhotoGalleryDialog gallery;

    ItemLongClickListener(PhotoGalleryDialog owner) {
        gallery = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String selInfo;
        if (view != null) {
            selInfo = view.toString();
        } else {
            selInfo = "null";
        }
        gallery.log(new StringBuilder("onItemLongClick arg1=").append(selInfo).append(" arg2=").append(position).append(" arg3=").append(id).toString());
        gallery.selectPhoto(position, true);
        gallery.galleryView.setSelection(position, false);
        // Returning false reports the long press as unhandled.
        return false;
    }
}
