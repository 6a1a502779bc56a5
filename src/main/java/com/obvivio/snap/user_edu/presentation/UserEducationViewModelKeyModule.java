package com.obvivio.snap.user_edu.presentation;

/**
 * The key module Hilt generates for UserEducationViewModel (its ProvideFactory calls UserEducationViewModelKeyModule.provideFeatureFlag()): it marks
 * UserEducationViewModel as a Hilt view model in the key set.
 */
public final class UserEducationViewModelKeyModule {
  private UserEducationViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
