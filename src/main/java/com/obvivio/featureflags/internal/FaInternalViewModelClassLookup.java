package com.obvivio.featureflags.internal;

/**
 * Holds the fully qualified name of the view model class.
 */
public final class FaInternalViewModelClassLookup {
  /**
   * Same string as FaInternalViewModelClassRef, and it is also reassignable.
   */
  public static String viewModelClassName = "com.obvivio.fa.internal.FaInternalViewModel";
}
