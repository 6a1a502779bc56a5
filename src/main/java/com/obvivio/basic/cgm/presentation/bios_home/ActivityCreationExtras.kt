/*
 * Supplies CreationExtras for a view model lookup, using the given producer when present and
 * otherwise the host activity's default extras.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Lambda implementation
class ActivityCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val fragment : Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached, so invoke only after attachment.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
