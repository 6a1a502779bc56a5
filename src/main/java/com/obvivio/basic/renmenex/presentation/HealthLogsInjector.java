/*
 * Lets the activity component inject a HealthLogsActivity's fields; HealthLogsBaseActivity casts
 * its component to this type.
 */
package com.obvivio.basic.renmenex.presentation;

public interface HealthLogsInjector {
    void inject(HealthLogsActivity healthLogsActivity);
}
