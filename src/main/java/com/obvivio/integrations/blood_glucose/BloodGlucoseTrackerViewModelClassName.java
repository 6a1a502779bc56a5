/*
 * Holds, as a public static string, the fully qualified name of the blood glucose tracker view
 * model class.
 */
package com.obvivio.integrations.blood_glucose;

public final class BloodGlucoseTrackerViewModelClassName {
    public static String className = "com.obvivio.integrations.blood_glucose.BloodGlucoseTrackerViewModel";
}
