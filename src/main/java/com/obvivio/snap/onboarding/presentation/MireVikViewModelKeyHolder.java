package com.obvivio.snap.onboarding.presentation;

public final class MireVikViewModelKeyHolder {
  /**
   * Must match MireVikViewModel's fully qualified name if that class moves.
   */
  public static String viewModelClassName = "com.obvivio.snap.onboarding.presentation.MireVikViewModel";
}
