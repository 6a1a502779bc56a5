/*
 * One medicine intake log. It carries local, device and optional server ids, medicine and unit
 * ids, quantity, prescription and taken dates, deleted and synced flags, and a free-form status
 * string.
 */
package app.medicine

import java.util.Date

data class MedicineLogV2(
    val autoIncrementId: Int,
    val localId: String,
    val deviceId: String?,
    val serverId: Long?,
    val medicineId: Long,
    val unitId: Long,
    val quantity: Double,
    val prescriptionDate: Date,
    val takenDate: Date,
    val isDeleted: Boolean,
    val isSynced: Boolean,
    val status: String
)
