/*
 * Shows one diary day of workout data: a calorie-burn summary, a list of logged workouts and a
 * column of cards built from fragments. Two cursor loaders query the workout log provider for the
 * chosen date. Loader 100 fills the calorie text and the donut, and loader 101 fills the list
 * through a background cursor-to-list conversion. The date sits in `diaryDate` and falls back to
 * the shared `Singletons.CalendarSingleton` date. It changes through the calendar bottom sheet's
 * flow, or in `onResume` when the shared date has moved, and each change goes through
 * `updateDate`. That method rebuilds the label and cards and restarts both loaders. `onCreate`
 * must run `setUpViews`, which creates the adapter, before any loader result arrives.
 */
package com.obvivio.basic.workouttrack.views.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseApplication.AppComponentHolder
import com.obvivio.base.ViewBindingFragment
import com.obvivio.basic.rx.SingleObserverAdapter
import app.schedulers.disposeQuietly
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WorkoutSearchActivity
import com.obvivio.basic.dashboard.utils.StepSyncUtils
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.referral.shareability.view.ShareFeatureScreenActivity
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.WorkoutLogUtils
import com.obvivio.basic.utils.WorkoutPlanUtil
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.workoutset.WorkoutSetFragment
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.basic.workouttrack.views.WorkoutPlanAndSetFragment
import com.obvivio.basic.zenvetec.presentation.activities.ZenveTecPreviewFragment
import com.obvivio.brew.CalendarSelectionState
import app.binding3.DashboardBinding3
import app.featureflags2.FeatureFlagPreferences
import tracker.feedback.TrackerFeedbackHelper
import app.feedback2.TrackerFeedbackPreference
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import sharing.ShareFeatureFactory
import app.dashboard.tracking.DashboardHelper
import app.studio.StudioSessionsFragment
import app.workout.data.WorkoutDayRepository
import app.workout.ui2.WorkoutLogAdapter
import app.workout.WorkoutEntry
import workoutplan.sync.WorkoutDayPlanHelper
import java.time.LocalDate
import java.util.Calendar
import com.obvivio.base.R as BaseR
import feedbackui.R as FeedbackR

/**
 * Screen that implements three roles: a binding-based screen, the click handler for all its header
 * buttons, and the callbacks for both cursor loaders.
 */
