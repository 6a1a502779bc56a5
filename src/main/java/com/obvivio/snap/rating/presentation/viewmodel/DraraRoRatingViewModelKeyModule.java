package com.obvivio.snap.rating.presentation.viewmodel;

/**
 * The key module Hilt generates for DraraRoRatingViewModel (its ProvideFactory calls DraraRoRatingViewModelKeyModule.provideFeatureFlag()): it marks
 * DraraRoRatingViewModel as a Hilt view model in the key set.
 */
public final class DraraRoRatingViewModelKeyModule {
  private DraraRoRatingViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
