/*
 * Supplies a Boolean through Dagger's Factory interface: get boxes provideFeatureEnabled, which
 * reads FoodLogsFeatureFlags.isEnabled each time.
 */
package com.obvivio.food_ui.food_logs.view;

import dagger.internal.Factory;

public final class FoodLogsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFeatureEnabled();
  }

  public static boolean provideFeatureEnabled() {
    return FoodLogsFeatureFlags.isEnabled();
  }
}
