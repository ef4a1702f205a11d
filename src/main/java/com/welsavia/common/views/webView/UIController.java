package com.welsavia.common.views.webView;

import android.app.Activity;
import android.text.TextUtils;

import com.just.agentweb.AgentWebUIControllerImplBase;
import com.welsavia.common.utils.ToastUtils;

/**
 * AgentWeb's prompts and messages for the app's web pages. The open-app and download prompts are
 * AgentWeb's own dialogs; messages are shown with the app's shared toast, and only while the page's
 * activity is still open.
 */
public class UIController extends AgentWebUIControllerImplBase {

    private final Activity mActivity;

    public UIController(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onShowMessage(String message, String from) {
        if (mActivity == null || mActivity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.show(message);
    }
}
