/*
 * Gson model of features_info; both the list and each of its elements may be null.
 */
package com.obvivio.inbound_call.data.model

import com.google.gson.annotations.SerializedName

data class FeaturesInfo(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("features")
    val features: List<Features?>? = null
)
