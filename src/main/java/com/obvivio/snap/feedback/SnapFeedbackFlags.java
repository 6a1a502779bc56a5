/*
 * Reports the feature as on: isEnabled always returns true and reads no state.
 */
package com.obvivio.snap.feedback;

public final class SnapFeedbackFlags {

    public static boolean isEnabled() {
        return true;
    }
}
