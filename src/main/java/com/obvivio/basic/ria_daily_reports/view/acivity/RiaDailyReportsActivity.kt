/*
 * Shows the daily insights report for a single date, with a loading placeholder, a summary header,
 * a list of insight cards and an optional lock overlay. diaryDate is the shared state that ties it
 * together. onCreate resolves it from saved state, arguments or a date string, then passes it to
 * the view model. The date picker and onNewIntent replace it and reload, and onSaveInstanceState
 * stores it. Every emission of reportData goes through handleReportResult, then bindReport,
 * showInsights and showDiyLockAnimation. The EventBus registration made in onCreate is removed in
 * onDestroy, and the reminder dialog built in onCreate is opened from the menu and answered
 * through onItemSelected.
 */
package com.obvivio.basic.ria_daily_reports.view.acivity

import app.adapters.OptionsAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.DatePicker
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.shimmer.Shimmer
import com.google.android.material.snackbar.Snackbar
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.activity.AssistantActivity
import com.obvivio.basic.assistant.onboarding.PremiumOnboardingActivity as AssistantIntroActivity
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UIUtils
import ria.dailyreports.ui.InsightsAdapter
import app.binding3.ShimmerBlurBinding
import app.binding3.ButtonImageBinding
import org.greenrobot.eventbus.Subscribe
import app.ui.events.SyncCompletedEvent
import android.utils.parseHtml
import insights.InsightCard
import insights.InsightsResponse
import insights.StatusInfo
import java.util.Calendar
import org.greenrobot.eventbus.ThreadMode
import app.core.resource.Resource
import viewmodel.RiaDailyReportsViewModel
import viewmodel.RiaDailyReportsViewModelFactory

/**
 * The OptionListener callback receives the row chosen in the reminder dialog, and the
 * OnClickListener callback handles only the explore button.
 */
