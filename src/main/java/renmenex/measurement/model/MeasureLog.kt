package renmenex.measurement.model

import com.google.gson.annotations.SerializedName

/**
 * One logged body measurement: which measurement, its value on a date, who added it and from
 * where (source type).
 */
data class MeasureLog(
    @SerializedName("added_by_name")
    val addedByName: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("source")
    val source: Int,
    @SerializedName("id")
    val id: Long,
    @SerializedName("measurement_id")
    val measurementId: Long,
    @SerializedName("date")
    val date: String,
    @SerializedName("value")
    val value: Float,
    /** The measurement's unit, e.g. "cm"; absent in older logs. */
    @SerializedName("unit")
    val unit: String? = null,
)
