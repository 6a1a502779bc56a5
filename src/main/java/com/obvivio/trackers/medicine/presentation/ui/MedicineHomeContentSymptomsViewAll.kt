/*
 * Wraps a MedicineHomeActions receiver as a callback that takes no arguments. Invoking it calls
 * onSymptomsViewAllClick on that receiver, and the arity of 0 matches the empty descriptor.
 */
package com.obvivio.trackers.medicine.presentation.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import zenvilio.MedicineHomeActions

internal class MedicineHomeContentSymptomsViewAll(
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
