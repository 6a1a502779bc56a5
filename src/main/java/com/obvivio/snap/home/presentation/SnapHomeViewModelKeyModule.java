package com.obvivio.snap.home.presentation;

/**
 * The key module Hilt generates for SnapHomeViewModel (its ProvideFactory calls SnapHomeViewModelKeyModule.provideFeatureFlag()): it marks
 * SnapHomeViewModel as a Hilt view model in the key set.
 */
public final class SnapHomeViewModelKeyModule {
  private SnapHomeViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
