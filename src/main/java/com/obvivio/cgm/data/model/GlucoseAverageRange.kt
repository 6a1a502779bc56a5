/*
 * Gson model of a glucose average range, defaulting to 70 through 110.
 */
package com.obvivio.cgm.data.model

import com.google.gson.annotations.SerializedName

data class GlucoseAverageRange(
    @SerializedName("min")
    val min: Int = 70,
    @SerializedName("max")
    val max: Int = 110
) {
    companion object
}
