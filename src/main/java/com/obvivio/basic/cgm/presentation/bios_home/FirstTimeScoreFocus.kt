/*
 * No-argument callback that calls BiosHomeFragment.focusViewForFirstTimeScore on the fragment
 * given at construction.
 */
package com.obvivio.basic.cgm.presentation.bios_home

// Function reference implementation
internal class FirstTimeScoreFocus(private val receiver: BiosHomeFragment) : () -> Unit {
        override fun invoke() {
            receiver.focusViewForFirstTimeScore()
        }
    }
