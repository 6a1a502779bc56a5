/*
 * Holds the same class name string as SnapToggleConfirmViewModelClassName.
 */
package com.obvivio.snap.home.presentation;

public final class SnapToggleConfirmViewModelLookup {
  public static String viewModelClassName = "com.obvivio.snap.home.presentation.SnapToggleConfirmViewModel";
}
