/*
 * Holds two CommentEntity lists, one under hots and one under comments.
 */
package com.welsavia.entity;

import java.util.List;

public class InfoCommentEntity {
    public List<CommentEntity> hots;
    public List<CommentEntity> comments;
}
