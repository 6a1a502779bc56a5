/*
 * Holds the same SnapHomeViewModel class name string as SnapHomeViewModelClassName.
 */
package com.obvivio.snap.home.presentation;

public final class SnapHomeViewModelLookup {
  public static String viewModelClassName = "com.obvivio.snap.home.presentation.SnapHomeViewModel";
}
