/*
 * Holds the full state of a multi-step medicine form as one immutable value. The defaults describe
 * a new entry, not an edit. Updates are made by copying with changed fields, and the lists are
 * ImmutableList so they can't be changed in place.
 */
package medicine.add

import com.obvivio.trackers.medicine_v2.domain.model.DurationUnit
import com.obvivio.trackers.medicine_v2.domain.model.MedicineFrequency
import com.obvivio.trackers.medicine_v2.domain.model.MedicineType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * startDate is read from the clock each time its default is used, so two otherwise default states
 * are not equal. The default plan is one dose at TimeOfDay(8, 0) on day "1" for 4 weeks.
 */
data class AddMedicineV2FormState(
    val currentStep: Int = 0,
    val isEditMode: Boolean = false,
    val editMedicineId: Long = 0L,
    val editScheduleId: Long? = null,

    val searchQuery: String = "",
    val selectedMedicineName: String = "",
    val isKnownDrug: Boolean = false,

    val medicineType: MedicineType = MedicineType.INJECTION,
    val doseAmount: String = "",
    val doseUnit: String = "",
    val doseStrength: String = "",
    val availableDoseAmounts: ImmutableList<String> = persistentListOf(),
    val availableDoseUnits: ImmutableList<String> = persistentListOf(),
    val isCustomDoseAmount: Boolean = false,
    val isCustomDoseUnit: Boolean = false,
    val quantity: Int = 1,

    val frequency: MedicineFrequency = MedicineFrequency.ONCE_A_WEEK,
    val selectedDays: ImmutableList<String> = persistentListOf("1"),
    val durationValue: Int = 4,
    val durationUnit: DurationUnit = DurationUnit.WEEK,
    val startDate: Long = System.currentTimeMillis(),
    val selectedDoseTimes: ImmutableList<TimeOfDay> = persistentListOf(TimeOfDay(8, 0)),
    val isReminderOn: Boolean = false
)
