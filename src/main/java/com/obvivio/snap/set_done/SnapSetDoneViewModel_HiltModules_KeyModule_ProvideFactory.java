/*
 * Boolean factory forwarding to SnapSetDoneViewModelKeyModule.provideFeatureFlag(); get calls it
 * through provideFeatureFlag and returns it boxed.
 */
package com.obvivio.snap.set_done;

import dagger.internal.Factory;

public final class SnapSetDoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return SnapSetDoneViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
