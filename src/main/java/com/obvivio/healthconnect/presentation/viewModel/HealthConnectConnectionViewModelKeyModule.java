package com.obvivio.healthconnect.presentation.viewModel;

/**
 * The key module Hilt generates for HealthConnectConnectionViewModel (its ProvideFactory calls HealthConnectConnectionViewModelKeyModule.provide()): it marks
 * HealthConnectConnectionViewModel as a Hilt view model in the key set.
 */
public final class HealthConnectConnectionViewModelKeyModule {
  private HealthConnectConnectionViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
