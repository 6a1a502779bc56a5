/*
 * Forwards ambulatory graph clicks to BiosHomeFragment.ambulatoryGraphClick; the SeriesData
 * argument may be null and is passed on without a check.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import app.glucose.data.SeriesData

// Function reference implementation
internal class ChartAmbulatoryGraphClick(private val receiver: BiosHomeFragment) : (SeriesData?) -> Unit {
        override fun invoke(data: SeriesData?) {
            receiver.ambulatoryGraphClick(data)
        }
    }
