/*
 * Shows a screen for cancelling one coach appointment, whose id arrives as the "appointment_id"
 * intent extra and is stored by extractArguments. onCreate rejects a missing id and otherwise asks
 * the view model to fetch the booking info. renderContent redraws from the view model's state: a
 * loading spinner, an error view with retry, the cancel form, or a cancelled-status view.
 * Confirming a cancel option records analytics and calls cancelBooking. From the cancelled view
 * the user can rebook through a launcher whose result code is passed back to this activity's
 * caller before it finishes.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab.cancel_appointment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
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
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.call_booking.USCoachBookAppointmentActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import app.resources2.DrawableIds
import app.theme3.ExtendedColors
import analytics2.CoachAnalytics
import zenrovia.ui.CancelBookingScreen
import zenrovia.ui.USCoachCancelStatusView as CancelStatusView
import zenrovia.ui.ZenroViaErrorView
import zenrovia.ui.USZenroViaLoading as ZenroViaLoading
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import com.obvivio.basic.R

class USCoachCancelAppointmentActivity : BaseComposeActivity() {

    /**
     * The viewModels delegate scopes the view model to this activity, so fetched state outlives
     * configuration changes such as rotation.
     */
    private val viewModel by viewModels<USCoachCancelAppointmentVM>()

    // -1 means no appointment id was passed in
    private var appointmentId: Long = -1L

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The callback copies the booking screen's result code onto this
     * activity and closes it, so the caller sees the rebooking outcome.
     */
    private val cancelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        setResult(it.resultCode)
        finish()
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // A missing extra falls back to -1L, which onCreate treats as an error and closes the
        // screen.
        appointmentId = arguments.getLong("appointment_id", -1L)
    }

    /**
     * Tapping finishes without calling setResult, so the caller receives this activity's default
     * result.
     */
    @Composable
    private fun BackIcon() {
        AppIcon(
            painter = painterResource(DrawableIds.backIcon),
            contentDescription = null,
            modifier = Modifier
                .size(LayoutSizes.size40)
                .clickable { finish() }
                .padding(GapSizes.size6),
            tint = BrewColorPalette.iconTint
        )
    }

    @Composable
    private fun Toolbar(title: String = "") {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BackIcon()
            Spacer(modifier = Modifier.size(GapSizes.size16))
            text(
                text = title,
                color = BrewTheme.colors.titleText,
                style = BrewTheme.typography.titleStyle,
                fontWeight = BrewTheme.fontWeights.titleWeight,
                textAlign = TextAlign.Start
            )
        }
    }

    @Composable
    override fun renderContent() {
        AppScaffold {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ExtendedColors.screenBackground)
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .padding(horizontal = GapSizes.size24)
                    .padding(top = GapSizes.size16),
                contentAlignment = Alignment.TopStart
            ) {
                // Each branch handles one of the view model's four screen states and draws a
                // different layout for it.
                when (val screenState =
                    viewModel.state.value) {
                    is USCoachCancelAppointmentVM.CancelBookingState.Loading -> {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            BackIcon()
                            Spacer(modifier = Modifier.size(GapSizes.size32))
                            ZenroViaLoading()
                        }
                    }

                    is USCoachCancelAppointmentVM.CancelBookingState.Error -> {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            BackIcon()
                            ZenroViaErrorView(
                                modifier = Modifier.fillMaxSize(),
                                title = getString(R.string.errorTitle),
                                message = getString(R.string.errorMessage)
                            ) {
                                // The retry button refetches using the same appointmentId that
                                // passed the check in onCreate.
                                viewModel.fetchBookingInfo(appointmentId)
                            }
                        }
                    }

                    is USCoachCancelAppointmentVM.CancelBookingState.BookingCancelled -> {
                        // The rebooking intent uses the id carried in the cancelled state's data,
                        // not the appointmentId field.
                        CancelStatusView(
                            modifier = Modifier.fillMaxSize(),
                            title = stringResource(R.string.cancelledTitle),
                            icon = painterResource(R.drawable.cancelledIcon),
                            uiData = screenState.data,
                            onScheduleClick = {
                                val intent = USCoachBookAppointmentActivity
                                    .Launcher.intent(
                                        this@USCoachCancelAppointmentActivity,
                                        screenState.data.id
                                    )
                                cancelLauncher.launch(intent)
                            },
                            onHomeClick = { setResult(RESULT_OK);finish() }
                        )
                    }

                    is USCoachCancelAppointmentVM.CancelBookingState.CancelBooking -> {
                        // With Unit as key the effect runs once each time this branch enters
                        // composition, so returning to the cancel form after another state tracks
                        // the screen again.
                        LaunchedEffect(Unit) {
                            CoachAnalytics.trackScreenName("appointment_cancel")
                        }
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Toolbar(title = stringResource(R.string.cancelTitle))
                            Spacer(modifier = Modifier.size(GapSizes.size24))
                            CancelBookingScreen(
                                modifier = Modifier
                                    .fillMaxSize(),
                                uiData = screenState.data,
                                onConfirmCancelClick = { option ->
                                    CoachAnalytics.trackAppointmentCancelled(
                                        appointmentId,
                                        option.text
                                    )
                                    viewModel.cancelBooking(appointmentId, option.id)
                                },
                                onDismiss = {
                                    finish()
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this guard fetchBookingInfo would be called with -1L. The failure is reported
        // and a toast is shown instead, and return skips the fetch below.
        if (appointmentId == -1L) {
            CrashReporter.logException(Exception("appointmentId is -1"))
            ObvivioUtils.showToast(getString(R.string.errorTitle))
            finish()
            return
        }
        // Starts the fetch that drives the state shown by renderContent.
        viewModel.fetchBookingInfo(appointmentId)
    }

    companion object {
        /**
         * The extra key must match the one read in extractArguments, or the activity sees -1L and
         * closes immediately.
         */
        fun createIntent(context: Context, appointmentId: Long): Intent =
            Intent(context, USCoachCancelAppointmentActivity::class.java)
                .putExtra("appointment_id", appointmentId)
    }
}
