/*
 * Dagger factory: get returns the boxed boolean from
 * RespiratoryRateViewModel_HiltModules.KeyModule.provideFlag, which the static provideFlag returns
 * unboxed.
 */
package com.obvivio.trackers.respiratory.presentation.viewmodel;

import dagger.internal.Factory;

public final class RespiratoryRateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFlag();
  }

  public static boolean provideFlag() {
    return RespiratoryRateViewModel_HiltModules.KeyModule.provideFlag();
  }
}
