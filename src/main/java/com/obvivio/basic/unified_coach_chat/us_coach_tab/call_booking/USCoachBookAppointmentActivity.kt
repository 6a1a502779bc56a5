/*
 * Renders a coach call booking or rescheduling flow in Compose, showing whichever
 * CallBookingUiState the view model currently holds and passing each user action back to it.
 * Launcher builds the Intent with an expert id and an optional appointment id, and
 * extractArguments reads them into fields and hands the appointment id to the view model. onCreate
 * finishes the activity when no expert id was found, and onAfterSetContent starts the first slot
 * fetch otherwise. Whether appointmentId is present switches every title, button label and
 * analytics event between new-booking and reschedule wording.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab.call_booking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import analytics2.CoachAnalytics
import app.resources2.DrawableIds
import app.theme3.ExtendedColors
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import zenrovia.ui.BookAppointmentScreen
import zenrovia.ui.BookingLoader
import zenrovia.ui.USRalriTixStatusView as BookingStatusView
import zenrovia.ui.ConfirmAppointmentScreen
import zenrovia.ui.ZenroViaErrorView
import zenrovia.ui.USCoachSlotLoading
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import com.obvivio.basic.R

/**
 * Activity for all US Coach related Appointments bookings.
 *
 * Shows sections appropriately as per states in [viewModel]. Currently this can
 * show one of 5 sections at a time:
 * - Loader
 * - Appointment Booking Error screen
 * - Time Slot Picker screen
 * - Slot Confirmation Screen
 * - Booking successful screen
 */
internal class USCoachBookAppointmentActivity : BaseComposeActivity() {

    companion object Launcher {

        /**
         * A null appointmentId means a new booking and a value means a reschedule, for example
         * intent(ctx, 12) carries only expert_id=12 and the screen uses booking wording, while
         * intent(ctx, 12, 7L) also carries appointment_id=7 and uses reschedule wording.
         */
        fun intent(context: Context, expertId: Int, appointmentId: Long? = null) = Intent(
            context,
            USCoachBookAppointmentActivity::class.java
        ).apply {
            putExtra("expert_id", expertId)
            // The extra is left out instead of storing a placeholder value, so that containsKey in
            // extractArguments can turn its absence back into null.
            appointmentId?.let {
                putExtra("appointment_id", it)
            }
        }
    }

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and every branch
     * of Content and BackIcon shares it.
     */
    private val viewModel: USRalriTixViewModel by viewModels()
    /**
     * -1 means no expert id was received; onCreate and onAfterSetContent both check for it before
     * using the value.
     */
    private var expertId: Int = -1
    /**
     * Stays null for a new booking; Content and Toolbar read it to pick strings and analytics
     * names.
     */
    private var appointmentId: Long? = null

