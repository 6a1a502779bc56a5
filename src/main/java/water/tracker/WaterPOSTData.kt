/*
 * Gson-mapped water log upload body that pairs a device id with batches of rows.
 */
package water.tracker

import com.google.gson.annotations.SerializedName

/**
 * Water tracker data request body.
 */

data class WaterPOSTData(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("data")
    val data: List<Data>
) {

    /**
     * tableName defaults to "RawWaterLog", the same key the response reads its rows from.
     */
    data class Data(
        @SerializedName("rows")
        val rows: List<WaterPOSTDataItem>,
        @SerializedName("table_name")
        val tableName: String = "RawWaterLog"
    )
}
