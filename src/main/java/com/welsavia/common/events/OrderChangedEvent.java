package com.welsavia.common.events;

/**
 * An order (requirement) changed state: the requirement lists reload.
 */
public class OrderChangedEvent {
}
