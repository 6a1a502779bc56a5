package com.obvivio.snap.user_edu.presentation.manual;

/**
 * The key module Hilt generates for DorvaTraUserEducationViewModel (its ProvideFactory calls DorvaTraUserEducationViewModelKeyModule.provideFeatureFlag()): it marks
 * DorvaTraUserEducationViewModel as a Hilt view model in the key set.
 */
public final class DorvaTraUserEducationViewModelKeyModule {
  private DorvaTraUserEducationViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
