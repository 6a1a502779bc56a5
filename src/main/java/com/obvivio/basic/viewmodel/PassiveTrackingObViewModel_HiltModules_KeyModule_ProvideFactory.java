/*
 * Supplies a boxed Boolean to Dagger, with each get() call delegating to
 * PassiveTrackingObViewModelKeyModule.provide().
 */
package com.obvivio.basic.viewmodel;

import dagger.internal.Factory;

public final class PassiveTrackingObViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return PassiveTrackingObViewModelKeyModule.provide();
  }
}