class WorkoutHomeActivity : ViewBindingFragment<DashboardBinding3>(), View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Created in `setUpViews` before the loaders start, because `onLoadFinished` for loader 101
     * reaches `updateWorkoutLogs`, which calls into this adapter.
     */
    private lateinit var workoutLogAdapter: WorkoutLogAdapter
    private val workoutDayRepository: WorkoutDayRepository by inject()
    /**
     * The date on display; null until `extractArguments` or `setUpViews` sets it, and most readers
     * fall back to the shared singleton date when it is null.
     */
    private var diaryDate: Calendar? = null
    /**
     * Scroll offset in pixels below which the app bar has no elevation; read from resources in
     * `onCreate`.
     */
    private var scrollThreshold = 0
    private var headerHeight = 0
    private var elevationDistance = 0
    /**
     * Whole calories burned on the shown date, truncated from the loader 100 sum; stays 0 until
     * that loader delivers, and `shareWorkoutLog` sends it as is.
     */
    private var calorieCount = 0
    /**
     * Subscription of the latest cursor-to-list conversion; disposed before each new conversion so
     * an older result cannot overwrite a newer list.
     */
    private var logDisposable: Disposable? = null
    /**
     * Subscription of the share count query; disposed only in `onDestroy`.
     */
    private var shareDisposable: Disposable? = null
    private var source: String? = null
    private val shareFeatureFactory = ShareFeatureFactory(this)
    /**
     * Profile taken once when the screen object is built, then passed to the adapter, the cards
     * logic and the plan-note fetch.
     */
    private val profile = ObvivioApp.getInstance().profile
    /**
     * Also handed to the calendar bottom sheet in `onClick`, so dates picked there arrive through
     * `initObservers`.
     */
    private val calendarViewModel by viewModels<CalendarViewBottomSheet.CalendarViewModel>()

    /**
     * Built on first use; `shouldShowFeedback` reads it and `syncWorkoutLogs` reads and clears its
     * webview flag.
     */
    private val workoutSetPreference by lazy {
        WorkoutSetPreference()
    }

    companion object {

        /**
         * Returns true only when the `pelsaNoSet` flag is on, the user is not premium, the
         * questionnaire is not marked filled and no response is stored. Any failed check returns
         * false at once. For example, a non-premium user with the flag on and an empty stored
         * response gets true, but a blank-but-non-empty response such as a single space gives
         * false.
         */
        @VisibleForTesting
        fun shouldShowFeedback(
            baseProfile: AppPreferences,
            faPreference: FeatureFlagPreferences,
            workoutSetPreference: WorkoutSetPreference
        ): Boolean {
            if (!faPreference.pelsaNoSet) return false
            if (baseProfile.isPremiumUser()) return false
            if (workoutSetPreference.isQuestionnaireFilled()) return false
            if (!workoutSetPreference.getQuestionnaireResponse().isNullOrEmpty()) return false
            return true
        }

        /**
         * Puts the `Calendar` in as a Serializable extra under "diaryDate", plus "source" only
         * when it is non-null. `extractArguments` reads the same keys.
         */
        fun start(context: Context, calendar: Calendar, source: String?) {
            val intent = Intent(context, WorkoutHomeActivity::class.java)
            intent.putExtra("diaryDate", calendar)
            source?.let {
                intent.putExtra("source", it)
            }
            context.startActivity(intent)
        }

    }

    override val applyBottomInset: Boolean = true

    override val applyTopInset: Boolean = true

    override val optInForEdgeToEdge: Boolean = true

    /**
     * Cancels any running log conversion; called before a new conversion, when the list turns
     * empty, and in `onStop`.
     */
    private fun disposeLogSubscription() {
        logDisposable.disposeQuietly()
    }

    /**
     * A null cursor returns without touching the running conversion. Otherwise the previous one is
     * cancelled, the cursor is read into entries on the io scheduler, and the list is handed to
     * the adapter on the main thread.
     */
    private fun loadWorkoutLogs(data: Cursor?) {
        if (data == null) {
            return
        }
        disposeLogSubscription()
        Single.just(data)
            .map {
                WorkoutLogUtils.getWorkoutLogListFromCursor(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<List<WorkoutEntry>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stored so the next load, an empty result or `onStop` can cancel this
                    // conversion.
                    logDisposable = d
                }

                override fun onSuccess(workoutLogItems: List<WorkoutEntry>) {
                    super.onSuccess(workoutLogItems)
                    updateWorkoutLogs(workoutLogItems)
                }
            })
    }

    /**
     * From API 33 the typed `getSerializable` overload is used; below it, a safe cast turns any
     * non-Calendar value into null. In both paths a missing date falls back to the shared
     * singleton date.
     */
    override fun extractArguments(arguments: Bundle) {
        diaryDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("diaryDate", Calendar::class.java)
        } else {
            arguments.getSerializable("diaryDate") as? Calendar
        } ?: Singletons.CalendarSingleton.INSTANCE.diaryDate
        source = arguments.getString("source")
    }

    /**
     * Runs from `onResume`. When the shared date is now a different day from the one shown, the
     * screen switches to it through `updateDate`. Does nothing while `diaryDate` is null, and logs
     * rather than throws any failure.
     */
    private fun refreshDayIfChanged() {
        try {
            val currentDate = diaryDate
            if (currentDate != null) {
                val today = Singletons.CalendarSingleton.INSTANCE.diaryDate
                if (!DateUtils2.isSameDate(currentDate, today)) {
                    updateDate(today)
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Asks the day-plan helper to refresh the plan for the shown date, or for the shared date when
     * none is set.
     */
    private fun refreshDayPlan() {
        val currentDate = diaryDate ?: Singletons.CalendarSingleton.INSTANCE.diaryDate
        WorkoutDayPlanHelper.refreshDayPlan(workoutDayRepository, currentDate)
    }

    /**
     * Collects the view model's date flow in `lifecycleScope`, so collection ends when that scope
     * is cancelled; each emitted date goes through `onDateChanged`.
     */
    private fun initObservers() {
        lifecycleScope.launch {
            calendarViewModel.dates.collect { date ->
                onDateChanged(date)
            }
        }
    }

    /**
     * The order matters. The date default comes first, because the label, adapter and cards read
     * it. The adapter is built before the loaders start, and `setUpCards` runs before the first
     * queries.
     */
    private fun setUpViews() {
        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.INSTANCE.diaryDate
        }

        updateDateLabel(diaryDate)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }

        // Shows `calorieCount`, still 0 at this point, against the burn budget until loader 100
        // replaces the text.
        UIUtils.setProgressText(
            binding.textOne,
            calorieCount.toString(),
            getString(
                R.string.out_of_total_cal_format,
                ObvivioUtils.getCalorieBurnBudgetInt()
            )
        )

        workoutLogAdapter = WorkoutLogAdapter(this, profile, diaryDate)

        val recyclerView: RecyclerView = binding.recyclerView
        recyclerView.adapter = workoutLogAdapter

        binding.textTwo.setOnClickListener(this)
        binding.iconButtonOne.setOnClickListener(this)
        binding.iconButtonTwo.setOnClickListener(this)
        binding.headerSection.button.setOnClickListener(this)
        binding.button.setOnClickListener(this)
        binding.imageTwo.setOnClickListener(this)

        setUpCards()

        // `initLoader` reuses a loader that already exists for the id; 100 is the calorie sum and
        // 101 the log list, matching the ids in `onCreateLoader` and `onLoadFinished`.
        val loaderManager = LoaderManager.getInstance(this)
        loaderManager.initLoader(100, null, this)
        loaderManager.initLoader(101, null, this)

        // Flat app bar while the scroll offset is under `scrollThreshold`, raised to the
        // `app_bar_elevation` dimension once it reaches or passes it.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            if ((v?.computeVerticalScrollOffset() ?: 0) < scrollThreshold) {
                binding.appBar.elevation = 0f
            } else {
                binding.appBar.elevation = resources.getDimension(R.dimen.app_bar_elevation)
            }
        })

        WorkoutPlanUtil.checkPlanAndFetchWorkoutPlanNote(profile, false)
    }

    /**
     * Common path for every date change: store the date, relabel, rebuild the cards with the new
     * date and query both loaders again.
     */
    private fun updateDate(date: Calendar) {
        diaryDate = date
        updateDateLabel(diaryDate)
        setUpCards()
        restartLoaders()
    }

    /**
     * Returns early when `ObvivioUtils.isFinished` reports true for this screen; otherwise
     * converts the picked `LocalDate` to a `Calendar` and applies it.
     */
    private fun onDateChanged(selectedDate: LocalDate) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        val updatedCalendar = CalendarSelectionState.toCalendar(selectedDate)
        updateDate(updatedCalendar)
    }

    /**
     * Only inspects the shared singleton date and resets it to today when it lies in the future;
     * it does not touch `diaryDate`. Since `onStart` runs before `onResume`, `refreshDayIfChanged`
     * then sees the reset date.
     */
    private fun showDayPicker() {
        val singleton = Singletons.CalendarSingleton.INSTANCE
        if (DateUtils2.isDateInFutureFromToday(singleton.diaryDate)) {
            singleton.resetToToday()
        }
    }

    /**
     * `restartLoader` drops each loader's old query and builds a new one through `onCreateLoader`,
     * so the current `diaryDate` is used; `forceLoad` starts each load at once.
     */
    private fun restartLoaders() {
        val loaderManager = LoaderManager.getInstance(this)
        val nutritionLoader = loaderManager.restartLoader(
            100, null, this
        )
        nutritionLoader.forceLoad()
        val workoutLoader =
            loaderManager.restartLoader(101, null, this)
        workoutLoader.forceLoad()
    }

    /**
     * A null date leaves the label unchanged.
     */
    private fun updateDateLabel(date: Calendar?) {
        date?.let {
            binding.textTwo.text = AppUtils2.getTodayRelativeDateString(it)
        }
    }

    /**
     * Four independent checks, each filling one container with a fragment or hiding its views;
     * each date change repeats them through `updateDate`.
     */
    private fun setUpCards() {
        when {
            profile.isPremiumUser && !profile.isOtmOtcUser &&
                    !LorneVikPreference.instance.isPlanPurchased &&
                    ExpertConnectUtils.hasExpert("trainer") -> {
                // The day plan is refreshed only for users who qualify for the trainer card.
                refreshDayPlan()
                FragmentUtils.replaceFragment(
                    supportFragmentManager,
                    WorkoutPlanAndSetFragment.newInstance(
                        1,
                        diaryDate
                    ),
                    R.id.tileOne
                )
            }

            else -> {
                // Safe calls because these binding views are nullable.
                binding.dividerTwo?.visibility = View.GONE
                binding.tileFour?.visibility = View.GONE
            }
        }

        val faPref = FeatureFlagPreferences.instance
        when {
            // No else branch, so `tileTwo` is left as it was when the user is not studio-eligible.
            faPref.diyIsUserStudioEligible -> {
                FragmentUtils.replaceFragment(
                    supportFragmentManager,
                    StudioSessionsFragment.newInstance(),
                    R.id.tileTwo
                )
            }
        }
        when {
            // The same `pelsaNoSet` flag also gates `shouldShowFeedback`.
            faPref.pelsaNoSet ->
                FragmentUtils.replaceFragment(
                    supportFragmentManager,
                    WorkoutSetFragment.newInstance(),
                    R.id.tileThree
                )

            else -> {
                binding.dividerOne?.visibility = View.GONE
            }
        }
        when {
            // Same profile and plan conditions as the trainer card but with a "yoga" expert; the
            // divider and tile are set to visible or gone on every call.
            profile.isPremiumUser && !profile.isOtmOtcUser &&
                    !LorneVikPreference.instance.isPlanPurchased &&
                    ExpertConnectUtils.hasExpert("yoga") -> {
                FragmentUtils.replaceFragment(
                    supportFragmentManager,
                    ZenveTecPreviewFragment.newInstance(diaryDate),
                    R.id.tileSeven
                )
                binding.dividerThree?.visibility = View.VISIBLE
                binding.tileSix?.visibility = View.VISIBLE
            }

            else -> {
                binding.dividerThree?.visibility = View.GONE
                binding.tileSix?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the feedback card only when `TrackerFeedbackHelper.isFeedbackDue` accepts the usage
     * check and the last submission date; otherwise hides the container.
     */
    private fun showFeedbackRatingCard() {
        val feedbackPreference = TrackerFeedbackPreference(this)
        val isActivityTrackerUsed = WorkoutUtils.isActivityTrackerUsedMoreThanThrice()
        val activityFeedbackSubmissionDate = feedbackPreference.activityFeedbackSubmissionDate

        if (TrackerFeedbackHelper.isFeedbackDue(
                isActivityTrackerUsed, activityFeedbackSubmissionDate
            )
        ) {
            binding.statsSection.container.visibility = View.VISIBLE
            binding.statsSection.titleView.text =
                getString(FeedbackR.string.feedback_card_title, getString(R.string.activity_low_case))
            binding.statsSection.imageView.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_bg_pending_indicator))
        } else {
            binding.statsSection.container.visibility = View.GONE
        }

        // The click listener is set in both cases; it launches feedback with the "workout_tracker"
        // key and the tracker theme.
        binding.statsSection.constraintLayout.setOnClickListener {
            TrackerFeedbackHelper.launch(
                this@WorkoutHomeActivity,
                "workout_tracker",
                R.style.TrackerFeedbackTheme
            )
        }
    }

    /**
     * Works out the feedback flag again on each update from the current profile and preferences,
     * then passes the entries, the date and the flag to the adapter.
     */
    private fun updateWorkoutLogs(workoutLogItemModels: List<WorkoutEntry>) {
        val shouldShowFeedback = shouldShowFeedback(
            AppComponentHolder.getInstance().getProfile(),
            FeatureFlagPreferences.instance,
            workoutSetPreference
        )
        workoutLogAdapter.setLogItems(
            workoutLogItemModels,
            diaryDate ?: Singletons.CalendarSingleton.INSTANCE.diaryDate,
            shouldShowFeedback
        )
    }

    override fun inflateBinding(): DashboardBinding3 {
        return DashboardBinding3.inflate(layoutInflater)
    }

    /**
     * Dimensions are read before `setUpViews` because the scroll listener it installs compares
     * against `scrollThreshold`; observers start before the views are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scrollThreshold = resources.getDimensionPixelSize(BaseR.dimen.scroll_threshold)
        headerHeight = resources.getDimensionPixelSize(BaseR.dimen.dp230)
        // Truncated to whole pixels; a 575 px header gives 575 / 2.5 = 230.
        elevationDistance = (headerHeight / 2.5).toInt()
        initObservers()
        setUpViews()
    }

    /**
     * Both queries match on the shown date formatted with the storage date format, falling back to
     * the shared date, and on `isdeleted` equal to "0".
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        var formattedDiaryDate = diaryDate?.let {
            ObvivioUtils.getStorageDateFormat().format(it.time)
        }
        formattedDiaryDate = formattedDiaryDate ?: ObvivioUtils.getStorageDateFormat()
            .format(Singletons.CalendarSingleton.INSTANCE.diaryDate.time)

        when (id) {
            100 -> {
                // An aggregate projection yields one row; `onLoadFinished` reads the column by
                // this exact "SUM(energy)" name.
                val projection = arrayOf("SUM(energy)")
                val selection = "datetime = ? AND isdeleted = ? "
                val selectionArgs =
                    arrayOf(formattedDiaryDate, "0")
                val sortOrder: String? = null

                return CursorLoader(
                    this,
                    LogProvider.workoutLogsUri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )
            }

            101 -> {
                val projection = null
                // Keeps rows with positive distance, reps, energy or steps, plus rows whose device
                // is empty or null.
                val selection =
                    "datetime = ? AND isdeleted = ? AND (distance > 0  OR reps > 0  OR energy > 0 OR device == '' OR device is NULL OR steps > 0 )"
                val selectionArgs =
                    arrayOf(formattedDiaryDate, "0")
                // Newest entries first, by descending `_id`.
                val sortOrder = "_id DESC"

                return CursorLoader(
                    this,
                    LogProvider.workoutLogsUri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )
            }

            else -> return CursorLoader(
                this,
                LogProvider.workoutLogsUri,
                null,
                null,
                null,
                null
            )
        }
    }

    /**
     * Any failure while reading the cursor or binding views is logged, not thrown.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        try {
            when (loader.id) {
                100 -> {
                    // `moveToFirst` is false on an empty cursor, and then the calorie text and
                    // donut keep their previous values.
                    if (data != null && data.moveToFirst()) {
                        val energyBurned: Double =
                            data.getDouble(data.getColumnIndex("SUM(energy)"))
                        // Truncates toward zero, so 249.8 burned shows as 249.
                        calorieCount = energyBurned.toInt()

                        binding.textOne.text =
                            DashboardHelper.highlightSpan(
                                this, getString(
                                    R.string.out_of_total_cal_format_safe,
                                    calorieCount.toString(),
                                    ObvivioUtils.getCalorieBurnBudgetInt().toString()
                                ),
                                getString(R.string.burned_lower_case),
                                0.75f
                            )

                        // Percentage of the burn budget, capped at 100. With a budget of 500, a
                        // sum of 300 gives 60, and a sum of 750 gives 150, shown as 100.
                        val progress =
                            ((energyBurned / ObvivioUtils.getCalorieBurnBudgetInt()) * 100)
                        binding.progressDonut.progress =
                            Math.min(progress.toFloat(), 100F).toInt()
                    }
                }

                101 -> {
                    // With rows, the empty-state header is hidden and the list, divider and bottom
                    // button are shown before the conversion starts.
                    if (DatabaseUtils2.hasRows(data)) {
                        binding.headerSection.root?.visibility =
                            View.GONE

                        binding.recyclerView.visibility = View.VISIBLE
                        binding.dividerFour.visibility =
                            View.VISIBLE
                        binding.button.visibility =
                            View.VISIBLE
                        loadWorkoutLogs(data)
                    } else {
                        // With no rows, any running conversion is cancelled first so it cannot
                        // refill the list after it has been cleared.
                        disposeLogSubscription()
                        updateWorkoutLogs(emptyList())
                        binding.dividerFour.visibility =
                            View.GONE
                        binding.button.visibility =
                            View.GONE
                        binding.headerSection.root?.visibility =
                            View.VISIBLE

                        binding.recyclerView.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    /**
     * Up finishes the screen; the reminder item logs two analytics events before opening the
     * reminder view with the "workout_reminder" key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.reminder_button -> {
                AnalyticsUtils2.sendEventWithExtra(
                    "reminder",
                    "source",
                    "track"
                )
                AnalyticsUtils2.sendEventWithExtra(
                    "activity_track_new",
                    "user_actions",
                    "workout_reminder"
                )
                ReminderUtils.openReminderView(this, "workout_reminder")
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The reminder item is shown only when the reminders feature flag is on; the null check covers
     * a menu without that item.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.calorieburn, menu)

        val reminderMenu = menu.findItem(R.id.reminder_button)
        if (reminderMenu != null) {
            reminderMenu.isVisible = FeatureFlagPreferences.instance.reminders
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Lets a day change that happened while the screen was in the background take effect.
     */
    override fun onResume() {
        super.onResume()
        refreshDayIfChanged()
    }

    /**
     * Runs on each start: checks the shared date, decides on the feedback card and triggers sync.
     */
    override fun onStart() {
        super.onStart()
        showDayPicker()
        showFeedbackRatingCard()
        syncWorkoutLogs()
    }

    /**
     * Counts the day's logs on the io scheduler with a progress dialog shown on subscribe. On
     * success the dialog closes and the share screen opens with that count and `calorieCount`; on
     * error the dialog closes and a toast is shown.
     */
    private fun shareWorkoutLog() {
        Single.fromCallable {
            WorkoutLogUtils.getNumberOfWorkoutLogs(diaryDate);
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { startProgressDialog(getString(R.string.calculating_cal), "", false) }
            .subscribe(object : SingleObserverAdapter<Int>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    shareDisposable = d
                }

                override fun onSuccess(numberOfWorkoutLogs: Int) {
                    super.onSuccess(numberOfWorkoutLogs)
                    dismissProgressDialog()
                    ShareFeatureScreenActivity.start(
                        this@WorkoutHomeActivity, "workout_log",
                        shareFeatureFactory.buildWorkoutShare(
                            numberOfWorkoutLogs.toString(),
                            calorieCount.toString()
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    ObvivioUtils.showErrorToast()
                }
            })
    }


    /**
     * Branches compare against the binding views' ids in order; a null view is ignored.
     */
    override fun onClick(view: View?) {
        view ?: return
        when (view.id) {
            binding.textTwo.id -> {
                CalendarViewBottomSheet.show(
                    supportFragmentManager,
                    calendarViewModel,
                    diaryDate ?: Singletons.CalendarSingleton.INSTANCE.diaryDate
                )
            }

            binding.iconButtonOne.id,
            binding.headerSection.button.id -> {
                // Returns when `diaryDate` is null; otherwise opens search for that date's string
                // with empty extra arguments.
                val searchDate = diaryDate.takeIf { it != null } ?: return
                WorkoutSearchActivity.start(
                    this,
                    BaseUtils.getDateString(searchDate),
                    "", "", false, ""
                )
            }

            binding.iconButtonTwo.id -> {
                // Opens insights only when a date is set, then logs the analysis event.
                val calendar = diaryDate ?: return
                WorkoutInsightActivity.start(this, calendar)
                AnalyticsUtils2.sendEventWithExtra("activity_track_new", "detail_screen_actions", "analysis")
            }

            // Goes to the dashboard and closes this screen.
            binding.button.id -> {
                ObvivioUtils.goToDashboard(this)
                finish()
            }

            binding.imageTwo.id -> {
                shareWorkoutLog()
            }
        }
    }

    /**
     * Only the log conversion is cancelled here; the share subscription lives until `onDestroy`.
     */
    override fun onStop() {
        disposeLogSubscription()
        super.onStop()
    }

    override fun onDestroy() {
        shareDisposable.disposeQuietly()
        super.onDestroy()
    }

    /**
     * When the webview flag is set, starts the job-based sync with true, clears the flag and
     * returns, skipping the step sync. Otherwise it syncs steps for the shown date, or the shared
     * date, and starts the background log sync.
     */
    private fun syncWorkoutLogs() {
        if (workoutSetPreference.isWebviewOpened()) {
            WorkoutLogSyncJobIntentService.startSync(this, true)
            workoutSetPreference.setWebviewOpened(false)
            return
        }

        val diaryCalendar = diaryDate ?: Singletons.CalendarSingleton.INSTANCE.diaryDate
        StepSyncUtils.syncStepsForDate(diaryCalendar)
        WorkoutLogSyncIntentService.runSyncInBackground(this)
    }

}
