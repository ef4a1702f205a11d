/*
 * Shows a web page in an AgentWeb browser that is built inside the fragment's root RelativeLayout,
 * loading the URL from the "url_key" argument or a fixed default when that is empty. The listener
 * fields are handed to the builder in onViewReady, so they become the page's web client, chrome
 * client, permission, title and download hooks. After that, the fragment forwards resume, pause,
 * key events, activity results and view destruction to the AgentWeb instance, so that instance
 * must exist before any of those callbacks run. The web client logs navigation, errors and per-URL
 * load times, and blocks one kind of intent link.
 */
package com.welsavia.fragments.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.views.webView.MiddleWareChromeClient;
import com.welsavia.common.views.webView.MiddlewareWebViewClient;
import com.welsavia.common.views.webView.UIController;
import com.welsavia.modules.base.BaseFragment;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettings;
import com.just.agentweb.ChromeClientCallbackManager;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.DownLoadResultListener;
import com.just.agentweb.FragmentKeyDown;
import com.just.agentweb.MiddleWareWebChromeBase;
import com.just.agentweb.MiddleWareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebDefaultSettingsManager;

import java.util.HashMap;


/**
 * Implements FragmentKeyDown so the host can offer key presses to the page first through
 * onFragmentKeyDown.
 */
public class AgentWebFragment extends BaseFragment implements FragmentKeyDown {
    public static final String TAG = AgentWebFragment.class.getSimpleName();

