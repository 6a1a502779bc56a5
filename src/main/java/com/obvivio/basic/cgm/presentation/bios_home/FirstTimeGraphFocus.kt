/*
 * No-argument callback that calls BiosHomeFragment.focusViewForFirstTimeGraph on the fragment
 * given at construction.
 */
package com.obvivio.basic.cgm.presentation.bios_home

// Function reference implementation
internal class FirstTimeGraphFocus(private val receiver: BiosHomeFragment) : () -> Unit {
        override fun invoke() {
            receiver.focusViewForFirstTimeGraph()
        }
    }
