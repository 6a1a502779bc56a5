/*
 * Callback that hands a Long latest date and the fetched GlucoseData list to
 * BiosHomeFragment.setupDaysPostDataFetch, keeping argument order and values unchanged.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import com.obvivio.cgm.libre1.data.GlucoseData

// Function reference implementation
internal class ChartSetupDaysPostDataFetch(private val receiver: BiosHomeFragment) : (Long, List<GlucoseData>) -> Unit {
        override fun invoke(latestDate: Long, data: List<GlucoseData>) {
            receiver.setupDaysPostDataFetch(latestDate, data)
        }
    }
