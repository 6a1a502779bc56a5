package com.obvivio.returninguser.presentation;

// Fully qualified class name of ReturningUserViewModel.
public final class ReturningUserViewModelNames {
    /**
     * Not final, so any code can reassign it at runtime. Renaming ReturningUserViewModel requires
     * changing this string too.
     */
    public static String viewModelClassName = "com.obvivio.returninguser.presentation.ReturningUserViewModel";
}
