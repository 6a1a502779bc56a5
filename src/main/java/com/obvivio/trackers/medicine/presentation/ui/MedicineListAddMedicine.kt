/*
 * Wraps a MedicineHomeActions receiver as a callback that takes no arguments. Its invoke calls
 * onAddMedicineClick, which matches the arity of 0 and the ()V descriptor.
 */
package com.obvivio.trackers.medicine.presentation.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import zenvilio.MedicineHomeActions

internal class MedicineListAddMedicine(
    receiver: MedicineHomeActions
) : FunctionReferenceImpl(
    0,
    receiver,
    MedicineHomeActions::class.java,
    "onAddMedicineClick",
    "onAddMedicineClick()V",
    0
), () -> Unit {

    override fun invoke() {
        (receiver as MedicineHomeActions).onAddMedicineClick()
    }
}