    /**
     * Bound by AgentWebFragment_ViewBinding and then only hidden, because the page is shown in the
     * WebView that AgentWeb creates.
     */
    @BindView(R.id.webView)
    WebView    webView;
    /**
     * Built once in onViewReady; the lifecycle and result callbacks below use it without a null
     * check.
     */
    protected     AgentWeb   agentWeb;
    /**
     * Used only to turn permissions, requests and responses into log text.
     */
    private Gson gson = new Gson();

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_webview;
    }

    @Override
    public void onViewReady(View view) {
        super.initViews();
        webView.setVisibility(View.GONE);
        // The view must be a RelativeLayout or the cast throws. The -1, -1 params fill the parent.
        // The client and listener fields are already set when this runs, because field
        // initializers run at construction. go() loads the URL from getUrl().
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent((RelativeLayout) view, new RelativeLayout.LayoutParams(-1, -1))
                .setIndicatorColorWithHeight(ResourceUtils.getColor(R.color.theme_color_primary), 3)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setPermissionInterceptor(permissionInterceptor)
                .setReceivedTitleCallback(receivedTitleCallback)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .addDownLoadResultListener(downLoadResultListener)
                .setAgentWebUIController(new UIController(getActivity()))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .useMiddleWareWebChrome(createMiddleWareWebChrome())
                .useMiddleWareWebClient(initHeaderListeners())
                .openParallelDownload()
                .setNotifyIcon(R.drawable.download_white_btn)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownScheme()
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // Sets the cancel label of AgentWeb's download prompt; this line and the next run on the
        // instance returned after go().
        agentWeb.getDefaultMsgConfig().getDownLoadMsgConfig().setCancel("放弃");
        // Turns off over-scroll on the WebView that AgentWeb created, not on the bound one.
        agentWeb.getWebCreator().get().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }

    public AgentWebSettings getSettings() {
        return WebDefaultSettingsManager.getInstance();
    }

    /**
     * getArguments() must be non-null, or this throws. A null and an empty string both select the
     * default URL. onPageStarted also calls this for its log, so it is read again on every page
     * start.
     */
    public String getUrl() {
        String url = getArguments().getString("url_key");
        return TextUtils.isEmpty(url) ? "http://www.jd.com/" : url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        agentWeb.uploadFileResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing if agentWeb was never built; otherwise clears the web cache and shows a short
     * toast.
     */
    private void clearWebCache() {
        if (agentWeb != null) {
            agentWeb.clearWebCache();
            Toast.makeText(getActivity(), "已清理缓存", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResume() {
        // The WebView is resumed before the base class runs its own resume work.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        // The WebView is paused before the base class pauses.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }


    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Returns AgentWeb's answer, which is true when it consumed the key, so the host knows
        // whether to handle the key itself.
        return agentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView first, then clears the cache through agentWeb, then lets the base
        // class tear down the view.
        agentWeb.getWebLifeCycle().onDestroy();
        clearWebCache();
        super.onDestroyView();
    }

    /**
     * Returning false never blocks a permission request; the URL, the permissions as JSON and the
     * action are only logged.
     */
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i(TAG, "url:" + url + "  permission:" + gson.toJson(permissions) + " action:" + action);
            return false;
        }

    };
    protected DownLoadResultListener downLoadResultListener = new DownLoadResultListener() {
        @Override
        public void success(String path) {
        }

        @Override
        public void error(String path, String resUrl, String cause, Throwable e) {
        }

    };
    /**
     * Puts the page title in the header, skipping empty titles and the literal "Title". A
     * 14-character title is cut to its first 10 characters plus "...", which makes 13 characters.
     */
    protected ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if(!TextUtils.isEmpty(title) && !title.equals("Title")) {
                String realTitle = title.length() > 10 ? title.substring(0, 10).concat("...") : title;
                setHeaderTitle(realTitle);
            }
        }
    };

    /**
     * Only logs load progress; the visible indicator is the one configured in onViewReady.
     */
    protected WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "onProgressChanged:" + newProgress + "  view:" + view);
        }


    };

    protected WebViewClient webViewClient = new WebViewClient() {

        // Maps each URL to the time in milliseconds when its load started; a second start of the
        // same URL overwrites the first.
        private HashMap<String, Long> pageStartTimes = new HashMap<>();

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @RequiresApi(api = 21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Turns the request's Uri into a string and delegates, so both overloads apply the
            // same rule.
            return shouldOverrideUrlLoading(view, request.getUrl() + "");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.i(TAG, "view:" + new Gson().toJson(view.getHitTestResult()));

            Log.i(TAG, "mWebViewClient shouldOverrideUrlLoading:" + url);

            // Keep Youku app intents from being opened
            if (url.startsWith("intent://") && url.contains("com.youku.phone")) {
                return true;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "url:" + url + " onPageStarted  target:" + getUrl());
            // Records the start time that onPageFinished reads.
            pageStartTimes.put(url, System.currentTimeMillis());


            if (url.equals(getUrl())) {
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only URLs with a recorded start are timed: a start at 1000 ms and a finish at 1350
            // ms logs 350. A finish for a URL whose start was never seen logs nothing.
            if (pageStartTimes.get(url) != null) {
                long finish = System.currentTimeMillis();
                Long start = pageStartTimes.get(url);
                Log.i(TAG, "  page url:" + url + "  used time:" + (finish - start));
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Request and response are serialized with Gson only for the log.
            Log.i(TAG, "onReceivedHttpError:3  request:" + gson.toJson(request) + "  errorResponse:" + gson.toJson(errorResponse));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Older overload with a numeric error code; it is logged after the default handling.
            Log.i(TAG, "onReceivedError:" + errorCode + "  description:" + description + "  errorResponse:" + failingUrl);
        }
    };

    private MiddleWareWebClientBase PlatIN_WebClients;
    private MiddleWareWebChromeBase PlatIN_webChromeClient1;

    /**
     * Finishes the host activity when the header back image is clicked; other ids are ignored.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.header_back_img:
                    getActivity().finish();
                    break;
            }

        }
    };

    /**
     * Creates the web-client middleware that the builder in onViewReady receives, and keeps it in
     * a field; subclasses may override this to supply another one.
     */
    protected MiddleWareWebClientBase initHeaderListeners() {
        PlatIN_WebClients = new MiddlewareWebViewClient();
        return PlatIN_WebClients;
    }



    /**
     * Creates the chrome-client middleware for the builder in onViewReady and keeps it in a field;
     * subclasses may override this.
     */
    protected MiddleWareWebChromeBase createMiddleWareWebChrome() {
        PlatIN_webChromeClient1 = new MiddleWareChromeClient();
        return PlatIN_webChromeClient1;
    }

    private boolean pendingLoad = true;


}
