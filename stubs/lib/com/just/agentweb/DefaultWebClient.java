// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;

/**
 * AgentWeb's own web client, last middleware before the app's WebViewClient. After the app's client
 * has had its say it handles links with a scheme the WebView can't load (asks before opening an
 * app that can, swallows the rest when interceptUnkownScheme was set) and shows the error layout
 * after a main-frame error.
 */
public class DefaultWebClient extends MiddleWareWebClientBase {

    /** How a link to another app is opened: ASK asks the user first. */
    public enum OpenOtherPageWays {
        ASK
    }

    private final AgentWeb agentWeb;
    private final AgentWebUIControllerImplBase ui;
    private final boolean interceptUnknownScheme;
    private boolean mainFrameError;

    DefaultWebClient(AgentWeb agentWeb, AgentWebUIControllerImplBase ui, boolean interceptUnknownScheme) {
        this.agentWeb = agentWeb;
        this.ui = ui;
        this.interceptUnknownScheme = interceptUnknownScheme;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url) || handleScheme(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request) || handleScheme(view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mainFrameError = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mainFrameError) {
            agentWeb.hideErrorView();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mainFrameError = true;
        agentWeb.showErrorView();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mainFrameError = true;
            agentWeb.showErrorView();
        }
        super.onReceivedError(view, request, error);
    }

    private boolean handleScheme(WebView view, String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("about:")
                || lower.startsWith("file:") || lower.startsWith("javascript:") || lower.startsWith("data:")) {
            return false;
        }
        final Intent intent;
        try {
            intent = lower.startsWith("intent:")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return interceptUnknownScheme;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (view.getContext().getPackageManager().resolveActivity(intent, 0) == null) {
            return interceptUnknownScheme;
        }
        final WebView webView = view;
        ui.onOpenPagePrompt(view, url, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        webView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // the app went away since the check
                    }
                }
                return true;
            }
        });
        return true;
    }
}
