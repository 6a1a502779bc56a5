/*
 * Supplies a Boolean for dependency injection: get boxes the result of the static provide, which
 * forwards to RalreRiaViewModel_HiltModules.KeyModule.provide().
 */
package com.obvivio.basic.ralritix.presentation.viewmodel;

import dagger.internal.Factory;

public final class RalreRiaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return RalreRiaViewModel_HiltModules.KeyModule.provide();
  }
}
