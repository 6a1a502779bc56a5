package com.obvivio.snap.manual_snap.presentation;

/**
 * The key module Hilt generates for DorvaTraViewModel (its ProvideFactory calls DorvaTraViewModelKeyModule.provideFeatureFlag()): it marks
 * DorvaTraViewModel as a Hilt view model in the key set.
 */
public final class DorvaTraViewModelKeyModule {
  private DorvaTraViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
