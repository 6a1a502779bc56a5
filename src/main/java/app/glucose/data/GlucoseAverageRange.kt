/*
 * Gson model of an average glucose range; with no arguments, min is 70 and max is 110.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class GlucoseAverageRange(
    @SerializedName("min")
    val min: Int = 70,

    @SerializedName("max")
    val max: Int = 110,
) {
    companion object
}
