/*
 * Base screen that hosts an AgentWeb page inside the app's activity frame. The back key, pause,
 * resume, destroy and file-chooser results are forwarded to the agentWeb field. The title callback
 * shortens a page title and shows it in the header. The layout and an optional parent_layout
 * container come from the binding.
 */
package com.welsavia.modules.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.modules.base.BaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;

public class BaseWebActivity extends BaseActivity {


    /**
     * Every lifecycle and key override below dereferences this field, so it must be set before the
     * first onResume.
     */
    protected AgentWeb agentWeb;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    };

    /**
     * Empty titles and the literal "Title" are ignored. Titles over 10 characters are cut to 10
     * and get "..." added; for example, "Welcome to our store" (20 characters) becomes "Welcome
     * to...".
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {

            if (!TextUtils.isEmpty(title) && !title.equals("Title")) {
                String string = "";
                if (title.length() > 10) {
                    string = title.substring(0, 10).concat("...");
                } else {
                    string = title;
                }
                setHeaderTitle(string);
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web;
    }
    @Nullable
    @BindView(R.id.parent_layout)
    LinearLayout linearLayout;

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        long startTime = System.currentTimeMillis();

        // The measured span covers only the two currentTimeMillis calls, with no work in between.
        Log.i("Info","init used time:"+(System.currentTimeMillis()- startTime));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, the activity's default handling is skipped.
        return agentWeb.handleKeyEvent(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity pauses, and on resume it restarts before
        // super.onResume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "result:" + requestCode + " result:" + resultCode);
        // Forwards the result so that AgentWeb can finish a file-chooser request it started.
        agentWeb.uploadFileResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down after super.onDestroy returns.
        agentWeb.getWebLifeCycle().onDestroy();
    }
}
