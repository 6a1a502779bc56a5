/*
 * A Dagger factory that returns FreemiumStatsViewModel_HiltModules_KeyModule.provide() as a boxed
 * Boolean on each get.
 */
package com.obvivio.basic.freemium.ui.stats;

public final class FreemiumStatsViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.d<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return FreemiumStatsViewModel_HiltModules_KeyModule.provide();
  }
}
