/*
 * Wraps a MedicineHomeActions receiver as a callback that takes no arguments. Invoke calls
 * onSymptomExpandCollapseClick, so the callback passes no symptom id.
 */
package com.obvivio.trackers.medicine.presentation.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import zenvilio.MedicineHomeActions

internal class TrackedSymptomsExpandCollapseClicked(
    receiver: MedicineHomeActions
) : FunctionReferenceImpl(
    0,
    receiver,
    MedicineHomeActions::class.java,
    "onSymptomExpandCollapseClick",
    "onSymptomExpandCollapseClick()V",
    0
), () -> Unit {

    override fun invoke() {
        (receiver as MedicineHomeActions).onSymptomExpandCollapseClick()
    }
}
