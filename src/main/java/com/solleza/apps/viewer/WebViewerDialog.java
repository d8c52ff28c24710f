/*
 * A dialog holding a WebView that starts loading url as soon as buildDialog runs, with
 * WebViewerClient handling its navigation. buildDialog also sets host, statusView and titleView,
 * which WebViewerClient and ImageChoiceListener read later, so they are only valid once the dialog
 * is built.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

public class WebViewerDialog extends BaseDialog {
    ViewerActivity host;
    boolean showTitle;
    TextView statusView;
    TextView titleView;
    final String title;
    final String url;
    WebView webView;

    public WebViewerDialog(boolean showTitle, String title, String url) {
        super(new DialogEntry("dlgWebViewer"));
        this.title = title;
        this.url = url;
        this.showTitle = showTitle;
    }

    public void attachWebViewClient(WebView wv) {
        wv.setWebViewClient(new WebViewerClient(this, this, wv));
    }

    @Override
    public Dialog buildDialog() {
        super.buildDialog();
        host = (ViewerActivity) getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = LayoutInflater.from(getActivity()).inflate(LayoutIds.dlg_page_viewer, null);
        builder.setView(layout);
        statusView = (TextView) layout.findViewById(ViewIds.txStatus);
        titleView = (TextView) layout.findViewById(ViewIds.txTitle);
        // A non-empty title with showTitle goes in the dialog's title bar with an icon, and the
        // in-layout title is left as inflated; otherwise the layout title shows the text, or is
        // cleared when it is null or empty.
        if (showTitle && title != null && title.length() > 0) {
            builder.setIcon(getIconRes());
            builder.setTitle(title);
        } else if (title == null || title.length() <= 0) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }
        flags = (flags + 8) + 16;
        webView = (WebView) layout.findViewById(ViewIds.webview);
        // Scale 1 is the lowest zoom; with a wide viewport the page starts zoomed out to its full
        // width.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // The client must be attached before loadUrl so that the first navigation already goes
        // through it.
        attachWebViewClient(webView);
        webView.loadUrl(url);
        return builder.create();
    }
}
