package app.glucose.data

import com.google.gson.annotations.SerializedName as c

data class CgmOffsetPostBody(
    @c("data")
    val data: List<Data>,

    @c("device_id")
    val deviceId: String?,
) {
    /**
     * A single row to upload; it carries feedback, which the stored entity lacks.
     */
    data class CgmOffsetRow(
        @c("feedback")
        val feedback: String,
        @c("offset_value")
        val offsetValue: Int,
        @c("sensor_device_id")
        val sensorDeviceId: String,
    )

    /**
     * tableName defaults to "CGMOffsets", the same key the sync responses read offsets from.
     */
    data class Data(
        @c("rows")
        val rows: List<CgmOffsetRow>,
        @c("table_name")
        val tableName: String = "CGMOffsets",
    )
}
