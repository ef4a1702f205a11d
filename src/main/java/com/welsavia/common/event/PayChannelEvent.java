/*
 * Carries a payment channel name in a public field that the constructor sets.
 */
package com.welsavia.common.event;

public class PayChannelEvent {

    public String channel;

    public PayChannelEvent(String channel) {
        this.channel = channel;
    }
}
