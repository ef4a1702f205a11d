/*
 * Carries one comment entity, stored at construction and returned unchanged by getComment.
 */
package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

public class NewsCommentAddedEvent {

    private CommentEntity comment;

    public NewsCommentAddedEvent(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }
}
