/*
 * Keeps the logged-in user as a JSON string in SpUtils under "user", plus the user level as a
 * separate int. Being logged in means only that this string is non-empty. clearUser stores "" to
 * log out, and every getter falls back to a sentinel when the string is empty.
 */
package com.welsavia.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.login.entity.UserEntity;

public class UserSession {
    private static final String LOGGED_IN_USER = "user";
    private static final String USER_LEVEL = "user_level";

    public static UserEntity getUser() {
        UserEntity user = null;
        // Returns null when logged out, so getUid and getPu check isLoggedIn before dereferencing.
        // Each call parses the stored JSON again.
        if (isLoggedIn()) {
            String user_once_str = SpUtils.getString(LOGGED_IN_USER, "");
            user = new Gson().fromJson(user_once_str, new TypeToken<UserEntity>() {
            }.getType());
        }
        return user;
    }

    public static boolean isLoggedIn() {
        String once = SpUtils.getString(LOGGED_IN_USER, "");
        return !StringUtils2.isEmpty(once);
    }

    /*保存用户*/
    public static void saveUser(String user) {
        // An empty argument is ignored, so saveUser can never log the user out; only clearUser
        // does.
        if (!StringUtils2.isEmpty(user))
            SpUtils.putString(LOGGED_IN_USER, user);
    }

    public static void clearUser() {
        SpUtils.putString(LOGGED_IN_USER, "");
    }

    public static int getUid() {
        return isLoggedIn() ? getUser().uid : -1;
    }

    public static String getPu() {
        return isLoggedIn() ? getUser().pu : "";
    }

    /**
     * Returns "" when logged out or when uid is 0 or negative, otherwise uid as text, for example
     * 42 gives "42". Each getUser call here parses the JSON again.
     */
    public static String getUidString() {
        String uids = "";
        if (getUser() != null) {
            if (getUser().uid > 0) {
                uids = getUser().uid + "";
            }
        }
        return uids;
    }

    /**
     * Logged out yields null here, whereas getUid yields -1 and getUidString yields "".
     */
    public static String getUidOrNull() {
        return isLoggedIn() ? getUser().uid + "" : null;
    }

    public static String getDeviceId2() {
        TelephonyManager tm = (TelephonyManager) WelsaViaApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the telephony device identifier; the platform requires the phone-state
        // permission for this call.
        return tm.getDeviceId();
    }

    public static void saveUserLevel(int level) {
        if (level >= 0) /*负值不保存*/
            SpUtils.putInt(USER_LEVEL, level);
    }

    public static int getUserLevel() {
        // -1 means no level was ever saved, since saveUserLevel drops negatives. LevelViewUtils
        // renders -1 through its fallback branch.
        return SpUtils.getInt(USER_LEVEL, -1);
    }
}
