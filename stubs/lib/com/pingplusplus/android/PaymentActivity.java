// Stand-in for Ping++ (com.pingplusplus.android, not served by any registry): only the members this app calls.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The cashier screen Pingpp.createPayment opens. No payment channel can be reached here: it
 * returns at once with pay_result "fail" (or what a test set through Pingpp.setTestResult).
 */
public class PaymentActivity extends Activity {

    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = Pingpp.testResult();
        Intent data = new Intent();
        if (result != null) {
            data.putExtra("pay_result", result);
            data.putExtra("error_msg", "");
            data.putExtra("extra_msg", "");
        } else {
            data.putExtra("pay_result", "fail");
            data.putExtra("error_msg", "payment service not available here");
            data.putExtra("extra_msg", "");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
