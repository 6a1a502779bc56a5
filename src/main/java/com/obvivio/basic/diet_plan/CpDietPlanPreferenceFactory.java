/*
 * Dagger factory for CpDietPlanPreference: get() and the static method both take the preference
 * from getPreference() on the stored provider and pass it through Preconditions.d, with no
 * caching, so each call asks the provider again.
 */
package com.obvivio.basic.diet_plan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CpDietPlanPreferenceFactory implements Factory<CpDietPlanPreference> {
  private final DietPlanPreferenceProvider preferenceProvider;

  public CpDietPlanPreferenceFactory(DietPlanPreferenceProvider preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public CpDietPlanPreference get() {
    return provideCpDietPlanPreference(preferenceProvider);
  }

  public static CpDietPlanPreference provideCpDietPlanPreference(
      DietPlanPreferenceProvider preferenceProvider) {
    return Preconditions.d(preferenceProvider.getPreference());
  }
}
