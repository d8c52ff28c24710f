/*
 * Checks the web page address, copies every edit field back into the photo entry, closes the
 * dialog, sends a GALLERY.USEREDIT message with all the fields, and asks the gallery to redisplay
 * the selection. A malformed address stops the save early with a message, leaving the photo
 * unchanged and the dialog open. Text fields pass through replaceNonAscii before they are stored.
 */
package com.solleza.apps.viewer;

import android.view.View;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.system.SystemInfo;

import java.net.URL;

class PhotoEditSaveListener implements View.OnClickListener {
    final PhotoEditDialog owner;

    PhotoEditSaveListener(PhotoEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String addr = "";
        // The check runs on the edited text. When the field is empty, webPage is saved empty.
        if (owner.webPageEdit.getText().toString().trim().length() > 0) {
            addr = owner.webPageEdit.getText().toString().trim();
            String lowerAddress = addr.toLowerCase();
            if (!lowerAddress.startsWith("http://") && !lowerAddress.startsWith("https://")) {
                addr = "http://" + addr;
            }
            try {
                // The URL object serves only as a syntax check and is discarded.
                new URL(addr);
            } catch (Exception e) {
                String error = "Syntax error for WEB URL.\n'" + (addr == null ? "" : addr) +
                        "'. Please use string like: http://www.imagesite/path/image_desc.html";
                owner.getActivity().showMessage(error, 5);
                return;
            }
        }
        owner.photo.title = SystemInfo.replaceNonAscii(owner.titleEdit.getText().toString());
        owner.photo.author = SystemInfo.replaceNonAscii(owner.authorEdit.getText().toString());
        owner.photo.description = SystemInfo.replaceNonAscii(owner.descEdit.getText().toString());
        owner.photo.imageLink = SystemInfo.replaceNonAscii(owner.imageLinkEdit.getText().toString());
        owner.photo.webPage = SystemInfo.replaceNonAscii(addr);
        owner.photo.where = SystemInfo.replaceNonAscii(owner.whereEdit.getText().toString());
        owner.photo.when = SystemInfo.replaceNonAscii(owner.whenEdit.getText().toString());
        owner.photo.gpsLat = owner.readFloat(owner.gpsLatEdit, 0);
        owner.photo.gpsLon = owner.readFloat(owner.gpsLonEdit, 0);
        owner.photo.gpsEle = owner.readFloat(owner.gpsEleEdit, 0);
        // Once the address passes, the same click closes the dialog and then sends the edit
        // message.
        owner.sendCloseMessage();
        String message = MPGLGE.field("MSG", "GALLERY.USEREDIT") +
                MPGLGE.field("ID", "" + owner.photo.id) +
                MPGLGE.field("RESID", "" + owner.photo.resId) +
                MPGLGE.field("TITLE", owner.photo.title) +
                MPGLGE.field("AUTHOR", owner.photo.author) +
                MPGLGE.field("WHERE", owner.photo.where) +
                MPGLGE.field("WHEN", owner.photo.when) +
                MPGLGE.field("DESCRIPTION", owner.photo.description) +
                MPGLGE.field("LINKIMAGE", owner.photo.imageLink) +
                MPGLGE.field("LINKSITE", owner.photo.webPage) +
                MPGLGE.field("GPSLAT", owner.photo.gpsLat) +
                MPGLGE.field("GPSLON", owner.photo.gpsLon) +
                MPGLGE.field("GPSELE", owner.photo.gpsEle);
        MPGLGE.send(message);
        // -1 redisplays the gallery's current index, so its labels show the new text; true scrolls
        // the details panel down.
        owner.gallery.selectPhoto(-1, true);
    }
}
