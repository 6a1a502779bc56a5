package com.obvivio.snap.feedback;

/**
 * The key module Hilt generates for SnapFeedbackViewModel (its ProvideFactory calls SnapFeedbackViewModelKeyModule.provideFeatureFlag()): it marks
 * SnapFeedbackViewModel as a Hilt view model in the key set.
 */
public final class SnapFeedbackViewModelKeyModule {
  private SnapFeedbackViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
