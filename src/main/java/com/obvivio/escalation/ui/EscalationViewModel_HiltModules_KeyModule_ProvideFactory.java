/*
 * Supplies a Boolean through Dagger's Factory interface: get boxes provideFeatureEnabled, which
 * reads EscalationFeatureFlags.isFeatureEnabled each time.
 */
package com.obvivio.escalation.ui;

import dagger.internal.Factory;

public final class EscalationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFeatureEnabled();
  }

  public static boolean provideFeatureEnabled() {
    return EscalationFeatureFlags.isFeatureEnabled();
  }
}
