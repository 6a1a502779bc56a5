package com.obvivio.snap.auto;

/**
 * The key module Hilt generates for DraraRoViewModel (its ProvideFactory calls DraraRoViewModelKeyModule.provideFeatureFlag()): it marks
 * DraraRoViewModel as a Hilt view model in the key set.
 */
public final class DraraRoViewModelKeyModule {
  private DraraRoViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