    @Composable
    override fun Content() {

        Box(modifier = Modifier
            .fillMaxSize()
            .background(color = ExtendedColors.extraColor06)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(GapSizes.size24, 0.dp)
            .padding(top = GapSizes.size8),
            contentAlignment = Alignment.TopStart) {

            // The branch is chosen from the current uiState value; any state not matched here
            // shows only the padded background box.
            when (val screenState = viewModel.uiState.value) {

                is CallBookingUiState.TimeSlotPicker -> {

                    // Keyed on Unit, the screen name is tracked once while this branch stays
                    // composed, not on the recompositions caused by month, date or slot changes;
                    // leaving and returning to the picker tracks it again.
                    LaunchedEffect(key1 = Unit) {
                        if (appointmentId == null) {
                            CoachAnalytics.trackScreenName("new_appointment")
                        } else {
                            CoachAnalytics.trackScreenName("appointment_reschedule")
                        }
                    }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Toolbar()
                        Spacer(Modifier.size(GapSizes.size24))
                        // The screen holds no selection of its own; each tap is forwarded straight
                        // to the view model through a method reference.
                        BookAppointmentScreen(
                            modifier = Modifier.fillMaxSize(),
                            uiData = screenState.data,
                            onMonthSelectorClick = viewModel::changeMonth,
                            onDateClicked = viewModel::selectDate,
                            onSlotClicked = viewModel::onTimeSlotSelected,
                            onBookClicked = viewModel::confirmSelection,
                        )
                    }
                }

                is CallBookingUiState.SlotConfirmation -> {

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // An explicit title overrides Toolbar's booking or reschedule default, so
                        // this title is the same in both flows.
                        Toolbar(getString(R.string.confirmAppointmentTitle))
                        Spacer(Modifier.size(GapSizes.size32))
                        ConfirmAppointmentScreen(
                            modifier = Modifier.fillMaxSize(),
                            uiData = screenState.data,
                            ctaText = if (appointmentId == null) {
                                stringResource(id = R.string.confirmBookingCta)
                            } else {
                                stringResource(id = R.string.confirmRescheduleCta)
                            },
                            onConfirmClick = {
                                if (appointmentId == null) {
                                    // The click is recorded before onSlotBooking is called, so it
                                    // is tracked whatever the booking outcome turns out to be.
                                    CoachAnalytics.trackUserAction("confirm_new_appointment_clicked")
                                } else {
                                    CoachAnalytics.trackUserAction("confirm_reschedule_clicked")
                                }
                                viewModel.onSlotBooking()
                            }
                        )
                    }
                }

                is CallBookingUiState.Loading -> {

                    // isBooking separates the full-screen loader shown while a booking request
                    // runs from the slot skeleton, which keeps the toolbar and back icon usable
                    // while slots load.
                    if (screenState.isBooking) {
                        BookingLoader(
                            text = if (appointmentId == null) {
                                getString(R.string.bookingInProgress)
                            } else {
                                getString(R.string.reschedulingInProgress)
                            }
                        )
                    } else {
                        Column(
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top
                        ) {
                            Toolbar()
                            Spacer(Modifier.size(GapSizes.size32))
                            USCoachSlotLoading()
                        }
                    }
                }

                is CallBookingUiState.SlotBooked -> {

                    // The main button sets RESULT_OK before finish, so a caller that started this
                    // screen for a result can tell that a booking or reschedule finished. The
                    // coach callback adds the booking to the calendar, passing this activity as
                    // the context.
                    BookingStatusView(
                        modifier = Modifier.fillMaxSize(),
                        title = if (appointmentId == null) {
                            getString(R.string.appointmentBookedTitle)
                        } else {
                            getString(R.string.appointmentRescheduledTitle)
                        },
                        icon = painterResource(id = R.drawable.bookedIllustration),
                        details = screenState.bookingDetails,
                        onButtonClick = {
                            setResult(RESULT_OK)
                            finish()
                        },
                        onCoachClick = {
                            CoachAnalytics.trackUserAction("add_calendar_clicked")
                            viewModel.addToCalendar(this@USCoachBookAppointmentActivity)
                        }
                    )
                }

                is CallBookingUiState.Error -> {
                    // The error view has no title row, only the back icon, and its retry button
                    // fetches slots again for the same expertId.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        BackIcon()
                        ZenroViaErrorView(
                            modifier = Modifier.fillMaxSize(),
                            title = getString(R.string.genericErrorMessage),
                            message = screenState.errorSubText,
                            onRetry = {
                                viewModel.getSlotsData(expertId)
                            }
                        )
                    }
                }

                else -> {}
            }
        }
    }

    @Composable
    private fun Toolbar(title: String? = null) {

        // A passed title always wins; otherwise appointmentId chooses the title, so Toolbar() with
        // appointmentId = 7 shows the reschedule title, while with null it shows the booking
        // title.
        val toolbarTitle = title ?: if (appointmentId == null) getString(R.string.bookAppointmentTitle)
        else getString(R.string.rescheduleAppointmentTitle)

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BackIcon()
            Spacer(modifier = Modifier.size(GapSizes.size16))
            com.obvivio.brew.text(
                text = toolbarTitle,
                style = BrewTheme.typography.titleStyle,
                fontWeight = BrewTheme.fontWeights.titleWeight,
                color = BrewTheme.colors.titleText,
                textAlign = TextAlign.Start
            )
        }
    }

    @Composable
    private fun BackIcon() {
        AppIcon(
            painter = painterResource(id = DrawableIds.backIcon),
            contentDescription = null,
            modifier = Modifier
                .size(LayoutSizes.size40)
                .clickable {
                    // should we show expert details or this sheet again
                    if (viewModel.isConfirmationState()) {
                        // From the confirmation step, back returns to the slot picker by fetching
                        // slots again rather than closing; in every other state it finishes the
                        // activity.
                        viewModel.getSlotsData(expertId)
                    } else {
                        finish()
                    }
                }
                .padding(GapSizes.size6),
            tint = BrewColorPalette.palette31
        )
    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        // The fetch is skipped when no expert id arrived, which is the case where onCreate has
        // already called finish.
        if (expertId == -1) return
        viewModel.getSlotsData(expertId)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // A missing extra falls back to -1, which onCreate treats as a reason to report a problem
        // and close.
        expertId = arguments.getInt("expert_id", -1)
        // getLong cannot return null, so containsKey is what decides between a reschedule and a
        // new booking.
        appointmentId = if (arguments.containsKey("appointment_id")) {
            arguments.getLong("appointment_id")
        } else {
            null
        }
        // The parsed value, null included, is given to the view model so that it holds the same
        // booking-or-reschedule choice this activity uses.
        viewModel.setAppointmentId(appointmentId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // expertId is set only in extractArguments; if it is still -1 here, the problem is
        // reported, a generic message is shown and the activity closes.
        if (expertId == -1) {
            CrashReporter.logException(Exception("expertId is -1"))
            val message = getString(R.string.genericErrorMessage)
            // Any failure while showing the toast is caught and reported so that finish below
            // still runs; the looper check only logs a debug note when this code is not on the
            // main thread.
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            finish()
        }
    }
}
