package com.obvivio.snap.discovery.ui;

/**
 * The name is a plain string, so renaming the view model class does not update it.
 * BraroTroViewModelRefs holds the same string.
 */
public final class BraroTroViewModelNames {

    // Fully qualified class name of the view model
    public static String viewModelClassName = "com.obvivio.snap.discovery.ui.BraroTroViewModel";
}
