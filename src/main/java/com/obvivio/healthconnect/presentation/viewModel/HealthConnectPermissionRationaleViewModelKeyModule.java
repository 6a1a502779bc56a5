package com.obvivio.healthconnect.presentation.viewModel;

/**
 * The key module Hilt generates for HealthConnectPermissionRationaleViewModel (its ProvideFactory calls HealthConnectPermissionRationaleViewModelKeyModule.provide()): it marks
 * HealthConnectPermissionRationaleViewModel as a Hilt view model in the key set.
 */
public final class HealthConnectPermissionRationaleViewModelKeyModule {
  private HealthConnectPermissionRationaleViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
