/*
 * Upload body for raw workout rows; each batch's table name defaults to RawWorkoutLog, the key
 * ExerciseGETData reads back.
 */
package app.exercise.sync

import com.google.gson.annotations.SerializedName

data class ExercisePOSTData(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("data")
    val data: List<Data>
) {
    data class Data(
        @SerializedName("rows")
        val rows: List<ExercisePOSTDataItem>,
        @SerializedName("table_name")
        val tableName: String = "RawWorkoutLog"
    )
}
