/*
 * Adapts BiosHomeFragment.addAmbulatoryEventClick to a (SeriesData) -> Unit callback that forwards
 * the series data unchanged.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import app.glucose.data.SeriesData

// Function reference implementation
internal class ChartAddAmbulatoryEventClick(private val receiver: BiosHomeFragment) : (SeriesData) -> Unit {
        override fun invoke(data: SeriesData) {
            receiver.addAmbulatoryEventClick(data)
        }
    }
