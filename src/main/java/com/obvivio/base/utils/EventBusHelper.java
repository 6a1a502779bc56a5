/*
 * Wraps the default EventBus so callers can read or consume sticky events by class and register or
 * unregister subscribers, reporting failures to CrashReporter instead of throwing.
 */
package com.obvivio.base.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static <T> T getInstance(Class<T> clazz) {
        T object = EventBus.getDefault().getStickyEvent(clazz);
        return object;
    }

    /**
     * Unlike getInstance, this removes the sticky event of that class, so a second call gets null
     * until one is posted again.
     */
    public static <T> T getFactoryInstance(Class<T> clazz) {
        T object = EventBus.getDefault().removeStickyEvent(clazz);
        return object;
    }

    public static void register(Object subscriber) {
        try {
            final EventBus eventBus = EventBus.getDefault();
            // EventBus throws when the same subscriber registers twice, so the check keeps
            // repeated calls harmless.
            if (!eventBus.isRegistered(subscriber))
                eventBus.register(subscriber);
        } catch (Throwable throwable) {
            CrashReporter.logException(throwable);
        }
    }

    /**
     * Clears only the sticky events; registered subscribers stay registered.
     */
    public static void unregisterAll() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    public static void unregister(Object subscriber) {
        try {
            final EventBus eventBus = EventBus.getDefault();
            if (eventBus.isRegistered(subscriber))
                eventBus.unregister(subscriber);
        } catch (Throwable throwable) {
            CrashReporter.logException(throwable);
        }
    }
}
