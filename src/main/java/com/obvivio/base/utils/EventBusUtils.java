/*
 * Wraps the default greenrobot EventBus so sticky events can be read or removed by type and
 * subscribers registered or unregistered. register and unregister delegate to the guarded
 * versions. Those check the current registration first and log any throwable to CrashReporter
 * instead of rethrowing.
 */
package com.obvivio.base.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static <T> T getStickyEvent(Class<T> eventType) {
        return EventBus.getDefault().getStickyEvent(eventType);
    }

    public static <T> T removeStickyEvent(Class<T> eventType) {
        return EventBus.getDefault().removeStickyEvent(eventType);
    }

    public static void registerSafely(Object object) {
        try {
            EventBus eventBus = EventBus.getDefault();
            // EventBus throws when the same subscriber registers twice, so a repeated call is
            // skipped here.
            if (!eventBus.isRegistered(object)) {
                eventBus.register(object);
            }
        } catch (Throwable e) {
            CrashReporter.log(e);
        }
    }

    /** Registers the subscriber on the default EventBus (once; a second call is skipped). */
    public static void register(Object subscriber) {
        registerSafely(subscriber);
    }

    /** Unregisters the subscriber from the default EventBus when it is registered. */
    public static void unregister(Object subscriber) {
        unregisterSafely(subscriber);
    }

    public static void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    public static void unregisterSafely(Object object) {
        try {
            EventBus eventBus = EventBus.getDefault();
            // A subscriber that is not registered is skipped, so unregistering twice does nothing
            // the second time.
            if (eventBus.isRegistered(object)) {
                eventBus.unregister(object);
            }
        } catch (Throwable e) {
            CrashReporter.log(e);
        }
    }
}
