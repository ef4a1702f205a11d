/*
 * Pairs an original CommentEntity with its list of replies.
 */
package com.welsavia.entity;

import java.util.List;

/**
 * 回复实体
 */
public class ReplyCommentEntity {
    public CommentEntity originalComment;
    public List<CommentEntity> comments;

    /**
     * CommentEntity.toString returns an empty string when Logger.enabled is false, so the comment
     * parts then print as empty text.
     */
    @Override
    public String toString() {
        return "ReplyCommentEntity{" +
                "originalComment=" + originalComment +
                ", comments=" + comments +
                '}';
    }
}
