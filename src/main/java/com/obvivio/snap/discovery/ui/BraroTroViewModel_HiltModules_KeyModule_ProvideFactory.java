/*
 * Dagger factory for a Boolean; get re-reads BraroTroViewModelKeyModule.provideFeatureFlag() on
 * each call and boxes it.
 */
package com.obvivio.snap.discovery.ui;

import dagger.internal.Factory;

public final class BraroTroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return BraroTroViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
