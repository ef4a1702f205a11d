/*
 * Holds one notice item with a long createTime plus uid, nickName and avatar.
 */
package com.welsavia.entity;

public class MsgAttentionEntity {
    public long createTime;
    /**
     * 通知消息的id，或者被关注用户的id
     */
    public String id;
    public String uid;
    public String nickName;
    public String avatar;
}
