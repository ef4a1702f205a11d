package com.welsavia.common.utils;

/**
 * Common request values taken from the stored session.
 */
public class RequestParams {

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /**
     * The user id as text, "" when logged out.
     */
    public static String getUid() {
        return UserSession.getUidString();
    }

    public static String getDeviceId() {
        return UserSession.getDeviceId2();
    }

    /**
     * The sign-task list is requested for the current user id ("" when logged out).
     */
    public static String getSignTaskParams() {
        return UserSession.getUidString();
    }
}
