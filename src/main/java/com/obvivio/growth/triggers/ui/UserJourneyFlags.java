/*
 * Reports the user journey feature as enabled; isUserJourneyEnabled always returns true.
 */
package com.obvivio.growth.triggers.ui;

public final class UserJourneyFlags {

    public static boolean isUserJourneyEnabled() {
        return true;
    }
}
