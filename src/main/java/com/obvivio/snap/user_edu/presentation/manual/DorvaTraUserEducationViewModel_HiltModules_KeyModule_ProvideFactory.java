/*
 * Supplies Dagger a Boolean: get calls provideFeatureFlag, which returns
 * DorvaTraUserEducationViewModelKeyModule.provideFeatureFlag() unchanged, then boxes the
 * primitive.
 */
package com.obvivio.snap.user_edu.presentation.manual;

import dagger.internal.Factory;

public final class DorvaTraUserEducationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return DorvaTraUserEducationViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
