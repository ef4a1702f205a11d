package com.welsavia.fragments.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsavia.R;
import com.welsavia.common.event.CommentEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UrlUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.webView.MiddleWareChromeClient;
import com.welsavia.common.views.webView.MiddlewareWebViewClient;
import com.welsavia.common.views.webView.UIController;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.information.InformationCommentActivity;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettings;
import com.just.agentweb.ChromeClientCallbackManager;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.DownLoadResultListener;
import com.just.agentweb.MiddleWareWebChromeBase;
import com.just.agentweb.MiddleWareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebDefaultSettingsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Implements View.OnClickListener only for the header back image that initListeners wires up.
 */
public class CommentWebFragment extends BaseFragment implements View.OnClickListener {

    /**
     * cover is the URL passed to go() when the browser is built; title may be null, which hides
     * the status bar.
     */
    public static CommentWebFragment newInstance(String title, String cover) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("cover", cover);
        CommentWebFragment webFragment = new CommentWebFragment();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    protected AgentWeb agentWeb;
    private String infoId;
    private String commentId;
    private boolean hasLiked;

    private String title;
    private boolean handledAppLink;
    private String cover;

    @Override
    public void initArgs() {
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        cover = bundle.getString("cover");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_webview;
    }

    @Override
    public void initViews() {
        // Without a title, the header text is left unset and the status bar is hidden.
        if (title != null) {
            setHeaderTitle(title);
            setStatusBarVisible(true);
        } else {
            setStatusBarVisible(false);
        }
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        // Registered here and unregistered in onDestroy.
        EventBusUtils.register(this);
        createAgentWeb2(view);
    }


    private void createAgentWeb2(View view) {
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent((RelativeLayout) view, new RelativeLayout.LayoutParams(-1, -1))
                .setIndicatorColorWithHeight(ResourceUtils.getColor(R.color.theme_color_primary), 3)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(webViewClient)
                .setPermissionInterceptor(permissionInterceptor)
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
                .go(cover);
        // AgentWeb's container is cast to FrameLayout so the label can be added beneath the
        // WebView.
        FrameLayout group = (FrameLayout) agentWeb.getWebCreator().getGroup();
        addCopyrightView(group);
        agentWeb.getWebCreator().get().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }

