package app.exercise.sync

import com.google.gson.annotations.SerializedName as c

/**
 * Upload body for raw workout rows; tableName defaults to RawWorkoutLog.
 */
data class ExercisePOSTData(
    @c("device_id")
    val deviceId: String,
    @c("data")
    val data: List<Data>
) {
    data class Data(
        @c("rows")
        val rows: List<ExercisePOSTDataItem>,
        @c("table_name")
        val tableName: String = "RawWorkoutLog"
    )
}
