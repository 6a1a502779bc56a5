package com.obvivio.snap.review.presentation.viewmodel;

/**
 * The key module Hilt generates for SnapReviewViewModel (its ProvideFactory calls SnapReviewViewModelKeyModule.provideFeatureFlag()): it marks
 * SnapReviewViewModel as a Hilt view model in the key set.
 */
public final class SnapReviewViewModelKeyModule {
  private SnapReviewViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
