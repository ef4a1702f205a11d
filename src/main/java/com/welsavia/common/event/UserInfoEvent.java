/*
 * Carries either a login flag or a user, and each constructor sets only one of them. getUser
 * returns null when the event was built from the flag.
 */
package com.welsavia.common.event;

import com.welsavia.modules.login.entity.UserEntity;

/**
 * 未登录/登录状态下用户信息更新事件
 */
public class UserInfoEvent {

    private UserEntity user;
    private boolean loggedIn;

    public UserInfoEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public UserInfoEvent(UserEntity user) {
        this.user = user;
    }

    public UserEntity getUser() {
        return user;
    }

}
