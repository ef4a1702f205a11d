package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

/**
 * Carries the comment just deleted, returned unchanged by getComment.
 */
public class PersonCommentDeleteEvent {

    private CommentEntity comment;

    public PersonCommentDeleteEvent(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }
}
