/*
 * Holds the fully qualified SnapHomeViewModel class name in a public static string.
 */
package com.obvivio.snap.home.presentation;

public final class SnapHomeViewModelClassName {
  public static String viewModelClassName = "com.obvivio.snap.home.presentation.SnapHomeViewModel";
}
