package com.welsavia.common.utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Thin wrapper over the default EventBus.
 */
public class EventBusUtils {

    /**
     * Registers only once: a second register of the same subscriber is ignored instead of making
     * EventBus throw. Several screens register although they declare no @Subscribe method; such a
     * subscriber can receive nothing, so it is left unregistered instead of failing the screen.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException e) {
                Logger.error("EventBusUtils", e.getMessage());
            }
        }
    }

    /**
     * Safe to call for a subscriber that was never registered.
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
