/*
 * Holds three integer unread counts with no behavior.
 */
package com.welsavia.entity;

public class UnreadMessage {

    public int sysMessageCount;
    public int messageCount;//未读用户评论、回答消息
    public int praiseMessageCount;//未读用户点赞消息

}
