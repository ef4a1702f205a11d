package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

/**
 * Carries the comment just deleted, returned unchanged by getComment.
 */
public class CommentDeleteEvent2 {

    private CommentEntity comment;

    public CommentDeleteEvent2(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }
}
