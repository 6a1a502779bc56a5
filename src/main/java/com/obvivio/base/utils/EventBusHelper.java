package com.obvivio.base.utils;

public class EventBusHelper {

    public static <T> T getInstance(Class<T> clazz) {
        T object = pn1.c.c().t(clazz);
        return object;
    }

    public static <T> T getFactoryInstance(Class<T> clazz) {
        T object = pn1.c.c().f(clazz);
        return object;
    }

    /**
     * Registering checks first so a subscriber is never registered twice; errors are logged
     * instead of thrown.
     */
    public static void register(Object subscriber) {
        try {
            final pn1.c eventBus = pn1.c.c();
            if (!eventBus.k(subscriber))
                eventBus.r(subscriber);
        } catch (Throwable throwable) {
            CrashReporter.logException(throwable);
        }
    }

    public static void unregisterAll() {
        pn1.c.c().s();
    }

    /**
     * Unregisters only a subscriber that is currently registered, so calling it repeatedly is
     * harmless.
     */
    public static void unregister(Object subscriber) {
        try {
            final pn1.c eventBus = pn1.c.c();
            if (eventBus.k(subscriber))
                eventBus.v(subscriber);
        } catch (Throwable throwable) {
            CrashReporter.logException(throwable);
        }
    }
}
