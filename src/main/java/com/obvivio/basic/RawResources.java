package com.obvivio.basic;

/** RawResources: the raw ids that its callers name, standing in for R. */
public final class RawResources {
    public static final int EVENTS_NOTIFICATION_SOUND = R.raw.EVENTS_NOTIFICATION_SOUND;
    public static final int REMINDER_NOTIFICATION_SOUND = R.raw.REMINDER_NOTIFICATION_SOUND;

    private RawResources() {
    }
}
