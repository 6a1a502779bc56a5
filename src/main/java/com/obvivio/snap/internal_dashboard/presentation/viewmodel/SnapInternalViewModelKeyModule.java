package com.obvivio.snap.internal_dashboard.presentation.viewmodel;

/**
 * The Hilt key module of SnapInternalViewModel: its key in the view model keys is always present.
 */
public final class SnapInternalViewModelKeyModule {
  public static boolean provideFeatureFlag() {
    return true;
  }
}
