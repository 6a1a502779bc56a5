/*
 * Holds the same class name string as UserJourneyViewModelLookup, in a separate public, non-final
 * static field.
 */
package com.obvivio.growth.triggers.ui;

public final class UserJourneyViewModelNameHolder {
    public static String viewModelClassName = "com.obvivio.growth.triggers.ui.UserJourneyViewModel";
}
