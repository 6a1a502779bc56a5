package com.obvivio.healthconnect.presentation.viewModel;

/**
 * The key module Hilt generates for SleepHealthConnectViewModel (its ProvideFactory calls SleepHealthConnectViewModelKeyModule.provide()): it marks
 * SleepHealthConnectViewModel as a Hilt view model in the key set.
 */
public final class SleepHealthConnectViewModelKeyModule {
  private SleepHealthConnectViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
