package com.welsavia.modules.login;

import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.network.RetrofitClient;

/**
 * 用户协议.
 */

public class ServiceAgreementActivity extends BaseActivity {

    private WebView webView;
    private String url = RetrofitClient.PRODUCTION_URL + "pc/agreement";

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_agreement;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderEnabled(true);
        initWebView();
    }

    private void initWebView() {
        setTitle("用户协议");
        webView = (WebView) findViewById(R.id.service_agreement_webView);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient());
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @OnClick(R.id.header_back_txt)
    public void goBack() {
        finish();
    }

}
