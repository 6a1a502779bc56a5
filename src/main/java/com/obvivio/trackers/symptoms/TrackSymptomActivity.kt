/*
 * Hosts the screen for recording or editing a symptom entry, drawing its Compose UI from the view
 * model's state and sending user edits back to that view model. A caller builds the launch intent
 * with an optional existing track and an optional prefilled symptom, and extractArguments passes
 * both to the view model before loadData runs once content is set. Start and end date/time edits
 * go through bottom sheets that open the platform date and time dialogs, whose listeners write the
 * chosen values back into the view model. When tracking finishes, the activity closes with
 * RESULT_OK; the back and close actions finish without setting a result.
 */
package com.obvivio.trackers.symptoms

import app.tracking2.AnalyticsLogger
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DatePickerHelper
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.ProgressBar2 as CircularLoader
import com.obvivio.trackers.symptoms.data.SymptomTrack
import com.obvivio.trackers.symptoms.ui.SymptomTrackedView
import com.obvivio.trackers.symptoms.ui.TrackSymptomMainContent
import app.zenvilio.DateAndTimePickerSheet
import ui.sizes.GapSizes
import analytics.ChangeObserver
import analytics.SingleEvent
import symptoms.ui.LoadingView as LoadingHeader
import resources.PickerRequestCodes
import java.util.Calendar

class TrackSymptomActivity : BaseComposeActivity() {

    companion object {
        private const val ARG_TRACKED_SYMPTOM = "tracked_symptom"
        private const val ARG_PREFILLED_SYMPTOM = "symptom"

        /**
         * Entry point for the calling component to open this screen
         */
        fun getIntent(context: Context, trackedSymptom: SymptomTrack?, symptom: SymptomTrack.Symptom?): Intent {
            // Both extras are read back in extractArguments under the same keys, and either may be
            // null, for a new entry with no prefilled symptom.
            return Intent(context, TrackSymptomActivity::class.java).apply {
                putExtra(ARG_TRACKED_SYMPTOM, trackedSymptom)
                putExtra(ARG_PREFILLED_SYMPTOM, symptom)
            }
        }
    }


    /**
     * Shared by the composables, the nested picker listeners and the lifecycle callbacks, so all
     * of them read and write the same edit state.
     */
    private val viewModel by viewModels<TrackSymptomViewModel>()


    /**
     * Each listener is created lazily on first use and keeps a reference to this activity so its
     * callback can reach the view model.
     */
    private val startTimeListener by lazy { StartTimeListener(this) }
    private val endTimeListener by lazy { EndTimeListener(this) }
    private val startDateListener by lazy { StartDateListener(this) }
    private val endDateListener by lazy { EndDateListener(this) }

    @Composable
    override fun renderContent() {
        AppScaffold {
            SymptomContent(this@TrackSymptomActivity)
        }
    }

    /**
     * To configure the correct status bar and navigation bar color
     */
    private fun configureSystemBars() {
        // Navigation bar color
        window.navigationBarColor = getColor(R.color.navigationBar)
        // Inform the system that the app will handle window insets
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        // Light appearance asks the system for dark bar icons, to suit a light bar background.
        insetsController.isAppearanceLightStatusBars = true
        insetsController.isAppearanceLightNavigationBars = true
    }

