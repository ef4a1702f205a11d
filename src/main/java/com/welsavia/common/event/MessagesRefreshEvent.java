package com.welsavia.common.event;

/**
 * Marker event: posted after a login or bind, so the message lists reload.
 */
public class MessagesRefreshEvent {
}
