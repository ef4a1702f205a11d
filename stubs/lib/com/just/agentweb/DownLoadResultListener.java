// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

/** Told how each file download started from a page ended; called on the main thread. */
public interface DownLoadResultListener {

    void success(String path);

    void error(String path, String resUrl, String cause, Throwable e);
}
