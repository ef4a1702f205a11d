package com.welsavia.common.event;

/**
 * 登录状态变化事件. The empty constructor leaves loggedIn false and type 0; the receivers only
 * check the event type itself.
 */
public class LoginStateEvent {

    private boolean loggedIn;
    private int type;

    public LoginStateEvent() {
    }

    public LoginStateEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public LoginStateEvent(boolean loggedIn, int type) {
        this.loggedIn = loggedIn;
        this.type = type;
    }
}
