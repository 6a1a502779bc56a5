/*
 * Type that WeightTrackerBaseActivity.inject() casts the component to; it fills a
 * WeightTrackerActivity.
 */
package com.obvivio.basic.weight_tracker.presenter.activity;

public interface WeightTrackerInjector {
    void inject(WeightTrackerActivity activity);
}
