package com.obvivio.basic.expert_selection.paid_user.viewmodel;

/**
 * The key module Hilt generates for CoachCallPreferenceViewModel (its ProvideFactory calls CoachCallPreferenceViewModelKeyModule.provide()): it marks
 * CoachCallPreferenceViewModel as a Hilt view model in the key set.
 */
public final class CoachCallPreferenceViewModelKeyModule {
  private CoachCallPreferenceViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
