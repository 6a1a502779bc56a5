/*
 * Holds the immutable state that the CGM screen reads: two required source states from the cgm
 * module plus optional sections for the graphs, status, logistics and an extra card. The nested
 * types group the data for each section, and @Immutable lets Compose treat equal values as
 * unchanged when deciding what to recompose.
 */
package com.obvivio.new_gen.cgm

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import app.dashboard.model3.GlucoseGraphData
import app.dashboard.model3.PredictedGlucoseGraphData
import com.obvivio.cgm.CgmDashboardState
import com.obvivio.cgm.libre1.CGMSensorState

/**
 * The two source states, the three helpGuide fields and hasAnyCgmData have no defaults, so every
 * construction must supply them; the other fields may be left out.
 */
@Immutable
data class CgmUiState(
    val cgmDashboardState: CgmDashboardState,
    val cgmSensorState: CGMSensorState,
    val graph: Graph? = null,
    val expiryGraph: Graph? = null,
    val predictionGraph: PredictedGlucoseGraphData? = null,
    val status: Status? = null,
    val logistics: Logistics? = null,
    val extraCard: ExtraCard? = null,
    val mayBeExpired: Boolean = false,
    val helpGuideText: String?,
    val helpGuideIconUrl: String?,
    val helpGuideDeeplink: String?,
    val hasAnyCgmData: Boolean,
) {
    /**
     * title and ctaButtonText have defaults, so a Status can be built from the three nullable
     * fields alone.
     */
    @Immutable
    data class Status(
        val ctaIconUrl: String?,
        val deeplink: String?,
        val subtitle: String?,
        val title: String = "",
        val ctaButtonText: String? = null,
    )

    @Immutable
    data class Logistics(
        val iconUrl: String?,
        val text: String,
        val deeplink: String?,
    )

    @Immutable
    data class ExtraCard(
        val message: String,
        val deeplink: String,
        val analyticsValue: String?,
    )

    @Immutable
    data class Graph(
        val startDate: Long,
        val glucoseValue: Int,
        @StringRes
        val glucoseValueLabelTextRes: Int,
        val lastSyncText: String?,
        val scanButtonVisible: Boolean,
        val abnormalValueDetected: Boolean,
        val glucoseGraphData: GlucoseGraphData?,
    )
}
