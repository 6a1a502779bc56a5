/*
 * Adapts BiosHomeFragment.addEventClick to a (GlucoseData) -> Unit callback, forwarding the
 * glucose data straight to the fragment.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import com.obvivio.cgm.libre1.data.GlucoseData

// Function reference implementation
internal class ChartAddEventClick(private val receiver: BiosHomeFragment) : (GlucoseData) -> Unit {
        override fun invoke(glucoseData: GlucoseData) {
            receiver.addEventClick(glucoseData)
        }
    }
