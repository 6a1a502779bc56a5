/*
 * Supplies Dagger a Boolean: get calls provideFeatureFlag, which returns
 * SnapToggleConfirmViewModelKeyModule.provideFeatureFlag() without change, then boxes it.
 */
package com.obvivio.snap.home.presentation;

import dagger.internal.Factory;

public final class SnapToggleConfirmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return SnapToggleConfirmViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
