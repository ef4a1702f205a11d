/*
 * Holds one message list item; every field, including state, valid and IsBrowse, is kept as text,
 * so callers compare strings rather than numbers or booleans.
 */
package com.welsavia.entity;

public class MessageEntity {
    public String id;
    public String title;
    public String userName;//昵称
    public String toUserName;//昵称
    public String avatar;
    public String createTime;
    public String uid;
    public String state;
    public String commentType;
    public String content;
    public String rid;
    public String mobile;
    public String supplyType;
    public String valid;
    public String IsBrowse;
    public String commentId;//评论ID
}
