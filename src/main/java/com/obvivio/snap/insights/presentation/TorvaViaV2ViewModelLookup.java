package com.obvivio.snap.insights.presentation;

public final class TorvaViaV2ViewModelLookup {
  /**
   * Same value as TorvaViaV2ViewModelClassName. Keep both in step.
   */
  public static String viewModelClassName = "com.obvivio.snap.insights.presentation.TorvaViaV2ViewModel";
}
