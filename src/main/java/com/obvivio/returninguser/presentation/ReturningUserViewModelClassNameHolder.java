package com.obvivio.returninguser.presentation;

// Fully qualified class name of ReturningUserViewModel.
public final class ReturningUserViewModelClassNameHolder {
    /**
     * Holds the same string as ReturningUserViewModelNames.viewModelClassName, so the two must
     * change together.
     */
    public static String viewModelClassName = "com.obvivio.returninguser.presentation.ReturningUserViewModel";
}
