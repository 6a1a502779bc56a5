package com.obvivio.basic.diet_plan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static provider that returns whatever the given provider's getPreference yields.
 */
public final class CpDietPlanPreferenceFactory implements Factory<CpDietPlanPreference> {
  public static CpDietPlanPreference provideCpDietPlanPreference(
      DietPlanPreferenceProvider preferenceProvider) {
    return Preconditions.d(preferenceProvider.getPreference());
  }
}
