/*
 * Returns the host activity's ViewModelStore, so view models obtained through it are shared with
 * that activity rather than held by the fragment.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore2(private val fragment : Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
