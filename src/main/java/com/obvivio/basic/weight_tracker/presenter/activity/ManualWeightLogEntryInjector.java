/*
 * Type that ManualWeightLogBaseActivity.inject() casts the component to; it fills a
 * ManualWeightLogEntryActivity.
 */
package com.obvivio.basic.weight_tracker.presenter.activity;

public interface ManualWeightLogEntryInjector {
    void inject(ManualWeightLogEntryActivity activity);
}
