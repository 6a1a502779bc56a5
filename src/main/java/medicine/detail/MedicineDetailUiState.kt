/*
 * Describes as one immutable value what a medicine detail screen shows: text fields, reminder and
 * completion flags, edit permission, weekly adherence and a load-error flag.
 */
package medicine.detail

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * With no arguments the state means still loading: isLoading is true, texts are empty, medicineId
 * is 0 and adherence is an empty persistent list, while canEdit also defaults to true.
 */
data class MedicineDetailUiState(
    val isLoading: Boolean = true,
    val medicineName: String = "",
    val medicineType: String = "",
    val doseStrength: String = "",
    val frequency: String = "",
    val schedulePeriod: String = "",
    val timeOfDay: String = "",
    val isReminderOn: Boolean = false,
    val isReminderUpdating: Boolean = false,
    val medicineId: Long = 0L,
    val isComplete: Boolean = false,
    val isAboutToComplete: Boolean = false,
    val showRenewCta: Boolean = false,
    val canEdit: Boolean = true,
    val weeklyAdherence: ImmutableList<WeekAdherenceItem> = persistentListOf(),
    val hasLoadError: Boolean = false
)
