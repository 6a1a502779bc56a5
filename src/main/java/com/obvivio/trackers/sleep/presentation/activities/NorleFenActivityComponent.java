/*
 * Declares the one method Hilt_NorleFenBaseActivity.inject calls on its component.
 */
package com.obvivio.trackers.sleep.presentation.activities;

public interface NorleFenActivityComponent {

    void injectNorleFenMainActivity(NorleFenMainActivity uploadActivity);
}
