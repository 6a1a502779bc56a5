/*
 * Gson model of a metabolic range: optional min, max and a list of sub-ranges, each null when
 * absent.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class MetabolicRange(
    @SerializedName("min") val min: Int? = null,
    @SerializedName("max") val max: Int? = null,
    @SerializedName("ranges") val ranges: List<Range>? = null,
)
