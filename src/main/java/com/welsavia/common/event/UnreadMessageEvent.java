package com.welsavia.common.event;

import com.welsavia.entity.UnreadMessage;

/**
 * Wraps one unread message, returned unchanged by getUnreadMessage.
 */
public class UnreadMessageEvent {

    private UnreadMessage message;

    public UnreadMessageEvent(UnreadMessage message) {
        this.message = message;
    }

    public UnreadMessage getUnreadMessage() {
        return message;
    }
}
