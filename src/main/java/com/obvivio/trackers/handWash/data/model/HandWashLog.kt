package com.obvivio.trackers.handWash.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "hand_wash_tracker_log")
class HandWashLog : BaseHandWashLog {

    /**
     * The value 0 tells Room the row has no key yet, so an insert assigns a new one.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var primaryKey: Int = 0

    /**
     * New rows start as not synced.
     */
    @ColumnInfo(name = "is_synced")
    var synced: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandWashLog) return false
        if (!super.equals(other)) return false
        if (primaryKey != other.primaryKey) return false
        return synced == other.synced
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + primaryKey
        result = 31 * result + synced.hashCode()
        return result
    }

    override fun toString(): String {
        return "SId:$serverId, LID:$localId, DID:$deviceId, AID:$primaryKey, tracked_for:$trackerForDate, count=$count, lt=$entryTime, del:$isDeleted"
    }

    constructor() : super()

    /**
     * The copy leaves primaryKey at 0 and synced at false, so inserting it adds a new unsynced row
     * instead of overwriting one.
     */
    constructor(baseHandWashLog: BaseHandWashLog) : super(baseHandWashLog)
}
