/*
 * Describes one medicine: its id, name and unit, verified and deleted flags, an optional schedule
 * id with start and end dates, frequency type and text, reminder switch, and optional dose
 * strength, quantity and info identifier.
 */
package app.medicine

import com.obvivio.trackers.medicine.data.FrequencyType
import java.util.Date

data class MedicineV2(
    val medicineId: Long,
    val medicineName: String,
    val unitId: Long,
    val isVerified: Boolean,
    val isDeleted: Boolean,
    val scheduleId: Long?,
    val scheduleStartDate: Date?,
    val scheduleEndDate: Date?,
    val frequencyType: FrequencyType,
    val frequency: String?,
    val isReminderOn: Boolean,
    val doseStrength: String?,
    val quantity: Double?,
    val infoIdentifier: String?
)
