/*
 * Two-argument callback that forwards a GlucoseData item and its TimelineInsightParameter to
 * BiosHomeFragment.showInsights, in the same order and unchanged, so the chart holds only a
 * function type.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import com.obvivio.cgm.libre1.data.GlucoseData
import app.cgm.data.TimelineInsightParameter

// Function reference implementation
internal class ChartShowInsights(private val receiver: BiosHomeFragment) : (GlucoseData, TimelineInsightParameter) -> Unit {
        override fun invoke(glucoseData: GlucoseData, insightParam: TimelineInsightParameter) {
            receiver.showInsights(glucoseData, insightParam)
        }
    }
