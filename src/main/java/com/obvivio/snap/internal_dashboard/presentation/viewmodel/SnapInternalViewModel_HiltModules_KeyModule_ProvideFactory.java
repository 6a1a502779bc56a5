/*
 * Hands Dagger a Boolean: get calls provideFeatureFlag, which simply returns
 * SnapInternalViewModelKeyModule.provideFeatureFlag(), and boxes the primitive.
 */
package com.obvivio.snap.internal_dashboard.presentation.viewmodel;

import dagger.internal.Factory;

public final class SnapInternalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return SnapInternalViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
