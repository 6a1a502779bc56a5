/*
 * Holds the same class name string as SnapInsightsViewModelClassName.
 */
package com.obvivio.snap.insights.presentation;

public final class SnapInsightsViewModelLookup {
  public static String viewModelClassName = "com.obvivio.snap.insights.presentation.SnapInsightsViewModel";
}
