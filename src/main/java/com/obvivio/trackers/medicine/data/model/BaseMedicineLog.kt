/*
 * Holds the fields shared by medicine dose logs. Each field is annotated for Gson
 * (@SerializedName) and for Room (@ColumnInfo), so one object maps to both JSON and a table row.
 * The local id is created on demand through the localId property and kept in a private backing
 * field. The copy constructor, equals and hashCode all work over the same set of fields.
 */
package com.obvivio.trackers.medicine.data.model

import androidx.room.ColumnInfo
import com.obvivio.base.utils.BaseUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import java.util.UUID

open class BaseMedicineLog : Serializable {

    /**
     * Backing field for localId; it stays null until localId is first read or set.
     */
    @SerializedName("local_id")
    @ColumnInfo(name = "local_id")
    private var localIdValue: String? = null

    /**
     * BaseUtils.getDeviceId() runs each time an instance is built, including in the copy
     * constructor, which then overwrites the value.
     */
    @SerializedName("device_id")
    @ColumnInfo(name = "device_id")
    var deviceId: String? = BaseUtils.getDeviceId()

    /**
     * JSON uses the key id but the column is server_id, so the name differs between the two
     * formats; null when no server id is known.
     */
    @SerializedName("id")
    @ColumnInfo(name = "server_id")
    var serverId: Long? = null

    @SerializedName("medicine_id")
    @ColumnInfo(name = "medicine_id")
    var medicineId: Long = 0

    @SerializedName("unit_id")
    @ColumnInfo(name = "unit_id")
    var unitId: Long = 0

    @SerializedName("quantity")
    @ColumnInfo(name = "quantity")
    var quantity: Double = 0.0

    /**
     * Both times default to the moment the object is constructed.
     */
    @SerializedName("prescription_time")
    @ColumnInfo(name = "prescription_time")
    var prescriptionTime: Date = Date()

    @SerializedName("local_log_time")
    @ColumnInfo(name = "local_log_time")
    var localLogTime: Date = Date()

    @SerializedName("is_deleted")
    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false

    // Generates and stores a random id on first read when none is stored
    var localId: String?
        get() = localIdValue ?: UUID.randomUUID().toString().also { localIdValue = it }
        set(localId) {
            // A null argument does not clear the id but stores a new random one, so localId never
            // reads back as null.
            this.localIdValue = localId ?: UUID.randomUUID().toString()
        }

    constructor()

    constructor(baseMedicineLog: BaseMedicineLog) {
        // Reads through the getter, so a source with no stored id first stores a random id and the
        // copy gets that same id.
        this.localId = baseMedicineLog.localId
        this.deviceId = baseMedicineLog.deviceId
        this.serverId = baseMedicineLog.serverId
        this.medicineId = baseMedicineLog.medicineId
        this.unitId = baseMedicineLog.unitId
        this.quantity = baseMedicineLog.quantity
        // Date objects are shared by reference, so mutating a Date on the copy also changes the
        // source.
        this.prescriptionTime = baseMedicineLog.prescriptionTime
        this.localLogTime = baseMedicineLog.localLogTime
        this.isDeleted = baseMedicineLog.isDeleted
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseMedicineLog) return false

        // localId takes no part in equality or hashing, so two logs that differ only in local id
        // are equal.
        if (deviceId != other.deviceId) return false
        if (serverId != other.serverId) return false
        if (medicineId != other.medicineId) return false
        if (unitId != other.unitId) return false
        if (quantity != other.quantity) return false
        if (prescriptionTime != other.prescriptionTime) return false
        if (localLogTime != other.localLogTime) return false
        if (isDeleted != other.isDeleted) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same fields as equals, in the same order, multiplying by 31 at each step; a
        // null deviceId or serverId counts as 0.
        var result = deviceId?.hashCode() ?: 0
        result = 31 * result + (serverId?.hashCode() ?: 0)
        result = 31 * result + medicineId.hashCode()
        result = 31 * result + unitId.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + prescriptionTime.hashCode()
        result = 31 * result + localLogTime.hashCode()
        result = 31 * result + isDeleted.hashCode()
        return result
    }
}
