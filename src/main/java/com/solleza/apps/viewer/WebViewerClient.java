/*
 * Sends the web view's navigation one of three ways by URL suffix, ignoring case. A .xmlppv URL
 * closes the dialog and opens in the app, a .jpeg or .jpg URL brings up a choice dialog, and any
 * other URL loads in the same view. Page start and finish also update the dialog's status line.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solleza.AR1.MPGLGE.MPGLGE;

class WebViewerClient extends WebViewClient {
    final WebViewerDialog dialog;
    /**
     * attachWebViewClient passes the same WebViewerDialog as both dialog and viewer.
     */
    WebViewerDialog viewer;
    WebView view;

    public WebViewerClient(WebViewerDialog outer, WebViewerDialog owner, WebView wv) {
        dialog = outer;
        viewer = owner;
        view = wv;
    }

    /** Returns true when the URL points to a panorama or a JPEG image handled by the app. */
    public boolean handleUrl(String url) {
        boolean result = true;
        // Only the suffix is tested, so "A.JPG" matches while "a.jpg?x=1" does not, and returns
        // false.
        String lurl = url.toLowerCase();
        if (!lurl.endsWith(".xmlppv") && !lurl.endsWith(".jpeg") && !lurl.endsWith(".jpg")) {
            result = false;
        } else if (lurl.endsWith(".xmlppv")) {
            viewer.sendCloseMessage();
            dialog.host.openUrlString(url);
        } else {
            ImageChoiceListener listener = new ImageChoiceListener(this, url);
            // The message shows the lowercased URL, while the listener is given the original.
            String message = "How would you like to view image?\n\n(URL:'" + lurl + "')\n";
            AlertDialog.Builder builder = new AlertDialog.Builder(dialog.getActivity());
            builder.setTitle("Jpeg image detected");
            builder.setIcon(MPGLGE.getInstance().getIconId());
            builder.setMessage(message).setPositiveButton("In PPV360HD", listener).setNegativeButton("In Browser", listener).setCancelable(true).show();
        }
        return result;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        dialog.statusView.setText("Page loaded (" + url + ")");
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        dialog.statusView.setText("Loading page " + url + "..");
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Always returns true, so the WebView never navigates by itself; URLs that handleUrl
        // rejects are loaded here explicitly.
        if (!handleUrl(url)) {
            view.loadUrl(url);
        }
        return true;
    }
}
