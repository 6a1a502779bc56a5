/*
 * Gson-mapped card holding a nullable info object and a nullable type string.
 */
package app.fasting

import com.google.gson.annotations.SerializedName
import app.fasting.Info as DoseTime

data class Card(
    @SerializedName("info") val info: DoseTime?,
    @SerializedName("type") val type: String?
)
