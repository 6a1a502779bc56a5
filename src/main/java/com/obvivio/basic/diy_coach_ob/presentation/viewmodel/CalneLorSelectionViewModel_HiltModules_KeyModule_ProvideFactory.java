/*
 * Dagger Factory<Boolean> whose get() autoboxes the boolean from static provideEnabled(), which
 * forwards to CalneLorSelectionViewModelKeyModule.provide() and keeps no state.
 */
package com.obvivio.basic.diy_coach_ob.presentation.viewmodel;

import dagger.internal.Factory;

public final class CalneLorSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return CalneLorSelectionViewModelKeyModule.provide();
  }
}
