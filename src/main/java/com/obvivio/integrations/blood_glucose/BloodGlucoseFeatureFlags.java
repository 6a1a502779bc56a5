/*
 * Reports the blood glucose feature as enabled; the check always returns true.
 */
package com.obvivio.integrations.blood_glucose;

public final class BloodGlucoseFeatureFlags {

    public static boolean isBloodGlucoseEnabled() {
        return true;
    }
}
