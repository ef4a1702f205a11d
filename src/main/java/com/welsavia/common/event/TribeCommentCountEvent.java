package com.welsavia.common.event;

/**
 * Holds a comment count together with the comment type it belongs to.
 */
public class TribeCommentCountEvent {

    private int count;
    private int commentType;

    public TribeCommentCountEvent(int count, int commentType) {
        this.count = count;
        this.commentType = commentType;
    }

    public int getCount() {
        return this.count;
    }

    public int getCommentType() {
        return this.commentType;
    }
}
