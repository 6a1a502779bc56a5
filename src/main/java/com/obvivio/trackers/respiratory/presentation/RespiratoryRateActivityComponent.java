/*
 * Declares the one method Hilt_RespiratoryBaseActivity.inject calls on its component.
 */
package com.obvivio.trackers.respiratory.presentation;

public interface RespiratoryRateActivityComponent {

    void injectRespiratoryRateMainActivity(RespiratoryRateMainActivity uploadActivity);
}
