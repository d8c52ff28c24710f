/*
 * Passes only clicks whose index lies in [0, count) to selectTag, so negative button codes are
 * dropped.
 */
package com.solleza.apps.viewer;

import android.content.DialogInterface;

class TagListClickListener implements DialogInterface.OnClickListener {
    final TagListDialog parent;

    TagListClickListener(TagListDialog dialog) {
        parent = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        if (index >= 0 && index < parent.count) {
            parent.selectTag(index);
        }
    }
}
