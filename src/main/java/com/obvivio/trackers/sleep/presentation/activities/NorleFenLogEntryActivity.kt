/*
 * Lets the user add or edit one sleep log by choosing the sleep and wake dates and times. The
 * activity keeps the form state in NorleFenLogEntryViewModel. An optional SleepLog from the launch
 * extras is handed to that view model. Each field's click opens a picker seeded from the view
 * model, and the picker's callback writes the choice back. The view model's live values then
 * redraw the field texts. Saving is delegated to the view model, which answers through a loading
 * state, an error event, an error state or a success event.
 */
package com.obvivio.trackers.sleep.presentation.activities

import analytics.SingleEventObserver
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.viewModels
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import app.binding.ToolbarFormBinding
import com.obvivio.basic.R.string as StyleIds
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DatePickerHelper
import com.obvivio.basic.R.string as ErrorMessages
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.trackers.R
import com.obvivio.trackers.sleep.data.model.SleepLog
import com.obvivio.trackers.sleep.presentation.viewmodel.NorleFenLogEntryViewModel
import norlefen.NorleFenAnalytics
import java.util.Calendar
import kotlin.jvm.JvmStatic

class NorleFenLogEntryActivity : BindingActivity<ToolbarFormBinding>() {
    /**
     * Stays null when the activity is started without a log, which is the add case; a value means
     * an existing log is being edited.
     */
    private var sleepLog: SleepLog? = null
    /**
     * Nothing in this class assigns it, so isLightStatusBars always reports false.
     */
    private var lightStatusBars: Boolean = false
    private val viewModel by viewModels<NorleFenLogEntryViewModel>()

    override val optInForEdgeToEdge: Boolean = true

    override val isLightStatusBars: Boolean
        get() = lightStatusBars

    override val applyTopInset: Boolean = true

    override val applyBottomInset: Boolean = true

    /**
     * The picker helpers are created on first use and are inner classes, so their callbacks reach
     * this activity's viewModel.
     */
    private val startTimePicker by lazy { createStartTimePicker() }
    private val endTimePicker by lazy { createEndTimePicker() }
    private val startDatePicker by lazy { createStartDatePicker() }
    private val endDatePicker by lazy { createEndDatePicker() }

    private fun createStartDatePicker(): StartDatePickerListener {
        return StartDatePickerListener()
    }

    private fun createEndDatePicker(): EndDatePickerListener {
        return EndDatePickerListener()
    }

    private fun createStartTimePicker(): StartTimePickerListener {
        return StartTimePickerListener()
    }

    private fun createEndTimePicker(): EndTimePickerListener {
        return EndTimePickerListener()
    }

    /**
     * Maps the view model's error code to a message: any negative value gives the sub-time hint,
     * anything above 20 formats the message with 24, and 0 to 20 format it with 1. For example, -3
     * shows the hint, 21 gives the 24 message and 20 gives the 1 message.
     */
    private fun showDurationError(reason: Int) {
        val errorStr = when {
            reason < 0 -> getString(R.string.sleep_log_sub_time_hint)
            reason > 20 ->
                getString(R.string.dialog_request_error_msg, 24)

            else -> getString(R.string.request_error_msg, 1)
        }
        showErrorDialog(errorStr)
    }

    /**
     * Maps the loading state straight onto the progress dialog, so a save keeps it shown until the
     * state turns invisible.
     */
    private fun toggleProgressDialog(state: LoadingLiveData.LoadingState) {
        if (state.isVisible) {
            startProgressDialog(null, getString(R.string.sleep_add_log_progress), false)
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * The error state is not read; every error shows the same default message.
     */
    private fun showToastMessage(errorState: ErrorLiveData.ErrorState?) {
        try {
            Toast.makeText(this, ErrorMessages.defaultError, Toast.LENGTH_SHORT).show()
            // The toast is still shown; a call off the main thread is only logged, and any
            // exception from the toast is reported instead of crashing.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
    }

    /**
     * A false result is ignored; on true, the action is tracked right after finish() is called.
     */
    private fun onSaveFinished(isFinished: Boolean) {
        if (isFinished) {
            finish()
            NorleFenAnalytics.trackUserAction("add_manual_sleep_log")
        }
    }

    /**
     * The sleep calendar is shown in timeView, while the wake calendar below fills the toolbar
     * title and titleView.
     */
    private fun updateStartDate(calendar: Calendar) {
        binding.timeView.text = DateUtils2.getDateInEnglishShortFormat(calendar)
    }

    private fun updateHeaderDate(calendar: Calendar) {
        binding.toolbar.title = AppUtils2.getTodayRelativeDateString(calendar)
        binding.titleView.text = DateUtils2.getDateInEnglishShortFormat(calendar)
    }

    private fun updateStartTime(time: Int) {
        binding.amountView.text = DateUtils2.getTimeFormattedString(time)
    }

    private fun updateEndTime(time: Int) {
        binding.subtitleView.text = DateUtils2.getTimeFormattedString(time)
    }

    /**
     * The passed message is inserted into a formatted body under a fixed title, and each shown
     * popup is tracked as "error_popups".
     */
    private fun showErrorDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.oops))
        builder.setMessage(getString(R.string.sleep_request_error_msg, message))
        builder.setPositiveButton(getString(StyleIds.dialog_dismiss)) { di, _ ->
            dismissDialog(
                di
            )
        }
        val dialog = builder.create()
        // Registered the same way as the picker dialogs.
        addToDialogDismisser(dialog)
        dialog.show()
        NorleFenAnalytics.trackScreenView("error_popups")
    }

