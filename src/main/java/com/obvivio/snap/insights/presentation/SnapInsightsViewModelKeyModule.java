package com.obvivio.snap.insights.presentation;

/**
 * The key module Hilt generates for SnapInsightsViewModel (its ProvideFactory calls SnapInsightsViewModelKeyModule.provideFeatureFlag()): it marks
 * SnapInsightsViewModel as a Hilt view model in the key set.
 */
public final class SnapInsightsViewModelKeyModule {
  private SnapInsightsViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
