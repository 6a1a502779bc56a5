/*
 * Immutable holder for the glucose dashboard's offset history, day data, graph points and
 * dashboard response.
 */
package app.tracker

import app.glucose.data.CgmDayGlucoseData
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import com.obvivio.cgm.libre1.data.GlucoseData
import offsethistory.OffsetHistoryItem

/**
 * Every field defaults to null until it is loaded.
 */
class GlucoseDashboardState(
    val offsetData: List<OffsetHistoryItem>? = null,
    val glucoseDayData: CgmDayGlucoseData? = null,
    val glucoseGraphData: List<GlucoseData>? = null,
    val dashboardData: DashboardApiResponse? = null,
)
