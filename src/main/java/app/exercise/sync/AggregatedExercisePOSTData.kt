package app.exercise.sync

import com.google.gson.annotations.SerializedName as c

/**
 * Request body for uploading aggregated workout rows; each Data entry targets one table,
 * defaulting to AggrWorkoutLog.
 */
data class AggregatedExercisePOSTData(
    @c("device_id")
    val deviceId: String,
    @c("data")
    val data: List<Data>
) {
    /**
     * Omitting tableName sends "AggrWorkoutLog", so rows land in the aggregated table.
     */
    data class Data(
        @c("rows")
        val rows: List<AggregatedExercisePOSTDataItem>,
        @c("table_name")
        val tableName: String = "AggrWorkoutLog"
    )
}
