package com.obvivio.basic.intercom;

import com.obvivio.base.AppLogger;

/**
 * Stand-in for the Intercom messenger's event log (the Intercom SDK is an outside service not served here):
 * an event is only written to the app's log.
 */
public final class IntercomHelper {

    private IntercomHelper() {
    }

    public static void logEvent(String event) {
        AppLogger.debug("IntercomHelper", "event: " + event);
    }
}
