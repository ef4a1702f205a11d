package com.welsavia.common.views.webView;

import com.just.agentweb.MiddleWareWebChromeBase;

/**
 * The app's link in AgentWeb's chrome-client chain. It adds no handling of its own: every call
 * goes on to the next client (AgentWeb's, then the fragment's WebChromeClient).
 */
public class MiddleWareChromeClient extends MiddleWareWebChromeBase {

    public MiddleWareChromeClient() {
    }
}
