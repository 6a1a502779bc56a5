/*
 * Holds the fully qualified TorvaViaV2ViewModel class name as a static string.
 */
package com.obvivio.snap.insights.presentation;

public final class TorvaViaV2ViewModelClassName {
  public static String viewModelClassName = "com.obvivio.snap.insights.presentation.TorvaViaV2ViewModel";
}
