/*
 * Runs the hand wash tracking screen: today's count is shown against a goal as styled text, a
 * progress bar and an animated circle, beside a scrollable bar chart of days, a random tip and a
 * feedback card, all fed by LiveData from HandWashTrackerMainViewModel. Track and undo clicks and
 * the switch change the counter in the view model, set pendingSync and call syncLogsIfPending,
 * which saves for the shared diary date on an IO thread and reloads day data on the main thread
 * when done. The syncing flag, shared by those handlers, refuses edits while a save runs. onCreate
 * configures the chart before observing day logs, onStart registers for EventMessage date changes,
 * and onStop flushes pending edits before unregistering.
 */
package com.obvivio.trackers.handWash.presentation.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.github.lzyzsd.circleprogress.CircleProgress
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.AppLogger as Logger
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.trackers.handWash.data.api.HandWashLogSyncApiController
import com.obvivio.trackers.handWash.presentation.viewModel.HandWashTrackerMainViewModel

import databinding.ActivityHandWashTrackerBinding

import ui.CalendarPicker
import ui.ChartTouchListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.obvivio.basic.R
import res.ScreenType

import handwashmodel.CounterState as HandWashProgressData
import handwashmodel.FaDataGroup as HandWashWeeklyProgress

import domain.HandWashProgressCalculator

import reminder.ReminderHelper

import feedback.FeedbackGate

import chart.WeeklyChartGestureListener

import analytics.HandWashAnalytics

import events.EventMessage

import java.security.SecureRandom
import java.util.Calendar
import java.util.Locale

