/*
 * Carries one comment entity that getComment returns. toString labels the output
 * AddNewsCommentEvent and adds the comment's own string.
 */
package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

public class CommentLikeEvent {

    private CommentEntity comment;

    public CommentLikeEvent(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }

    @Override
    public String toString() {
        return "AddNewsCommentEvent{" + "commentEntity=" + comment + '}';
    }
}
