/*
 * Shows and edits a user's fasting plan settings, driven by two view-model states: one for the
 * loaded settings and one for a pending update. Loading begins after content is set, and a success
 * renders the main settings content. Error code 101 shows a no-plan screen, and any other load
 * error shows a toast and closes the activity. Clicks from the main content go through handleClick
 * into view-model calls, analytics events or navigation. A time picked in the dialog reaches the
 * view model through TimePickerListener. A successful update hands its result to the review screen
 * and closes this one.
 */
package com.obvivio.lordevel.presentation.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.lordevel.data.IFSuccessModel
import com.obvivio.lordevel.presentation.viewmodels.IFSettingsViewModel
import com.obvivio.lordevel.ui.IFSettingsClick
import com.obvivio.lordevel.data.IFDisableSheet as DisableSheet
import fasting.IFSettingsModel
import com.obvivio.lordevel.data.IFPlanUpdateBody as PlanUpdateBody
import java.util.Calendar
import theme3.colorBackgroundLight
import theme3.colorDivider
import theme3.colorTextDark
import theme3.darkColorScheme
import lordevel.ui.IFSettingsMainContent
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import app.theme4.BaseBlackTheme
import fasting.tracking.FastingAnalytics
import fasting.tracking.TimeFormatter

class IFSettingsActivity : BaseComposeActivity() {

    private val viewModel: IFSettingsViewModel by viewModels()
    /**
     * Set only when the plan-change screen is launched, so onResume knows to refresh the settings
     * once on return.
     */
    private var awaitingPlanChange: Boolean = false
    /**
     * Keeps the dialog returned by the picker helper so TimePickerListener can dismiss it after a
     * time is chosen.
     */
    private var timePickerDialog: Dialog? = null

    /**
     * Created on the first time-picker request and bound to this activity, so its callback can
     * reach the view model and dismissDialog.
     */
    private val timePickerHelper by lazy {
        TimePickerListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        // The first settings fetch runs here, after content is set, rather than in onCreate.
        viewModel.fetchIFSettings()
    }

    override fun onResume() {
        super.onResume()
        // A plain resume does nothing; only a return from the plan-change flow refetches, and the
        // flag is cleared so later resumes don't fetch again.
        if (awaitingPlanChange) {
            viewModel.fetchIFSettings()
            awaitingPlanChange = false
        }
    }

    @Composable
    override fun renderContent() {
        BaseBlackTheme(colors = darkColorScheme) {
            setupContent()
        }
    }

    @Composable
    private fun setupContent() {
        when (val ifSettingsUiState = viewModel.ifSettingsState.value) {
            is UiState.Loading -> {
                showLoadingScreen()
            }

            is UiState.Success -> {
                // The success payload is a pair: the settings model first, and a disable sheet
                // that may be null second.
                setUpMainContent(
                    ifSettingsUiState.data.first,
                    ifSettingsUiState.data.second
                )
                // Tracked once per success state, not on every recomposition.
                LaunchedEffect(ifSettingsUiState) {
                    FastingAnalytics.trackSettingsState(true)
                }
            }

            is UiState.Error -> {
                // Error code 101: the user has no fasting plan set up
                if (ifSettingsUiState.errorCode == 101) {
                    val message = ifSettingsUiState.message ?: getString(
                        R.string.genericError
                    )
                    showNoPlanErrorUI(message)
                    // Likewise tracked once per no-plan error state.
                    LaunchedEffect(ifSettingsUiState) {
                        FastingAnalytics.trackSettingsState(false)
                    }
                } else {
                    val message = ifSettingsUiState.message ?: getString(
                        R.string.genericError
                    )
                    // For any other error the screen has nothing to show, so it closes; a null
                    // message falls back to the generic error text.
                    LaunchedEffect(ifSettingsUiState) {
                        message.showToastSafely()
                        finish()
                    }
                }
            }

            else -> {}
        }

        // Evaluated on every composition after the settings branch, so while an update loads its
        // loading screen is emitted after whatever the settings state drew.
        when (val ifUpdateUiState = viewModel.updateState.value) {
            is UiState.Loading -> {
                showLoadingScreen()
            }

            is UiState.Success -> {
                // Started once per success state, not on each recomposition.
                LaunchedEffect(ifUpdateUiState) {
                    // The update result is passed to the review screen, and this activity finishes
                    // so back navigation skips the stale settings.
                    IFReviewAndSuccessScreenActivity.start(this@IFSettingsActivity, ifUpdateUiState.data)
                    finish()
                }
            }

            is UiState.Error -> {
                LaunchedEffect(ifUpdateUiState) {
                    // Update errors keep the screen open and only show the message mapped from the
                    // exception.
                    ErrorMessageUtils.getErrorMessage(ifUpdateUiState.exception).showToastSafely()
                }
            }

            else -> {}
        }
    }

