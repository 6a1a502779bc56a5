package com.obvivio.snap.insights.presentation;

/**
 * The key module Hilt generates for TorvaViaV2ViewModel (its ProvideFactory calls TorvaViaV2ViewModelKeyModule.provideFeatureFlag()): it marks
 * TorvaViaV2ViewModel as a Hilt view model in the key set.
 */
public final class TorvaViaV2ViewModelKeyModule {
  private TorvaViaV2ViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
