/*
 * Renders a dashboard section for an externally managed CGM sensor from the controller's UI state,
 * and routes its clicks to the controller and the dashboard click listener. The public entry point
 * delegates to a private implementation that collects the state, reports sensor-state changes to
 * the controller, and lays out a main card plus an optional extra card. The main card picks which
 * graph to show from which graph fields are set, then adds status and logistics sections separated
 * by dividers. Private handlers turn each click into controller calls followed by listener calls,
 * passing deeplink or help-guide strings along.
 */
package com.obvivio.new_gen.cgm.external_cgm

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
import app.cgm.externalstatus.ExternalCgmGraphView
import app.cgm.externalstatus.ExternalCgmLogistics
import app.cgm.externalstatus.ExternalPredictedGraphView
import app.cgm.externalstatus.externalCgmExtraCard
import app.cgm.externalstatus.externalCgmStatus
import app.dashboard.items.DashboardClickListener
import cgm.graph.ui.CgmDashboardCallbacks
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme
import com.obvivio.new_gen.cgm.CgmUiState
import ui.sizes.GapSizes

@Composable
fun ExternalCgmContent(
    controller: CgmDashboardCallbacks,
    clickListener: DashboardClickListener,
    title: String?,
    modifier: Modifier = Modifier,
){
    ExternalCgmContentImpl(controller,clickListener,title,modifier)
}

@Composable
private fun ExternalCgmContentImpl(
    controller: CgmDashboardCallbacks,
    clickListener: DashboardClickListener,
    title: String?,
    modifier: Modifier = Modifier,
) {
    // Collected with the lifecycle, so the flow is only observed while the owner is at least
    // started; the latest value is kept for recomposition.
    val uiState by controller.uiState.collectAsStateWithLifecycle()
    // While the state is null nothing at all is composed, not even an empty column.
    uiState?.let { st ->
        LaunchedEffect(st.sensorState){
            // Keyed on sensorState only, so these two controller calls run on the first
            // composition with a state and again only when the sensor state changes, not on every
            // other state update.
            with(controller){
                sendBiosStateEvent(st.sensorState)
                onCheckAndSendViewEvent(st)
            }
        }
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
            horizontalAlignment = Alignment.Start,
        ){
            // Despite their names, the three input lambdas carry links: onInputChanged handles a
            // status card tap, onInputValueChanged opens a help guide and onInputSubmitted opens a
            // logistics deeplink.
            MainCard(
                uiState = st,
                onInputChanged = { onInputChanged(controller,st,clickListener,it) },
                onInputValueChanged = { onInputValueChanged(clickListener,it) },
                onInputSubmitted = { onInputSubmitted(controller,clickListener,it) },
                onActionClick = { onActionClicked(clickListener,st) },
                onSecondaryActionClick = { onSecondaryActionClicked(clickListener,st) },
                title = title,
                controller = controller
            )
            // The extra card appears only when the state carries one; its tap is resolved again
            // from the current state in onDetailActionClicked.
            st.extraCard?.let { card ->
                externalCgmExtraCard(
                    title = card.title,
                    onActionClick = { onDetailActionClicked(controller,st,clickListener) },
                )
            }
        }
    }
}

@Composable
private fun ExternalCgmDivider(
    visible: Boolean,
    modifier: Modifier = Modifier,
){
    // Returning early emits no layout, so a hidden divider takes no space.
    if (!visible) {return}
    AppDivider(
        modifier = modifier.padding(horizontal = GapSizes.size16)
    )
}
@Composable
private fun MainCard(uiState: CgmUiState, onInputChanged: (String) -> Unit, onInputValueChanged: (String) -> Unit, onInputSubmitted: (String) -> Unit, onActionClick: () -> Unit, onSecondaryActionClick: () -> Unit, title: String?, controller: CgmDashboardCallbacks, modifier: Modifier = Modifier){
    AppSurface(
        modifier = modifier,
        backgroundColor = BrewTheme.colors.surface
    ) {
        MainCardContent(
            uiState = uiState,
            onSecondaryAction = onSecondaryActionClick,
            onAction = onActionClick,
            controller = controller,
            onInputValueChanged = onInputValueChanged,
            title = title,
            onInputChanged = onInputChanged,
            onInputSubmitted = onInputSubmitted,
        )
    }
}

