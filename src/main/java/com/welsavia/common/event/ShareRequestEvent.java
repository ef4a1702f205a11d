package com.welsavia.common.event;

/**
 * 准备分享的事件
 */
public class ShareRequestEvent {
}
