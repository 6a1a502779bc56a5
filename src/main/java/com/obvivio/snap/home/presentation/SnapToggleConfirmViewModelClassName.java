/*
 * Holds the fully qualified SnapToggleConfirmViewModel class name as a static string.
 */
package com.obvivio.snap.home.presentation;

public final class SnapToggleConfirmViewModelClassName {
  public static String viewModelClassName = "com.obvivio.snap.home.presentation.SnapToggleConfirmViewModel";
}