    @Composable
    private fun showLoadingScreen() {
        BaseBlackTheme(content = SettingsActivityComposables.loadingLambda)
    }

    @Composable
    private fun setUpMainContent(model: IFSettingsModel, disableSheet: DisableSheet?) {
        // The selected time and reminder values come from the view model, not the model, so
        // unsaved edits are what the content displays.
        val timePair = viewModel.selectedTime.value
        val reminderState = viewModel.reminderState.value
        IFSettingsMainContent(
            model,
            disableSheet,
            timePair,
            reminderState.startFastReminder,
            reminderState.endFastReminder,
            reminderState.isActive,
            viewModel.isReminderScheduled()
        ) { type, data ->
            handleClick(model, type, data)
        }
    }

    /**
     * handleClick()
     * - Type of click
     * - Data as needed for any type of click
     * */

    private fun handleClick(model: IFSettingsModel, clickedItem: IFSettingsClick, data: Any?) {
        // Each click type either opens UI, calls the view model, navigates, or finishes; types not
        // listed fall through and do nothing.
        when (clickedItem) {
            IFSettingsClick.IF_TIME_CLICK -> {
                showTimePicker()
            }

            IFSettingsClick.IF_TURN_OFF_CLICK -> {
                // Turning fasting off sends only the record id and isActive = false, with both
                // time arguments null.
                viewModel.updateSettings(
                    model,
                    PlanUpdateBody(
                        id = model.id,
                        isActive = false
                    ),
                    null,
                    null
                )

                FastingAnalytics.trackSettingsAction("disable_fasting_bottom_sheet_yes_click")
            }

            IFSettingsClick.IF_SAVE_CLICK -> {
                // The selected start is stored in minutes, as set by TimePickerListener, and the
                // end is derived from it and the plan's fasting hours.
                val startFastingTime = viewModel.selectedTime.value
                val fastingHours = model.planInfo?.fastingHours

                // Both values are needed to build the end time; if either is missing nothing is
                // sent, the case is logged, and a save-failed toast is shown.
                if (startFastingTime != null && fastingHours != null) {
                    val totalTime = TimeFormatter.addHoursToMinutes(startFastingTime, fastingHours)
                    val recordId = model.id
                    val isActive = model.isActive
                    // Reminder ids come from the current reminder selections and are null when no
                    // option is selected.
                    val startOfFastOfId = viewModel.reminderState.value.startFastReminder?.id
                    val endOfFastId = viewModel.reminderState.value.endFastReminder?.id
                    val isActiveState = viewModel.reminderState.value.isActive
                    val remindersInfo = PlanUpdateBody.RemindersInfo(isActiveState, startOfFastOfId, endOfFastId)

                    // The plan's isActive value is passed through unchanged, so saving never turns
                    // fasting on or off.
                    val planUpdateBody = PlanUpdateBody(
                        id = recordId,
                        isActive = isActive,
                        fastingStartsAt = startFastingTime,
                        fastingEndsAt = totalTime,
                        remindersInfo = remindersInfo
                    )
                    viewModel.updateSettings(model, planUpdateBody, startFastingTime, totalTime)
                } else {
                    CrashReporter.logException(Exception("fastingHours || selectedStartTime is null"))
                    StringResourceIds.saveFailedMessage.showToastSafely()
                }
            }

            IFSettingsClick.IF_CHANGE_PLAN_CLICK -> {
                // Set before launching so that the resume after the setup screen closes triggers a
                // refetch.
                awaitingPlanChange = true
                IFSetupActivity.start(this, "change_this_plan_settings_cta")
            }

            IFSettingsClick.IF_RESET_CLICK -> {
                // Refetching replaces the settings state, which drops local edits the view model
                // may hold.
                viewModel.fetchIFSettings()
            }

            IFSettingsClick.IF_REMINDER_TOGGLE_CLICK -> {
                // Any data that isn't the Boolean true, including null, is treated as turning
                // reminders off.
                val toggleAction = if (data as? Boolean == true) "reminder_toggle_on" else "reminder_toggle_off"
                viewModel.setReminderActive(data as? Boolean == true)
                FastingAnalytics.trackSettingsAction(toggleAction)
            }

            IFSettingsClick.IF_REMINDER_START_TIME_UPDATE -> {
                // An unchecked cast, so data of any other type throws ClassCastException here; the
                // same applies to the end-reminder branch.
                viewModel.setStartReminder(data as IFSettingsModel.Options)
            }

            IFSettingsClick.IF_REMINDER_END_TIME_UPDATE -> {
                viewModel.setEndReminder(data as IFSettingsModel.Options)
            }

            IFSettingsClick.IF_TOOLBAR_BACK_CLICK -> {
                finish()
            }

            else -> {}
        }
    }

