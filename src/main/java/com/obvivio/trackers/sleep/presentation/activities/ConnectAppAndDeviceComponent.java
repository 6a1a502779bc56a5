/*
 * Declares the one method Hilt_ConnectAppAndDeviceBaseActivity.inject calls on its component.
 */
package com.obvivio.trackers.sleep.presentation.activities;

public interface ConnectAppAndDeviceComponent {

    void injectConnectAppAndDeviceActivity(ConnectAppAndDeviceActivity uploadActivity);
}
