/*
 * Holds one novel item with its text content, owning tribe, comment count, like count and hasLiked
 * flag.
 */
package com.welsavia.entity;

public class NovelEntity {
    public int id;
    public int tribesId;
    public String content;
    public String tribesLogo;
    public String title;
    public String tribesName;
    public int commentAmount;
    public int like;
    public boolean hasLiked;
}