    private fun showTimePicker() {
        // The picker opens at the current time, and the returned dialog is kept so it can be
        // dismissed later.
        timePickerDialog = timePickerHelper.showMaterialTimePicker(Calendar.getInstance(), "")
    }

    @Composable
    private fun showNoPlanErrorUI(message: String) {
        BaseBlackTheme {
            // Full-screen centered column with system-bar and keyboard insets, shown when the user
            // has no plan.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(colorBackgroundLight)
                    .padding(GapSizes.size16)
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .imePadding(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = message,
                    color = colorTextDark,
                    fontSize = FontSizes.fontSize16,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.size(GapSizes.size24))

                HmeButton(
                    onClick = {
                        onSetupCtaClick()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(GapSizes.size16),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black),
                    content = SettingsActivityComposables.setupFastButtonLambda
                )

                Spacer(modifier = Modifier.size(GapSizes.size16))

                Text(
                    text = "Cancel",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onCancelClick() },
                    color = colorDivider,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Unlike the change-plan click, this launches setup and finishes this activity instead of
     * waiting to refetch on return.
     */
    private fun onSetupCtaClick() {
        IFSetupActivity.start(
            this,
            "if_settings_screen"
        )
        FastingAnalytics.trackSettingsAction("fasting_inactive_setup_cta_click")
        finish()
    }

    /**
     * Cancelling only records the event and closes the screen.
     */
    private fun onCancelClick() {
        FastingAnalytics.trackSettingsAction("fasting_inactive_cancel_cta_click")
        finish()
    }

    private fun dismissDialog() {
        timePickerDialog?.dismiss()
    }

    // Shows a short toast; failures are reported instead of crashing
    private fun String.showToastSafely() {
        try {
            Toast.makeText(this@IFSettingsActivity, this, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    // Same as above, for a string resource id
    private fun Int.showToastSafely() {
        // Uses the resource-id overload of makeText, so the receiver must be a valid string
        // resource id.
        try {
            Toast.makeText(this@IFSettingsActivity, this, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * Converts the picked hour and minute into a single minute count, which is the unit the save
     * logic later uses as fastingStartsAt.
     */
    class TimePickerListener(private val activity: IFSettingsActivity) : TimePickerHelper(activity) {
        override fun onTimeChanged(timePicker: TimePicker, selectedHour: Int, selectedMinute: Int) {
            val totalTime =
                DateUtils2.getTotalMinutesInInteger(selectedHour, selectedMinute)

            // The view model is updated before the dialog is dismissed, so the new time is stored
            // even if no dialog reference is held.
            activity.viewModel.setSelectedTime(totalTime)
            activity.dismissDialog()
        }
    }

    companion object {

        /**
         * Opens the settings screen with no extras; everything is loaded by the view model once
         * content is set.
         */
        fun start(context: Context) {
            val intent = Intent(context, IFSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
