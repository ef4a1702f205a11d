/*
 * Carries one comment entity, stored at construction and returned unchanged by getComment.
 */
package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

public class CharacterCommentAddedEvent {

    private CommentEntity comment;

    public CharacterCommentAddedEvent(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }
}
