/*
 * Always returns the same fragment it was constructed with.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import androidx.fragment.app.Fragment

class DefaultFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
