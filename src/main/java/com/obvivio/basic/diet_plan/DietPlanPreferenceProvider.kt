/*
 * Gives access to the shared CpDietPlanPreference instance, reading it again on every property
 * access.
 */
package com.obvivio.basic.diet_plan

class DietPlanPreferenceProvider {
    val preference get() = CpDietPlanPreference.Instance
}
