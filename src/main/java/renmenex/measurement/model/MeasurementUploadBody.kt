package renmenex.measurement.model

import com.google.gson.annotations.SerializedName

/**
 * A measurement value to log for a date, with where it came from (source type).
 */
data class MeasurementUploadBody(
    @SerializedName("date")
    val date: String,
    @SerializedName("value")
    val value: Float,
    @SerializedName("source")
    val source: Int,
)
