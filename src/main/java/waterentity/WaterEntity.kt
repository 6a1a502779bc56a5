package waterentity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One water intake read from a health platform. As with exercises, the key is the uid together with
 * platform_source and source, so the same uid from two origins is kept twice.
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
    val isDeleted: Boolean
) {
    companion object {
        /** The table as Room creates it; the 1 to 2 migration adds it to older databases. */
        const val createTableQuery =
            "CREATE TABLE IF NOT EXISTS `water` (`uid` TEXT NOT NULL, `server_id` TEXT, " +
                "`start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `volume_in_ml` REAL NOT NULL, " +
                "`source` INTEGER NOT NULL, `platform_source` INTEGER NOT NULL, `metadata_id` TEXT, " +
                "`client_record_id` TEXT, `client_record_version` TEXT, `data_origin` TEXT, " +
                "`last_modified_time` TEXT, `recording_method` TEXT, `is_synced` INTEGER NOT NULL, " +
                "`is_deleted` INTEGER NOT NULL, PRIMARY KEY(`uid`, `platform_source`, `source`))"
    }
}
