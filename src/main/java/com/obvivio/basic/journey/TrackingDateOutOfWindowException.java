/*
 * Checked exception whose toString gives a fixed message saying the set date time prevents
 * tracking.
 */
package com.obvivio.basic.journey;

public final class TrackingDateOutOfWindowException extends Exception {
    @Override
    public String toString() {
        return "Wrong date time set. Can't track.";
    }
}
