/*
 * Holds one chat line: sender name, avatar, uid and message content.
 */
package com.welsavia.entity;

/**
 * 聊天自己
 */
public class ChatEntity {
    public String name;
    public String avatar;
    public String uid;
    public String content;
}
