/*
 * Gives callers the FeatureFlagPreferences object returned by its getInstance accessor.
 */
package app.featureflags2

class FeatureConfigProvider {

    fun getPreferences(): FeatureFlagPreferences {
        return FeatureFlagPreferences.getInstance()
    }
}
