package com.welsavia.fragments.search;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.utils.RequestParams;
import com.welsavia.common.utils.UrlUtils;
import com.welsavia.common.utils.LoginUtils;
import com.welsavia.common.utils.JsonUtils;
import com.welsavia.common.utils.LogUtils;
import com.welsavia.entity.CommentEntity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.information.InformationCommentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.webView)
    public WebView mWebView;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;//加载进度

    /**
     * Id of the item whose comments the "check_more" link opens; it comes from the host through
     * setInfoId, not from the arguments.
     */
    private String infoId;

    private String cover;

    private String title;

    /**
     * Called directly when a signed-in user taps a reply link, so the host sets it through
     * setReplyListener before the page can be tapped.
     */
    private WebReplyListener replyListener;

    /**
     * The page address is stored under the key "cover", which initArguments reads back into cover
     * and loadData loads; title becomes the header text.
     */
    public static WebViewFragment newInstance(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("cover", url);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    @Override
    public void initArguments() {
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        cover = bundle.getString("cover");
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_webview;
    }

    @Override
    public void initView() {
        setHeaderTitle(title);
        setActionVisible(false);
        initWebView();
    }

    @Override
    public void initListeners() {
        getBackView().setOnClickListener(this);
    }

    @Override
    public void loadData() {
        mWebView.loadUrl(cover);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        //设置WebView属性,运行执行js脚本
        webSettings.setJavaScriptEnabled(true);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled by the setting above, while the on-screen zoom buttons are
        // hidden on API levels above Honeycomb.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again if hidden and sets the
                // value, so a new navigation after a finished load brings the bar back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    mProgressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding, so that page
                // stays unloaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug("web..url...", url);
                // A matching URL is decoded as a whole first, so type, commentId and userName are
                // read from the decoded text. Returning true keeps the WebView from navigating to
                // it, and types other than "check_more" and "reply" are consumed with no action.
                if (url.contains("app://www.newsapp.example/")) {
                    try {
                        String jStr = URLDecoder.decode(url, "UTF-8");
                        String type = UrlUtils.getParam(jStr, "type");
                        if (type.equals("check_more")) {//查看更多评论
                            Intent intent = new Intent(getActivity(), InformationCommentActivity.class);
                            intent.putExtra("info_id", infoId);
                            // Request code 1 gets no special case in onActivityResult; only a
                            // returned comment count is logged there.
                            startActivityForResult(intent, 1);
                        } else if (type.equals("reply")) {//回复评论
                            if (RequestParams.isLoggedIn()) {
                                String commentId = UrlUtils.getParam(jStr, "commentId");
                                String userName = UrlUtils.getParam(jStr, "userName");
                                replyListener.onReply(commentId, userName);
                            } else {
                                // Request code 1201 routes the login result to onActivityResult,
                                // which reloads the page.
                                LoginUtils.startLoginForResult(getActivity(), 1201);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Every other URL is loaded in this same WebView instead of being handed to
                    // another app.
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
        });
        mWebView.loadUrl("");
    }

    /**
     * 添加评论
     *
     * @param entity
     */
    public void addComment(CommentEntity entity) {
        // The JSON text is a valid JS object literal, and '%' is escaped so that the javascript:
        // URL does not decode it, so the entity reaches the page's addNewCom unchanged. This
        // works only after the page defining addNewCom has loaded.
        mWebView.loadUrl("javascript:addNewCom(" + JsonUtils.toJson(entity).replace("%", "\\u0025") + ")");
    }

    /**
     * 更新评论数量
     *
     * @param commentCount
     */
    public void updateCommentCount(int commentCount) {
        // An int needs no escaping, so a count of 12 becomes javascript:editTotal(12); it only
        // takes effect once the page defining editTotal has loaded.
        mWebView.loadUrl("javascript:editTotal(" + commentCount + ")");
    }

    public void setReplyListener(WebReplyListener listener) {
        this.replyListener = listener;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public WebView getWebView() {
        return (mWebView != null) ? mWebView : null;
    }

    @Override
    public void onClick(View v) {
        // Only the header back image is handled, and it finishes the host activity rather than
        // removing just this fragment.
        switch (v.getId()) {
            case R.id.header_back_img:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // CookieSyncManager.getInstance needs createInstance to have run, so it is created first;
        // CookieManager is shared across the app, so every WebView in the app loses its cookies.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // Clients are detached and JavaScript turned off before destroy so no callbacks reach this
        // fragment afterwards; once mWebView is nulled, getWebView returns null.
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearCache(true);
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered without an Intent are ignored entirely, so nothing is logged and the
        // page is not reloaded.
        if (data != null) {
            if (resultCode == InformationCommentActivity.resultCode) {
                int comment_count = data.getIntExtra("info_comment_count", 0);
                LogUtils.info("informationActivity..web..", comment_count + "");
            }

            switch (requestCode) {
                case 1201:
                    LogUtils.info("informationActivity..web..", cover + "");
                    mWebView.reload();//刷新
                    break;
            }
        }
    }

    /**
     * Implemented by the host to open its reply input; onReply gets the comment id first and the
     * user name second, as read from the reply link.
     */
    public interface WebReplyListener {
        void onReply(String commentId, String userName);
    }
}
