/*
 * Holds the bookkeeping columns shared by the vitals Room entities. Subclasses annotated with
 * @Entity, such as RespiratoryRateEntity, get every property here as a column of their own table.
 */
package com.obvivio.integrations.data.local

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

open class BaseVitalsLog {

    @ColumnInfo(name = "client_record_id")
    var clientRecordId: String? = null

    @ColumnInfo(name = "client_record_version")
    var clientRecordVersion = 0

    @ColumnInfo(name = "data_origin")
    var dataOrigin: String? = null

    @ColumnInfo(name = "last_modified_time")
    var lastModifiedTime: Long = 0L

    @ColumnInfo(name = "recording_method")
    var recordingMethod = 0

    @ColumnInfo(name = "is_synced")
    var isSynced = false

    @ColumnInfo(name = "is_deleted")
    var isDeleted = false

    /**
     * This is the only primary key column, so two rows with the same id clash under the DAO's
     * conflict strategy.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey
    var id: String = ""

    @ColumnInfo(name = "metadata_id")
    var metadataId: String = ""

    /**
     * New instances report "android" unless this is overwritten.
     */
    @ColumnInfo(name = "platform_source")
    var platformSource: String = "android"
}
