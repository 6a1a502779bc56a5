/*
 * Reports the rollingLogEnabled preference as a FeatureFlagProvider through one lazily created,
 * process-wide instance.
 */
package app.availability

import providers.FeatureFlagProvider
import app.featureflags2.FeatureFlagPreferences

class AvailabilityPreferenceChecker private constructor(private val preference: FeatureFlagPreferences) :
    FeatureFlagProvider {

  companion object {

    @Volatile
    private var instance: AvailabilityPreferenceChecker? = null

    @JvmStatic
    fun getInstance(faPreference: FeatureFlagPreferences): AvailabilityPreferenceChecker {
      // Double-checked locking on the @Volatile field means the lock is taken only until the first
      // instance exists. The inner check stops two threads from both constructing one, and
      // preferences passed on later calls are ignored.
      return instance ?: synchronized(this) {
        instance ?: AvailabilityPreferenceChecker(faPreference).also { instance = it }
      }
    }
  }

  override fun isEnabled(): Boolean {
    return preference.rollingLogEnabled
  }
}
