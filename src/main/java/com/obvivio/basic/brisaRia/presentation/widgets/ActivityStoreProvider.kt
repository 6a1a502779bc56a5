/*
 * Yields the host activity's ViewModelStore on each call, and throws if the fragment is not
 * attached.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
