package com.welsavia.entity;

/**
 * Response envelope whose results is MessageDetailEntity's inner CommentEntity, not
 * com.welsavia.entity.CommentEntity.
 */
public class AddCommonEntity {
    public String status;
    public String message;
    public MessageDetailEntity.CommentEntity results;
}
