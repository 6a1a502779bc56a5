/*
 * Assigns a DispatcherProvider to the dispatcher field of a SchedulerLandingActivity, keeping no
 * state of its own.
 */
package com.obvivio.cyronor.presentation.activity;

import dispatchers.DispatcherProvider;

public final class SchedulerLandingInjectionHelper {
    /** Sets the injected dependency on the activity. */
    public static void setLandingDependency(
            SchedulerLandingActivity activity,
            DispatcherProvider dispatcher
    ) {
        // Overwrites any earlier value, and a null dispatcher is stored as is.
        activity.dispatcher = dispatcher;
    }
}
