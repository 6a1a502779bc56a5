/*
 * Gson wrapper for the feature list; reading it before deserialization throws.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class FeatureListResponse {
    @SerializedName("features") lateinit var features: List<FeatureItem>
}
