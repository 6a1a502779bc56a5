package com.obvivio.escalation.ui;

/**
 * Holds the fully qualified name of the view model class.
 */
public final class EscalationViewModelClassRef {
  /**
   * Public and not final, so any code can reassign it.
   */
  public static String viewModelClassName = "com.obvivio.escalation.ui.EscalationViewModel";
}
