/*
 * Reports the feature as on: isEnabled always returns true and reads no state.
 */
package com.obvivio.snap.discovery.ui;

public final class BraroTroFlags {

    public static boolean isEnabled() {
        return true;
    }
}
