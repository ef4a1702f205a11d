package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

/**
 * Carries the comment just created, returned unchanged by getComment.
 */
public class CommentAddEvent2 {

    private CommentEntity comment;

    public CommentAddEvent2(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }
}
