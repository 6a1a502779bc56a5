/*
 * Dagger Factory<Boolean> whose get() autoboxes the boolean from static provideEnabled(), which
 * forwards to CoachCallPreferenceViewModelKeyModule.provide() and keeps no state.
 */
package com.obvivio.basic.expert_selection.paid_user.viewmodel;

import dagger.internal.Factory;

public final class CoachCallPreferenceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return CoachCallPreferenceViewModelKeyModule.provide();
  }
}
