/*
 * Supplies a Boolean through Dagger's Factory interface: get boxes provideFeatureEnabled, which
 * reads FaInternalFeatureFlags.isFeatureEnabled each time.
 */
package com.obvivio.fa.internal;

import dagger.internal.Factory;

public final class FaInternalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFeatureEnabled();
  }

  public static boolean provideFeatureEnabled() {
    return FaInternalFeatureFlags.isFeatureEnabled();
  }
}
