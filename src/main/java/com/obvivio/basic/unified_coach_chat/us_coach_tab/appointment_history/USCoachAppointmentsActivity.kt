/*
 * Shows the user's coach appointments, reading its screen state from USCoachAppointmentsViewModel:
 * the main list state, the chosen booking for the options sheet, and a flag for the coach popup.
 * Taps on the list either change that view model state or start the booking, cancel or call
 * summary screens. Booking and cancel screens are started through one result launcher, so a
 * RESULT_OK reply reloads the list through refreshAppointments. The first load starts in
 * onAfterSetContent, which runs again whenever the activity is recreated.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab.appointment_history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.AnalyticsLogger
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.CoachButtonType
import com.obvivio.basic.unified_coach_chat.us_coach_tab.appointment_history.USCoachAppointmentsViewModel.BookingVisibility
import com.obvivio.basic.unified_coach_chat.us_coach_tab.appointment_history.USCoachAppointmentsViewModel.UiState
import com.obvivio.basic.unified_coach_chat.us_coach_tab.call_booking.USCoachBookAppointmentActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.call_summary.USCoachCallSummaryActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.cancel_appointment.USCoachCancelAppointmentActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.ui.BookingOptionsScreen as BookingOptionsBottomSheet
import com.obvivio.brew.BrewTheme
import dependencies.BaseFragment
import zenrovia.BookingData
import zenrovia.ui.ZenroViaErrorView
import zenrovia.ui.USZenroViaLoading as ZenroViaLoading
import zenrovia.ui.coachPopup
import appointments.USCoachAppointmentsMainContent
import com.obvivio.basic.R
import app.theme3.ExtendedColors
import ui.sizes.GapSizes
import analytics2.CoachAnalytics as USCoachLogEventHelper

class USCoachAppointmentsActivity : BaseComposeActivity() {

    /**
     * Built by the shared factory from BaseFragment and created lazily on first access, so the
     * instance outlives a configuration change.
     */
    private val viewModel: USCoachAppointmentsViewModel by viewModels { viewModelFactory() }

    // Refreshes the appointments when a launched booking, reschedule or cancel flow returns RESULT_OK
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            refreshAppointments()
        }
    }

    private fun viewModelFactory(): ViewModelProvider.Factory = BaseFragment.viewModelFactory()

    companion object {
        // Starts a plain activity with no extras and no result, unlike the flows this screen
        // starts itself.
        fun start(context: Context) {
            context.startActivity(Intent(context, USCoachAppointmentsActivity::class.java))
        }
    }

    @Composable
    override fun Content() {
        BrewTheme {
            // Children of this Box stack in order, so the booking sheet and the coach popup are
            // drawn over the padded main content.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The background comes before the inset and gap padding, so the colour also fills
                // behind the status and navigation bars while the content is pushed inside them.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ExtendedColors.extraColor06)
                        .statusBarsPadding()
                        .navigationBarsPadding()
                        .padding(top = GapSizes.size16)
                        .padding(horizontal = GapSizes.size24),
                    contentAlignment = Alignment.TopStart
                ) {
                    MainContent()
                }
                ManageBookingBottomSheet()

                val showSheet = viewModel.sheetVisible.value
                // The dismiss lambda clears the flag through hideSheet, which is the only way this
                // screen closes the popup.
                coachPopup(showSheet) { viewModel.hideSheet() }
            }
        }
    }

    @Composable
    private fun ManageBookingBottomSheet() {
        val bookingVisibility = viewModel.bookingVisibility.value
        // Nothing is drawn while the visibility is anything other than Visible; its bookingData
        // decides which appointment the reschedule and cancel actions act on.
        if (bookingVisibility is BookingVisibility.Visible) {
            val bookingData = (bookingVisibility as BookingVisibility.Visible).bookingData
            
            // The arguments are passed by position in this order: the reschedule action, the
            // cancel action, then the dismiss action.
            BookingOptionsBottomSheet(
                bookingData,
                { onRescheduleClicked(it) },
                { onCancelClicked(it) },
                { viewModel.hideBooking() }
            )
        }
    }

    /**
     * Sends both the expert id and the appointment id to the booking screen. A new booking (see
     * the APPOINTMENT case) sends only the expert id.
     */
    private fun onRescheduleClicked(bookingData: BookingData) {
        USCoachLogEventHelper.trackModifyCallConfirmed(
            "reschedule",
            bookingData.appointmentId,
            "all_appointments_screen"
        )
        resultLauncher.launch(
            USCoachBookAppointmentActivity.intent(this, bookingData.expertId, bookingData.appointmentId)
        )
        // The sheet is hidden right after the launch, so it is already closed when the user comes
        // back from the started screen.
        viewModel.hideBooking()
    }

    private fun onCancelClicked(bookingData: BookingData) {
        USCoachLogEventHelper.trackModifyCallConfirmed(
            "cancel",
            bookingData.appointmentId,
            "all_appointments_screen"
        )
        // Any result other than RESULT_OK leaves the list as it is, since the launcher callback
        // reloads only on success.
        resultLauncher.launch(
            USCoachCancelAppointmentActivity.createIntent(this, bookingData.appointmentId)
        )
        viewModel.hideBooking()
    }

    @Composable
    private fun LoadingContent() {
        // The loading indicator sits near the top, below a 32-size gap, instead of at the centre.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.size(GapSizes.size32))
            ZenroViaLoading()
        }
    }

    @Composable
    private fun ErrorContent(message: String, onRetry: () -> Unit) {
        // The title comes from a fixed string resource. Only the message text changes with the
        // error.
        ZenroViaErrorView(
            modifier = Modifier.fillMaxSize(),
            title = getString(R.string.errorTitle),
            message = message,
            onRetry = onRetry,
        )
    }

    @Composable
    private fun MainContent() {
        val uiState = viewModel.uiState.value
        
        // Exactly one of the three UiState branches is drawn at a time, according to the value
        // read from the view model.
        when (val state = uiState) {
            is UiState.Loading -> {
                LoadingContent()
            }
            is UiState.Error -> {
                // Retry runs the same reload used on start-up and after a RESULT_OK reply.
                ErrorContent(state.message) { refreshAppointments() }
            }
            is UiState.Success -> {
                // The Unit key fires this effect once each time the Success branch enters
                // composition, so leaving Success and coming back logs the screen name again.
                LaunchedEffect(Unit) {
                    USCoachLogEventHelper.trackScreenName("all_appointments_screen")
                }
                
                val appointmentsState = state.data
                // The list's callbacks take the expertId from this Success data, so new bookings
                // and the options sheet use the expert from the latest loaded state.
                USCoachAppointmentsMainContent(
                    content = appointmentsState,
                    onBackClick = { finish() },
                    onJoinCallClick = { callUrl ->
                        onJoinCallClicked(callUrl)
                    },
                    onCoachButtonClick = handleCoachButtonClick@{ type ->
                        when (type) {
                            // Only the APPOINTMENT button does anything here. Every other
                            // CoachButtonType is ignored on this screen.
                            CoachButtonType.APPOINTMENT -> {
                                USCoachLogEventHelper.trackPrimarySourceAction(
                                    "new_appointment_clicked",
                                    "all_appointments_screen"
                                )
                                // This is a new booking with no appointment id, and it goes
                                // through the result launcher so a confirmed booking reloads the
                                // list.
                                resultLauncher.launch(
                                    USCoachBookAppointmentActivity.intent(this@USCoachAppointmentsActivity, appointmentsState.expertId)
                                )
                            }
                            else -> { /* no-op */ }
                        }
                    },
                    onModifyClick = { bookingId ->
                        USCoachLogEventHelper.trackPrimarySourceAction(
                            "modify_cta_clicked",
                            "all_appointments_screen"
                        )
                        viewModel.showBooking(bookingId, appointmentsState.expertId)
                    },
                    onCallSummaryClick = { callId, title ->
                        USCoachCallSummaryActivity.start(this@USCoachAppointmentsActivity, callId, title)
                    }
                )
            }
        }
    }

    /**
     * The join action is logged before the URL is checked, so it is recorded even when no call
     * link exists.
     */
    private fun onJoinCallClicked(callUrl: String) {
        USCoachLogEventHelper.trackPrimarySourceAction(
            "join_call_clicked",
            "all_appointments_screen"
        )
        // Without a call link the coach popup is shown instead of joining
        if (callUrl.isEmpty()) {
            viewModel.showSheet()
        } else {
            // A non-empty link is handed to the shared analytics helper with this screen's source
            // name.
            AnalyticsLogger.getHelper().openCallUrl(
                this,
                callUrl,
                "all_appointments_screen"
            )
        }
    }

    /**
     * Loads only after the content is set, and does so again on every recreation, even though the
     * view model and its last state are kept.
     */
    override fun onAfterSetContent() {
        super.onAfterSetContent()
        refreshAppointments()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The one place this screen starts a load: first display, the error retry and each RESULT_OK
     * from a launched flow.
     */
    private fun refreshAppointments() {
        viewModel.loadAppointments()
    }
}
