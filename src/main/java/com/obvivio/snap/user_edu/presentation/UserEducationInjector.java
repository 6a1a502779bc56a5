/*
 * Declares the injection entry point that UserEducationBaseActivity casts its component to.
 */
package com.obvivio.snap.user_edu.presentation;

public interface UserEducationInjector {
  void injectActivity(UserEducationActivity activity);
}
