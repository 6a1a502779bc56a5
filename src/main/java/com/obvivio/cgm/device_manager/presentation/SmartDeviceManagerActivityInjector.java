/*
 * SmartDeviceBaseActivity casts its generated component to this type to inject a
 * SmartDeviceManagerActivity.
 */
package com.obvivio.cgm.device_manager.presentation;

public interface SmartDeviceManagerActivityInjector {
    void inject(SmartDeviceManagerActivity smartDeviceManagerActivity);
}
