/*
 * Previews a text submission in a WebView. onCreate binds the views, then readTextContent copies
 * the "text_content" intent extra into url. After that, initWebView sets the page title, installs
 * PreviewWebViewClient, sets UTF-8 as the default text encoding and loads url.
 */
package com.welsavia.modules.require.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.utils.ActivityTitleUtils;
import com.welsavia.modules.base.BaseActivity;

/**
 * 文字投稿预览
 */
public class TextContributePreviewActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.header_back)
    TextView headerBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_action)
    TextView headerAction;
    @BindView(R.id.public_header)
    RelativeLayout publicHeader;

    /**
     * Only readTextContent writes this; it keeps its empty default when the intent has no
     * "text_content" extra.
     */
    String url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_contribute_preview);
        ButterKnife.bind(this);
        // Must run before initWebView, because loadUrl reads this field.
        readTextContent();
        initWebView();
    }

    private void initWebView() {
        ActivityTitleUtils.setTitle(this,"文稿预览");
        webView.setWebViewClient(new PreviewWebViewClient(this));
        // Applies to loaded content that does not declare its own charset.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
    }

    private void readTextContent() {
        if(getIntent().hasExtra("text_content")){
            url=getIntent().getStringExtra("text_content");
        }else{
            // Only logs; the WebView is still set up and loadUrl runs with the default url.
            Log.i("文本预览","没有接收到网址信息");
        }
    }

    @OnClick(R.id.header_back)
    public void goback(){
        finish();
    }
}
