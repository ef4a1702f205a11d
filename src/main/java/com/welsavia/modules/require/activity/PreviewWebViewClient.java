/*
 * WebViewClient for the text preview that loads each followed link in the same WebView.
 */
package com.welsavia.modules.require.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the text's links inside the preview.
 */
class PreviewWebViewClient extends WebViewClient {
    private final TextContributePreviewActivity activity;

    PreviewWebViewClient(TextContributePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading tells the WebView the navigation was handled here, so the
        // link is not handed to another app.
        view.loadUrl(url);
        return true;
    }
}