    private fun dismissDialog(di: DialogInterface?) {
        di?.dismiss()
    }

    private fun bindClickListeners() {
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        binding.amountView.setOnClickListener { onStartTimeClick(it) }
        binding.subtitleView.setOnClickListener { onEndTimeClick(it) }
        binding.timeView.setOnClickListener { onStartDateClick(it) }
        binding.titleView.setOnClickListener { onEndDateClick(it) }
        binding.actionButton.setOnClickListener { onSaveClick(it) }
    }

    private fun onNavigationClick(v: View) {
        finish()
    }

    /**
     * The picker opens at the view model's current sleep time. A null dialog is not registered.
     */
    private fun onStartTimeClick(v: View?) {
        val dialog = startTimePicker.showTimePickerDialog(R.style.TimePickerDialogTheme, viewModel.getSleepTime())
        if (dialog != null) {
            this.addToDialogDismisser(dialog)
        }
    }

    private fun onEndTimeClick(v: View?) {
        val dialog = endTimePicker.showTimePickerDialog(R.style.TimePickerDialogTheme, viewModel.getWakeTime())
        if (dialog != null) {
            this.addToDialogDismisser(dialog)
        }
    }

    /**
     * The start date may be chosen only between the view model's default sleep and wake calendars.
     */
    private fun onStartDateClick(v: View?) {
        val dialog = startDatePicker.showDatePickerWithRange(
            R.style.DatePickerDialogTheme,
            viewModel.getSleepCalendar(),
            viewModel.getDefaultSleepCalendar(),
            viewModel.getDefaultWakeCalendar()
        )

        if (dialog != null) {
            this.addToDialogDismisser(dialog)
        }
    }

    private fun onEndDateClick(v: View?) {
        // The end date is bounded by the calendars taken from the log, not by the defaults used
        // for the start date.
        val dialog = endDatePicker.showDatePickerWithRange(
            R.style.DatePickerDialogTheme,
            viewModel.getWakeCalendar(),
            viewModel.getSleepCalendarFromLog(),
            viewModel.getWakeCalendarFromLog()
        )
        if (dialog != null) {
            this.addToDialogDismisser(dialog)
        }
    }

    /**
     * Nothing happens here after the call; the result comes back through the observers set up in
     * observeViewModel.
     */
    private fun onSaveClick(v: View) {
        viewModel.saveEntry()
    }

    /**
     * The error and success events go through SingleEventObserver; loading, the error state and
     * the four field values use plain observers tied to this activity's lifecycle.
     */
    private fun observeViewModel() {
        viewModel.getErrorEvent().observe(this, SingleEventObserver { showDurationError(it) })
        viewModel.loading.observe(this) { toggleProgressDialog(it) }
        viewModel.errors.observe(this) { showToastMessage(it) }
        viewModel.getSuccessEvent().observe(this, SingleEventObserver { onSaveFinished(it) })
        viewModel.getSleepCalendarLive().observe(this) { updateStartDate(it) }
        viewModel.getWakeCalendarLive().observe(this) { updateHeaderDate(it) }
        viewModel.getSleepTimeLive().observe(this) { updateStartTime(it) }
        viewModel.getWakeTimeLive().observe(this) { updateEndTime(it) }
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // From API 33 the typed getSerializable is used. Older releases use the untyped call with
        // a safe cast, so a value of another type becomes null and is treated as a new entry.
        sleepLog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("edit_sleep_log", SleepLog::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable(
                "edit_sleep_log"
            ) as? SleepLog
        }

        // The view model gets a log only when one was passed.
        sleepLog?.let { viewModel.setSleepLog(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClickListeners()
        observeViewModel()
    }

    override fun inflateBinding(): ToolbarFormBinding = ToolbarFormBinding.inflate(layoutInflater)

    inner class StartDatePickerListener : DatePickerHelper(this@NorleFenLogEntryActivity) {
        // The picker's year, month and day are passed to the view model as they are.
        override fun onDateSet(datePicker: DatePicker, y: Int, m: Int, d: Int) {
            viewModel.onSleepDateChange(y, m, d)
        }
    }

    inner class EndDatePickerListener : DatePickerHelper(this@NorleFenLogEntryActivity) {
        override fun onDateSet(datePicker: DatePicker, y: Int, m: Int, d: Int) {
            viewModel.onWakeDateChange(y, m, d)
        }
    }

    inner class StartTimePickerListener : TimePickerHelper(this@NorleFenLogEntryActivity) {
        override fun onTimeChanged(
            timePicker: TimePicker?,
            selectedHour: Int,
            selectedMinute: Int
        ) {
            // Hour and minute are passed on as picked; the view model decides how they combine
            // with the sleep date.
            viewModel.onSleepTimeChange(selectedHour, selectedMinute)
        }
    }

    inner class EndTimePickerListener : TimePickerHelper(this@NorleFenLogEntryActivity) {
        override fun onTimeChanged(
            timePicker: TimePicker?,
            selectedHour: Int,
            selectedMinute: Int
        ) {
            viewModel.onWakeTimeChange(selectedHour, selectedMinute)
        }
    }

    /**
     * A null log launches the add form; a given log is put under "edit_sleep_log", the key that
     * extractArguments reads back.
     */
    companion object NorleFenLogEntryLauncher {
        @JvmStatic
        fun start(context: Context, log: SleepLog? = null) {
            val intent = Intent(context, NorleFenLogEntryActivity::class.java)
            intent.putExtra("edit_sleep_log", log)
            context.startActivity(intent)
        }
    }
}
