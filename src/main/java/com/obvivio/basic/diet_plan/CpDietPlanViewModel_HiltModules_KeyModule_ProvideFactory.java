/*
 * Dagger Factory<Boolean> whose get() boxes the static provideEnabled() result, which just returns
 * CpDietPlanViewModelKeyModule.provide().
 */
package com.obvivio.basic.diet_plan;

import dagger.internal.Factory;

public final class CpDietPlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return CpDietPlanViewModelKeyModule.provide();
  }
}
