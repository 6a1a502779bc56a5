package app.featureflags2

import com.google.gson.annotations.SerializedName

/**
 * Each feature carries its own flag and a nested map of sub-features with the same shape, so a
 * tree of any depth can be parsed. A field absent from the payload takes its default: available
 * true, no sub-features.
 */
data class FeatureModel constructor(
    @SerializedName("available")
    @get:JvmName("availableFlag")
    val isAvailable: Boolean = true,
    @SerializedName("sub_features")
    val subFeatures: Map<String, FeatureModel> = emptyMap()
) {
    // The flag writers read the flag in call form, under either name.
    fun isAvailable(): Boolean = isAvailable

    fun isFeatureAvailable(): Boolean = isAvailable
}
