/*
 * Copies the given DispatcherProvider into CallBookingActivity's slotNavigator field, which must
 * be visible from this package.
 */
package com.obvivio.basic.ralritix.presentation.activity;

import app.coroutines.dispatchers.DispatcherProvider;

public final class CallBookingActivityFieldInjector {
    public static void setActivityDependency(CallBookingActivity component, DispatcherProvider dispatcherProvider) {
        component.slotNavigator = dispatcherProvider;
    }
}
