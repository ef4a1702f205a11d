package com.welsavia.common.utils;

import com.welsavia.modules.login.entity.UserEntity;

/**
 * The signed-in user as the marketplace screens ask for it, read from UserSession. getUser,
 * getCurrentUser and getInstance all answer the stored user, or null when nobody is signed in.
 */
public class UserManager {

    public static boolean isLogin() {
        return UserSession.isLoggedIn();
    }

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public static UserEntity getUser() {
        return UserSession.getUser();
    }

    public static UserEntity getCurrentUser() {
        return UserSession.getUser();
    }

    public static UserEntity getInstance() {
        return UserSession.getUser();
    }
}
