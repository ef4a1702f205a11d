/*
 * Carries one comment entity, set at construction and returned unchanged by getComment.
 */
package com.welsavia.common.event;

import com.welsavia.entity.CommentEntity;

/**
 * 评论内容发送事件
 */
public class ContentCommentAddedEvent {

    private CommentEntity comment;

    public ContentCommentAddedEvent(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return this.comment;
    }
}
