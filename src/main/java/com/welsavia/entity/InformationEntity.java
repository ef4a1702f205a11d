/*
 * Holds one information post with author, counts and two long timestamps.
 */
package com.welsavia.entity;

public class InformationEntity {
    public String id;
    public String title;
    public String content;
    public int type;
    public int commentCount;
    public String nickName;
    public long createTime;
    public String cover;
    public long publishTime;
    public int likeCount;
    public String avatar;
    public String author;
    public boolean hasLiked;

    /**
     * The only constructor sets nickName, cover and content; every other field keeps its default
     * of zero, false or null.
     */
    public InformationEntity(String nickName, String cover, String content) {
        this.cover = cover;
        this.nickName = nickName;
        this.content = content;
    }
}
