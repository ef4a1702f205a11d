// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebChromeClient middleware. AgentWeb puts each one in front of the next chrome client in its
 * chain (the next middleware, or AgentWeb's own client followed by the app's WebChromeClient).
 * Every call is passed on to the next client; a subclass overrides what it wants to see and calls
 * super to pass it on.
 */
public class MiddleWareWebChromeBase extends WebChromeClient {

    private WebChromeClient next;

    public MiddleWareWebChromeBase() {
    }

    final void setDelegate(WebChromeClient next) {
        this.next = next;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null) next.onProgressChanged(view, newProgress);
        else super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (next != null) next.onReceivedTitle(view, title);
        else super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (next != null) next.onReceivedIcon(view, icon);
        else super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (next != null) next.onReceivedTouchIconUrl(view, url, precomposed);
        else super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (next != null) next.onShowCustomView(view, callback);
        else super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (next != null) next.onHideCustomView();
        else super.onHideCustomView();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return next != null ? next.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (next != null) next.onRequestFocus(view);
        else super.onRequestFocus(view);
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (next != null) next.onCloseWindow(window);
        else super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return next != null ? next.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return next != null ? next.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return next != null ? next.onJsPrompt(view, url, message, defaultValue, result)
                : super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return next != null ? next.onJsBeforeUnload(view, url, message, result) : super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (next != null) next.onGeolocationPermissionsShowPrompt(origin, callback);
        else super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (next != null) next.onGeolocationPermissionsHidePrompt();
        else super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (next != null) next.onPermissionRequest(request);
        else super.onPermissionRequest(request);
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (next != null) next.onPermissionRequestCanceled(request);
        else super.onPermissionRequestCanceled(request);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return next != null ? next.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return next != null ? next.getDefaultVideoPoster() : super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return next != null ? next.getVideoLoadingProgressView() : super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (next != null) next.getVisitedHistory(callback);
        else super.getVisitedHistory(callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return next != null ? next.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
