package com.obvivio.snap.feedback;

/**
 * The name is a plain string, so renaming the view model class does not update it.
 * SnapFeedbackViewModelRefs holds the same string.
 */
public final class SnapFeedbackViewModelNames {

    // Fully qualified class name of the view model
    public static String viewModelClassName = "com.obvivio.snap.feedback.SnapFeedbackViewModel";
}
