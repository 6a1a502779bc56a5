/*
 * Declares the Room table aggregated_exercise, where each row holds a time span with optional
 * step, distance and calorie totals, plus flags for sync and deletion state. All columns map one
 * to one onto constructor properties, so Room reads and writes rows straight through this data
 * class.
 */
package exercise

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key combines uid, platform_source and source, so the same uid can appear in several rows
 * when either integer source code differs.
 */
@Entity(
    tableName = "aggregated_exercise",
    primaryKeys = ["uid", "platform_source", "source"]
)
data class AggregatedExerciseEntity(
    @ColumnInfo(name = "uid")
    val uid: String,

    @ColumnInfo(name = "server_id")
    val serverId: String?,

    @ColumnInfo(name = "start_time")
    val startTime: Long,

    @ColumnInfo(name = "end_time")
    val endTime: Long,

    @ColumnInfo(name = "steps")
    val steps: Double?,

    @ColumnInfo(name = "distance")
    val distance: Double?,

    @ColumnInfo(name = "total_calories")
    val totalCalories: Double?,

    @ColumnInfo(name = "active_calories")
    val activeCalories: Double?,

    @ColumnInfo(name = "bmr_calories")
    val bmrCalories: Double?,

    @ColumnInfo(name = "platform_source")
    val platformSource: Int,

    @ColumnInfo(name = "source")
    val source: Int,

    @ColumnInfo(name = "is_synced")
    val isSynced: Boolean,

    @ColumnInfo(name = "is_deleted")
    val isDeleted: Boolean
) {
    companion object
}
