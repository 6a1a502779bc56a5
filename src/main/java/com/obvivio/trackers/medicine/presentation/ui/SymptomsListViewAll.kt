/*
 * Wraps a MedicineHomeActions receiver as a callback that takes no arguments. Its invoke calls
 * onSymptomsViewAllClick on the stored receiver.
 */
package com.obvivio.trackers.medicine.presentation.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import zenvilio.MedicineHomeActions

internal class SymptomsListViewAll(
    receiver: MedicineHomeActions
) : FunctionReferenceImpl(
    0,
    receiver,
    MedicineHomeActions::class.java,
    "onSymptomsViewAllClick",
    "onSymptomsViewAllClick()V",
    0
), () -> Unit {

    override fun invoke() {
        (receiver as MedicineHomeActions).onSymptomsViewAllClick()
    }
}
