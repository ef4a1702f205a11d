// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
// A small working replacement over android.webkit.WebView.
package com.just.agentweb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one WebView built by {@link AgentBuilder}: the WebView sits in a FrameLayout (the group)
 * together with a thin progress indicator and, after a main-frame error, the error layout.
 */
public final class AgentWeb {

    public enum SecurityType {
        strict
    }

    private final Activity activity;
    private final FrameLayout group;
    private final WebView webView;
    private final View indicator;
    private final int errorLayout;
    private final int errorClickId;
    private final DefaultMsgConfig msgConfig = new DefaultMsgConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View errorView;
    private boolean destroyed;

    private final WebCreator webCreator = new WebCreator();
    private final UrlLoader urlLoader = new UrlLoader();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    private AgentWeb(AgentBuilder b) {
        activity = b.activity;
        errorLayout = b.errorLayout;
        errorClickId = b.errorClickId;

        group = new FrameLayout(activity);
        webView = new WebView(activity);
        group.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.indicatorEnabled) {
            indicator = new View(activity);
            indicator.setBackgroundColor(b.indicatorColor);
            int height = (int) (b.indicatorHeightDp * activity.getResources().getDisplayMetrics().density + 0.5f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, Math.max(height, 1));
            lp.gravity = Gravity.TOP | Gravity.START;
            group.addView(indicator, lp);
            indicator.setVisibility(View.GONE);
        } else {
            indicator = null;
        }
        b.parent.addView(group, b.layoutParams);

        AgentWebSettings settings = b.settings != null ? b.settings : WebDefaultSettingsManager.getInstance();
        settings.toSetting(webView);

        AgentWebUIControllerImplBase ui = b.uiController != null ? b.uiController : new AgentWebUIControllerImplBase();
        ui.bind(activity, msgConfig);

        // web client chain: middlewares in the order they were added, then AgentWeb's own client,
        // then the app's WebViewClient
        DefaultWebClient own = new DefaultWebClient(this, ui, b.interceptUnknownScheme);
        own.setDelegate(b.webViewClient != null ? b.webViewClient : new WebViewClient());
        WebViewClient head = own;
        for (int i = b.clientMiddleWares.size() - 1; i >= 0; i--) {
            MiddleWareWebClientBase m = b.clientMiddleWares.get(i);
            m.setDelegate(head);
            head = m;
        }
        webView.setWebViewClient(head);

        DefaultChromeClient ownChrome = new DefaultChromeClient(this, b.titleCallback, b.permissionInterceptor);
        ownChrome.setDelegate(b.webChromeClient != null ? b.webChromeClient : new WebChromeClient());
        WebChromeClient chromeHead = ownChrome;
        for (int i = b.chromeMiddleWares.size() - 1; i >= 0; i--) {
            MiddleWareWebChromeBase m = b.chromeMiddleWares.get(i);
            m.setDelegate(chromeHead);
            chromeHead = m;
        }
        webView.setWebChromeClient(chromeHead);