@Composable
private fun MainCardContent(uiState: CgmUiState, onSecondaryAction: () -> Unit, onAction: () -> Unit, controller: CgmDashboardCallbacks, onInputValueChanged: (String) -> Unit, title: String?, onInputChanged: (String) -> Unit, onInputSubmitted: (String) -> Unit,){
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        // The main graph wins whenever present; expiry and prediction views below are both
        // suppressed in that case.
        uiState.graph?.let {
            ExternalCgmGraphView(
                graph = it,
                onAction = onSecondaryAction,
                onPrimaryAction = onAction,
                onClickHelpText = { onSetupTroubleshootClicked(controller,onInputValueChanged,uiState) },
                title = title,
                dashboardState = uiState.dashboardState,
                helpText = uiState?.helpGuideText,
                iconUrl = uiState?.helpGuideIconUrl,
                hasAnyData = uiState.hasAnyCgmData
            )
        }
        // The expiry graph is a fallback shown only when neither the main nor the prediction graph
        // exists; it uses the troubleshoot handler that sends no user action.
        if (uiState.expiryGraph != null && uiState.graph == null && uiState.predictionGraph == null){
            ExternalCgmGraphView(
                graph = uiState.expiryGraph,
                onAction = onSecondaryAction,
                onPrimaryAction = onAction,
                onClickHelpText = { onTroubleshootClicked(onInputValueChanged,uiState) },
                title = title,
                dashboardState = uiState.dashboardState,
                helpText = uiState.helpGuideText,
                iconUrl = uiState.helpGuideIconUrl,
                hasAnyData = uiState.hasAnyCgmData
            )
        }
        // For example, with graph null and both predictionGraph and expiryGraph set, only this
        // predicted view is shown.
        if (uiState.graph == null && uiState.predictionGraph != null){
            ExternalPredictedGraphView(
                graph = uiState.predictionGraph,
                onAction = onSecondaryAction,
            )
        }
        // Vertical padding only when the status/logistics sections are not below any graph
        val groupPadding = if (uiState.graph == null && uiState.predictionGraph == null && (uiState.status == null || uiState.logistics == null)){
            // Example: no graphs, status set and logistics null gives 8 vertical padding to the
            // status; no graphs with both status and logistics set gives none.
            PaddingValues(vertical = GapSizes.size8)
        }else PaddingValues()
        uiState.status?.let { status ->
            if (status.title.isBlank()) {
                // A blank title skips the whole status section, including its divider.
                return@let
            }

            // The divider separates the status from a main graph only; it is omitted when just an
            // expiry or prediction graph is above.
            ExternalCgmDivider(visible = uiState.graph != null)

            externalCgmStatus(
                status = status,
                onClick = { onCardActionClicked(onInputChanged,uiState) },
                setupGuideClick = { onPairedSetupGuideClicked(controller,onInputValueChanged,uiState) },
                contentPadding = groupPadding,
                helpText = uiState?.helpGuideText,
                iconUrl = uiState?.helpGuideIconUrl,
                deeplink = uiState?.helpGuideDeeplink
            )
        }

        // Logistics gets a divider when a main graph or a non-null status precedes it.
        uiState.logistics?.let { logistics ->
            ExternalCgmDivider(visible = uiState.graph != null || uiState.status != null)
            ExternalCgmLogistics(
                logistics = logistics,
                onGuideLinkClick = { onGuideLinkClicked(uiState,onInputSubmitted) },
                contentPadding = groupPadding
            )
        }
    }
}

/**
 * Records the troubleshoot user action first, then hands the help-guide deeplink, or an empty
 * string when absent, to the help-guide opener.
 */
private fun onSetupTroubleshootClicked(controller: CgmDashboardCallbacks,onInput: (String) -> Unit, uiState: CgmUiState){
    with(controller){
        sendUserAction("cgm_setup_completed_troubleshoot")
    }
    onInput( uiState.helpGuideDeeplink ?: "")
}

/**
 * Same link as the setup troubleshoot handler but without sending a user action; used by the
 * expiry graph.
 */
private fun onTroubleshootClicked(onInput: (String) -> Unit, uiState: CgmUiState){
    onInput( uiState.helpGuideDeeplink ?: "")
}

/**
 * Passes the status deeplink into the card-tap path, which reaches onInputChanged and from there
 * the sensor CTA listener.
 */
private fun onCardActionClicked(onInput: (String) -> Unit, uiState: CgmUiState){
    onInput(uiState.status?.deeplink ?: "")
}

/**
 * Sends the paired setup guide user action before opening the same help-guide link as the
 * troubleshoot handlers.
 */
private fun onPairedSetupGuideClicked(controller: CgmDashboardCallbacks,onInput: (String) -> Unit, uiState: CgmUiState){
    with(controller){
        sendUserAction("cgm_paired_setup_guide_clicked")
    }
    onInput(uiState.helpGuideDeeplink ?: "")
}

/**
 * Unlike the other handlers there is no empty-string fallback: a missing logistics deeplink means
 * no call at all.
 */
private fun onGuideLinkClicked(uiState: CgmUiState, onGuideLink: (String) -> Unit){
    uiState.logistics?.deeplink?.let { deeplink ->
        onGuideLink(deeplink)
    }
}

/**
 * Notifies the controller of the card tap, then forwards the link with dashboard state, sensor
 * state and the possible-expiry flag to the CTA listener.
 */
private fun onInputChanged(controller: CgmDashboardCallbacks, uiState: CgmUiState, clickListener: DashboardClickListener, it: String,){
    with(controller) {
        onCardClick(uiState)
    }
    clickListener.onCgmSensorCtaClick(uiState.dashboardState,uiState.sensorState,it,uiState.mayBeExpired)
}
private fun onInputValueChanged(clickListener: DashboardClickListener, it: String){
    clickListener.openHelpGuide(it)
}
/**
 * Reports the logistics click to the controller before opening the deeplink.
 */
private fun onInputSubmitted(controller: CgmDashboardCallbacks, clickListener: DashboardClickListener, it: String,){
    with(controller){
        onLogisticsClick()
    }
    clickListener.openDeeplink(it)
}
/**
 * The primary and secondary actions currently produce the same state-update call.
 */
private fun onActionClicked(clickListener: DashboardClickListener, uiState: CgmUiState){
    clickListener.onCgmStateUpdate(uiState.dashboardState, hasAnyCgmData = uiState.hasAnyCgmData)
}
private fun onSecondaryActionClicked(clickListener: DashboardClickListener, uiState: CgmUiState){
    clickListener.onCgmStateUpdate(uiState.dashboardState, hasAnyCgmData = uiState.hasAnyCgmData)
}
/**
 * Does nothing if the extra card is gone from the state; otherwise sends the card's event with the
 * dashboard state and then opens its deeplink.
 */
private fun onDetailActionClicked(controller: CgmDashboardCallbacks, uiState: CgmUiState, clickListener: DashboardClickListener) {
    uiState.extraCard?.let { card ->
        with(controller) {
            sendCardEvent(card.eventName,uiState.dashboardState.state)
        }
        clickListener.openDeeplink(card.deeplink)
    }
}
