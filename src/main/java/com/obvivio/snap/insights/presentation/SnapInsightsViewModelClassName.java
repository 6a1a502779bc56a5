/*
 * Holds the fully qualified SnapInsightsViewModel class name in a public static string.
 */
package com.obvivio.snap.insights.presentation;

public final class SnapInsightsViewModelClassName {
  public static String viewModelClassName = "com.obvivio.snap.insights.presentation.SnapInsightsViewModel";
}
