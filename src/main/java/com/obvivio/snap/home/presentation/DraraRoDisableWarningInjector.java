package com.obvivio.snap.home.presentation;

/**
 * inject in Hilt_DraraRoDisableWarningActivity casts the component to this type.
 */
public interface DraraRoDisableWarningInjector {
  void injectDraraRoDisableWarning(DraraRoDisableWarningActivity activity);
}
