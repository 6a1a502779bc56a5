package com.obvivio.basic.services;

/** The vibration of the app's reminder notifications: off, on, off, on (milliseconds). */
public final class NotificationSound {

    public static final long[] VIBRATION_PATTERN = {0, 200, 500, 200};

    private NotificationSound() {
    }
}
