/*
 * Injection entry point that CoachCallPreferenceBaseActivity.inject casts its component to and
 * calls once per activity.
 */
package com.obvivio.basic.expert_selection.paid_user.views;

public interface CoachCallPreferenceInjector {
  void injectCoachCallPreference(CoachCallPreferenceActivity activity);
}
