/*
 * Declares the injection entry point that ManualUserEducationBaseActivity casts its component to.
 */
package com.obvivio.snap.user_edu.presentation.manual;

public interface ManualUserEducationInjector {
  void injectActivity(ManualUserEducationActivity activity);
}
