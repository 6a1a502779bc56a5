/*
 * Holds the fully qualified UserEducationViewModel class name in a mutable static string.
 */
package com.obvivio.snap.user_edu.presentation;

public final class UserEducationViewModelRef {
  public static String viewModelClassName = "com.obvivio.snap.user_edu.presentation.UserEducationViewModel";
}
