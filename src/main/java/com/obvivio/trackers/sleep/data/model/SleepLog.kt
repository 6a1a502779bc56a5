/*
 * Stores sleep entries as rows of the sleep_tracker table, adding a generated row id, a sync flag
 * and six columns that flatten the inherited metadata object. Each of those six setters writes its
 * value both to its own field and into metadata, creating metadata on the first non-null value. As
 * a result, a row loaded by Room rebuilds metadata as its columns are set. applyMetadata works the
 * other way, spreading a metadata object over the columns, while buildMetadata makes a fresh
 * object from the columns without touching metadata.
 */
package com.obvivio.trackers.sleep.data.model

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.sleep.data.Metadata as SleepMetadata

@StabilityInferred(parameters = 0)
@Entity(tableName = "sleep_tracker")
class SleepLog : BaseSleepLog {

    /**
     * A value of 0 marks a row that has not been inserted yet; Room replaces it with a generated
     * key on insert.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = "is_synced")
    var isSynced: Boolean = false

    /**
     * Storing null here clears the matching field of an existing metadata object, but it creates
     * none when metadata is null.
     */
    @ColumnInfo(name = "metadata_id")
    var metadataId: String? = null
        set(value) {
            field = value
            ensureMetadata(value)?.metaDataId = value
        }

    @ColumnInfo(name = "client_record_id")
    var clientRecordId: String? = null
        set(value) {
            field = value
            ensureMetadata(value)?.clientRecordId = value
        }

    @ColumnInfo(name = "client_record_version")
    var clientRecordVersion: Long? = null
        set(value) {
            field = value
            ensureMetadata(value)?.clientRecordVersion = value
        }

    @ColumnInfo(name = "data_origin")
    var dataOrigin: String? = null
        set(value) {
            field = value
            ensureMetadata(value)?.dataOrigin = value
        }

    @ColumnInfo(name = "last_modified_time")
    var lastModifiedTime: Long? = null
        set(value) {
            field = value
            ensureMetadata(value)?.lastModifiedTime = value
        }

    @ColumnInfo(name = "recording_method")
    var recordingMethod: Int? = null
        set(value) {
            field = value
            ensureMetadata(value)?.recordingMethod = value
        }

    // Creates the metadata object on demand, but only when a non-null value is being stored.
    private fun ensureMetadata(value: Any?): SleepMetadata? {
        return if (metadata == null) {
            if (value != null) {
                metadata = SleepMetadata()
                metadata
            } else {
                null
            }
        } else {
            metadata
        }
    }

    /**
     * Returns null only when all six columns are null; otherwise every column, null or not, goes
     * into the new object.
     */
    @Ignore
    fun buildMetadata(): SleepMetadata? {
        return if (metadataId == null && clientRecordId == null && clientRecordVersion == null &&
            dataOrigin == null && lastModifiedTime == null && recordingMethod == null
        ) {
            null
        } else {
            SleepMetadata(
                metadataId,
                clientRecordId,
                clientRecordVersion,
                dataOrigin,
                lastModifiedTime,
                recordingMethod
            )
        }
    }

    /**
     * The six setters first write into whatever metadata is current, creating one if a value is
     * non-null. The last step then replaces it with value itself, so afterwards metadata is that
     * same reference. A null value leaves all six columns and metadata null.
     */
    fun applyMetadata(value: SleepMetadata?) {
        metadataId = value?.metaDataId
        clientRecordId = value?.clientRecordId
        clientRecordVersion = value?.clientRecordVersion
        dataOrigin = value?.dataOrigin
        lastModifiedTime = value?.lastModifiedTime
        recordingMethod = value?.recordingMethod
        metadata = value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SleepLog) return false
        if (!super.equals(other)) return false

        if (id != other.id) return false
        if (isSynced != other.isSynced) return false
        if (metadataId != other.metadataId) return false
        if (clientRecordId != other.clientRecordId) return false
        if (clientRecordVersion != other.clientRecordVersion) return false
        if (dataOrigin != other.dataOrigin) return false
        if (lastModifiedTime != other.lastModifiedTime) return false
        if (recordingMethod != other.recordingMethod) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id
        result = 31 * result + isSynced.hashCode()
        result = 31 * result + (metadataId?.hashCode() ?: 0)
        result = 31 * result + (clientRecordId?.hashCode() ?: 0)
        result = 31 * result + (clientRecordVersion?.hashCode() ?: 0)
        result = 31 * result + (dataOrigin?.hashCode() ?: 0)
        result = 31 * result + (lastModifiedTime?.hashCode() ?: 0)
        result = 31 * result + (recordingMethod?.hashCode() ?: 0)
        return result
    }

    /**
     * Reading localId here goes through its getter, so printing a log that has no local id gives
     * it one.
     */
    override fun toString(): String {
        return "SId:$serverId, LID:$localId, DID:$deviceId, AID:$id, ST:$startTime, ET:$endTime, LLT:$localLogTime, S:$source, SID:$sourceLogId, ST:$stage, MD:$metadata"
    }

    constructor() : super()

    /**
     * super already shares the source's metadata reference, so applyMetadata here copies its parts
     * into the columns and writes the same values back into that shared object.
     */
    constructor(baseSleepLog: BaseSleepLog) : super(baseSleepLog) {
        applyMetadata(baseSleepLog.metadata)
    }
}
