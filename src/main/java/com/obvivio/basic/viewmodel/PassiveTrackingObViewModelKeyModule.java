package com.obvivio.basic.viewmodel;

/**
 * The key module Hilt generates for PassiveTrackingObViewModel (its ProvideFactory calls PassiveTrackingObViewModelKeyModule.provide()): it marks
 * PassiveTrackingObViewModel as a Hilt view model in the key set.
 */
public final class PassiveTrackingObViewModelKeyModule {
  private PassiveTrackingObViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
