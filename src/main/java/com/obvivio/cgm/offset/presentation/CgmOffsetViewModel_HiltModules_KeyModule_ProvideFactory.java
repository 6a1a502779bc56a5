/*
 * Supplies a Boolean through Dagger's Factory interface: get boxes provideFeatureEnabled, which
 * reads CgmOffsetFeatureFlags.isFeatureEnabled on every call.
 */
package com.obvivio.cgm.offset.presentation;

import dagger.internal.Factory;

public final class CgmOffsetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFeatureEnabled();
  }

  public static boolean provideFeatureEnabled() {
    return CgmOffsetFeatureFlags.isFeatureEnabled();
  }
}
