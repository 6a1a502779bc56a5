package measure

import com.google.gson.annotations.SerializedName

/** One measured value of a body composition reading, by the measurement's id. */
data class MeasurementKeyValue(
    @SerializedName("value")
    val value: Float,
    @SerializedName("measurement_id")
    val measurementId: Int?,
    @SerializedName("source_type")
    val sourceType: Int? = null
)
