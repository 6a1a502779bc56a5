/*
 * Declares the Room table exercises, where each row stores one exercise with start and end times,
 * integer type codes, optional metrics, string metadata and sync and deletion flags. Rows are
 * keyed by the same uid, platform_source and source triple as the aggregated table. The data class
 * supplies equality and copying, and its toString is overridden to print the two time columns as
 * dates.
 */
package exercise

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * A row is identified only by the full triple, so two records that share a uid but differ in
 * either source code are stored separately.
 */
@Entity(
    tableName = "exercises",
    primaryKeys = ["uid", "platform_source", "source"]
)
data class ExerciseEntity(
    @ColumnInfo(name = "uid")
    val uid: String,

    @ColumnInfo(name = "server_id")
    val serverId: String?,

    @ColumnInfo(name = "title")
    val title : String?,

    @ColumnInfo(name = "exercise_name")
    val exerciseName : String?,

    @ColumnInfo(name = "start_time")
    val startTime: Long,

    @ColumnInfo(name = "end_time")
    val endTime: Long,

    @ColumnInfo(name = "exercise_type")
    val exerciseType: Int,

    @ColumnInfo(name = "exercise_hme_type")
    val exerciseHmeType: Int?,

    @ColumnInfo(name = "steps")
    val steps: Int?,

    @ColumnInfo(name = "distance")
    val distance: Double?,

    @ColumnInfo(name = "total_calories")
    val totalCalories: Double?,

    @ColumnInfo(name = "active_calories")
    val activeCalories: Double?,

    @ColumnInfo(name = "bmr_calories")
    val bmrCalories: Double?,

    @ColumnInfo(name = "metadata_id")
    val metadataId: String?,

    @ColumnInfo(name = "client_record_id")
    val clientRecordId: String?,

    @ColumnInfo(name = "client_record_version")
    val clientRecordVersion: String?,

    @ColumnInfo(name = "data_origin")
    val dataOrigin: String?,

    @ColumnInfo(name = "last_modified_time")
    val lastModifiedTime: String?,

    @ColumnInfo(name = "recording_method")
    val recordingMethod: String?,

    @ColumnInfo(name = "platform_source")
    val platformSource: Int,

    @ColumnInfo(name = "source")
    val source: Int,

    @ColumnInfo(name = "is_synced")
    val isSynced: Boolean,

    @ColumnInfo(name = "is_deleted")
    val isDeleted: Boolean
) {
    // Replaces the generated data-class string so that only the time fields are reformatted; every
    // other property prints its raw value, and nullable properties print as null when unset.
    override fun toString(): String {
        // The Date constructor reads the Long as milliseconds since the epoch, so a startTime of 0
        // prints as the epoch instant, rendered in the JVM's default time zone.
        val startTimeMillisDate = Date(startTime)
        val endTimeMillisDate = Date(endTime)

        // Field order follows the constructor, with the converted Date objects standing in for the
        // raw startTime and endTime values.
        return "ExerciseEntity(uid='$uid', serverId=$serverId, title=$title, exerciseName=$exerciseName, " +
                "startTime=$startTimeMillisDate, endTime=$endTimeMillisDate, exerciseType=$exerciseType, " +
                "exerciseHmeType=$exerciseHmeType, steps=$steps, distance=$distance, totalCalories=$totalCalories, " +
                "activeCalories=$activeCalories, bmrCalories=$bmrCalories, metadataId=$metadataId, " +
                "clientRecordId=$clientRecordId, clientRecordVersion=$clientRecordVersion, " +
                "dataOrigin=$dataOrigin, lastModifiedTime=$lastModifiedTime, recordingMethod=$recordingMethod, " +
                "platformSource=$platformSource, source=$source, isSynced=$isSynced, isDeleted=$isDeleted)"
    }

    companion object
}
