/*
 * A tap on a gallery item selects that photo with the flag true; the item selection listener
 * passes false for the same call.
 */
package com.solleza.apps.viewer;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoGalleryDialog gallery;

    ItemClickListener(PhotoGalleryDialog owner) {
        gallery = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        gallery.selectPhoto(position, true);
        gallery.log("onItemClick position=" + position + " id=" + id);
    }
}
