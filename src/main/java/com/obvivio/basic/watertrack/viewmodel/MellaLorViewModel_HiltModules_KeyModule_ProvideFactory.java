package com.obvivio.basic.watertrack.viewmodel;

import dagger.internal.Factory;

/**
 * Dagger Factory whose boxed value comes only from MellaLorViewModelKeyModule.provide().
 */
public final class MellaLorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return MellaLorViewModelKeyModule.provide();
  }
}
