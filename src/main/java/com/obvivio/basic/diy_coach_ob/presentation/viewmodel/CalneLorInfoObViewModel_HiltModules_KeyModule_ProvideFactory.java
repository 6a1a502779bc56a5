/*
 * Dagger Factory<Boolean> whose get() boxes the static provideEnabled() result, which just returns
 * CalneLorInfoObViewModelKeyModule.provide().
 */
package com.obvivio.basic.diy_coach_ob.presentation.viewmodel;

import dagger.internal.Factory;

public final class CalneLorInfoObViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return CalneLorInfoObViewModelKeyModule.provide();
  }
}
