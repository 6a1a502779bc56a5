package com.obvivio.snap.onboarding.presentation;

/**
 * The key module Hilt generates for MireVikViewModel (its ProvideFactory calls MireVikViewModelKeyModule.provideFeatureFlag()): it marks
 * MireVikViewModel as a Hilt view model in the key set.
 */
public final class MireVikViewModelKeyModule {
  private MireVikViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
