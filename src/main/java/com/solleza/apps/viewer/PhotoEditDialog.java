/*
 * Builds the dialog in which the user edits one photo's descriptive text and GPS values.
 * buildDialog inflates the layout, keeps a reference to each edit field, and wires Cancel to
 * PhotoEditCancelListener and OK to PhotoEditSaveListener. The save listener reads the fields back
 * into the photo and asks the gallery to redisplay its selection. onRestoreState copies the
 * photo's values into the fields, so it needs the references that buildDialog sets.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

class PhotoEditDialog extends BaseDialog {
	/**
	 * Entry being edited; the save listener writes the new values straight into this object.
	 */
	public FileEntry photo;
	EditText titleEdit, authorEdit, descEdit, imageLinkEdit, webPageEdit, whereEdit, whenEdit;
	EditText gpsLatEdit, gpsLonEdit, gpsEleEdit;
	/**
	 * Gallery that the save listener refreshes through selectPhoto(-1, true) after a save.
	 */
	PhotoGalleryDialog gallery;

	public PhotoEditDialog(FileEntry photo, PhotoGalleryDialog gallery) {
		super(new DialogEntry("dlgPhotoEdit"));
		this.photo = photo;
		this.gallery = gallery;
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		titleEdit.setText(photo.title);
		authorEdit.setText(photo.author);
		descEdit.setText(photo.description);
		imageLinkEdit.setText(photo.imageLink);
		webPageEdit.setText(photo.webPage);
		whereEdit.setText(photo.where);
		whenEdit.setText(photo.when);
		// GPS numbers become text by string concatenation, and the save listener parses them back
		// with readFloat.
		gpsLatEdit.setText("" + photo.gpsLat);
		gpsLonEdit.setText("" + photo.gpsLon);
		gpsEleEdit.setText("" + photo.gpsEle);
	}

	@Override
	public Dialog buildDialog() {
		super.buildDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View alertDialogView = inflater.inflate(LayoutIds.dlg_photo_editor, null);
		builder.setView(alertDialogView);
		builder.setIcon(DrawableIds.icon);
		builder.setTitle("Edit photo description");
		titleEdit = (EditText) alertDialogView.findViewById(ViewIds.edPTitle);
		authorEdit = (EditText) alertDialogView.findViewById(ViewIds.edPAuthor);
		descEdit = (EditText) alertDialogView.findViewById(ViewIds.edPDesc);
		imageLinkEdit = (EditText) alertDialogView.findViewById(ViewIds.edPImgLink);
		webPageEdit = (EditText) alertDialogView.findViewById(ViewIds.edPWebPage);
		whereEdit = (EditText) alertDialogView.findViewById(ViewIds.edPWhere);
		whenEdit = (EditText) alertDialogView.findViewById(ViewIds.edPWhen);
		gpsLatEdit = (EditText) alertDialogView.findViewById(ViewIds.edGPSLat);
		gpsLonEdit = (EditText) alertDialogView.findViewById(ViewIds.edGPSLon);
		gpsEleEdit = (EditText) alertDialogView.findViewById(ViewIds.edGPSEle);
		// The image link is shown but can't be edited, and the save listener still copies its text
		// back into the photo.
		imageLinkEdit.setEnabled(false);
		alertDialogView.findViewById(ViewIds.btPCancel).setOnClickListener(new PhotoEditCancelListener(this));
		alertDialogView.findViewById(ViewIds.btPOk).setOnClickListener(new PhotoEditSaveListener(this));
		return builder.create();
	}
}
