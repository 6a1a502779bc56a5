/*
 * Boolean factory whose get and static provideFeatureFlag both return
 * TorvaViaV2ViewModelKeyModule.provideFeatureFlag(), get autoboxing the value.
 */
package com.obvivio.snap.insights.presentation;

import dagger.internal.Factory;

public final class TorvaViaV2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return TorvaViaV2ViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
