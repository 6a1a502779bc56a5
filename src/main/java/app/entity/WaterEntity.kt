package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One water intake record of the passive-tracking database. The key is uid per platform_source and
 * source, so the same uid from different origins does not collide.
 */
@Entity(
    tableName = "water",
    primaryKeys = ["uid", "platform_source", "source"]
)
data class WaterEntity(
    @ColumnInfo(name = "uid")
    val uid: String,

    @ColumnInfo(name = "server_id")
    val serverId: String?,

    @ColumnInfo(name = "start_time")
    val startTime: Long,

    @ColumnInfo(name = "end_time")
    val endTime: Long,

    @ColumnInfo(name = "volume_in_ml")
    val volumeInMl: Double,

    @ColumnInfo(name = "source")
    val source: Int,

    @ColumnInfo(name = "platform_source")
    val platformSource: Int,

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

    @ColumnInfo(name = "is_synced")
    val isSynced: Boolean,

    @ColumnInfo(name = "is_deleted")
    val isDeleted: Boolean,
)
