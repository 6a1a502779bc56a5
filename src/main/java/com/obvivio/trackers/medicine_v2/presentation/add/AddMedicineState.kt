/*
 * Models the save lifecycle of the add-medicine screen as one sealed state, which ends in either
 * success or error.
 */
package com.obvivio.trackers.medicine_v2.presentation.add

sealed interface AddMedicineState {
    data object Idle : AddMedicineState
    data object Saving : AddMedicineState
    data object UpdatingReminder : AddMedicineState
    data class SaveSuccess(
        val medicineId: Long,
        val medicineName: String,
        val medicineSummary: String,
        val scheduleSummary: String,
    ) : AddMedicineState

    /**
     * Both fields default to null, so an error may carry a type, a message, both or neither.
     */
    data class Error(
        val errorType: AddMedicineErrorType? = null,
        val message: String? = null,
    ) : AddMedicineState
}
