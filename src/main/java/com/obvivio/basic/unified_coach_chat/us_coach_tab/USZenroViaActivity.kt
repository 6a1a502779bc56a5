/*
 * Shows the coach tab as a Compose activity that reads its state from USZenroViaViewModel and
 * draws a loading, error or success layout. A booking-options sheet and a coach popup are layered
 * over that layout in the same Box. Data loads once content is set, and loads again when a booking
 * or cancel screen started through the shared result launcher returns RESULT_OK. In the success
 * layout, each action records an analytics event and then starts another activity, opens a deep
 * link, or asks the view model to change state. The chat client is initialized in onCreate, right
 * after the base class setup.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.res.painterResource
import com.obvivio.base.BaseApplication
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.ChatClientInitializer
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.appointment_history.USCoachAppointmentsActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.call_booking.USCoachBookAppointmentActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.call_summary.USCoachCallSummaryActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.cancel_appointment.USCoachCancelAppointmentActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.ui.BookingOptionsScreen as BookingOptionsBottomSheet
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.AppIcon as BrewIcon
import com.obvivio.brew.BrewTheme
import analytics2.CoachAnalytics
import zenrovia.BookingData as BookingData2
import zenrovia.ui.ZenroViaErrorView
import zenrovia.ui.USZenroViaLoading as ZenroViaLoading
import zenrovia.ui.coachPopup
import zenrovia.ui.zenroViaMainContent
import factories.ViewModelFactories
import app.resources2.DrawableIds
import com.obvivio.basic.R
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import app.theme3.ExtendedColors

/**
 * Keeps no screen state of its own besides the view model and the result launcher; every branch
 * drawn is picked from values the view model exposes.
 */
class USZenroViaActivity : BaseComposeActivity() {

    /**
     * Created lazily by the viewModels delegate with the shared factory and scoped to this
     * activity, so the loaded state outlives configuration changes.
     */
    private val viewModel: USZenroViaViewModel by viewModels {
        ViewModelFactories.provideFactory()
    }

    // Refreshes the tab when a launched booking screen finishes successfully
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK reloads; a back press returns RESULT_CANCELED, so the state already
            // on screen is kept.
            if (it.resultCode == RESULT_OK) {
                reloadData()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate, so the base activity is fully set up before this activity
        // is handed to the chat initializer.
        ChatClientInitializer.initialize(this)
    }

    /**
     * Single path into loading, with three callers: the launcher callback, onAfterSetContent and
     * the error view's retry button.
     */
    private fun reloadData() {
        viewModel.loadData()
    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        // Starts the initial load from the base class hook rather than from onCreate.
        reloadData()
    }

