/*
 * Returns the host activity's default ViewModelProvider.Factory, read on each call, so the
 * fragment only needs to be attached by then.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Lambda implementation
class ActivityViewModelFactory2(private val fragment : Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
