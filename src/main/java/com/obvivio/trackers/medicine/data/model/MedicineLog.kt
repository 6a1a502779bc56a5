package com.obvivio.trackers.medicine.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "logs")
class MedicineLog : BaseMedicineLog {

    /**
     * Left at 0, so Room assigns a new key on insert.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var logId: Int = 0

    @ColumnInfo(name = "is_synced")
    var isSynced: Boolean = false

    constructor() : super()

    /**
     * Only base fields are copied; logId and isSynced start at 0 and false even when the source is
     * a MedicineLog.
     */
    constructor(baseMedicineLog: BaseMedicineLog) : super(baseMedicineLog)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MedicineLog) return false
        if (!super.equals(other)) return false

        if (logId != other.logId) return false
        if (isSynced != other.isSynced) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + logId
        result = 31 * result + isSynced.hashCode()
        return result
    }

    override fun toString(): String {
        return "MedicineLog: id:" + logId + ", local:" + localId + ", serverId:" + serverId + ", mid:" + medicineId
    }
}
