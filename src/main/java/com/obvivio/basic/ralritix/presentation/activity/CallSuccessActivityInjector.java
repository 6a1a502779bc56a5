/*
 * Component contract that CallSuccessBaseActivity.inject() casts to in order to inject
 * CallSuccessActivity.
 */
package com.obvivio.basic.ralritix.presentation.activity;

public interface CallSuccessActivityInjector {
    void injectCallSuccessActivity(CallSuccessActivity CallSuccessActivity);
}
