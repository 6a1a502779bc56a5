package com.obvivio.snap.user_edu.presentation.manual;

public final class DorvaTraUserEducationViewModelTag {
  /**
   * Same value as DorvaTraUserEducationViewModelRef; keep both in step.
   */
  public static String viewModelClassName = "com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModel";
}
