package medicine.ui

import kotlinx.collections.immutable.ImmutableList as e_2
import kotlinx.collections.immutable.persistentListOf

/**
 * Immutable UI data model for the Medicine Home Screen V2.
 */
data class MedicineHomeV2UiData(
    val headerText: String,
    val todayMeds: e_2<MedicineV2UiItem>,
    val loggedSymptoms: e_2<LoggedSymptomUiItem> = persistentListOf(),
    val allMedicines: e_2<MedicineListItem> = persistentListOf(),
    val weekDays: e_2<WeekDayItem> = persistentListOf(),
    val isFutureDateSelected: Boolean = false
)
