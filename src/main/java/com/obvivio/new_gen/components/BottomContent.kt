/*
 * Draws the bottom stack of the dashboard: an optional FAB built from the home controller's card
 * data, toasts for path errors and snap block events, an app update snackbar, and the snap
 * snackbar. Each toast stays up while its source holds a non-null value. Its dismiss callback
 * clears that value in the owning controller or view model, so the toast goes away on the next
 * recomposition. Clicks that navigate are forwarded to the DashboardClickListener.
 */
package com.obvivio.new_gen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dashboard.items.DashboardClickListener
import app.dashboard.model3.FabInfo
import app.ui.components.AppUpdateSnackBar
import analytics2.NextGenAnalytics
import com.obvivio.brew.BrewTheme
import com.obvivio.new_gen.HomeScreenController
import com.obvivio.path.presentation.PathErrorToast
import com.obvivio.snap.auto.DraraRoViewModel
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel
import com.obvivio.snap.manual_snap.presentation.components.SnapToast
import goal.flow.GoalFlowController

@Composable
internal fun BottomContent(
    homeScreenController: HomeScreenController,
    pathController: GoalFlowController,
    draraRoViewModel: DraraRoViewModel,
    dorvaTraViewModel: DorvaTraSnackBarViewModel,
    clickListener: DashboardClickListener,
    modifier: Modifier = Modifier,
) {
    // Navigation bar padding keeps the whole stack above the system navigation bar, and
    // wrapContentHeight sizes it to whatever is showing.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The FAB is composed only while cardData holds a FabInfo. The same captured instance
            // is used for both rendering and the click handler, so a click acts on the data shown
            // in this composition.
            val fabInfo = homeScreenController.cardData.value
            if (fabInfo != null) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    FabButton(
                        homeScreenController = homeScreenController,
                        fabInfo = fabInfo,
                        onClick = {
                            onFabClick(
                                clickListener = clickListener,
                                fabInfo = fabInfo
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(24.dp)
                            .clip(BrewTheme.shapes.large)
                    )
                }
            }

            // As a later child of the Box, this column is drawn on top of the FAB layer, anchored
            // at the top start with 24dp of top padding.
            Column(
                modifier = Modifier.padding(top = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Collection follows the lifecycle, so errors are only observed while the screen
                // is at least started.
                val errorUiData = pathController.pathError.collectAsStateWithLifecycle().value
                if (errorUiData != null) {
                    PathErrorToast(
                        message = errorUiData.source,
                        onDismiss = { onPathErrorToastDismissed(pathController, it) }
                    )
                }

                // The null initial value means no snap toast is shown until the flow emits a
                // non-null event.
                val snapBlockEvent =
                    dorvaTraViewModel.snapBlockEvents.collectAsStateWithLifecycle(initialValue = null).value
                if (snapBlockEvent != null) {
                    SnapToast(
                        message = snapBlockEvent.source,
                        onDismiss = { onDorvaTraToastDismissed(dorvaTraViewModel, it) }
                    )
                }
            }
        }

        // The update snackbar is hidden whenever dialogData holds a value.
        if (homeScreenController.dialogData.value == null) {
            val appUpdateSnackBarState = homeScreenController.uiState.value
            AppUpdateSnackBar(appUpdateSnackBarState = appUpdateSnackBarState) {
                // Dismissing the update snackbar triggers onPathClick on the listener rather than
                // only hiding the snackbar.
                onBottomSheetDismissed(clickListener)
            }
        }

        // Deeplinks raised by the snap snackbar go straight to the listener, the same route the
        // FAB uses.
        SnapSnackBar(draraRoViewModel,
            dorvaTraViewModel,
            { clickListener.openDeeplink(it) },
            Modifier.fillMaxWidth())
    }
}

/**
 * The analytics event is recorded before navigation, whether or not the FAB has its own deeplink.
 */
private fun onFabClick(clickListener: DashboardClickListener, fabInfo: FabInfo) {
    NextGenAnalytics.trackUserAction("fab_click")
    // Falls back to the assistant screen when the FAB carries no deeplink
    val deeplink = fabInfo.deeplink ?: "hmein://activity/Assistant"
    clickListener.openDeeplink(deeplink)
}

/**
 * Dismissing the error toast clears the whole path through clearPath, which also empties pathError
 * and so removes the toast.
 */
private fun onPathErrorToastDismissed(pathController: GoalFlowController, message: String) {
    pathController.clearPath()
}

private fun onDorvaTraToastDismissed(
    dorvaTraViewModel: DorvaTraSnackBarViewModel,
    message: String
) {
    dorvaTraViewModel.clearSnapBlockEvent()
}

private fun onBottomSheetDismissed(clickListener: DashboardClickListener) {
    clickListener.onPathClick()
}
