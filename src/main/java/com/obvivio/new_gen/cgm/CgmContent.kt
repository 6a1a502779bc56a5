/*
 * Renders a CGM dashboard card from the controller's uiState and composes nothing while that state
 * is null. When a state is present, it reports the sensor state to the controller, then shows a
 * main card and an optional status banner. The main card shows the graph, or a prediction image
 * when there is no graph, followed by optional status and logistics rows with dividers. Each click
 * makes a tracking call on the controller and then hands a deeplink or action to the click
 * listener.
 */
package com.obvivio.new_gen.cgm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme as AppTheme
import cgm.graph.ui.CgmDashboardCallbacks
import com.obvivio.new_gen.cgm.GlucoseDetails
import app.dashboard.items.DashboardClickListener
import ui.sizes.GapSizes

/**
 * Compose entry point for CGM content. State comes from [CgmDashboardCallbacks.uiState];
 * tracking events are sent through the controller (sendBiosStateEvent, sendCardEvent).
 */
@Composable
fun CgmContent(
    controller: CgmDashboardCallbacks,
    clickListener: DashboardClickListener,
    modifier: Modifier = Modifier
) {
    // Public wrapper that forwards every argument unchanged.
    CgmContentImpl(
        controller = controller,
        clickListener = clickListener,
        modifier = modifier
    )
}

@Composable
private fun CgmContentImpl(
    controller: CgmDashboardCallbacks,
    clickListener: DashboardClickListener,
    modifier: Modifier = Modifier
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED; a null
    // value leaves the whole card out.
    val uiState by controller.uiState.collectAsStateWithLifecycle()
    uiState?.let { state ->

        LaunchedEffect(state.cgmSensorState) {
            // The LaunchedEffect is keyed on cgmSensorState, so this event is sent on the first
            // composition and again only when the sensor state changes, not on every
            // recomposition.
            controller.sendBiosStateEvent(state.cgmSensorState)
        }
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
            horizontalAlignment = Alignment.Start
        ) {
            // Traced through MainCardContent, the first option receives the status deeplink and
            // the second receives the logistics deeplink; scan sends "click_scan" with the card
            // icon URL before opening the scan.
            MainCard(
                uiState = state,
                onSelectFirstOption = {
                    controller.trackStatusClick()
                    clickListener.openDeeplink(it)
                },
                onSelectSecondOption = {
                    controller.trackLogisticsClick()
                    clickListener.openDeeplink( it)
                },
                onScanClick = {
                    controller.sendCardEvent("click_scan", state.cardConfig.ctaIconUrl)
                    clickListener.onCgmScanClick()
                },
                onGraphClick = clickListener::onCgmClick
            )
            // The banner click uses the banner title as the event name and then opens the banner's
            // own deeplink.
            state.statusBanner?.let { banner ->
                CgmStatusBanner(
                    text = banner.message,
                    onClick = {
                        controller.sendCardEvent(banner.title, state.cardConfig.ctaIconUrl)
                        clickListener.openDeeplink(banner.deeplink)
                    }
                )
            }
        }

    }
}

/**
 * Calls onCopy only when both logistics and its deeplink are non-null, so the tracking call and
 * the link opening are skipped together when there is no link.
 */
private fun notifyCopyText(uiState: CgmUiState, onCopy: (String) -> Unit) {
    uiState.logistics?.deeplink?.let { onCopy(it) }
}

@Composable
private fun MainCard(
    uiState: CgmUiState,
    onSelectFirstOption: (String) -> Unit,
    onSelectSecondOption: (String) -> Unit,
    onScanClick: () -> Unit,
    onGraphClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppSurface(
        modifier = modifier,
        color = AppTheme.colors.surface
    ) {
        // onSelectFirstOption is passed as onCopyText and onSelectSecondOption as onDetailText;
        // the status row calls the first and the logistics row calls the second.
        MainCardContent(
            uiState = uiState,
            onGraphClick = onGraphClick,
            onScanClick = onScanClick,
            onCopyText = onSelectFirstOption,
            onDetailText = onSelectSecondOption,
        )
    }
}

@Composable
private fun MainCardContent(
    uiState: CgmUiState,
    onGraphClick: () -> Unit,
    onScanClick: () -> Unit,
    onCopyText: (String) -> Unit,
    onDetailText: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The graph takes priority; the prediction image below is shown only when there is no
        // graph.
        uiState.graph?.let {
            CgmGraphView(
                glucoseGraphData = it,
                onGraphClick = onGraphClick,
                onScanClick = onScanClick
            )
        }
        if (uiState.graph == null && uiState.predictionGraph != null) {
            GlucoseDetails(
                imageUrl = uiState.predictionGraph,
                onViewOnMapClicked = onGraphClick
            )
        }
        // Example: with no graph, no prediction image and only status present, both rows get size8
        // vertical padding; with status and logistics both present, padding is none.
        val noGraphOrStatuOrLogistics =
            uiState.graph == null && uiState.predictionGraph == null && (uiState.status == null || uiState.logistics == null)
        val padding = if (noGraphOrStatuOrLogistics) {
            PaddingValues(vertical = GapSizes.size8)
        } else {
            PaddingValues()
        }
        // The divider above status appears only when the graph is shown.
        uiState.status?.let { status ->
            CgmDivider(enabled = uiState.graph != null)
            CgmStatus(
                data = status,
                onClick = { notifyDetailText(uiState, onCopyText) },
                padding = padding,
            )
        }
        // The divider is skipped only when logistics is the first row, meaning there is neither a
        // graph nor a status.
        uiState.logistics?.let { logistics ->
            CgmDivider(enabled = !(uiState.graph == null && uiState.status == null))
            CgmLogistics(
                data = logistics,
                onClick = { notifyCopyText(uiState, onDetailText) },
                values = padding
            )
        }
    }
}

@Composable
private fun CgmDivider(
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // A disabled divider composes nothing, so it takes no space.
    if (!enabled) return
    AppDivider(
        modifier = modifier.padding(horizontal = GapSizes.size16),
    )
}

/**
 * Calls onDetail only when the status has a non-null deeplink.
 */
private fun notifyDetailText(uiState: CgmUiState, onDetail: (String) -> Unit) {
    uiState.status?.deeplink?.let { onDetail(it) }
}
