/*
 * Returns CpDietPlanPreference.Instance on every call instead of constructing a new preference.
 */
package com.obvivio.basic.diet_plan

class CpDietPlanPreferenceDi {
  fun provideCpDietPlanPreference(): CpDietPlanPreference {
    return CpDietPlanPreference.Instance
  }
}
