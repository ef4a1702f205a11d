// Stand-in for Ping++ (com.pingplusplus.android, not served by any registry): only the members this app calls.
// No payment channel can be reached here, so every payment answers unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Payment SDK entry. createPayment opens PaymentActivity, which at once returns RESULT_OK to the
 * caller's onActivityResult (request code REQUEST_CODE_PAYMENT) with extras "pay_result",
 * "error_msg" and "extra_msg": pay_result "fail", error_msg "payment service not available here".
 */
public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 241;

    /** Set only by setTestResult, i.e. by a test; null (always, in the app) means "fail". */
    private static volatile String testResult;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * Test hook: only a test's own call may set this (e.g. "success" or "cancel", to drive the
     * result screens). The app never calls it; null restores the unpaid "fail" answer.
     */
    public static void setTestResult(String result) {
        testResult = result;
    }

    static String testResult() {
        return testResult;
    }
}
