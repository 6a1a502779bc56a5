package medicine.ui

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Immutable UI data model for the Medicine Home Screen V2.
 */
data class MedicineHomeV2UiData(
    val headerText: String,
    val todayMeds: ImmutableList<MedicineV2UiItem>,
    val loggedSymptoms: ImmutableList<LoggedSymptomUiItem> = persistentListOf(),
    val allMedicines: ImmutableList<MedicineListItem> = persistentListOf(),
    val weekDays: ImmutableList<WeekDayItem> = persistentListOf(),
    val isFutureDateSelected: Boolean = false
)