import kotlin.math.min

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HandWashTrackerMainActivity : BaseBindingActivity<ActivityHandWashTrackerBinding>(), View.OnClickListener {

    private val viewModel by viewModels<HandWashTrackerMainViewModel>()
    private val disposables = CompositeDisposable()
    private var pendingSync: Boolean = false
    private var source: String? = null
    private var syncing: Boolean = false
    /**
     * Null until onCreate builds it, so a date click before that does nothing; the date text click
     * expands it.
     */
    private var calendarPicker: CalendarPicker? = null

    /**
     * One span instance reused on every goal text rebuild; it enlarges only the count digits.
     */
    private val progressSpan = RelativeSizeSpan(1.5f)

    /**
     * Chooses between two label strings by the feature flag and upper-cases the result with the
     * default locale, then writes it to the reminder link.
     */
    private fun updateTrackLabel() {
        val labelTxt = if (BaseApplication.getInstance().featureFlagProvider().isEnabled()) {
            getString(R.string.trackLabelEnabled).uppercase(Locale.getDefault())
        } else {
            getString(R.string.trackLabelDefault).uppercase(Locale.getDefault())
        }
        binding.content.reminderLink.text = labelTxt
    }

    private fun animateProgressCircle(
        circleProgress: CircleProgress,
        handWashProgressData: HandWashProgressData
    ) {
        val goal = handWashProgressData.goal
        // Clamps the count to the goal so a count above goal gives 0 instead of a negative
        // progress.
        val steps = min(handWashProgressData.count, goal)
        // The circle shows the share of the goal that is still remaining
        val progress = 100 - steps * 100 / goal
        // With a single target value the animator starts from the circle's current progress, so
        // each update slides from the last shown value.
        ObjectAnimator.ofInt(circleProgress, "progress", progress).apply {
            duration = 500
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    private fun formatGoalText(
        textView: TextView,
        handWashProgressData: HandWashProgressData
    ) {
        val context = textView.context
        // The three spans cover only the count, because length is read before the suffix is
        // appended; with EXCLUSIVE_EXCLUSIVE, text appended later stays unstyled. E.g. count 3 and
        // goal 8 gives a styled "3", then a space and the suffix string formatted with 8.
        val goalText = SpannableStringBuilder().apply {
            append(handWashProgressData.count.toString())
            setSpan(
                TypefaceSpan("sans-serif-medium"),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@HandWashTrackerMainActivity, R.color.accent)),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(progressSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(" ")
            append(context.getString(R.string.goalCountSuffix, handWashProgressData.goal))
        }

        textView.text = goalText
    }

    /**
     * pendingSync marks unsaved counter changes. syncing blocks new edits until the save
     * completes. Both are cleared in onComplete; a failed save clears only syncing, so the changes
     * stay pending. A save that never finishes leaves the buttons answering with the
     * sync-in-progress toast.
     */
    private fun syncLogsIfPending() {
        // Read before the save only for the debug log lines, so both log entries show the value
        // that was being saved.
        val counterValue = viewModel.getCounterValue()
        if (pendingSync) {
            syncing = true
            Logger.debug("debug-handwash", "checkAndSyncWithDb: $counterValue")
            // Saves for the diary date held in the shared calendar singleton, the same date
            // loadCounterForDate and updateDateLabel use.
            viewModel.saveForDate(Singletons.CalendarSingleton.INSTANCE.diaryDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableCallback() {
                    override fun onComplete() {
                        super.onComplete()
                        pendingSync = false
                        syncing = false
                        // Reloads the chart data so the day logs observer redraws with the saved
                        // count.
                        viewModel.loadDay(DEFAULT_WEEK)
                        Logger.debug("debug-handwash", "checkAndSyncWithDb complete: $counterValue")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        syncing = false
                        ErrorLogger.logException(e, true)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Kept so onDestroy can dispose a save still running.
                        disposables.add(d)
                    }
                })
        }
    }

    /**
     * Shows a short toast and reports any exception to the crash reporter instead of throwing; a
     * call off the main looper is only logged.
     */
    private fun showToastSafely(messageRes: Int) {
        try {
            Toast.makeText(this@HandWashTrackerMainActivity, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Logger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }

    private fun setupBarChart() {
        // Only horizontal dragging is left on; scale, pinch, double tap zoom and tap highlight are
        // off, so the user scrolls the days without zooming.
        binding.content.analysis.bcHandWashTrackAnalysis.apply {
            setDragEnabled(true)
            setScaleEnabled(false)
            setDrawGridBackground(false)
            setPinchZoom(false)
            // Leaves room below the axis, where SplitLabelXAxisRenderer draws a second label line.
            setExtraBottomOffset(20f)
            setDoubleTapToZoomEnabled(false)
            description.isEnabled = false
            setHighlightPerTapEnabled(false)
            legend.isEnabled = false
            setOnTouchListener(ChartTouchListener())

            // Maps each bar index to a date, counting back from today over MAX_GRAPH_DAYS days.
            val customLabelFormatter = DayLabelFormatter(MAX_GRAPH_DAYS)

            xAxis.apply {
                setPosition(XAxis.XAxisPosition.BOTTOM)
                setDrawGridLines(false)
                textColor = ContextCompat.getColor(this@HandWashTrackerMainActivity, R.color.accent)
                // One label per whole index, so each bar gets exactly one date label.
                granularity = 1f
                valueFormatter = customLabelFormatter
            }

            // The left axis is kept only for its range and the goal limit line set in
            // renderWeeklyChart; its line, labels and grid are hidden.
            axisLeft.apply {
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                setDrawAxisLine(false)
                setDrawLabels(false)
                setDrawGridLines(false)
            }
            axisRight.isEnabled = false

            // Uses the left axis transformer, matching the axis that holds the data and the limit
            // line.
            setXAxisRenderer(
                SplitLabelXAxisRenderer(
                    viewPortHandler,
                    xAxis,
                    getTransformer(YAxis.AxisDependency.LEFT)
                )
            )

            // Gets the chart, the days text view and the day count so it can react to gestures on
            // this chart.
            val weeklyGestureListener =
                WeeklyChartGestureListener(
                    this@HandWashTrackerMainActivity,
                    this,
                    binding.content.analysis.tvHandWashTrackAnalysisDays,
                    MAX_GRAPH_DAYS,
                    "hand_wash_track"
                )
            setOnChartGestureListener(weeklyGestureListener)
        }
    }

    /**
     * Binds today's hand wash progress to the goal text, progress bar, circle and switch.
     */
    private fun observeLiveData() {
        // Each emission rebuilds the goal text and restarts the circle animation.
        viewModel.getCounter().observe(this@HandWashTrackerMainActivity) { data ->
            val textView = binding.content.goalSection.tvHandWashTrackProgressGoal
            formatGoalText(textView, data)
            binding.content.goalSection.goalProgress.progress = HandWashProgressCalculator.getGoalProgress(data)
            val circleProgress = binding.content.progressSection.circleProgressHandWash
            animateProgressCircle(circleProgress, data)
            // Set from code, so this does not pass the isPressed check in the switch listener and
            // starts no save.
            binding.content.progressSection.reminderSwitch.isChecked = data.isDeleted
        }
    }

    /**
     * The onboarding view is shown when hasLogs() returns true, and the dashboard otherwise; each
     * branch logs its own analytics event.
     */
    private fun updateOnboardingVisibility() {
        if (viewModel.hasLogs()) {
            //show onboarding screen
            HandWashAnalytics.logEvent("hand_wash_onboarding")
            binding.onboarding.onboardingView?.visibility = View.VISIBLE
            binding.content.contentView?.visibility = View.GONE
            viewModel.onOnboardingShown()
        } else {
            //show dashboard
            HandWashAnalytics.logEvent("hand_wash_dashboard")
            binding.onboarding.onboardingView?.visibility = View.GONE
            binding.content.contentView?.visibility = View.VISIBLE
        }
    }

    /**
     * Renders one bar per day from [HandWashProgressData.count], falling back to empty bars when
     * fewer than [MAX_GRAPH_DAYS] days are present, with a dashed limit line at [getGoal].
     */
    private fun renderWeeklyChart(graph: BarChart, handWashWeeklyProgress: HandWashWeeklyProgress) {
        val completedColor = ContextCompat.getColor(this@HandWashTrackerMainActivity, R.color.chartBar)
        val transparentColor = ContextCompat.getColor(this@HandWashTrackerMainActivity, R.color.accent)
        val lineWidth = resources.getDimension(R.dimen.toolbarElevation)
        val defaultColor = ContextCompat.getColor(this@HandWashTrackerMainActivity, R.color.chartValueText)
        val valueFormatter = IntegerValueFormatter(this@HandWashTrackerMainActivity)

        val days: List<HandWashProgressData> = handWashWeeklyProgress.days

        val yVals = arrayListOf<BarEntry>()
        val colors = arrayListOf<Int>()

        // With fewer than MAX_GRAPH_DAYS days, all 31 bars are drawn at zero and the given days
        // are not plotted.
        if (days.isEmpty() || days.size < MAX_GRAPH_DAYS) {
            for (i in 0 until MAX_GRAPH_DAYS) {
                yVals.add(BarEntry(i.toFloat(), 0f))
                colors.add(completedColor)
            }
        } else {
            days.forEachIndexed { index, day ->
                val count = day.count.toFloat()
                yVals.add(BarEntry(index.toFloat(), count))
                colors.add(completedColor)
            }
        }

        // Reuses the existing data set when the chart already has one, updating values in place
        // and telling both data and chart to recompute; only the first render creates the set,
        // turns value drawing off and sets bar width 0.5.
        if (graph.data != null && (graph.data as BarData).getDataSetCount() > 0) {
            val set1 = (graph.data as BarData).getDataSetByIndex(0)
            (set1 as BarDataSet).apply {
                setValues(yVals)
                setColors(colors)
                setValueFormatter(valueFormatter)
                setValueTextColor(defaultColor)
            }
            (graph.data as BarData).notifyDataChanged()
            graph.notifyDataSetChanged()
        } else {
            val set1 = BarDataSet(yVals, "")
            set1.setDrawValues(false)
            set1.setColors(colors)
            set1.setValueFormatter(valueFormatter)
            set1.setValueTextColor(defaultColor)
            val dataSets: ArrayList<IBarDataSet> = arrayListOf(set1)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.barWidth = 0.5f
            graph.data = data
        }

        graph.axisLeft.apply {
            // Cleared first because this runs on every day log emission; without it the limit
            // lines would pile up.
            removeAllLimitLines()
            val goal = viewModel.getGoal()
            val limitLine = LimitLine(goal.toFloat(), "").apply {
                lineColor = transparentColor
                textColor = transparentColor
                enableDashedLine(10f, 6f, 0f)
                labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
                setLineWidth(lineWidth)
            }
            setAxisMinimum(0f)
            // The axis runs from 0 to half again over the goal, e.g. goal 8 gives a maximum of 12,
            // so the dashed goal line sits two thirds up.
            setAxisMaximum((goal * 1.5).toFloat())
            addLimitLine(limitLine)
        }

        // Shows at most 7 bars at once; the rest are reached by dragging.
        graph.setVisibleXRangeMaximum(7f)
        // Scrolls to the last day index, e.g. 31 days move the view to index 30.
        graph.moveViewToX((days.size - 1).toFloat())
    }

    private fun setupClickListeners() {
        with(binding) {
            onboarding.onboardingStartButton.setOnClickListener(this@HandWashTrackerMainActivity)
            dateText.setOnClickListener(this@HandWashTrackerMainActivity)
            content.reminderLink.setOnClickListener(this@HandWashTrackerMainActivity)
            content.progressSection.trackButton.setOnClickListener(this@HandWashTrackerMainActivity)
            content.progressSection.undoButton.setOnClickListener(this@HandWashTrackerMainActivity)
            toolbar.setNavigationOnClickListener { finish() }
            reminderButton.setOnClickListener {
                BaseApplication.getInstance().handleDeepLink(
                    this@HandWashTrackerMainActivity,
                    "hmein://activity/ReminderViewActivity?view=hand_sanitize_reminder",
                    null
                )
            }

            // Ignores changes not made by a press, such as the isChecked set in observeLiveData. A
            // pressed change while a save runs only toasts; otherwise checking resets the counter,
            // unchecking clears pending, and both save.
            content.progressSection.reminderSwitch.setOnCheckedChangeListener { compoundButton, checked ->
                if (!compoundButton.isPressed) {
                    return@setOnCheckedChangeListener
                }
                if (syncing) {
                    showToastSafely(R.string.syncInProgressMessage)
                    return@setOnCheckedChangeListener
                }
                pendingSync = true
                if (checked) {
                    viewModel.resetCounter()
                } else {
                    viewModel.clearPending()
                }
                syncLogsIfPending()
            }

            val maxElevationInPx = resources.getDimensionPixelSize(R.dimen.toolbarElevationScrollThreshold)
            val toolbarElevation = resources.getDimensionPixelSize(R.dimen.toolbarElevation).toFloat()

            content.contentView.viewTreeObserver.addOnScrollChangedListener {
                // The app bar stays flat until the content scrolls past the threshold, then takes
                // the toolbar elevation.
                appBar.setElevation(if (content.contentView.scrollY <= maxElevationInPx) 0f else toolbarElevation)
            }
        }
    }

    private fun updateDateLabel() {
        binding.dateText.text =
            BaseUtils.getTodayRelativeDateString(Singletons.CalendarSingleton.INSTANCE.diaryDate)
    }

    /**
     * Shows the card only when FeedbackGate allows it for the given flag and the hand hygiene
     * reminder state; the click listener is set again on each eligible call.
     */
    private fun showFeedbackRatingCard(isDataLoggedMoreThanTenTimes: Boolean) {
        val reminderHelper = ReminderHelper(this)
        val isHandHygieneReminderOn = reminderHelper.isHandHygieneReminderOn()

        val isEligible = FeedbackGate.shouldShowFeedbackCard(isDataLoggedMoreThanTenTimes, isHandHygieneReminderOn)

        val card = binding.content.feedbackCard
        if (isEligible) {
            card.btnGiveFeedback.setOnClickListener {
                FeedbackGate.openFeedback(this@HandWashTrackerMainActivity, "handwash_tracker", ScreenType.HANDWASH)
            }

            card.tvFeedbackTitle.text = getString(R.string.feedbackCardTitle, getString(R.string.feedbackTrackerName))
            card.cardFeedback?.visibility = View.VISIBLE
        } else {
            card.cardFeedback?.visibility = View.GONE
        }
    }

    override fun extractArguments(arguments: Bundle) {
        // Read with the "source" key that createIntent writes.
        source = arguments.getString("source")
    }

    override fun inflateBinding(): ActivityHandWashTrackerBinding {
        return ActivityHandWashTrackerBinding.inflate(layoutInflater)
    }

    /**
     * All click targets registered in setupClickListeners share this handler and are told apart by
     * view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.onboarding.onboardingStartButton.id -> {
                HandWashAnalytics.logEvent("hand_wash_dashboard")
                binding.onboarding.onboardingView?.visibility = View.GONE
                binding.content.contentView?.visibility = View.VISIBLE
            }

            binding.dateText.id -> {
                calendarPicker?.setExpanded(true)
            }

            binding.content.reminderLink.id -> {
                BaseApplication.getInstance().handleDeepLink(
                    this@HandWashTrackerMainActivity,
                    "hmein://activity/ReminderViewActivity?view=hand_sanitize_reminder",
                    null
                )
            }

            binding.content.progressSection.trackButton.id -> {
                if (syncing) {
                    showToastSafely(R.string.syncInProgressMessage)
                    return
                }
                pendingSync = true
                HandWashAnalytics.logAction("track")
                // Any track press makes undo possible again.
                if (!binding.content.progressSection.undoButton.isEnabled) {
                    binding.content.progressSection.undoButton.isEnabled = true
                }
                val counterValue = viewModel.incrementCounter()
                // Disables track once the counter equals getTodayTotal(), so no further taps pass
                // that total.
                if (counterValue == viewModel.getTodayTotal()) {
                    binding.content.progressSection.trackButton.isEnabled = false
                }
                syncLogsIfPending()
            }

            binding.content.progressSection.undoButton.id -> {
                if (syncing) {
                    showToastSafely(R.string.syncInProgressMessage)
                    return
                }
                pendingSync = true
                // Any undo press makes track possible again.
                if (!binding.content.progressSection.trackButton.isEnabled) {
                    binding.content.progressSection.trackButton.isEnabled = true
                }
                val counterValue = viewModel.decrementCounter()
                // Disables undo at zero so the counter cannot go below zero through this button.
                if (counterValue == 0) {
                    binding.content.progressSection.undoButton.isEnabled = false
                }
                syncLogsIfPending()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaves at once when no entry may be added, before any view setup, sync or analytics.
        if (!viewModel.canAddEntry()) {
            finish()
            return
        }

        // Falls back to "unknown_source" when no source was passed.
        HandWashAnalytics.setSource(source ?: "unknown_source")

        val resourceProvider = BaseApplication.getInstance().getProfile()
        HandWashLogSyncApiController.getInstance().syncForProfile(resourceProvider)

        val handwashTips = resources.getStringArray(R.array.handWashTips)

        calendarPicker = CalendarPicker(
            this@HandWashTrackerMainActivity,
            binding.includeCalendarPicker,
            RESTRICTED_MONTHS,
            false,
            true
        )

        binding.content.tipSection.tipText.text =
            handwashTips.getOrNull(SecureRandom().nextInt(handwashTips.size))

        val pressOnHandsText = binding.content.description.tvDescription
        pressOnHandsText.text = HtmlUtils.fromHtml(getString(R.string.handSanitizerDescription))
        binding.content.description.root.setOnClickListener {
            BaseApplication.getInstance().handleDeepLink(
                it.context,
                "https://feedback.example/hand-sanitizer-form",
                null
            )
        }

        // The chart must be configured before the day log observer below renders into it.
        setupBarChart()
        updateOnboardingVisibility()
        setupClickListeners()
        observeLiveData()

        // Loads the counter for the shared diary date that feeds the getCounter observer.
        viewModel.loadCounterForDate(Singletons.CalendarSingleton.INSTANCE.diaryDate)
        viewModel.getDayLog().observe(this) { logs ->
            renderWeeklyChart(binding.content.analysis.bcHandWashTrackAnalysis, logs)
        }
        viewModel.loadDay(DEFAULT_WEEK)

        viewModel.getGoalReached().observe(this) { isReached ->
            showFeedbackRatingCard(isReached)
        }

        // Triggers the goal reached LiveData that decides the feedback card.
        viewModel.refreshGoalReached()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the save subscriptions collected in syncLogsIfPending to RxSchedulers.dispose.
        RxSchedulers.dispose(disposables)
    }

    /**
     * Any EventMessage refreshes the date label and reloads the counter and goal state for the
     * current diary date; delivered on the main thread between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventMessage: EventMessage) {
        updateDateLabel()
        viewModel.loadCounterForDate(Singletons.CalendarSingleton.INSTANCE.diaryDate)
        viewModel.refreshGoalReached()
    }

    override fun onStart() {
        super.onStart()
        updateTrackLabel()
        updateDateLabel()
        EventBusUtils.register(this)
    }

    override fun onStop() {
        // Saves edits still pending before the screen stops, then stops listening for date events.
        syncLogsIfPending()
        Logger.debug("debug-hand_wash", "onStop")
        EventBusUtils.unregister(this)
        super.onStop()
    }

    companion object {
        /**
         * Passed to CalendarPicker with the binding.
         */
        private const val RESTRICTED_MONTHS = 5
        /**
         * Number of bars drawn and the window DayLabelFormatter counts back over.
         */
        private const val MAX_GRAPH_DAYS = 31
        /**
         * Passed to every loadDay call.
         */
        private const val DEFAULT_WEEK = 31

        @JvmStatic
        fun createIntent(context: Context, source: String?): Intent {
            val intent = Intent(context, HandWashTrackerMainActivity::class.java)
            intent.putExtra("source", source)
            return intent
        }

        fun start(context: Context, source: String?) {
            context.startActivity(createIntent(context, source))
        }
    }

    class IntegerValueFormatter(private val context: Context) : ValueFormatter() {
        /**
         * Truncates toward zero, e.g. 3.9 shows as "3".
         */
        override fun getFormattedValue(value: Float): String {
            return value.toInt().toString()
        }
    }

    class SplitLabelXAxisRenderer(
        viewPortHandler: ViewPortHandler,
        xAxis: XAxis,
        transformer: Transformer
    ) : XAxisRenderer(viewPortHandler, xAxis, transformer) {
        /**
         * Draws the label text before the first "/" at the normal position and the text after it
         * one text height plus 15 pixels lower. Labels from DayLabelFormatter contain one "/", so
         * they split into two parts, e.g. "Mon / 5" gives "Mon " over " 5".
         */
        override fun drawLabel(
            c: Canvas,
            formattedLabel: String?,
            x: Float,
            y: Float,
            anchor: MPPointF?,
            angleDegrees: Float
        ) {
            if (formattedLabel != null) {
                val splitLabels = formattedLabel.split("/")
                Utils.drawXAxisValue(c, splitLabels[0], x, y, mAxisLabelPaint, anchor, angleDegrees)
                Utils.drawXAxisValue(
                    c,
                    splitLabels[1],
                    x,
                    y + mAxisLabelPaint.textSize + 15,
                    mAxisLabelPaint,
                    anchor,
                    angleDegrees
                )
            }
        }
    }

    class DayLabelFormatter(private val graphDayCount: Int) : ValueFormatter() {
        /**
         * Index 0 is graphDayCount - 1 days before today and the last index is today; with 31
         * days, value 30 gives -30 + 30 = 0 days, that is today, and value 0 gives 30 days ago.
         */
        override fun getFormattedValue(value: Float): String {
            val tempCalendar = CalendarProvider.getCalendar()
            tempCalendar.add(Calendar.DAY_OF_MONTH, -(graphDayCount - 1))
            tempCalendar.add(Calendar.DAY_OF_MONTH, value.toInt())
            return "${CalendarProvider.getDayofTheWeek(tempCalendar)} / ${tempCalendar.get(Calendar.DAY_OF_MONTH)}"
        }
    }
}
