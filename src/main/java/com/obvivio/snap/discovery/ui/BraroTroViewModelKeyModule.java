package com.obvivio.snap.discovery.ui;

/**
 * The key module Hilt generates for BraroTroViewModel (its ProvideFactory calls BraroTroViewModelKeyModule.provideFeatureFlag()): it marks
 * BraroTroViewModel as a Hilt view model in the key set.
 */
public final class BraroTroViewModelKeyModule {
  private BraroTroViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
