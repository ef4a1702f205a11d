/*
 * Carries one comment for comment lists, with author, reply target, like and reply counts. It can
 * be built empty and filled field by field, or from nine core values through the constructor,
 * which conversionToComment uses to copy those values into a new instance. toString prints nearly
 * every field, but only while Logger.enabled is true.
 */
package com.welsavia.entity;

import com.welsavia.common.utils.Logger;

/**
 * 评论实体
 */
public class CommentEntity {
    // 是一级评论还是楼主评论(true 楼主评论，false 一级评论)
    public boolean isHost = false;

    public String id;
    public String uid;
    // 昵称
    public String nickName;
    // 评论内容
    public String content;
    // 评论时间
    public String createTime;
    // comment id
    public String commentId = "";
    // 角色id
    public String characterId;

    public String repUid;
    //回复人的name
    public String replyNickName;
    public String avatar;

    public int type;

    /**是否点赞了，true 代表已经点过了，false 代表没有点过*/
    public boolean hasLiked;//当前用户是否点赞
    /**点赞数量*/
    public int likeCount;
    /**回复数量*/
    public int replyCount;//当前动态回复数量

    public int level;// 3 代表三级评论， 2代表2级评论
    public int messageType;// 1 动态，2 咨询，3 视频
    public String contentId;// 内容ID
    public String originalContent;// 原评论内容
    public String originalCommentId;// 原评论ID
    public String userName;

    /**
     * Copies the nine arguments; id and uid pass through String.valueOf, so a null id is stored as
     * the text "null" rather than null. Fields outside the arguments, such as characterId, repUid,
     * type and level, keep their defaults.
     */
    public CommentEntity(String id, String uid, String nickName, String avatar, String replyNickName, String commentId, String content, String createTime,int likeCount) {
        this.id = String.valueOf(id);
        this.uid = String.valueOf(uid);
        this.nickName = nickName;
        this.avatar = avatar;
        this.replyNickName = replyNickName;
        this.commentId = commentId;
        this.content = content;
        this.createTime = createTime;
        this.likeCount = likeCount;
        this.hasLiked = hasLiked;
        this.isHost = isHost;
    }

    public CommentEntity() {
    }

    /**
     * Ignores this instance and builds a fresh one from data's nine core fields; everything else,
     * such as characterId, repUid, replyCount and level, comes back at its default. A null data
     * throws NullPointerException.
     */
    public CommentEntity conversionToComment(CommentEntity data) {
        return new CommentEntity(data.id,data.uid,data.nickName,data.avatar,data.replyNickName,data.commentId,
                data.content,data.createTime,data.likeCount);
    }

    @Override
    public String toString() {
        // Returns an empty string whenever Logger.enabled is false; level, originalCommentId and
        // userName are never printed.
        return Logger.enabled?"CommentEntity{" +
                "isHost=" + isHost +
                ", id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", commentId='" + commentId + '\'' +
                ", characterId='" + characterId + '\'' +
                ", repUid='" + repUid + '\'' +
                ", replyNickName='" + replyNickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", type=" + type +
                ", hasLiked=" + hasLiked +
                ", likeCount=" + likeCount +
                ", replyCount=" + replyCount +
                ", messageType=" + messageType +
                ", contentId='" + contentId +
                "', originalContent='" + originalContent + '\'' +
                '}':"";
    }
}
