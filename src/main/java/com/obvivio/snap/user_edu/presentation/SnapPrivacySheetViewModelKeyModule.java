package com.obvivio.snap.user_edu.presentation;

/**
 * The key module Hilt generates for SnapPrivacySheetViewModel (its ProvideFactory calls SnapPrivacySheetViewModelKeyModule.provideFeatureFlag()): it marks
 * SnapPrivacySheetViewModel as a Hilt view model in the key set.
 */
public final class SnapPrivacySheetViewModelKeyModule {
  private SnapPrivacySheetViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
