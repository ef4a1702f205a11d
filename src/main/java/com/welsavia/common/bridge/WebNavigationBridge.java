/*
 * Lets JavaScript in a WebView that registers this object open native screens. Each annotated
 * method builds an explicit Intent to one activity and starts it from the context passed to the
 * constructor. Only the withdrawal call passes data.
 */
package com.welsavia.common.bridge;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.welsavia.common.utils.Logger;
import com.welsavia.modules.login.ServiceAgreementActivity;
import com.welsavia.modules.wallet.AccountPaymentActivity;
import com.welsavia.modules.wallet.WithdrawalActivity;

public class WebNavigationBridge {

    private Context context;

    public WebNavigationBridge(Context context) {
        this.context = context;
    }

    /**
     * The WebView runs calls from JavaScript on its own thread, not on the UI thread.
     */
    @JavascriptInterface
    public void goToWithdrawal(int available) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        // The target activity has to read the extra under this same key "available", as an int.
        intent.putExtra("available", available);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void goToPayWallet() {
        Intent intent = new Intent(context, AccountPaymentActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void goToAgreement() {
        Logger.info("test", "查看用户协议");
        Intent intent = new Intent(context, ServiceAgreementActivity.class);
        context.startActivity(intent);
    }
}
