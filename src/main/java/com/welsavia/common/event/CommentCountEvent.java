/*
 * Carries a comment count, which is zero when the no-argument constructor is used.
 */
package com.welsavia.common.event;

public class CommentCountEvent {

    private int count;

    public CommentCountEvent(){}

    public CommentCountEvent(int count) {
        this.count = count;
    }

}
