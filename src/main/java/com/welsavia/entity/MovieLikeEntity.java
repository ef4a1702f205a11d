/*
 * Holds a like count and a dislike count as two integers.
 */
package com.welsavia.entity;

public class MovieLikeEntity {
    public int likeCount;
    public int dislikeCount;
}
