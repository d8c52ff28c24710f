/*
 * Handles a click on a download hint dialog by opening a WebViewerDialog on the stored URL. The
 * dialog shows a prompt to tap a .jpg/.jpeg/.xmlppv resource and is attached to the activity that
 * MPGLGE.getActivity() returns.
 */
package com.solleza.apps.viewer;

import android.content.DialogInterface;

import com.solleza.AR1.MPGLGE.MPGLGE;

class DownloadHintClickListener implements DialogInterface.OnClickListener {

    final ViewerActivity activity;
    private final String url;

    DownloadHintClickListener(ViewerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebViewerDialog webViewerDlg =
                new WebViewerDialog(false, "Tap over a .jpg/.jpeg/.xmlppv resource to download it", url);
        webViewerDlg.attach(MPGLGE.getActivity());
    }
}
