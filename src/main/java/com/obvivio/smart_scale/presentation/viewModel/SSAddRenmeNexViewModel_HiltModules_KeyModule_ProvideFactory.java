/*
 * Supplies Dagger with a Boolean: get calls the static provideFeatureFlag, which returns
 * SSAddRenmeNexViewModelKeyModule.provideFeatureFlag() unchanged, autoboxed on return.
 */
package com.obvivio.smart_scale.presentation.viewModel;

import dagger.internal.Factory;

public final class SSAddRenmeNexViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return SSAddRenmeNexViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
