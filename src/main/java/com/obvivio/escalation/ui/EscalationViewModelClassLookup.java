package com.obvivio.escalation.ui;

/**
 * Holds the fully qualified name of the view model class.
 */
public final class EscalationViewModelClassLookup {
  /**
   * Same string as EscalationViewModelClassRef, and it is also reassignable.
   */
  public static String viewModelClassName = "com.obvivio.escalation.ui.EscalationViewModel";
}