        webView.setDownloadListener(new Downloader(activity, ui, b.downLoadResultListeners, b.parallelDownload));
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    /** Goes one page back in the WebView's history; false when there is nothing to go back to. */
    public boolean back() {
        if (!destroyed && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Pages' file choosers are not served by this stand-in, so there is nothing to hand back. */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
    }

    public void clearWebCache() {
        if (!destroyed) {
            webView.clearCache(true);
        }
    }

    public DefaultMsgConfig getDefaultMsgConfig() {
        return msgConfig;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public UrlLoader getLoader() {
        return urlLoader;
    }

    // ---- used by DefaultWebClient / DefaultChromeClient ----

    void onProgress(int progress) {
        if (indicator == null) {
            return;
        }
        if (progress >= 100) {
            indicator.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        lp.width = group.getWidth() * Math.max(progress, 0) / 100;
        indicator.setLayoutParams(lp);
        indicator.setVisibility(View.VISIBLE);
    }

    void showErrorView() {
        if (errorLayout == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, group, false);
            View clickView = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            if (clickView == null) {
                clickView = errorView;
            }
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorView();
                    webView.reload();
                }
            });
        }
        if (errorView.getParent() == null) {
            group.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public final class WebCreator {
        public WebView get() {
            return webView;
        }

        /** The FrameLayout that holds the WebView, the indicator and the error layout. */
        public FrameLayout getGroup() {
            return group;
        }
    }

    public final class UrlLoader {
        public void loadUrl(final String url) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        webView.loadUrl(url);
                    }
                }
            });
        }

        public void reload() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        webView.reload();
                    }
                }
            });
        }
    }

    public final class WebLifeCycle {
        /**
         * Unlike AgentWeb's default life cycle, which also calls the WebView's resumeTimers()
         * here, this only calls the WebView's own onResume().
         */
        public void onResume() {
            if (!destroyed) {
                webView.onResume();
            }
        }

        public void onPause() {
            if (!destroyed) {
                webView.onPause();
            }
        }

        public void onDestroy() {
            if (destroyed) {
                return;
            }
            destroyed = true;
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        private PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Returns this and does nothing more, because the AgentWeb constructor has already applied
         * the settings and the client chains; in AgentWeb, ready() is where that setup runs, and
         * go() runs it first if ready() was not called.
         */
        public PreAgentWeb ready() {
            return this;
        }

        /** Starts loading url (nothing is loaded for an empty one) and returns the AgentWeb. */
        public AgentWeb go(String url) {
            if (url != null && url.length() > 0) {
                agentWeb.urlLoader.loadUrl(url);
            }
            return agentWeb;
        }
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicatorEnabled;
        private int indicatorColor = Color.parseColor("#1aad19");
        private int indicatorHeightDp = 2;
        private AgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private PermissionInterceptor permissionInterceptor;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private SecurityType securityType;
        private final List<DownLoadResultListener> downLoadResultListeners = new ArrayList<>();
        private AgentWebUIControllerImplBase uiController;
        private int errorLayout;
        private int errorClickId = -1;
        private final List<MiddleWareWebChromeBase> chromeMiddleWares = new ArrayList<>();
        private final List<MiddleWareWebClientBase> clientMiddleWares = new ArrayList<>();
        private boolean parallelDownload;
        private int notifyIcon;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownScheme;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicatorEnabled = true;
            return this;
        }

        public AgentBuilder setIndicatorColor(int color) {
            indicatorEnabled = true;
            indicatorColor = color;
            return this;
        }

        public AgentBuilder setIndicatorColorWithHeight(int color, int heightDp) {
            indicatorEnabled = true;
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(AgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            this.permissionInterceptor = interceptor;
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            this.titleCallback = callback;
            return this;
        }

        /** Kept for the call; no JavaScript interface is ever added by this stand-in. */
        public AgentBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public AgentBuilder addDownLoadResultListener(DownLoadResultListener listener) {
            if (listener != null) {
                downLoadResultListeners.add(listener);
            }
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            this.uiController = controller;
            return this;
        }

        /** layoutRes is shown over the page after a main-frame error; tapping clickId (-1: the whole layout) reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickId;
            return this;
        }

        public AgentBuilder useMiddleWareWebChrome(MiddleWareWebChromeBase middleWare) {
            if (middleWare != null) {
                chromeMiddleWares.add(middleWare);
            }
            return this;
        }

        public AgentBuilder useMiddleWareWebClient(MiddleWareWebClientBase middleWare) {
            if (middleWare != null) {
                clientMiddleWares.add(middleWare);
            }
            return this;
        }

        public AgentBuilder openParallelDownload() {
            parallelDownload = true;
            return this;
        }

        /** Kept for the call; this stand-in posts no download notifications. */
        public AgentBuilder setNotifyIcon(int icon) {
            this.notifyIcon = icon;
            return this;
        }

        /**
         * Only stored here, and nothing reads it; in AgentWeb, DefaultWebClient uses this to
         * decide whether to ask the user before opening a link in another app.
         */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder interceptUnkownScheme() {
            interceptUnknownScheme = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (parent == null) {
                throw new NullPointerException("setAgentWebParent was not called");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
