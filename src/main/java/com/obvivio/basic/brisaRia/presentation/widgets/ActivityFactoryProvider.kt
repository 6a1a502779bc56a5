/*
 * Returns the host activity's default ViewModel factory, looked up on each call rather than at
 * construction.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
