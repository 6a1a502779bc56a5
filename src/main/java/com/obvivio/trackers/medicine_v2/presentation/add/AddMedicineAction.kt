/*
 * Defines the closed set of actions the add-medicine screen can send. Payload-free objects cover
 * navigation and commands, and data classes carry each edited value. Because the interface is
 * sealed, a `when` expression over it can be exhaustive without an else branch.
 */
package com.obvivio.trackers.medicine_v2.presentation.add

import com.obvivio.trackers.medicine_v2.domain.model.DurationUnit
import com.obvivio.trackers.medicine_v2.domain.model.MedicineFrequency
import com.obvivio.trackers.medicine_v2.domain.model.MedicineType

sealed interface AddMedicineAction {
    data object NavigateNext : AddMedicineAction
    data object NavigateBack : AddMedicineAction
    data object Done : AddMedicineAction
    data object Save : AddMedicineAction
    data object AddMore : AddMedicineAction

    /**
     * This is a plain class, not a data class, so two instances with the same label are not equal
     * and there is no generated copy or toString.
     */
    class Placeholder(val label: String) : AddMedicineAction

    data class MedicineTypeSelected(val type: MedicineType) : AddMedicineAction
    data class SearchQueryChanged(val query: String) : AddMedicineAction
    data class SuggestionSelected(val name: String) : AddMedicineAction
    data class DoseAmountModeChanged(val isCustom: Boolean) : AddMedicineAction
    data class DoseAmountSelected(val amount: String) : AddMedicineAction
    data class DoseAmountTyped(val amount: String) : AddMedicineAction
    data class DoseUnitModeChanged(val isCustom: Boolean) : AddMedicineAction
    data class DoseUnitSelected(val unit: String) : AddMedicineAction
    data class DoseUnitTyped(val unit: String) : AddMedicineAction
    /**
     * Carries a relative change to the quantity, whereas DurationValueChanged carries the new
     * value itself.
     */
    data class QuantityChanged(val delta: Int) : AddMedicineAction
    data class DurationValueChanged(val value: Int) : AddMedicineAction
    data class DurationUnitSelected(val unit: DurationUnit) : AddMedicineAction
    data class FrequencySelected(val frequency: MedicineFrequency) : AddMedicineAction
    data class CustomDayToggled(val dayCode: String) : AddMedicineAction
    /**
     * doseIndex identifies which dose slot receives the time, and the hour and minute arrive as
     * separate ints.
     */
    data class DoseTimeSelected(val doseIndex: Int, val hour: Int, val minute: Int) : AddMedicineAction
    data class ReminderToggled(val enabled: Boolean) : AddMedicineAction
    data class StartDateSelected(val millis: Long) : AddMedicineAction
}
