// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    /** Told each page title the WebView receives. */
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
