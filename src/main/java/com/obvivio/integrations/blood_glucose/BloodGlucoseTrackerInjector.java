/*
 * BaseBloodGlucoseTrackerActivity casts its Hilt component to this to inject
 * BloodGlucoseTrackerActivity.
 */
package com.obvivio.integrations.blood_glucose;

public interface BloodGlucoseTrackerInjector {
    void inject(BloodGlucoseTrackerActivity activity);
}
