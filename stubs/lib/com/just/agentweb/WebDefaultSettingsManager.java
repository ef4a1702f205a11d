// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** AgentWeb's default WebView settings: JavaScript and DOM storage on, wide viewport, no zoom buttons. */
public class WebDefaultSettingsManager implements AgentWebSettings {

    private WebSettings webSettings;

    /** Each call gives a new settings object, as the library did. */
    public static WebDefaultSettingsManager getInstance() {
        return new WebDefaultSettingsManager();
    }

    protected WebDefaultSettingsManager() {
    }

    @Override
    public AgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setTextZoom(100);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        return this;
    }

}
