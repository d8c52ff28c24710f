/*
 * Lists tag labels and reports the chosen tag. The caller fills labels and tagIds, both sized
 * count, before the dialog is built.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Toast;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

public class TagListDialog extends BaseDialog {
    int count;
    public CharSequence[] labels;
    public int[] tagIds;

    public TagListDialog(int count) {
        super(new DialogEntry("dlgTagList"));
        this.count = count;
        labels = new CharSequence[this.count];
        tagIds = new int[this.count];
    }

    /**
     * The message parameter IDX carries tagIds[idx], the tag's id, not the list position.
     */
    void selectTag(int idx) {
        int id = tagIds[idx];
        // The toast echoes the chosen label before the dialog closes.
        Toast.makeText(getActivity(), labels[idx], Toast.LENGTH_SHORT).show();
        MPGLGE.sendMessage(MPGLGE.param("MSG", "TAG.SELECT") + MPGLGE.param("IDX", id));
        sendCloseMessage();
    }

    @Override
    public Dialog buildDialog() {
        super.buildDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select a tag");
        builder.setIcon(DrawableIds.icon);
        builder.setItems(labels, new TagListClickListener(this));
        return builder.create();
    }

    @Override
    public void onRelease() {
        // The arrays are dropped here, so selectTag must not run after release.
        labels = null;
        tagIds = null;
    }
}
