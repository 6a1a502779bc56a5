/*
 * Wraps a MedicineHomeActions receiver as a callback that takes one Long. Invoke passes that value
 * to onDeleteSymptomClicked, matching the (J)V descriptor, which declares a single long parameter.
 */
package com.obvivio.trackers.medicine.presentation.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import zenvilio.MedicineHomeActions

internal class TrackedSymptomsDeleteClicked(
    receiver: MedicineHomeActions
) : FunctionReferenceImpl(
    1,
    receiver,
    MedicineHomeActions::class.java,
    "onDeleteSymptomClicked",
    "onDeleteSymptomClicked(J)V",
    0
), (Long) -> Unit {

    override fun invoke(p0: Long) {
        (receiver as MedicineHomeActions).onDeleteSymptomClicked(p0)
    }
}
