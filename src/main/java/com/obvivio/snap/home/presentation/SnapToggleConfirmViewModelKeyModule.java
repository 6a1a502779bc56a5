package com.obvivio.snap.home.presentation;

/**
 * The key module Hilt generates for SnapToggleConfirmViewModel (its ProvideFactory calls SnapToggleConfirmViewModelKeyModule.provideFeatureFlag()): it marks
 * SnapToggleConfirmViewModel as a Hilt view model in the key set.
 */
public final class SnapToggleConfirmViewModelKeyModule {
  private SnapToggleConfirmViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
