/*
 * isEnabled() returns true on every call; it reads no state or input.
 */
package com.obvivio.onboarding_growth_flow.returning_user_v2;

public final class ReturningUserFlags {
    public static boolean isEnabled() {
        return true;
    }
}
