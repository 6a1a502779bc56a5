/*
 * Composable body that renders CreateTicketScreen from the form state held in uiStateDelegate and
 * wires each screen event to a small action object. Back and close both go through
 * createTicketDestinationNavigateUp with the same controller and activity. Ticket creation, answer
 * updates and answer clicks go to the view model, and the stored scope is passed only to ticket
 * creation. Fresh action objects are built each time this body runs.
 */
package io.intercom.android.sdk.m5.navigation

import a81.c0_2
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel
import io.intercom.android.sdk.tickets.create.ui.CreateTicketScreen

internal class CreateTicketScreenContent(
    private val uiStateDelegate: State<CreateTicketViewModel.CreateTicketFormUiState>,
    private val navController: NavHostController, 
    private val rootActivity: ComponentActivity,
    private val viewModel: CreateTicketViewModel,
    private val scope: c0_2
) : (Composer, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, i: Int) {
        // When the change flags in i report no change and the composer allows skipping, the whole
        // group is skipped and the previous output is kept.
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are emitted only while a trace is running, and this start is paired
            // with the end after the screen call.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1439329761, 
                    i,
                    -1, 
                    "io.intercom.android.sdk.m5.navigation.createTicketDestination.<anonymous>.<anonymous> (CreateTicketDestination.kt:193)"
                )
            }
            // The form state passed to the screen comes from uiStateDelegate through
            // CreateTicketDestination4.invokeLambda0.
            CreateTicketScreen(
                createTicketFormUiState = CreateTicketDestination4.invokeLambda0(uiStateDelegate), 
                onBackClick = NavigateUpAction(navController, rootActivity), 
                onCreateTicketClick = CreateTicketAction(viewModel, scope), 
                onClose = NavigateUpCloseAction(navController, rootActivity), 
                onAnswerUpdated = AnswerUpdatedAction(viewModel), 
                onAnswerClicked = AnswerClickedAction(viewModel), 
                composer, 
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
