/*
 * Handles both buttons of the JPEG dialog that WebViewerClient.handleUrl builds. One loads the URL
 * in the same web view. The other closes the web dialog and has the host activity open the URL;
 * any other button is ignored.
 */
package com.solleza.apps.viewer;

import android.content.DialogInterface;

class ImageChoiceListener implements DialogInterface.OnClickListener {
    final WebViewerClient client;
    private final String url;

    ImageChoiceListener(WebViewerClient webClient, String url) {
        client = webClient;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // negative button: open in the browser view
            case DialogInterface.BUTTON_NEGATIVE:
                client.view.loadUrl(url);
                return;
            // positive button: open in the app
            case DialogInterface.BUTTON_POSITIVE:
                // Closing comes first, then the original, not lowercased, URL is handed to the
                // host activity.
                client.viewer.sendCloseMessage();
                client.dialog.host.openUrlString(url);
                return;
            default:
                return;
        }
    }
}
