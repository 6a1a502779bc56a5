package com.obvivio.integrations.presentation.viewmodel;

/**
 * The key module Hilt generates for VitalsHealthConnectViewModel (its ProvideFactory calls VitalsHealthConnectViewModelKeyModule.provide()): it marks
 * VitalsHealthConnectViewModel as a Hilt view model in the key set.
 */
public final class VitalsHealthConnectViewModelKeyModule {
  private VitalsHealthConnectViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
