/*
 * Wraps a MedicineHomeActions receiver as a callback that takes no arguments. Its invoke calls
 * onViewAllClick on the receiver held by the function reference.
 */
package com.obvivio.trackers.medicine.presentation.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import zenvilio.MedicineHomeActions

internal class MedicineListViewAll(
    receiver: MedicineHomeActions
) : FunctionReferenceImpl(
    0,
    receiver,
    MedicineHomeActions::class.java,
    "onViewAllClick",
    "onViewAllClick()V",
    0
), () -> Unit {

    override fun invoke() {
        (receiver as MedicineHomeActions).onViewAllClick()
    }
}
