/*
 * Lists the kinds of validation and save failure that the add-medicine flow can report.
 */
package com.obvivio.trackers.medicine_v2.presentation.add

enum class AddMedicineErrorType {
    MEDICINE_NAME_EMPTY,
    DOSE_STRENGTH_EMPTY,
    START_DATE_TOO_OLD,
    START_DATE_TOO_FUTURE,
    SAVE_FAILED,
}
