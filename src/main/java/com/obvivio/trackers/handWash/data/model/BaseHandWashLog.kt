/*
 * Holds the hand-wash log fields shared by the network payload and the database row: Gson names
 * map each field to JSON and ColumnInfo maps it to a Room column. The local id is created on first
 * read. The device id and entry time are captured when the object is built. trackableName appears
 * only in JSON. equals and hashCode compare every field except localId. The copy constructor
 * carries over every stored field, so a subclass can be built from a plain log.
 */
package com.obvivio.trackers.handWash.data.model

import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import java.util.UUID

open class BaseHandWashLog : Serializable {

    // Given a random UUID on first read when no id is stored, which is then kept
    @SerializedName("local_id")
    @ColumnInfo(name = "local_id")
    var localId: String? = null
        get() = field ?: UUID.randomUUID().toString().also { field = it }
        set(value) {
            // A null never sticks: the setter substitutes a random UUID.
            field = value ?: UUID.randomUUID().toString()
        }

    /**
     * Defaults to the moment the object is created; the JSON key and the column name differ.
     */
    @SerializedName("local_log_time")
    @ColumnInfo(name = "entry_time")
    var entryTime: Date = Date()

    /**
     * Read from the device when the object is constructed, not when it is saved.
     */
    @SerializedName("device_id")
    @ColumnInfo(name = "device_id")
    var deviceId: String? = BaseUtils.getDeviceId()

    /**
     * Ignored by Room, so it has no column and only travels in JSON; the copy constructor leaves
     * it at its default.
     */
    @SerializedName("trackable_name")
    @Ignore
    private var trackableName: String = "handwash"

    @SerializedName("id")
    @ColumnInfo(name = "server_id")
    var serverId: Long? = null

    @SerializedName("is_deleted")
    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false

    @SerializedName("actioned_at")
    @ColumnInfo(name = "tracker_for_date")
    var trackerForDate: Date? = null

    @SerializedName("value")
    @ColumnInfo(name = "count")
    var count: Int = 0

    /**
     * A deleted log counts as zero whatever its stored count, so a log with count 5 and isDeleted
     * true yields 0.
     */
    fun getEffectiveCount(): Int = if (isDeleted) 0 else count

    fun isDeletedState(): Boolean = isDeleted

    /**
     * localId is not compared, so two logs with different local ids but identical other fields are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseHandWashLog) return false

        if (serverId != other.serverId) return false
        if (isDeleted != other.isDeleted) return false
        if (trackerForDate != other.trackerForDate) return false
        if (entryTime != other.entryTime) return false
        if (deviceId != other.deviceId) return false
        if (trackableName != other.trackableName) return false
        return count == other.count
    }

    /**
     * Uses exactly the fields equals compares, so equal logs always hash alike.
     */
    override fun hashCode(): Int {
        var result = serverId?.hashCode() ?: 0
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + (trackerForDate?.hashCode() ?: 0)
        result = 31 * result + entryTime.hashCode()
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + trackableName.hashCode()
        result = 31 * result + count
        return result
    }

    constructor() : super()

    constructor(baseHandWashLog: BaseHandWashLog) {
        serverId = baseHandWashLog.serverId
        isDeleted = baseHandWashLog.isDeleted
        // Reading the source's localId creates and stores an id on the source if it had none, so
        // the source and the copy end up sharing that id.
        localId = baseHandWashLog.localId
        entryTime = baseHandWashLog.entryTime
        trackerForDate = baseHandWashLog.trackerForDate
        deviceId = baseHandWashLog.deviceId
        count = baseHandWashLog.count
    }
}
