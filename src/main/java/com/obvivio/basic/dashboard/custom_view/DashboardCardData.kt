/*
 * Bundles the optional inputs for a dashboard card: glucose offsets, one day's glucose data, graph
 * points and the dashboard API response. Each defaults to null, so a card can carry any subset.
 */
package com.obvivio.basic.dashboard.custom_view

import com.obvivio.basic.dashboard.model.DashboardApiResponse
import app.glucose.data.CgmDayGlucoseData as GlucoseDayData
import com.obvivio.cgm.libre1.data.GlucoseData
import com.obvivio.cgm.offset.domain.model.GlucoseOffset

class DashboardCardData(
    val offsetData: List<GlucoseOffset>? = null,
    val glucoseDayData: GlucoseDayData? = null,
    val glucoseGraphData: List<GlucoseData>? = null,
    val dashboardData: DashboardApiResponse? = null
)
