/*
 * Carries one comment entity, set at construction and returned by getComment.
 */
package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

public class CommentPostedEvent {

    private CommentEntity comment;

    public CommentPostedEvent(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }
}
