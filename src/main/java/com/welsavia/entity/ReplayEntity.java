package com.welsavia.entity;

import java.util.List;

/**
 * 回复的实体
 */
public class ReplayEntity {
    /**
     * The replies are held as CommentEntity objects.
     */
    public List<CommentEntity> replay;

    //发布评论者id
    public String uid;
    //动态ID
    public String id;
    public String userName;

    public int type;

    public String createTime;
    public String content;
    public String avatar;

    // 是一级评论还是楼主评论(true 楼主评论，false 一级评论)
    public boolean isHost = false;
    /**
     * commentId starts as an empty string, not null.
     */
    public String commentId = "";

    public String characterId; //角色id
    public String repUid;//回复
    public String replyNickName;
    /**
     * likedCount and likeCount are separate fields, and setting one does not change the other.
     */
    public int likedCount;//当前仆人动态点赞数量
    public int replayCount;//当前动态回复数量
    public boolean hasLiked;//当前用户是否点赞
    public int level;// 1 现象级(包含al,tac,rm),2 适用于目录,3 动态里面的评论没有
    public int messageType;// 1 动态，2 咨询，3 视频
    public String contentId;// 内容ID
    public int likeCount;// 点赞数
}
