package com.obvivio.snap.freemium.viewmodel;

/**
 * The key module Hilt generates for SnapFreemiumConfigViewModel (its ProvideFactory calls SnapFreemiumConfigViewModelKeyModule.provideFeatureFlag()): it marks
 * SnapFreemiumConfigViewModel as a Hilt view model in the key set.
 */
public final class SnapFreemiumConfigViewModelKeyModule {
  private SnapFreemiumConfigViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
