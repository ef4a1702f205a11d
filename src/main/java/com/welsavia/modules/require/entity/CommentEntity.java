/*
 * Plain data holder for one comment: author, text, creation time and the nickname being replied
 * to.
 */
package com.welsavia.modules.require.entity;

public class CommentEntity {
    public long createTime;
    public int id;
    public int uid;
    public String nickName;
    public String avatar;
    public String content;
    public String replyNickName;
}
