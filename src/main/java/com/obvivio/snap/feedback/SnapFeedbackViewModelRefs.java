package com.obvivio.snap.feedback;

/**
 * The name is a plain string, so a class rename leaves it stale. It must match
 * SnapFeedbackViewModelNames.
 */
public final class SnapFeedbackViewModelRefs {

    // Fully qualified class name of the view model
    public static String viewModelClassName = "com.obvivio.snap.feedback.SnapFeedbackViewModel";
}
