package com.welsavia.common.views.webView;

import com.just.agentweb.MiddleWareWebClientBase;

/**
 * The app's link in AgentWeb's web-client chain. It adds no handling of its own: every call goes
 * on to the next client (AgentWeb's, then the fragment's WebViewClient).
 */
public class MiddlewareWebViewClient extends MiddleWareWebClientBase {

    public MiddlewareWebViewClient() {
    }
}
