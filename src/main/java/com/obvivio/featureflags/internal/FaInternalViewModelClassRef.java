package com.obvivio.featureflags.internal;

/**
 * Holds the fully qualified name of the view model class.
 */
public final class FaInternalViewModelClassRef {
  /**
   * Names a class in a different package from this one. The field is public and reassignable.
   */
  public static String viewModelClassName = "com.obvivio.fa.internal.FaInternalViewModel";
}
