package com.welsavia.common.event;

/**
 * Holds the latest comment count of an information item.
 */
public class CommentCountEvent3 {

    private int count;

    public CommentCountEvent3(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
