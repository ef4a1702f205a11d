package com.welsavia.common.event;

/**
 * Marker event: posted after an exchange, so the exchange list reloads from page 1.
 */
public class ExchangesRefreshEvent {
}
