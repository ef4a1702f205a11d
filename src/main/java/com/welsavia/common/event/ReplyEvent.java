/*
 * Carries one comment entity, set at construction and returned by getComment.
 */
package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

public class ReplyEvent {

    private CommentEntity comment;

    public ReplyEvent(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }

}
