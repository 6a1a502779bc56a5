/*
 * Dagger factory whose get boxes the flag from
 * HeartRateViewModel_HiltModules.KeyModule.provideFlag; the static method returns it unboxed.
 */
package com.obvivio.trackers.heartrate.presentation.viewmodel;

import dagger.internal.Factory;

public final class HeartRateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFlag();
  }

  public static boolean provideFlag() {
    return HeartRateViewModel_HiltModules.KeyModule.provideFlag();
  }
}
