package medicine.ui

/**
 * Immutable UI data model for the Medicine Home Screen V2.
 */
data class MedicineHomeV2UiData(
    val headerText: String,
    val todayMeds: rj1.e_2<MedicineV2UiItem>,
    val loggedSymptoms: rj1.e_2<LoggedSymptomUiItem> = rj1.a_2.a(),
    val allMedicines: rj1.e_2<MedicineListItem> = rj1.a_2.a(),
    val weekDays: rj1.e_2<WeekDayItem> = rj1.a_2.a(),
    val isFutureDateSelected: Boolean = false
)
