/*
 * Request body for uploading offsets: an optional device id and data groups, each listing rows
 * under a table name that defaults to CGMOffsets.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class CgmOffsetPostBody(
    @SerializedName("data")
    val data: List<Data>,

    @SerializedName("device_id")
    val deviceId: String?,
) {
    /**
     * Unlike the entity, a row carries feedback text and no created_at.
     */
    data class CgmOffsetRow(
        @SerializedName("feedback")
        val feedback: String,
        @SerializedName("offset_value")
        val offsetValue: Int,
        @SerializedName("sensor_device_id")
        val sensorDeviceId: String,
    )

    data class Data(
        @SerializedName("rows")
        val rows: List<CgmOffsetRow>,
        @SerializedName("table_name")
        val tableName: String = "CGMOffsets",
    )
}