    @Composable
    override fun renderContent() {
        BrewTheme {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
            ) {
                // Box draws later children on top, so the stacking order is main content, then the
                // booking sheet, then the popup.
                mainContent()
                manageBookingBottomSheet()
                // onDismiss only tells the view model; the popup goes away when the visibility
                // value read for show changes.
                coachPopup(
                    show = viewModel.getPopupVisibility().value,
                    onDismiss = {
                        viewModel.dismissPopup()
                    }
                )
            }
        }
    }

    @Composable
    private fun mainContent() {
        // Order matters: the background is applied before statusBarsPadding so the color also
        // fills behind the status bar, while the content starts below it with the extra gaps.
        val mainContentModifier = Modifier
            .fillMaxSize()
            .background(color = ExtendedColors.extraColor06)
            .statusBarsPadding()
            .padding(top = GapSizes.size16)
            .padding(horizontal = GapSizes.size24)

        val uiState = viewModel.getUiState().value

        Box(modifier = mainContentModifier) {
            // Binding the state to a local val lets the Error and Success branches smart-cast it
            // and read message and data.
            when (val state = uiState) {
                is USZenroViaViewModel.CoachUiState.Loading -> {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The back icon is shown while loading, so the user can leave before any
                        // data arrives.
                        backIcon()
                        Spacer(Modifier.size(GapSizes.size32))
                        ZenroViaLoading()
                    }
                }

                is USZenroViaViewModel.CoachUiState.Error -> {
                    backIcon()
                    // The retry button goes through reloadData, so retry uses the same request as
                    // the first load.
                    ZenroViaErrorView(
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.Center),
                        title = getString(R.string.errorTitle),
                        message = state.message,
                        onRetry = {
                            reloadData()
                        }
                    )
                }

                is USZenroViaViewModel.CoachUiState.Success -> {
                    // Keyed on Unit, so the screen name is tracked once each time the Success
                    // branch enters composition; leaving Success and coming back tracks it again.
                    LaunchedEffect(Unit) {
                        CoachAnalytics.trackScreenName("coach_tab")
                    }
                    // Besides the buttons, this wires up the other callbacks. A modify click
                    // stores BookingData2, holding the appointment id and the coach card id, in
                    // the view model, and that makes manageBookingBottomSheet show the sheet.
                    // Header and coach card clicks open deep links with the coach_tab source. The
                    // call summary and the appointments header start their screens directly,
                    // without activityLauncher, so coming back from them does not reload.
                    zenroViaMainContent(
                        modifier = Modifier.fillMaxSize(),
                        uiData = state.data,
                        onButtonClick = { action ->
                            when (action) {
                                CoachButtonType.CHAT -> {
                                    CoachAnalytics.trackUserAction("chat_now_clicked")
                                    // Opens the chat channel with the coach_tab source, then calls
                                    // the same dismissMessage as the message-preview dismiss
                                    // callback.
                                    ChannelActivity.start(this@USZenroViaActivity, "coach_tab", null)
                                    viewModel.dismissMessage()
                                }

                                CoachButtonType.APPOINTMENT -> {
                                    CoachAnalytics.trackPrimarySourceAction(
                                        "new_appointment_clicked",
                                        "coach_tab"
                                    )

                                    // The expert id comes from the coach card of the Success state
                                    // this lambda captured when it was composed.
                                    val coachCard = state
                                        .data
                                        .coachCard

                                    // Uses activityLauncher, so a booking that finishes with
                                    // RESULT_OK reloads this tab.
                                    activityLauncher.launch(
                                        USCoachBookAppointmentActivity.intent(
                                            context = this@USZenroViaActivity,
                                            expertId = coachCard.id
                                        )
                                    )
                                }
                            }
                        },
                        onHeaderClick = {
                            CoachAnalytics.trackUserAction(
                                action = "support_clicked"
                            )
                            BaseApplication.AppComponentHolder.getInstance()
                                .openDeepLink(
                                    context = this@USZenroViaActivity,
                                    deepLink = "hmein://activity/hmefreshchat?channel_tag=us_support&screen=composer",
                                    defaultSource = "coach_tab"
                                )
                        },
                        onBackClick = {
                            finish()
                        },
                        onAppointmentActionClick = { appointmentId ->
                            CoachAnalytics.trackPrimarySourceAction(
                                "modify_cta_clicked",
                                "coach_tab"
                            )
                            viewModel.showBookingOptions(
                                BookingData2(
                                    appointmentId = appointmentId,
                                    expertId = state.data
                                        .coachCard.id
                                )
                            )
                        },
                        onAppointmentSecondaryClick = {
                            CoachAnalytics.trackPrimarySourceAction(
                                "join_call_clicked",
                                "coach_tab"
                            )

                            if (it.isEmpty()) {
                                // An empty call link is not opened; the view model decides what
                                // the user sees instead.
                                viewModel.handleMissingCallLink()
                            } else {
                                // A non-empty link is passed as-is to the app-wide deep link
                                // handler, with coach_tab as the fallback source.
                                BaseApplication.AppComponentHolder.getInstance()
                                    .openDeepLink(
                                        context = this@USZenroViaActivity,
                                        deepLink = it,
                                        defaultSource = "coach_tab"
                                    )
                            }
                        },
                        onLastCallSummaryClick = { summaryId, title ->
                            USCoachCallSummaryActivity.start(
                                context = this@USZenroViaActivity,
                                callSummaryId = summaryId,
                                title = title
                            )
                        },
                        onMessagePreviewSummaryIdSelected = {
                            CoachAnalytics.trackUserAction(
                                action = "dismiss_message_clicked"
                            )
                            viewModel.dismissMessage()
                        },
                        onAppointmentsHeaderClick = {
                            USCoachAppointmentsActivity.start(
                                context = this@USZenroViaActivity
                            )
                        },
                        onCoachCardClick = {
                            CoachAnalytics.trackUserAction(
                                action = "coach_profile_clicked"
                            )

                            BaseApplication.AppComponentHolder.getInstance()
                                .openDeepLink(
                                    context = this@USZenroViaActivity,
                                    deepLink = it,
                                    defaultSource = "coach_tab"
                                )
                        }
                    )
                }
            }
        }
    }

    @Composable
    private fun manageBookingBottomSheet() {
        // The sheet is composed only while this value is Visible; when it is hidden, nothing from
        // the sheet stays in composition.
        val visibilityState = viewModel.getBookingOptionsState().value

        if (visibilityState is USZenroViaViewModel.BookingVisibility.Visible) {
            // Holds the appointment id and expert id that were stored when the modify action was
            // clicked.
            val data = (visibilityState as USZenroViaViewModel.BookingVisibility.Visible).bookingData

            // onInPerson records "reschedule" and opens the booking screen with both the expert id
            // and the appointment id. onVirtual records "cancel" and opens the cancel screen with
            // only the appointment id. Both call hideBookingOptions right after launching, not
            // when the result comes back, so the sheet is already gone on return. Both launch
            // through activityLauncher, so RESULT_OK reloads the tab.
            BookingOptionsBottomSheet(
                bookingData = data,
                onInPerson = { bookingData ->
                    CoachAnalytics.trackModifyCallConfirmed(
                        choice = "reschedule",
                        appointmentId = bookingData.appointmentId,
                        lastPrimarySource = "coach_tab"
                    )
                    activityLauncher.launch(
                        USCoachBookAppointmentActivity.intent(
                            context = this@USZenroViaActivity,
                            expertId = bookingData.expertId,
                            appointmentId = bookingData.appointmentId
                        )
                    )
                    viewModel.hideBookingOptions()
                },
                onVirtual = { bookingData ->
                    CoachAnalytics.trackModifyCallConfirmed(
                        choice = "cancel",
                        appointmentId = bookingData.appointmentId,
                        lastPrimarySource = "coach_tab"
                    )
                    activityLauncher.launch(
                        USCoachCancelAppointmentActivity.createIntent(
                            context = this@USZenroViaActivity,
                            appointmentId = bookingData.appointmentId
                        )
                    )
                    viewModel.hideBookingOptions()
                },
                onDismiss = {
                    viewModel.hideBookingOptions()
                }
            )
        }
    }

    @Composable
    private fun backIcon() {
        // clickable comes before padding, so the whole 40-size box takes taps while the icon is
        // drawn inset by the 6 gap.
        BrewIcon(
            painter = painterResource(id = DrawableIds.backIcon),
            contentDescription = null,
            modifier = Modifier
                .size(LayoutSizes.size40)
                .clickable(
                    onClick = {
                        finish()
                    }
                )
                .padding(GapSizes.size6),
            tint = BrewColorPalette.iconTint
        )
    }

    companion object
}
