package com.welsavia.entity;

/**
 * A requirement message as the message list receives it.
 */
public class ChatConversationEntity extends MessageListEntity.MessageEntity {
}
