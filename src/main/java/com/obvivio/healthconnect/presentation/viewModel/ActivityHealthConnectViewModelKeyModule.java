package com.obvivio.healthconnect.presentation.viewModel;

/**
 * The key module Hilt generates for ActivityHealthConnectViewModel (its ProvideFactory calls ActivityHealthConnectViewModelKeyModule.provide()): it marks
 * ActivityHealthConnectViewModel as a Hilt view model in the key set.
 */
public final class ActivityHealthConnectViewModelKeyModule {
  private ActivityHealthConnectViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