    // Shows a label behind the web page, visible when the page is over-scrolled
    protected void addCopyrightView(FrameLayout group) {
        TextView textView = new TextView(group.getContext());
        textView.setText("示例工作室");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#727779"));

        group.setBackgroundColor(Color.parseColor("#272b2d"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Converts 15 dp to pixels with rounding: density 2.0 gives 30.5, which is cast to 30;
        // density 1.5 gives 23.0, which becomes 23.
        int topMargin = (int) (group.getContext().getResources().getDisplayMetrics().density * 15 + 0.5F);
        params.topMargin = topMargin;
        // Index 0 places the label first, so the WebView added earlier is drawn over it.
        group.addView(textView, 0, params);
    }

    public AgentWebSettings getSettings() {
        return WebDefaultSettingsManager.getInstance();
    }

    @Override
    public void initListeners() {
        // getHeaderBackImg() must be non-null; its clicks go to onClick.
        getHeaderBackImg().setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentEvent commentEvent) {
        // Null events and empty URLs are dropped. Main-thread delivery matters because handling
        // may start activities and run JavaScript in the WebView.
        if (commentEvent != null && !StringUtils2.isEmpty(commentEvent.getUrl())) {
            String url = commentEvent.getUrl();
            handleJsCommand(url);
        }
    }

    /**
     * Returning false never blocks a permission request; the request is only logged.
     */
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i("WebViewFragment", "url:" + url + "  permission:" + GsonUtils.toJson(permissions) + " action:" + action);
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
     * Puts the page title in the header, skipping empty titles and "Title"; titles longer than 10
     * characters keep their first 10 characters plus "...".
     */
    protected ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title) && !title.equals("Title")) {
                String realTitle = title.length() > 10 ? title.substring(0, 10).concat("...") : title;
                setHeaderTitle(realTitle);
            }
        }
    };

    protected WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("WebViewFragment", "onProgressChanged:" + newProgress + "  view:" + view);
        }

    };

    WebViewClient webViewClient = new WebViewClient() {
        // Start time per URL, used only for the load-time log.
        private HashMap<String, Long> pageStartTimes = new HashMap<>();


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so a page with a certificate problem is not shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("WebViewFragment", "url:" + url + " onPageStarted  target:" + url);
            pageStartTimes.put(url, System.currentTimeMillis());
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.info("web..url...", url);
            // The prefix may appear anywhere in the URL. Such links are handled natively, and
            // returning true stops the WebView from loading them.
            if (url.contains("app://www.app.example/")) {
                handledAppLink = true;
                handleJsCommand(url);
                return true;
            } else {
                // Any other URL is loaded into the same WebView.
                view.loadUrl(url);
                return false;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Timed only when a start was recorded for the same URL; for example, a start at 2000
            // ms and a finish at 2600 ms logs 600.
            if (pageStartTimes.get(url) != null) {
                long finish = System.currentTimeMillis();
                Long start = pageStartTimes.get(url);
                Log.i("WebViewFragment", "  page url:" + url + "  used time:" + (finish - start));
            }
        }

    };


    // Handles commands the page sends as links: open comments, reply or like
    private void handleJsCommand(String url) {

        try {
            // Each parameter value is decoded after splitting, so values are read unescaped. Unknown
            // types do nothing. onActivityResult depends on the request codes: 1 for the comment
            // list, 111 for replies and 1201 for login.
            String type = getDecodedParam(url, "type");
            // For a link ending in "?type=like&amp;commentId=42&amp;hasLiked=true", type is
            // "like", so a logged-in user sees changeHasLiked(42,false) run in the page and an
            // unlike request is then sent.
            if (type.equals("check_more")) {
                Intent intent = new Intent(getActivity(), InformationCommentActivity.class);
                intent.putExtra("info_id", infoId);
                startActivityForResult(intent, 1);
            } else if (type.equals("reply")) {
                // Logged-out users get the login dialog instead; its result, with code 1201,
                // reloads the page in onActivityResult when that result carries data.
                if (UserSession.isLoggedIn()) {
                    commentId = getDecodedParam(url, "commentId");
                    StringUtils2.getUrlParam(url, "userName");
                    // Stored so onActivityResult can tell whether the reply screen changed the
                    // like state; Boolean.valueOf yields true only for "true", in any letter case.
                    hasLiked = Boolean.valueOf(getDecodedParam(url, "hasLiked"));

                    Intent intent = new Intent(getActivity(), ReplayActivity.class);
                    // String.valueOf turns a null commentId into the text "null".
                    intent.putExtra("intent_reply_comment_id", String.valueOf(commentId));
                    intent.putExtra("intent_reply_content_id", infoId);
                    intent.putExtra("intent_reply_type", 3);
                    startActivityForResult(intent, 111);
                } else {
                    DialogUtils.showLoginDialogForResult(getActivity(), 1201);
                }
            } else if (type.equals("like")) {
                if (UserSession.isLoggedIn()) {
                    commentId = getDecodedParam(url, "commentId");
                    hasLiked = Boolean.valueOf(getDecodedParam(url, "hasLiked"));
                    // The page is switched to the opposite state before the request is sent; a
                    // failed response only shows the server message.
                    if (hasLiked) {
                        updateLikeState(commentId, false);
                        unlikeComment(infoId, commentId);
                    } else {
                        updateLikeState(commentId, true);
                        likeComment(infoId, commentId);
                    }
                } else {
                    DialogUtils.showLoginDialogForResult(getActivity(), 1201);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // The checked exception comes from URLDecoder; UTF-8 is a charset every Java runtime
            // must support, so this branch only prints the trace.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the HTML "&amp;" with "&" first so that later parameters can be split out, then
     * URL-decodes as UTF-8; "a%20b" and "a+b" both become "a b".
     */
    private static String getDecodedParam(String url, String name) throws UnsupportedEncodingException {
        return URLDecoder.decode(UrlUtils.getParam(url.replace("&amp;", "&"), name), "UTF-8");
    }

    /**
     * Sends the news id, the current user's uid and the comment id; a response whose status is
     * false shows its msg as a toast.
     */
    private void likeComment(String newsId, String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("newsId", newsId);
        params.put("uid", UserSession.getUidString());
        params.put("commentId", commentId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getApiService().likeNewsComment(params), new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> entity) {
                super.onNext(entity);
                if (!entity.status) {
                    ToastUtils.show(entity.msg);
                }
            }
        });
    }

    /**
     * Same request shape and failure handling as likeComment, but sent to the unlike endpoint.
     */
    private void unlikeComment(String newsId, String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("newsId", newsId);
        params.put("uid", UserSession.getUidString());
        params.put("commentId", commentId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getApiService().unlikeNewsComment(params), new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> entity) {
                super.onNext(entity);
                if (!entity.status) {
                    ToastUtils.show(entity.msg);
                }
            }
        });
    }

    public void addComment(CommentEntity comments) {
        agentWeb.getLoader().loadUrl("javascript:addNewCom(" + GsonUtils.toJson(comments).replace("%", "\\u0025") + ")");
    }

    public void updateLikeState(String commentId, boolean hasLiked) {
        // commentId goes through toJsArgument, and hasLiked is written as the literal true or
        // false.
        agentWeb.getLoader().loadUrl("javascript:changeHasLiked(" + toJsArgument(commentId) + "," + hasLiked + ")");
    }

    public void updateReplyCount(String commentId, int count) {
        agentWeb.getLoader().loadUrl("javascript:changeReplyCount(" + toJsArgument(commentId) + "," + count + ")");
    }

    // Numeric ids are passed as number literals, anything else as a string literal
    private static String toJsArgument(String value) {
        // "42" and "-7" pass through as number literals; "a1" becomes the quoted JSON string "a1",
        // with % escaped as in addComment.
        if (value != null && value.matches("-?\\d+")) {
            return value;
        }
        return GsonUtils.toJson(value).replace("%", "\\u0025");
    }

    public void updateCommentTotal(int count) {
        agentWeb.getLoader().loadUrl("javascript:editTotal(" + count + ")");
    }


    public void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    /**
     * Only stored; CommentCallback declares no methods.
     */
    private CommentCallback commentCallback;

    /**
     * Should be set before any command arrives, since the comment-list, reply and like actions all
     * send it.
     */
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public AgentWeb getAgentWeb() {
        // Null until onViewReady has built the browser.
        return agentWeb != null ? agentWeb : null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_img:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);

        // A CookieSyncManager instance must exist before getInstance() is called. All cookies in
        // the shared CookieManager are removed, which affects every WebView in the app, and the
        // change is then synced.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // agentWeb is used without a check, so it must have been built in onViewReady; the cache
        // is cleared before the WebView is destroyed.
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, including a completed login.
        if (data != null) {
            // Matched on the result code rather than the request code, so any request that returns
            // this code updates the total; a missing count sends 0.
            if (resultCode == InformationCommentActivity.resultCode) {
                int commentCount = data.getIntExtra("info_comment_count", 0);
                updateCommentTotal(commentCount);
            }
            if (requestCode == 1201) {
                agentWeb.getLoader().reload();
            }

            if (requestCode == 111) {
                // A count of -1 means the extra was missing, and in that case the update is
                // skipped, as it is for deletions.
                int commentCount = data.getIntExtra("comment_count", -1);
                boolean isDelete = data.getBooleanExtra("intent_reply_delete", false);
                boolean hasLiked = data.getBooleanExtra("intent_comment_like", false);

                if (!isDelete && commentCount > -1) {

                    if (!StringUtils2.isEmpty(commentId)) {
                        updateReplyCount(commentId, commentCount);
                    }

                    // Compared with the hasLiked value stored when the reply screen was opened:
                    // false then and true now runs changeHasLiked with true.
                    if (this.hasLiked != hasLiked && !StringUtils2.isEmpty(commentId)) {
                        updateLikeState(commentId, hasLiked);
                    }
                }

            }
        }

    }

    private MiddleWareWebClientBase middleWareWebClient;
    private MiddleWareWebChromeBase middleWareWebChrome;

    /**
     * Creates the web-client middleware for the builder in createAgentWeb2 and keeps it in a
     * field; subclasses may override this.
     */
    protected MiddleWareWebClientBase initHeaderListeners() {
        middleWareWebClient = new MiddlewareWebViewClient();
        return middleWareWebClient;
    }

    /**
     * Creates the chrome-client middleware for the builder and keeps it in a field; subclasses may
     * override this.
     */
    protected MiddleWareWebChromeBase createMiddleWareWebChrome() {
        middleWareWebChrome = new MiddleWareChromeClient();

        return middleWareWebChrome;
    }

    /**
     * Declares no methods; it is only held through setCommentCallback.
     */
    public interface CommentCallback {

    }
}
