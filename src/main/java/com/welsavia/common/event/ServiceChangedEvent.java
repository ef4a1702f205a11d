package com.welsavia.common.event;

/**
 * Marker event: a service was added, edited or deleted, so service lists reload.
 */
public class ServiceChangedEvent {
}
