/*
 * Carries one comment entity, stored at construction and returned unchanged by getComment.
 */
package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

public class CommentDeleteEvent {


    private CommentEntity comment;

    public CommentDeleteEvent(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }
}
