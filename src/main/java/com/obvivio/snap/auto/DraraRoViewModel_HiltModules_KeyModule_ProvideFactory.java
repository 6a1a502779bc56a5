/*
 * Dagger Boolean factory whose get and static provideFeatureFlag both pass on
 * DraraRoViewModelKeyModule.provideFeatureFlag(), with get boxing the primitive.
 */
package com.obvivio.snap.auto;

import dagger.internal.Factory;

public final class DraraRoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return DraraRoViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
