/*
 * Gson model of a titled feature list. The list itself may be null, not just empty.
 */
package app.velnorex.model

import com.google.gson.annotations.SerializedName

data class FeaturesInfo(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("features")
    val features: List<Features>? = null
)
