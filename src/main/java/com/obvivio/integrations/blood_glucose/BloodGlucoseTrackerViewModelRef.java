package com.obvivio.integrations.blood_glucose;

/**
 * Fully qualified name of the blood glucose tracker view model, held as a string.
 */
public final class BloodGlucoseTrackerViewModelRef {
    /**
     * A rename or package move of the view model does not update this text.
     */
    public static String className = "com.obvivio.integrations.blood_glucose.BloodGlucoseTrackerViewModel";
}
