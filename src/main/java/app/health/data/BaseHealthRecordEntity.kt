/*
 * Holds the columns shared by the Room health record entities: sync and deletion flags, origin and
 * version fields, a recording method, and a string primary key. Subclasses add their own
 * measurement columns and table name.
 */
package app.health.data

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

open class BaseHealthRecordEntity {

    @ColumnInfo(name = "client_record_id")
    var clientRecordId: String? = null

    @ColumnInfo(name = "client_record_version")
    var clientRecordVersion: Int = 0

    @ColumnInfo(name = "data_origin")
    var dataOrigin: String? = null

    @ColumnInfo(name = "last_modified_time")
    var lastModifiedTime: Long = 0

    @ColumnInfo(name = "recording_method")
    var recordingMethod: Int = 0

    @ColumnInfo(name = "is_synced")
    var isSynced: Boolean = false

    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false

    /**
     * Defaults to an empty string, so each row needs a distinct id before it is stored.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    var recordId: String = ""

    @ColumnInfo(name = "metadata_id")
    var metadataId: String = ""

    /**
     * Defaults to "android", the value that the DAOs' getLatest queries filter on.
     */
    @ColumnInfo(name = "platform_source")
    var platformSource: String = "android"
}
