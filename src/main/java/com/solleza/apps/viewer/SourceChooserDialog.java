/*
 * Offers five places to open an image from, in an icon-action dialog. Ids 1 to 4 each send one
 * OPEN message to MPGLGE. Id 5 opens a WebViewerDialog on the public library URL. The public and
 * private counts given at construction only appear in the button labels, so they must be known
 * before buildDialog runs.
 */
package com.solleza.apps.viewer;

import android.app.Dialog;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.dialog.ActionItem;
import com.solleza.AR1.dialog.IconActionDialog;

public class SourceChooserDialog extends IconActionDialog {
    long privateCount;
    long publicCount;

    public SourceChooserDialog(long nPublic, long nPrivate) {
        publicCount = nPublic;
        privateCount = nPrivate;
    }

    @Override
    public void onAction(int index, int actionId) {
        String cmd = null;
        switch (actionId) {
            case 1:
                cmd = MPGLGE.param("MSG", "OPEN.FROMPUG");
                break;
            case 2:
                cmd = MPGLGE.param("MSG", "OPEN.FROMPEG");
                break;
            case 3:
                cmd = MPGLGE.param("MSG", "OPEN.FROMLOCAL");
                break;
            case 4:
                cmd = MPGLGE.param("MSG", "OPEN.FROMURL");
                break;
            case 5:
                new WebViewerDialog(false, "PPV360HD Online Panos Library", ViewerActivity.PUBLIC_LIBRARY_URL).attach(getActivity());
                break;
            default:
                break;
        }
        // cmd stays null for id 5 and for unknown ids, so nothing is sent in those cases.
        if (cmd != null) {
            MPGLGE.sendMessage(cmd);
        }
    }

    @Override
    public Dialog buildDialog() {
        // selection, title, footer and buttons are set on the base class before super.buildDialog
        // builds from them.
        selection = 5;
        title = "Select image location";
        setFooter("Public Gallery contains some huge images free available from Internet you can use to test your device compatibility (an active Internet connection is required to download images).\nYou can also open an image directly from EMail, Gallery, File Explorer, Browser, ect. simply selecting PPV360HD when prompting from the list of app.\n\n", 6);
        flatButtons = true;
        // The fourth ActionItem argument is the action id that onAction switches on. Ids must
        // stay unique.
        items = new ActionItem[5];
        // Counts are fixed at construction; for example 12 public images give the label line "(12
        // images)".
        items[0] = new ActionItem(this, DrawableIds.sdlg_pub_gallery, "Online\nPublic\nGallery\n(" + publicCount + " images)", 1);
        items[1] = new ActionItem(this, DrawableIds.sdlg_pri_gallery, "Private\nGallery\n(" + privateCount + " images)", 2);
        items[2] = new ActionItem(this, DrawableIds.sdlg_my_sd_card, "Local\nSD", 3);
        items[3] = new ActionItem(this, DrawableIds.sdlg_network, "Internet\nLink", 4);
        items[4] = new ActionItem(this, DrawableIds.sdlg_appicon, "PPV360HD\nOnline\nCollection", 5);
        return super.buildDialog();
    }
}
