package com.obvivio.snap.discovery.ui;

/**
 * The name is a plain string, so a class rename leaves it stale. It must match
 * BraroTroViewModelNames.
 */
public final class BraroTroViewModelRefs {

    // Fully qualified class name of the view model
    public static String viewModelClassName = "com.obvivio.snap.discovery.ui.BraroTroViewModel";
}
