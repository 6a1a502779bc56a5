/*
 * Gson maps each feature's availability flag and its named sub-features, which nest recursively.
 */
package com.obvivio.fa

import com.google.gson.annotations.SerializedName

data class FeatureModel(
    @SerializedName("available")
    val isAvailable: Boolean = true,
    @SerializedName("sub_features")
    val subFeatures: Map<String, FeatureModel> = emptyMap()
)
