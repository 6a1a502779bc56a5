/*
 * Gson request body for uploading aggregated workout rows: a device id plus batches whose table
 * name defaults to AggrWorkoutLog.
 */
package app.exercise.sync

import com.google.gson.annotations.SerializedName

data class AggregatedExercisePOSTData(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("data")
    val data: List<Data>
) {
    data class Data(
        @SerializedName("rows")
        val rows: List<AggregatedExercisePOSTDataItem>,
        @SerializedName("table_name")
        val tableName: String = "AggrWorkoutLog"
    )
}
