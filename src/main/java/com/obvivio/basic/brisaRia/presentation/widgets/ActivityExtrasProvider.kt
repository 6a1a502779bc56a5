/*
 * Supplies ViewModel creation extras from the given producer, else from the host activity's
 * defaults.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * Throws if the fragment has no activity yet.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
