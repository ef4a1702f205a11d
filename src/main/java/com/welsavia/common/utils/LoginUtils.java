package com.welsavia.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.welsavia.modules.login.LoginActivity;

/**
 * Opens the login screen, directly or after asking.
 */
public class LoginUtils {

    public static void startLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * LoginActivity answers with result code 1201 and the user once logged in.
     */
    public static void startLoginForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    /**
     * Asks the user to log in with the given title and message; confirm opens the login screen.
     */
    public static void showLoginDialog(Activity activity, String title, String message) {
        DialogUtils.showTitledLoginDialog(activity, title, message);
    }
}
