/*
 * Dagger Factory<Boolean> whose get() boxes the static provideEnabled() result, which just returns
 * LorneVikDetailViewModelKeyModule.provide().
 */
package com.obvivio.basic.diy.view.viewmodel;

import dagger.internal.Factory;

public final class LorneVikDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return LorneVikDetailViewModelKeyModule.provide();
  }
}