@StabilityInferred(parameters = 0)
class RiaDailyReportsActivity : ViewBindingFragment<ShimmerBlurBinding>(),
    OptionsAdapter.OptionListener, View.OnClickListener {

    /**
     * Stays null until setupDialog runs in onCreate; the menu handler returns early while it is
     * null.
     */
    private var reminderDialog: Dialog? = null
    /**
     * Passed to analytics only; onCreate sets it to "nav_drawer" when no argument supplies it.
     */
    private var source: String? = null
    /**
     * The report date. onCreate takes it from saved state first, then the "dairy_date" argument,
     * then the "date" string, and finally the current calendar.
     */
    private var diaryDate: Calendar? = null
    private var dateString: String? = null
    private var headerOffset: Int = 0
    /**
     * Applies to the first load and to onNewIntent reloads; loads started from the date picker
     * always pass false.
     */
    private var shouldWaitForSync = false

    /**
     * The factory runs on first access, and that first access (the observe call in onCreate)
     * happens after diaryDate is resolved, so the view model receives the chosen date. The !!
     * throws only if both diaryDate and DateUtils2.getCalendar() are null.
     */
    private val viewModel: RiaDailyReportsViewModel by viewModels {
        RiaDailyReportsViewModelFactory(
            (diaryDate ?: DateUtils2.getCalendar())!!,
            ObvivioApp.getInstance()
        )
    }

    /**
     * Filled in onCreate before setupDialog, because the dialog rows are built from whatever list
     * this holds at that moment.
     */
    private var reminderLabels = listOf<String>()
    private var dateSetListener = DatePickerDialog.OnDateSetListener { dialog, year, month, day ->
        onDatePicked(dialog, year, month, day)
    }

    private val unlockClickListener = View.OnClickListener(::onUnlockClicked)

    override fun inflateBinding() = ShimmerBlurBinding.inflate(layoutInflater)

    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    /**
     * Shown only when the view model allows the trial snackbar and the count it returns is
     * positive; the count is formatted into the message, and the action opens plan comparison.
     */
    private fun showPendingSnackbar() {
        val sevenDaysBefore = viewModel.getPerformSevenDaysBefore()
        if (viewModel.shouldShowTrialPendingSnackbar() && sevenDaysBefore > 0) {
            Snackbar
                .make(
                    binding.coordinator,
                    getString(R.string.ria_pending_trial_value, sevenDaysBefore),
                    Snackbar.LENGTH_LONG
                )
                .setAction(
                    getString(R.string.ria_snackbar_action_view),
                    ::onSnackbarActionClick
                )
                .show()
        }
    }

    private fun onSnackbarActionClick(view: View) {
        PlanComparisonActivityV3.start(this, "daily_report")
    }

    /**
     * The keys "source", "dairy_date" and "should_wait_for_sync" match those written by
     * getStartIntent; the "date" string is read here but getStartIntent never writes it.
     */
    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        // The cast yields null when the key is absent, which lets the fallbacks in onCreate take
        // over.
        diaryDate = arguments.getSerializable("dairy_date") as Calendar?
        dateString = arguments.getString("date")
        shouldWaitForSync = arguments.getBoolean("should_wait_for_sync", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // dark status bar icons on a light background
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        headerOffset = resources.getDimensionPixelSize(R.dimen.HEADER_OFFSET)

        // A saved date overrides the argument date, so a date picked before recreation survives
        // it.
        if (savedInstanceState != null && savedInstanceState.containsKey("dairy_date")) {
            diaryDate = savedInstanceState.getSerializable("dairy_date") as Calendar?
        }

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setTitle(getString(R.string.ria_daily_reports_title))

        if (source == null) {
            source = "nav_drawer"
        }

        if (diaryDate == null) {
            diaryDate = if (dateString.isNullOrBlank()) {
                DateUtils2.getCalendar()
            } else {
                // The string must follow the yyyy-MM-dd pattern; a blank or null string uses the
                // current calendar instead.
                DateUtils2.getCalendarFromDateTimeString(dateString, "yyyy-MM-dd")
            }
        }
        reminderLabels = resources.getStringArray(R.array.ria_daily_reminder_options).toList()
        // Makes onEventMainThread receive SyncCompletedEvent; onDestroy removes the registration.
        EventBusHelper.register(this@RiaDailyReportsActivity)
        setupDialog()
        binding.btnExploreRia.setOnClickListener(this)
        binding.summary.btnUnlock.setOnClickListener(unlockClickListener)
        // Starts empty; this same instance is captured by the observer below, and showInsights
        // fills it.
        val riaDailyReportsAdapter = InsightsAdapter(this, emptyList())
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = riaDailyReportsAdapter
        // With nested scrolling off, the NestedScrollView scrolls the whole page and the list does
        // not scroll separately.
        recyclerView.isNestedScrollingEnabled = false

        val nestedScrollView = binding.nswDailyReports
        setScrollListener(nestedScrollView)

        // A one-second alpha sweep at 0.35 intensity, started only while the status is "loading".
        binding.shimmerViewContainer.setShimmer(Shimmer.AlphaHighlightBuilder().apply {
            setDuration(1000)
            setIntensity(0.35f)
        }.build())

        // Re-renders the screen on each emission, including the loading state.
        viewModel.reportData.observe(this) {
            handleReportResult(riaDailyReportsAdapter, it)
        }
        // Triggers the first load; its result arrives through the reportData observer above.
        diaryDate?.let { loadDiary(diaryDate = it, shouldWaitForSync = shouldWaitForSync) }
        // Checked on every creation, independent of whether the report loaded.
        showPendingSnackbar()
        CleverTapUtils2.sendEventWithExtra(
            "daily_reports",
            "source",
            source
        )
    }

    /**
     * Null, "error", or "success" without data shows a toast and closes the screen. "loading"
     * hides the content and runs the shimmer. Any other status stops the shimmer, reveals the
     * content and binds the data. For example, a loading emission followed by a success with data
     * first shows the shimmer, then the bound report.
     */
    private fun handleReportResult(
        riaDailyReportsAdapter: InsightsAdapter,
        resource: Resource<InsightsResponse>?
    ) {
        if (resource == null || "error" == resource.status || (resource.data == null && "success" == resource.status)) {
            showErrorAndFinish()
            return
        }
        if ("loading" == resource.status) {
            binding.clReportsContainer.visibility = View.GONE
            binding.shimmerViewContainer.visibility = View.VISIBLE
            binding.shimmerViewContainer.startShimmer()
            return
        }

        // The shimmer is stopped before its container is hidden so the animation does not keep
        // running off screen.
        binding.shimmerViewContainer.stopShimmer()
        binding.clReportsContainer.visibility = View.VISIBLE
        binding.shimmerViewContainer.visibility = View.GONE

        if (resource.data == null) {
            showErrorAndFinish()
            return
        }
        bindReport(resource.data, riaDailyReportsAdapter)
    }

    /**
     * UIUtils builds the dialog from the labels, the title and this screen as the row listener;
     * addToDialogDismisser registers it with the base class.
     */
    private fun setupDialog() {
        reminderDialog = UIUtils.getDialog(
            this,
            reminderLabels,
            getString(R.string.ria_daily_reminder),
            this
        )
        reminderDialog?.let(::addToDialogDismisser)
    }

    private fun setScrollListener(scrollView: NestedScrollView) {
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, _, _, _ ->
            onScrollChanged(view)
        })
    }

    // The top shadow is shown only while the content is scrolled away from the top
    private fun onScrollChanged(scrollView: NestedScrollView?) {
        // canScrollVertically(-1) is false only at the top edge; a null view falls through and
        // shows the shadow.
        if (scrollView != null && !scrollView.canScrollVertically(-1)) {
            binding.viewShadowTop.visibility = View.GONE
            return
        }
        binding.viewShadowTop.visibility = View.VISIBLE
    }

    /**
     * The toast is best effort: any exception from it is logged, and finish runs in every case.
     */
    private fun showErrorAndFinish() {
        try {
            Toast.makeText(this, R.string.generic_error, Toast.LENGTH_SHORT).show()
            // This only logs; the toast has already been attempted on whatever thread this runs
            // on.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
        finish()
    }

    private fun loadDiary(diaryDate: Calendar, shouldWaitForSync: Boolean) {
        viewModel.load(diaryDate = diaryDate, shouldWaitForSync = shouldWaitForSync)
    }

    /**
     * Records the unlock action, then opens the same plan comparison screen as the snackbar
     * action.
     */
    private fun onUnlockClicked(unlockButton: View) {
        CleverTapUtils2.sendEventWithExtra(
            "daily_reports",
            "user_actions",
            "unlock_now"
        )
        PlanComparisonActivityV3.start(this, "daily_report")
    }

    /**
     * With a summary, the five header views become visible together and are filled: the heading
     * uses the short display name and daysSinceJoined, while the date and insight are parsed from
     * HTML. Without one, all five are hidden. The insight list is handled separately in either
     * case.
     */
    private fun bindReport(riaDailyReports: InsightsResponse, adapter: InsightsAdapter) {
        val summary = riaDailyReports.daySummary

        if (summary != null) {
            binding.tvHeading.visibility = View.VISIBLE
            binding.tvDate.visibility = View.VISIBLE
            binding.tvRiaSays.visibility = View.VISIBLE
            binding.tvRiaInsight.visibility = View.VISIBLE
            binding.ivIntroImage.visibility = View.VISIBLE
            binding.tvHeading.text =
                getString(R.string.ria_daily_reports_header, baseProfile.getShortDisplayName(), summary.daysSinceJoined)
            binding.tvDate.text = summary.date?.parseHtml()
            val drawSize = resources.getDimensionPixelSize(R.dimen.ICON_SIZE_MEDIUM)
            // mutate() gives this drawable its own state, so the tint does not change other users
            // of the same resource.
            val drawable = ContextCompat.getDrawable(this, R.drawable.ria_says_icon)?.mutate()
            if (drawable != null) {
                drawable.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.ria_says_icon_tint
                    ), PorterDuff.Mode.SRC_IN
                )
                // setCompoundDrawablesRelative uses the drawable's existing bounds, so they must
                // be set first or the icon has no size.
                drawable.setBounds(0, 0, drawSize, drawSize)
                binding.tvRiaSays.setCompoundDrawablesRelative(drawable, null, null, null)
            }
            binding.tvRiaInsight.text = summary.insight?.parseHtml()
            binding.tvRiaSays.text = getString(
                R.string.ria_daily_report_subject,
                AssistantManager.getAssistantName()
            )
        } else {
            binding.tvHeading.visibility = View.GONE
            binding.tvDate.visibility = View.GONE
            binding.tvRiaSays.visibility = View.GONE
            binding.tvRiaInsight.visibility = View.GONE
            binding.ivIntroImage.visibility = View.GONE
        }

        // Cancels any running fade and resets alpha, so every rebind starts with the lock hidden
        // until showDiyLockAnimation fades it in.
        binding.summary.clDiyLock.animate().cancel()
        binding.summary.clDiyLock.alpha = 0f

        // When insights is null, the list keeps its previous content and the lock animation is not
        // attempted.
        riaDailyReports.insights?.let { showInsights(adapter, it) }
    }

    /**
     * Runs only when the view model reports the lock. The work is posted to tvRiaInsight so it
     * runs after layout, when tvRiaInsight.top holds a measured value. The lock fades in over 400
     * ms after an 800 ms delay.
     */
    private fun showDiyLockAnimation() {
        if (!viewModel.isDiyLocked()) return

        binding.summary.tvLockMessage.text = getString(R.string.ria_daily_lock_builds_habits)

        binding.tvRiaInsight.post {
            try {
                binding.btnExploreRia.visibility = View.GONE
                binding.llBlurContainer.visibility = View.VISIBLE
                binding.blBlurView.visibility = View.VISIBLE
                binding.summary.clDiyLock.visibility = View.VISIBLE

                binding.summary.clDiyLock.animate()
                    .alpha(1f)
                    .setStartDelay(800)
                    .setDuration(400)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()

                // The overlay height becomes the insight text's top offset inside its parent.
                val params = binding.overlayView.layoutParams
                params.height = binding.tvRiaInsight.top
                binding.overlayView.layoutParams = params
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The layout animation is attached before the data changes and scheduled afterwards, so the
     * new rows slide in on the next layout pass.
     */
    private fun showInsights(adapter: InsightsAdapter, insights: List<InsightCard>) {

        val animation: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(
            this,
            R.anim.LAYOUT_ANIMATION_SLIDE_FROM_BOTTOM_TO_ZERO
        )
        binding.recyclerView.layoutAnimation = animation

        adapter.updateData(insights)
        binding.recyclerView.scheduleLayoutAnimation()

        showDiyLockAnimation()
    }

    /**
     * Each icon is mutated before tinting, so the shared drawables keep their colour. The rate
     * item is shown only when the view model allows the survey.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.ria_daily_report, menu)

        val menuSize = menu.size()
        if (menuSize > 0) {
            (0 until menuSize).forEach { i ->
                menu.getItem(i)?.icon?.mutate()
                    ?.setColorFilter(
                        ContextCompat.getColor(this, R.color.toolbar_icon_tint),
                        PorterDuff.Mode.SRC_ATOP
                    )
            }
        }

        val rateItem = menu.findItem(R.id.menu_rate_experience)
        rateItem?.isVisible = viewModel.shouldShowSurvey()

        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this@RiaDailyReportsActivity)

        super.onDestroy()
    }

    /**
     * Delivered on the main thread. It is ignored once the screen is finished; otherwise the view
     * model decides whether to refresh.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SyncCompletedEvent) {
        if (ObvivioUtils.isFinished(this)) return
        viewModel.refreshFallbackIfNeeded()
    }

    /**
     * Starts from DateUtils2.getCalendar() and overwrites only year, month and day, so the other
     * fields keep that calendar's values. A null calendar cancels the pick. The change event fires
     * only when the result differs from the current diaryDate under Calendar.equals.
     */
    private fun onDatePicked(dialog: DatePicker, year: Int, month: Int, day: Int) {
        val c = DateUtils2.getCalendar() ?: return
        c.set(Calendar.YEAR, year)
        c.set(Calendar.MONTH, month)
        c.set(Calendar.DAY_OF_MONTH, day)
        if (c != diaryDate) {
            CleverTapUtils2.sendEventWithExtra(
                "daily_reports",
                "user_actions",
                "calendar_time_change"
            )
        }
        diaryDate = c

        // Picked dates never wait for sync, unlike the initial load.
        loadDiary(diaryDate = c, shouldWaitForSync = false)
    }

    /**
     * The row position selects a StatusInfo of enabled flag, value and label. Position 0 turns the
     * reminder off with -1. Positions 1 to 5 use fixed values that are also formatted for the
     * toast; for example, position 3 gives StatusInfo(true, 840, reminderLabels[3]). A label
     * missing from a short list becomes "". Any other position falls back to 480 with the label
     * "morning".
     */
    override fun onItemSelected(position: Int) {
        reminderDialog?.dismiss()
        val reminderDays: StatusInfo
        val message: String
        when (position) {
            0 -> {
                reminderDays = StatusInfo(false, -1, if (reminderLabels.isNotEmpty()) reminderLabels[0] else "")
                message = getString(R.string.ria_daily_reminder_off)
            }
            1 -> {
                reminderDays = StatusInfo(true, 480, if (reminderLabels.size > 1) reminderLabels[1] else "")
                message = getString(R.string.ria_daily_reminder_on, DateUtils2.getTimeFormattedStringAMPM("480"))
            }
            2 -> {
                reminderDays = StatusInfo(true, 720, if (reminderLabels.size > 2) reminderLabels[2] else "")
                message = getString(R.string.ria_daily_reminder_on, DateUtils2.getTimeFormattedStringAMPM("720"))
            }
            3 -> {
                reminderDays = StatusInfo(true, 840, if (reminderLabels.size > 3) reminderLabels[3] else "")
                message = getString(R.string.ria_daily_reminder_on, DateUtils2.getTimeFormattedStringAMPM("840"))
            }
            4 -> {
                reminderDays = StatusInfo(true, 1080, if (reminderLabels.size > 4) reminderLabels[4] else "")
                message = getString(R.string.ria_daily_reminder_on, DateUtils2.getTimeFormattedStringAMPM("1080"))
            }
            5 -> {
                reminderDays = StatusInfo(true, 0, if (reminderLabels.size > 5) reminderLabels[5] else "")
                message = getString(R.string.ria_daily_reminder_on, DateUtils2.getTimeFormattedStringAMPM("0"))
            }
            else -> {
                reminderDays = StatusInfo(true, 480, "morning")
                message = getString(R.string.ria_daily_reminder_on, DateUtils2.getTimeFormattedStringAMPM("480"))
            }
        }
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
        // Called after the toast attempt, whether or not that attempt threw.
        viewModel.setReminder(reminderDays)
    }

    /**
     * Only the explore button is handled: the assistant flag decides between the assistant screen
     * and the intro screen.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        } else if (view.id == binding.btnExploreRia.id) {
            if (AssistantManager.isAssistantFlagEnabled()) {
                AssistantActivity.start(this, "daily_report")
            } else {
                AssistantIntroActivity.start(this)
            }
        }
    }

    /**
     * The calendar item needs a diaryDate. It opens the picker, bounded from the first log date to
     * now, only when now is later than that date, and otherwise shows an unavailable toast; any
     * throwable is logged. The rate item opens the reminder dialog unless it is already showing.
     * Every path ends in the superclass call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.menu_calendar) {
            CleverTapUtils2.sendEventWithExtra("daily_reports", "user_actions", "calendar_click")
            val c = diaryDate ?: return super.onOptionsItemSelected(item)
            try {
                val firstLogDate = viewModel.getFirstLogDate()
                val todayDate = System.currentTimeMillis()
                if (todayDate > firstLogDate) {
                    val datePickerDialog = DatePickerDialog(
                        this,
                        dateSetListener,
                        c[Calendar.YEAR],
                        c[Calendar.MONTH],
                        c[Calendar.DAY_OF_MONTH]
                    )
                    // The picker starts on diaryDate's day, and the bounds limit selection to the
                    // span from the first log to today.
                    datePickerDialog.datePicker.maxDate = todayDate
                    datePickerDialog.datePicker.minDate = firstLogDate
                    datePickerDialog.show()
                } else {
                    try {
                        Toast.makeText(this, R.string.ria_daily_report_unavailable, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logHandledException(e, true)
                    }
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        } else if (itemId == R.id.menu_rate_experience) {
            val reminderDialog = reminderDialog ?: return super.onOptionsItemSelected(item)

            if (!reminderDialog.isShowing) {
                reminderDialog.show()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Stored under the same "dairy_date" key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("dairy_date", diaryDate)
        super.onSaveInstanceState(outState)
    }

    /**
     * The extra replaces diaryDate outright; when it is absent, diaryDate becomes null and nothing
     * reloads. The reload reuses the shouldWaitForSync flag from the original arguments.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        diaryDate = intent.getSerializableExtra("dairy_date") as Calendar?
        diaryDate?.let { loadDiary(diaryDate = it, shouldWaitForSync = shouldWaitForSync) }
    }

    companion object {
        /**
         * The extras written here are read back by extractArguments under the same keys.
         */
        fun getStartIntent(
            context: Context,
            diaryDate: Calendar?,
            source: String?,
            shouldWaitForSync: Boolean,
        ): Intent {
            return Intent(context, RiaDailyReportsActivity::class.java).apply {
                putExtra("dairy_date", diaryDate)
                putExtra("source", source)
                putExtra("should_wait_for_sync", shouldWaitForSync)
            }
        }

        /**
         * Finishes the calling activity only after the new screen has been started, and only when
         * asked to.
         */
        fun start(
            activity: Activity,
            diaryDate: Calendar?,
            source: String?,
            shouldWaitForSync: Boolean,
            shouldFinishActivity: Boolean,
        ) {
            activity.startActivity(getStartIntent(activity, diaryDate, source, shouldWaitForSync))
            if (shouldFinishActivity) {
                activity.finish()
            }
        }
    }
}

// The screen's layout is bound by the generic ShimmerBlurBinding (shimmer_blur): its views under the
// names this screen gives them.
private val ShimmerBlurBinding.btnExploreRia get() = button
/**
 * summary is reached through the ButtonImageBinding aliases below (btnUnlock, clDiyLock and
 * tvLockMessage).
 */
private val ShimmerBlurBinding.summary get() = include17
private val ShimmerBlurBinding.recyclerView get() = recyclerViewPlans
private val ShimmerBlurBinding.nswDailyReports get() = nestedScrollView
private val ShimmerBlurBinding.shimmerViewContainer get() = shimmerLayout
private val ShimmerBlurBinding.clReportsContainer get() = constraintLayout
private val ShimmerBlurBinding.viewShadowTop get() = view10
private val ShimmerBlurBinding.tvHeading get() = tvKcalLost
private val ShimmerBlurBinding.tvDate get() = tvKcalLostSubtext
private val ShimmerBlurBinding.tvRiaSays get() = tvPercentComplete
private val ShimmerBlurBinding.tvRiaInsight get() = tvWeekKcal
private val ShimmerBlurBinding.ivIntroImage get() = imageView109
private val ShimmerBlurBinding.llBlurContainer get() = linearLayout
private val ShimmerBlurBinding.blBlurView get() = blurLayout
/**
 * showDiyLockAnimation resizes this view's height to line it up with the insight text.
 */
private val ShimmerBlurBinding.overlayView get() = guideline10
private val ButtonImageBinding.btnUnlock get() = button
private val ButtonImageBinding.clDiyLock get() = content
private val ButtonImageBinding.tvLockMessage get() = title
