/*
 * Shows a web page inside the activity through AgentWeb and offers a bottom share popup for it.
 * initBeforeContent reads the page URL and share fields, either from a JSON WelfareEntity extra or
 * from separate string extras. initAfterContent then sets the header, may swap the URL based on
 * the title, starts loading the page and builds the popup, whose setup copies the final url into
 * shareUrl. The activity itself is the click listener for the header buttons and every popup
 * button, so onClick dispatches them all. Launches flagged as ads return to MainActivity when
 * leaving, and onDestroy clears cookies and the web cache.
 */
package com.welsavia.modules.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.network.RetrofitClient;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ShareUtils;
import com.welsavia.common.utils.StringUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.entity.WelfareEntity;
import com.welsavia.modules.base.BaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;
import com.just.agentweb.DefaultWebClient;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initAgentWeb; onPause, onResume, onKeyDown and onDestroy use it without a null
     * check, so they rely on initAfterContent having run first.
     */
    private AgentWeb agentWeb;
    /**
     * Hosts the AgentWeb view and serves as the anchor when the share popup is shown.
     */
    @BindView(R.id.web_layout)
    LinearLayout linearLayout;

    /**
     * Built once in initSharePopup and then shown or dismissed from onClick and shareTo.
     */
    private PopupWindow sharePopup;
    private String shareImage;
    /**
     * Assigned only in initSharePopup from url, after any title-based replacement; used by every
     * share target and by the copy button.
     */
    private String shareUrl;
    private String shareTitle;
    /**
     * Overwritten in onClick before each share: Weibo gets a string formatted with shareTitle,
     * while WeChat, Moments and QQ get null, and the new value stays for any later share.
     */
    private String shareContent;

    /**
     * From the intent_ads extra; when true, leaving through back starts MainActivity before
     * finishing.
     */
    private boolean isAds;
    private String url;
    private String title;
    /**
     * From the web_activity_share extra; it decides only whether the header share icon is shown
     * and clickable.
     */
    private boolean shareEnabled;
    /**
     * Parsed from the key_welfare JSON extra; when present, title stays null, so the header falls
     * back to the generic detail string.
     */
    private WelfareEntity welfare;

    /**
     * Passed to AgentWeb in initAgentWeb. Every override except the SSL and string-URL
     * ones defers to the default behaviour.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        // Only logs; super is not called here.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");

        }

        // Cancels the load on any certificate error instead of proceeding, so such pages are not
        // shown.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.info("web..url...", url);
            // Swallow intent and youku scheme links
            if (url.startsWith("intent")
                    || url.startsWith("youku")) {
                // Returning true tells the WebView the URL was handled, so a URL beginning with
                // intent or youku is not loaded at all; startsWith matches only the prefix, so
                // http and https URLs fall through to the default.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Overrides only onProgressChanged, with an empty body.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int i) {
        }
    };

    private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String mTitle) {
            // Skips empty titles and the literal "Title"; longer titles keep their first 10
            // characters plus "...", so a 14-character title is shown as 13 characters.
            if (StringUtils.isEmpty(mTitle) || mTitle.equals("Title")) {
                return;
            }
            if (mTitle.length() > 10) {
                mTitle = mTitle.substring(0, 10).concat("...");
            }
            setHeaderTitle(mTitle);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initBeforeContent() {
        Intent intent = getIntent();
        String welfareJsonString = intent.getStringExtra("key_welfare");

        // A key_welfare extra takes priority: when present, the cover, title and share_* extras
        // are not read.
        if (welfareJsonString != null) {
            welfare = GsonUtils.fromJson(welfareJsonString, WelfareEntity.class);
            url = welfare.url;
            shareImage = welfare.appImage;
            shareTitle = welfare.title;
            shareContent = welfare.content;
        } else {
            url = intent.getStringExtra("cover");
            title = intent.getStringExtra("title");

            shareTitle = intent.getStringExtra("share_title");
            shareContent = intent.getStringExtra("share_content");
            shareImage = intent.getStringExtra("share_img");
        }
        // Both flags are read in either branch and default to false.
        isAds = intent.getBooleanExtra("intent_ads", false);
        shareEnabled = intent.getBooleanExtra("web_activity_share", false);
    }

    @Override
    public void initAfterContent() {
        // This must run before initAgentWeb, because some titles replace url and that
        // method loads url immediately. initSharePopup runs last so shareUrl captures the final url.
        setHeaderVisible(true);
        if (title != null && title.length() > 0) {
            setHeaderTitle(title);
            // Titles are compared with localized string resources, so the URL is swapped only on
            // an exact match; the new URL is formatted from a resource template with the
            // production base URL, plus the user's uid for the grade page.
            if (title.equals(ResourceUtils.getString(R.string.sign_in_rule_detail_title))) {
                url = ResourceUtils.getString(R.string.sign_in_desc_url, RetrofitClient.PRODUCTION_URL);
            }
            if (title.equals(ResourceUtils.getString(R.string.mine_grade_title))) {
                url = ResourceUtils.getString(R.string.sign_in_detail_url, RetrofitClient.PRODUCTION_URL, UserSession.getUidString());
            }
        } else {
            setHeaderTitle(ResourceUtils.getString(R.string.detail));
        }
        // The share icon appears only when enabled, but initSharePopup builds the popup either way.
        if (shareEnabled) {
            setHeaderActionImage(ResourceUtils.getDrawable(R.drawable.information_share_btn));
            getHeaderActionImg().setOnClickListener(this);
        }
        initAgentWeb();
        initSharePopup();
    }

    private void initAgentWeb() {

        // Builds AgentWeb inside linearLayout filling both dimensions (-1 is MATCH_PARENT), with
        // the clients above, strict security, parallel downloads, asking before opening other
        // pages and intercepting unknown schemes; go(url) starts loading immediately, so url must
        // be final before this call.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setIndicatorColor(ResourceUtils.getColor(R.color.theme_color_primary))
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .openParallelDownload()
                .setNotifyIcon(R.drawable.download_white_btn)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownScheme()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void bindClickListeners() {
        // The header action image gets this listener only in initAfterContent, and only when
        // sharing is enabled.
        getHeaderBackImg().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The header back button ends the activity whatever the page history; ad launches
            // start MainActivity first.
            case R.id.header_back_img:
                if (agentWeb != null && agentWeb.back()) {
                    agentWeb.back();
                }
                if (isAds) {
                    backToMain();
                }
                finish();
                break;

            case R.id.header_action_img:
                // sharePopup is created in initSharePopup during initAfterContent, so it is set before
                // any click arrives.
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                    hideBaseBg();
                } else {
                    // Dimming the background before showing, and undimming on dismiss, keeps the
                    // backdrop in step with the popup.
                    showBaseBg();
                    setupPopupWindow(sharePopup);
                    sharePopup.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
                }
                break;

            case R.id.btn_cancel:
                sharePopup.dismiss();
                hideBaseBg();
                break;

            case R.id.sina_btn:
                shareContent = ResourceUtils.getString(R.string.share_information_weibo, shareTitle);
                shareTo(SinaWeibo.NAME);
                break;
            case R.id.wei_chat_moments_btn:
                shareContent = null;
                shareTo(WechatMoments.NAME);
                break;
            case R.id.wei_chat_friends_btn:
                shareContent = null;
                shareTo(Wechat.NAME);
                break;
            case R.id.qq_btn:
                shareContent = null;
                shareTo(QQ.NAME);
                break;
            case R.id.copy_btn:
                // Copies shareUrl, which is the final page URL, not the URL of any page navigated
                // to later.
                DeviceUtils.copyToClipboard(getApplicationContext(), shareUrl);
                showToast(ResourceUtils.getString(R.string.copy_complete));
                sharePopup.dismiss();
                break;
            default:
                break;
        }
    }

    private void shareTo(String name) {
        // Sends the current share fields, then closes the popup; the dismiss listener clears the
        // background.
        ShareUtils.share(this, name, shareTitle, shareContent, shareUrl, shareImage);
        sharePopup.dismiss();
    }

    @Override
    protected void onPause() {
        // Forwards the pause to AgentWeb's web view before the base activity handles it.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (agentWeb != null && agentWeb.back()) {
            agentWeb.back();
        }
        if (isAds) {
            backToMain();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees the key first. If it doesn't consume it, BACK steps back in page history
        // when possible. Otherwise BACK returns ad launches to MainActivity and finishes others, then
        // default handling runs. true means the key was consumed.
        if (!agentWeb.handleKeyEvent(keyCode, event)) {
            if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb.back()) {
                agentWeb.back();
            } else {
                if (isAds && keyCode == KeyEvent.KEYCODE_BACK) {
                    backToMain();
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // CookieSyncManager.getInstance requires createInstance to have been called, hence the
        // order; removeAllCookie clears the app-wide CookieManager, so cookies of any other
        // WebView in the app go too.
        CookieSyncManager.createInstance(WebViewActivity.this.getBaseContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    private void backToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void initSharePopup() {

        // The null check builds the popup and its listeners once, while shareUrl is refreshed on
        // every call.
        if (sharePopup == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.layout_share_view, null);
            popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            popView.findViewById(R.id.wei_chat_moments_btn).setOnClickListener(this);
            popView.findViewById(R.id.sina_btn).setOnClickListener(this);
            popView.findViewById(R.id.wei_chat_friends_btn).setOnClickListener(this);
            popView.findViewById(R.id.qq_btn).setOnClickListener(this);
            popView.findViewById(R.id.copy_btn).setOnClickListener(this);

            sharePopup = createPopupWindow(sharePopup, popView, true);
            // Runs for each dismissal, whichever path closes the popup, so the dimmed background
            // is cleared every time.
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideBaseBg();
                    sharePopup.dismiss();
                }
            });
        }
        shareUrl = url;
    }
}
