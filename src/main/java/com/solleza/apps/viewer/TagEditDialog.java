/*
 * Edits a tag's title, description and shape. The caller sets the public fields, onRestoreState
 * copies them into the widgets that buildDialog inflated, and TagEditOkListener reads the widgets
 * back and sends the result. Shape type 3 maps to the first radio button, 2 to the second, 1 to
 * the third and 4 to the fourth.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

public class TagEditDialog extends BaseDialog {
    /**
     * The title used in place of an empty one; it is shown as an empty field and written back by
     * the OK listener when the field is left empty.
     */
    final String defaultTitle = "Unknown";
    public String description;
    EditText descriptionEdit;
    RadioButton shapeButton1;
    RadioButton shapeButton2;
    RadioButton shapeButton3;
    RadioButton shapeButton4;
    public long tagType;
    public String title;
    EditText titleEdit;

    public TagEditDialog() {
        super(new DialogEntry("dlgTagEdit"));
        flags |= 8;
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        // The widgets are read here, so buildDialog must have run first; title must not be null or
        // compareTo throws.
        if (title.compareTo(defaultTitle) == 0) {
            title = "";
        }
        titleEdit.setText(title);
        descriptionEdit.setText(description);
        // A tagType outside 1 to 4 leaves every shape button unchecked.
        shapeButton1.setChecked(tagType == 3);
        shapeButton2.setChecked(tagType == 2);
        shapeButton3.setChecked(tagType == 1);
        shapeButton4.setChecked(tagType == 4);
        // Both text fields are deselected, and only the shape that matches tagType is marked
        // selected.
        titleEdit.setSelected(false);
        descriptionEdit.setSelected(false);
        shapeButton1.setSelected(tagType == 3);
        shapeButton2.setSelected(tagType == 2);
        shapeButton3.setSelected(tagType == 1);
        shapeButton4.setSelected(tagType == 4);
    }

    @Override
    public Dialog buildDialog() {
        super.buildDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = LayoutInflater.from(getActivity()).inflate(LayoutIds.dlg_tag_edit, null);
        builder.setView(layout);
        builder.setIcon(getIconRes());
        builder.setTitle("Edit TAG Description and Shape");
        titleEdit = (EditText) layout.findViewById(ViewIds.edTitle);
        descriptionEdit = (EditText) layout.findViewById(ViewIds.edDescription);
        shapeButton1 = (RadioButton) layout.findViewById(ViewIds.tagType1);
        shapeButton2 = (RadioButton) layout.findViewById(ViewIds.tagType2);
        shapeButton3 = (RadioButton) layout.findViewById(ViewIds.tagType3);
        shapeButton4 = (RadioButton) layout.findViewById(ViewIds.tagType4);
        // Only the layout's own OK button closes the dialog with a result; the builder gets no
        // positive or negative buttons.
        layout.findViewById(ViewIds.btnOk).setOnClickListener(new TagEditOkListener(this));
        return builder.create();
    }
}
