package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

/**
 * Carries the comment just created, returned unchanged by getComment.
 */
public class PersonCommentAddEvent {

    private CommentEntity comment;

    public PersonCommentAddEvent(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }
}
