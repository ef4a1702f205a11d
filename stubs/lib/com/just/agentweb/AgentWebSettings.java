// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;

/** Applies a set of WebSettings to the WebView AgentWeb creates. */
public interface AgentWebSettings {

    AgentWebSettings toSetting(WebView webView);

}
