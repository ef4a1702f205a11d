// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

import android.Manifest;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

/**
 * AgentWeb's own chrome client, last middleware before the app's WebChromeClient: it moves the
 * progress indicator, reports titles to the ReceivedTitleCallback and lets the
 * PermissionInterceptor refuse a page's location request.
 */
class DefaultChromeClient extends MiddleWareWebChromeBase {

    private final AgentWeb agentWeb;
    private final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
    private final PermissionInterceptor permissionInterceptor;

    DefaultChromeClient(AgentWeb agentWeb, ChromeClientCallbackManager.ReceivedTitleCallback titleCallback,
                        PermissionInterceptor permissionInterceptor) {
        this.agentWeb = agentWeb;
        this.titleCallback = titleCallback;
        this.permissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        agentWeb.onProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (titleCallback != null) {
            titleCallback.onReceivedTitle(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (permissionInterceptor != null && permissionInterceptor.intercept(agentWeb.getWebCreator().get().getUrl(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                "location")) {
            callback.invoke(origin, false, false);
            return;
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