    @Suppress("DEPRECATION")
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // Android 13 (TIRAMISU) and later use the typed getParcelable overload; older versions
        // fall back to the deprecated one, which is why the deprecation warning is suppressed. A
        // missing extra reaches the view model as null.
        viewModel.setTrackedSymptom(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_TRACKED_SYMPTOM, SymptomTrack::class.java)
            } else {
                arguments.getParcelable<SymptomTrack>(ARG_TRACKED_SYMPTOM)
            }
        )
        viewModel.setPrefilledSymptom(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_PREFILLED_SYMPTOM, SymptomTrack.Symptom::class.java)
            } else {
                arguments.getParcelable<SymptomTrack.Symptom>(ARG_PREFILLED_SYMPTOM)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureSystemBars()

        // Each SingleEvent is consumed by getContentIfNotHandled, so a message is shown once and
        // not again when the observer re-attaches after a configuration change.
        viewModel.getErrorMessages().observe(this, ChangeObserver { event: SingleEvent<out String> ->
            event.getContentIfNotHandled()?.let { message -> showToast(message) }
        })

    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        // Loading starts only after content is set, so the UI is already observing state when the
        // first result arrives.
        viewModel.loadData()
    }

    //////////////////////////////////////////////////////////////////////
    // -----------------------Date and Time Picker---------------------
    /////////////////////////////////////////////////////////////////////
    private fun openDatePicker(isStartDate: Boolean, dateAndTime: Long) {
        // The start date may be picked from ten years before now up to now; the dialog opens on
        // the current start value.
        if (isStartDate) {
            val startTime = DateUtils2.getCalendar(dateAndTime)
            val minDate = DateUtils2.getCalendar().apply { add(Calendar.YEAR, -10) }
            val maxDate = DateUtils2.getCalendar()
            startDateListener.showDatePickerWithRange(PickerRequestCodes.DEFAULT, startTime, minDate, maxDate)
        } else {
            val endTime = when {
                // A value of -1 or less means no end time is set, so the dialog opens on the
                // current time instead.
                dateAndTime <= -1L -> DateUtils2.getCalendar()
                else -> DateUtils2.getCalendar(dateAndTime)
            }

            val minDate = DateUtils2.getCalendar()
            val maxDate = DateUtils2.getCalendar(viewModel.getStartTimeMillis())
            // The start time's calendar goes into the slot the start branch uses for the earliest
            // date, and the current time into the latest-date slot, so the end date can run from
            // the start date to today.
            endDateListener.showDatePickerWithRange(PickerRequestCodes.DEFAULT, endTime, maxDate, minDate)
        }
    }

    private fun openTimePicker(isStartDateTime: Boolean, dateAndTime: Long) {
        if (isStartDateTime)
            // Both time dialogs open on the value passed in from the sheet; the chosen hour and
            // minute go back through the matching listener.
            startTimeListener.showTimePickerDialog(PickerRequestCodes.DEFAULT, DateUtils2.getCalendar(dateAndTime))
        else
            endTimeListener.showTimePickerDialog(PickerRequestCodes.DEFAULT, DateUtils2.getCalendar(dateAndTime))


    }

    /**
     * Class to get the new start date selected on the
     * DatePickerDialog box
     */
    private class StartDateListener(private val activity: TrackSymptomActivity) :
        DatePickerHelper(activity) {
        override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            // The month arrives zero-based, as DatePicker reports it; only the date is set here
            // and the view model's applyStartTimeOfDay combines it with the time of day.
            val calendar = DateUtils2.getCalendar(year, month, dayOfMonth)
            activity.viewModel.applyStartTimeOfDay(calendar)
        }
    }

    /**
     * Class to get the new start time selected on the TimePickerDialog
     */
    private class StartTimeListener(private val activity: TrackSymptomActivity) :
        TimePickerHelper(activity) {
        override fun onTimeChanged(timePicker: TimePicker, selectedHour: Int, selectedMinute: Int) {
            // Only hour and minute are passed; the view model keeps the date part of the start
            // time.
            activity.viewModel.setStartTime(selectedHour, selectedMinute)
        }
    }

    /**
     * Class to get the new end date selected on the
     * DatePickerDialog box
     */
    private class EndDateListener(private val activity: TrackSymptomActivity) :
        DatePickerHelper(activity) {
        override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            val calendar = DateUtils2.getCalendar(year, month, dayOfMonth)
            // Mirrors the start-date path, passing the picked date to applyEndTimeOfDay.
            activity.viewModel.applyEndTimeOfDay(calendar)

        }
    }

    /**
     * Class to get the new end time selected on the TimePickerDialog
     */
    private class EndTimeListener(private val activity: TrackSymptomActivity) :
        TimePickerHelper(activity) {
        override fun onTimeChanged(timePicker: TimePicker, selectedHour: Int, selectedMinute: Int) {
            // Only hour and minute are passed; the view model keeps the date part of the end time.
            activity.viewModel.setEndTime(selectedHour, selectedMinute)
        }
    }

    /**
     * Composing the content of the track Symptom
     */
    @Composable
    private fun SymptomContent(activity: TrackSymptomActivity) {
        // Date and time picker bottom sheet
        val showStartDateTimePanel = remember { mutableStateOf(false) }
        // Both panel flags are remembered across recomposition, and each one alone decides whether
        // its sheet is shown.
        val showEndDateTimePanel = remember { mutableStateOf(false) }

        Box(
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .padding(top = GapSizes.instance.size16)
        ) {
            // Reading the state's value subscribes this composable, so each new state from the
            // view model recomposes this branch.
            when (val editScreenState = activity.viewModel.getUiState().value) {
                is EditSymptomState.EditError -> {
                    // This toast is raised from an effect keyed on the state, so it fires once
                    // per EditError state rather than on every recomposition.
                    LaunchedEffect(editScreenState) {
                        activity.showToast(editScreenState.message)
                    }
                }

                is EditSymptomState.Empty -> {
                    // Shown while no edit data exists yet; its back action finishes without a
                    // result.
                    LoadingHeader(onBackClick = { activity.closeScreen() })
                }

                is EditSymptomState.EditSuccess -> {
                    TrackSymptomMainContent(
                        data = editScreenState.uiData,
                        onUserInputChange = activity.viewModel::updateSymptomText,
                        onBackClick = activity::cancelScreen,
                        onDateTimeClick = { isStartTime ->
                            if (isStartTime) {
                                // The view model's start time is synced before the flag is set, so
                                // the sheet that opens reads an up-to-date value from
                                // getStartTime.
                                activity.viewModel.syncStartTime()
                                showStartDateTimePanel.value = true
                            } else {
                                activity.viewModel.syncEndTime()
                                showEndDateTimePanel.value = true
                            }
                        },
                        onEndDateClearClick = {
                            activity.viewModel.setEndTimeStamp(null) {}
                        },
                        onIntensitySelected = activity.viewModel::setIntensity,
                        onTrackClick = {
                            activity.viewModel.trackSymptom { name, isCustom ->
                                val analyticsEvent = if (isCustom) {
                                    "custom"
                                } else {
                                    "standard"
                                }
                                // A null name is logged as an empty string; the event label is
                                // "custom" or "standard", based on the flag the view model
                                // returns.
                                AnalyticsLogger.logSymptomTracked(analyticsEvent, name.orEmpty())
                            }
                        }
                    )
                }
            }
        }

        // Track Symptom Actions
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // A second, full-size layer driven by the tracking result: Dismiss plays the tracked
            // animation and then finishes with RESULT_OK, ShowError toasts once per state, and
            // Retry dims the screen with a loader.
            when (val symptomState = activity.viewModel.getTrackState().value) {
                is SymptomsAction.Dismiss -> SymptomTrackedView(animationDone = activity::finishWithResult)
                is SymptomsAction.ShowError -> LaunchedEffect(symptomState) {
                    activity.showToast(symptomState.message)
                }

                is SymptomsAction.Retry -> {
                    // The scrim uses palette30 at 80% alpha, so the form stays faintly visible
                    // under the loader.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = BrewColorPalette.palette30.copy(alpha = 0.8f))
                    ) {
                        CircularLoader(
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }

                else -> Unit
            }
        }


        // Date And Time Picker panel
        AnimatedVisibility(
            visible = showStartDateTimePanel.value,
            enter = slideInVertically(initialOffsetY = { fullHeight -> fullHeight }),
            exit = slideOutVertically(targetOffsetY = { fullHeight -> fullHeight })
        ) {
            // Both sheets slide in and out by their full height. Done on the start sheet saves the
            // value and closes the panel at once.
            DateAndTimePickerSheet(
                titleText = activity.getString(R.string.startTimeTitle),
                dateAndTime = activity.viewModel.getStartTime().value,
                onDismiss = { showStartDateTimePanel.value = false },
                onDateClick = { activity.openDatePicker(true, it) },
                onTimeClick = { activity.openTimePicker(true, it) },
                onDoneClick = { millis ->
                    activity.viewModel.setStartTimeStamp(millis)
                    showStartDateTimePanel.value = false
                }
            )
        }

        // Date And Time Picker panel
        AnimatedVisibility(
            visible = showEndDateTimePanel.value,
            enter = slideInVertically(initialOffsetY = { fullHeight -> fullHeight }),
            exit = slideOutVertically(targetOffsetY = { fullHeight -> fullHeight })
        ) {
            // Unlike the start sheet, this panel closes only inside the callback given to
            // setEndTimeStamp, so it stays open if the view model never calls back.
            DateAndTimePickerSheet(
                titleText = activity.getString(R.string.endTimeTitle),
                dateAndTime = activity.viewModel.getEndTime().value,
                onDismiss = { showEndDateTimePanel.value = false },
                onDateClick = { activity.openDatePicker(false, it) },
                onTimeClick = { activity.openTimePicker(false, it) },
                onDoneClick = { millis ->
                    activity.viewModel.setEndTimeStamp(millis) {
                        showEndDateTimePanel.value = false
                    }
                },
            )
        }
    }

    /**
     * Called when the Symptom has been successfully recorded, hence it finishes
     * the current Activity and notifies the last activity that the Symptom has
     * been recorded
     */
    private fun finishWithResult() {
        // RESULT_OK is set before finish so that the calling component receives it.
        setResult(RESULT_OK)
        finish()
    }


    private fun closeScreen() {
        // No result is set here, so the caller gets the default canceled result, the same as
        // cancelScreen.
        finish()
    }

    private fun cancelScreen() {
        finish()
    }

    /**
     * Shows a short toast, logging when called off the main thread
     */
    private fun showToast(message: String?) {
        try {
            // On a thread with no Looper, makeText throws; the catch sends that exception to
            // CrashReporter instead of crashing, and the off-main-thread log line runs only when
            // show succeeded.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
    }
}
