/*
 * Callback that passes a TimelineInsightParameter to BiosHomeFragment.showAmbulatoryInsights, so
 * the chart can request ambulatory insights through a plain function type.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import app.cgm.data.TimelineInsightParameter

// Function reference implementation
internal class ChartShowAmbulatoryInsights(private val receiver: BiosHomeFragment) : (TimelineInsightParameter) -> Unit {
        override fun invoke(insightParam: TimelineInsightParameter) {
            receiver.showAmbulatoryInsights(insightParam)
        }
    }
