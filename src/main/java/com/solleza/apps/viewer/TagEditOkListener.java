/*
 * Copies the dialog's widgets back into its fields, sends them to MPGLGE as TAG.EDIT.OK, and
 * closes the dialog.
 */
package com.solleza.apps.viewer;

import android.view.View;

import com.solleza.AR1.MPGLGE.MPGLGE;

class TagEditOkListener implements View.OnClickListener {
    final TagEditDialog parent;

    TagEditOkListener(TagEditDialog dialog) {
        parent = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each checked button overwrites tagType, so if none is checked the previous tagType is
        // kept.
        if (parent.shapeButton3.isChecked()) {
            parent.tagType = 1;
        }
        if (parent.shapeButton2.isChecked()) {
            parent.tagType = 2;
        }
        if (parent.shapeButton1.isChecked()) {
            parent.tagType = 3;
        }
        if (parent.shapeButton4.isChecked()) {
            parent.tagType = 4;
        }
        parent.title = parent.titleEdit.getText().toString();
        if (parent.title.length() == 0) {
            // An empty title field is stored and sent as "Unknown".
            parent.title = parent.defaultTitle;
        }
        parent.description = parent.descriptionEdit.getText().toString();
        MPGLGE.sendMessage(MPGLGE.param("MSG", "TAG.EDIT.OK") + MPGLGE.param("OBJTYPE", parent.tagType) + MPGLGE.param("TITLE", parent.title) + MPGLGE.param("DESCR", parent.description));
        parent.sendCloseMessage();
    }
}
