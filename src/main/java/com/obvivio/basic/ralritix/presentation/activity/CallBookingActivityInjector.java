/*
 * Component contract that CallBookingBaseActivity.inject() casts to in order to inject
 * CallBookingActivity.
 */
package com.obvivio.basic.ralritix.presentation.activity;

public interface CallBookingActivityInjector {
    void injectCallBookingActivity(CallBookingActivity callBookingActivity);
}
