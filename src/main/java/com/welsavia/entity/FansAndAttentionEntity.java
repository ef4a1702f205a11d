package com.welsavia.entity;

/**
 * 关注和粉丝实体
 */
public class FansAndAttentionEntity {
    //头像
    public String avatar;
    //用户ID
    public String uid;
    //昵称
    public String nickName;
    //备注
    public String desc;
    //关注
    public boolean isAttention;
}
