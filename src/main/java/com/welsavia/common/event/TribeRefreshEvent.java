package com.welsavia.common.event;

/**
 * 刷新部落动态
 */
public class TribeRefreshEvent {
}
