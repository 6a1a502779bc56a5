/*
 * Holds the fully qualified DorvaTraUserEducationViewModel class name as a mutable static;
 * DorvaTraUserEducationViewModelTag repeats it.
 */
package com.obvivio.snap.user_edu.presentation.manual;

public final class DorvaTraUserEducationViewModelRef {
  public static String viewModelClassName = "com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModel";
}
