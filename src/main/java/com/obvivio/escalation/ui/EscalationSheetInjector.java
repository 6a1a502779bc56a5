package com.obvivio.escalation.ui;

/**
 * Injects the dependencies of an {@link EscalationSheetActivity}.
 */
public interface EscalationSheetInjector {
  /**
   * Called at most once per activity, from BaseActivity.inject().
   */
  void inject(EscalationSheetActivity activity);
}
