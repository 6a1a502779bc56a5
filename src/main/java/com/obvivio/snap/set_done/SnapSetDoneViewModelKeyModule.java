package com.obvivio.snap.set_done;

/**
 * The key module Hilt generates for SnapSetDoneViewModel (its ProvideFactory calls SnapSetDoneViewModelKeyModule.provideFeatureFlag()): it marks
 * SnapSetDoneViewModel as a Hilt view model in the key set.
 */
public final class SnapSetDoneViewModelKeyModule {
  private SnapSetDoneViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
