/*
 * Boolean factory for Dagger whose get re-reads MireVikViewModelKeyModule.provideFeatureFlag() on
 * each call and boxes it.
 */
package com.obvivio.snap.onboarding.presentation;

import dagger.internal.Factory;

public final class MireVikViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return MireVikViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
