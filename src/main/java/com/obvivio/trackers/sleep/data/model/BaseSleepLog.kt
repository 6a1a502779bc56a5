/*
 * Defines the shared fields of a sleep entry, each mapped twice: @SerializedName gives its JSON
 * key and @ColumnInfo gives its database column, while @Ignore keeps metadata out of the table.
 * equals and hashCode cover the same ten fields in the same order and leave out localId. Three
 * read-only properties derive duration and display text from startTime and endTime. The copy
 * constructor carries every field over to a new instance.
 */
package com.obvivio.trackers.sleep.data.model

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.DateUtils2
import com.google.gson.annotations.SerializedName
import app.sleep.data.Metadata as SleepMetadata
import tracker.feedback.TimeRangeUtils
import java.io.Serializable
import java.util.Date
import java.util.UUID

@StabilityInferred(parameters = 0)
open class BaseSleepLog : Serializable {

    /**
     * The JSON key "id" feeds serverId and the column server_id, so it is separate from any local
     * primary key that a subclass declares.
     */
    @SerializedName("id")
    @ColumnInfo(name = "server_id")
    var serverId: String? = null

    // A missing local id is given a random one on first read, which is then kept; assigning null stores a new random id.
    @SerializedName("local_id")
    @ColumnInfo(name = "local_id")
    var localId: String? = null
        get() = field ?: UUID.randomUUID().toString().also { field = it }
        set(value) {
            field = value ?: UUID.randomUUID().toString()
        }

    /**
     * Each new instance starts with the value of BaseUtils.getDeviceId(), which stays unless a
     * later assignment or a deserializer replaces it.
     */
    @SerializedName("device_id")
    @ColumnInfo(name = "device_id")
    var deviceId: String? = BaseUtils.getDeviceId()

    @SerializedName("is_deleted")
    @ColumnInfo(name = "is_deleted")
    var deleted = false

    @SerializedName("start_time")
    @ColumnInfo(name = "start_time")
    var startTime: Date? = null

    @SerializedName("end_time")
    @ColumnInfo(name = "end_time")
    var endTime: Date? = null

    @SerializedName("local_log_time")
    @ColumnInfo(name = "entry_time")
    var localLogTime: Date? = null

    @SerializedName("source")
    @ColumnInfo(name = "source")
    var source = 0

    @SerializedName("source_log_id")
    @ColumnInfo(name = "source_log_id")
    var sourceLogId: String? = null

    @SerializedName("stage")
    @ColumnInfo(name = "stage_type")
    var stage: Int? = null

    @SerializedName("metadata")
    @Ignore
    var metadata: SleepMetadata? = null

    /**
     * localId is not compared, so two logs that differ only in local id are equal. hashCode also
     * skips it, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseSleepLog) return false

        if (serverId != other.serverId) return false
        if (deleted != other.deleted) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (localLogTime != other.localLogTime) return false
        if (source != other.source) return false
        if (deviceId != other.deviceId) return false
        if (sourceLogId != other.sourceLogId) return false
        if (stage != other.stage) return false
        if (metadata != other.metadata) return false

        return true
    }

    /**
     * A nullable field adds 0 when it is null, and source, already an Int, is added as it is.
     */
    override fun hashCode(): Int {
        var result = serverId?.hashCode() ?: 0
        result = 31 * result + deleted.hashCode()
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (localLogTime?.hashCode() ?: 0)
        result = 31 * result + source
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + (sourceLogId?.hashCode() ?: 0)
        result = 31 * result + (stage?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    /**
     * Yields whatever TimeRangeUtils computes when both times are set. A missing start or end, or
     * a null result, gives Pair(0, 0).
     */
    val durationPair: Pair<Int, Int>
        get() {
            val start = startTime
            val end = endTime
            return (if (start != null && end != null) {
                TimeRangeUtils.getDurationBetweenDates(start, end)
            } else {
                null
            }) ?: Pair(0, 0)
        }

    /**
     * Returns an empty string while endTime is null, so callers always get a String; startDateText
     * does the same for startTime.
     */
    val endDateText: String
        get() {
            return endTime?.let {
                DateUtils2.getTimeDateMonthString(it)
            } ?: ""
        }

    val startDateText: String
        get() {
            return startTime?.let {
                DateUtils2.getTimeDateMonthString(it)
            } ?: ""
        }

    constructor()

    /**
     * Reading localId through the getter means a source without a local id is given one, which
     * this copy shares. metadata is assigned by reference, not rebuilt.
     */
    constructor(baseSleepLog: BaseSleepLog) : this() {
        endTime = baseSleepLog.endTime
        serverId = baseSleepLog.serverId
        deleted = baseSleepLog.deleted
        localId = baseSleepLog.localId
        localLogTime = baseSleepLog.localLogTime
        startTime = baseSleepLog.startTime
        endTime = baseSleepLog.endTime
        source = baseSleepLog.source
        deviceId = baseSleepLog.deviceId
        sourceLogId = baseSleepLog.sourceLogId
        stage = baseSleepLog.stage
        metadata = baseSleepLog.metadata
    }
}
