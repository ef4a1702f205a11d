/*
 * Carries one comment entity that getComment returns. toString prints the label
 * AddNewsCommentEvent followed by the comment's own toString output.
 */
package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

public class CommentAddEvent {

    private CommentEntity comment;

    public CommentAddEvent(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }

    @Override
    public String toString() {
        return "AddNewsCommentEvent{" +
                "commentEntity=" + comment +
                '}';
    }
}
