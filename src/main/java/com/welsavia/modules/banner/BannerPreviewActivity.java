/*
 * Shows a web page whose address comes from the intent extra "text_content". After the base class
 * binds the WebView, readIntent stores the address and initWebView loads it and sets up the view.
 * Links open inside the same WebView. The back key steps back through the page history before it
 * closes the screen. Without the extra, a log line is written and url keeps its initial empty
 * value.
 */
package com.welsavia.modules.banner;

import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.utils.Logger;
import com.welsavia.modules.base.BaseActivity;

public class BannerPreviewActivity extends BaseActivity {


  @BindView(R.id.service_agreement_webView) WebView webView;
  /**
   * Holds its initial value unless the intent carries "text_content".
   */
  private String url = "";

  @Override public int getLayoutId() {
    return R.layout.activity_banner_preview;
  }

  /**
   * Runs from BaseActivity.setContentView after ButterKnife binding, so webView is already set
   * when initWebView uses it.
   */
  @Override public void initAfterContent() {
    super.initAfterContent();
    readIntent();
    initWebView();
  }

  private void readIntent() {
    if (getIntent().hasExtra("text_content")) {
      url = getIntent().getStringExtra("text_content");
    } else {
      Logger.info("轮播图展示h5页面", "没有接收到网址信息");
    }
  }

  // 初始化WebView
  private void initWebView() {

    webView.loadUrl(url);
    // 在当前WebView内打开链接
    webView.setWebViewClient(new WebViewClient() {
      // Loading the link here and returning true keeps navigation in this WebView instead of
      // handing it to another app.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }

      @Override public void onReceivedSslError(WebView view, SslErrorHandler handler,
          SslError error) {
        handler.cancel(); // 证书无效时不加载页面
      }
    });
    webView.getSettings().setDefaultTextEncodingName("utf-8");
    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    webView.getSettings().setBuiltInZoomControls(true);

    webView.getSettings().setJavaScriptEnabled(true);//启用js
    // Uses a cached copy whenever one exists, even a stale one, and goes to the network only when
    // there is none.
    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    webView.setWebChromeClient(new WebChromeClient());
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // While the WebView has history, back moves one page back and is consumed. Otherwise the
    // normal back handling closes the screen.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
