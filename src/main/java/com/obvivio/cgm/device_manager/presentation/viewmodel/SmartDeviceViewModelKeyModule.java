package com.obvivio.cgm.device_manager.presentation.viewmodel;

/**
 * The key module Hilt generates for SmartDeviceViewModel (its ProvideFactory calls SmartDeviceViewModelKeyModule.provide()): it marks
 * SmartDeviceViewModel as a Hilt view model in the key set.
 */
public final class SmartDeviceViewModelKeyModule {
  private SmartDeviceViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
