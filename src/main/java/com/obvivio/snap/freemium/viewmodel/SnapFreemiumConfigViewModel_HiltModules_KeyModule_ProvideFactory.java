/*
 * Hands Dagger a Boolean taken straight from
 * SnapFreemiumConfigViewModelKeyModule.provideFeatureFlag(); get calls the static
 * provideFeatureFlag and boxes its value.
 */
package com.obvivio.snap.freemium.viewmodel;

import dagger.internal.Factory;

public final class SnapFreemiumConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return SnapFreemiumConfigViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
