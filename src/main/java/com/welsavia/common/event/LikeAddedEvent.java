package com.welsavia.common.event;

/**
 * 点赞事件
 */

public class LikeAddedEvent {

}
