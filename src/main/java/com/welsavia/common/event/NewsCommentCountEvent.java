package com.welsavia.common.event;

/**
 * Holds the latest comment count of an information item.
 */
public class NewsCommentCountEvent {

    private int count;

    public NewsCommentCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
