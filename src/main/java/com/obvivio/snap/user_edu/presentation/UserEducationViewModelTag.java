/*
 * Holds the same class name string as UserEducationViewModelRef, also as a mutable static.
 */
package com.obvivio.snap.user_edu.presentation;

public final class UserEducationViewModelTag {
  public static String viewModelClassName = "com.obvivio.snap.user_edu.presentation.UserEducationViewModel";
}
