/*
 * Keeps the photo in step with the gallery's selection, calling selectPhoto with false, unlike a
 * tap or long press, which pass true.
 */
package com.solleza.apps.viewer;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PhotoGalleryDialog gallery;

    ItemSelectedListener(PhotoGalleryDialog owner) {
        gallery = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selInfo;
        if (view != null) {
            selInfo = view.toString();
        } else {
            selInfo = "null";
        }
        gallery.log(new StringBuilder("onItemSelected arg1=").append(selInfo).append(" arg2=").append(position).append(" arg3=").append(id).toString());
        gallery.selectPhoto(position, false);
    }

    /**
     * No selection needs no action, so the current photo is left as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
