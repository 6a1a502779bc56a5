/*
 * Holds the user journey ViewModel's fully qualified class name in a public, non-final static
 * field.
 */
package com.obvivio.growth.triggers.ui;

public final class UserJourneyViewModelLookup {
    public static String viewModelClassName = "com.obvivio.growth.triggers.ui.UserJourneyViewModel";
}
