/*
 * Wraps a nullable list of raw glucose readings stored under the JSON key CGMLogs.
 */
package app.cgm.data

import app.glucose.data.GlucoseRawData
import com.google.gson.annotations.SerializedName

data class CGMLogs(
    @SerializedName("CGMLogs") val logs: List<GlucoseRawData>? = null
)
