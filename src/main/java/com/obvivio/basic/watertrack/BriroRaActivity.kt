/*
 * Shows the water intake for one diary date and lets the user add or remove water in 250 ml steps.
 * On start it reads the date, source and an optional glass count from the launch extras, which
 * launch builds. It loads the goal and the tracked millilitres, converts them to glasses and
 * drives the progress views. Each tap writes a new total on a background thread and redraws from
 * the written value. The date can change through the calendar sheet, and the screen reloads when a
 * SaveResultEvent or ReminderNotificationEvent arrives on the event bus. The current date, the
 * goal in glasses and the last tracked millilitres are shared state that every reload and tap
 * reads.
 */
package com.obvivio.basic.watertrack

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import rxutils.SchedulerTransformers
import app.binding3.AppBarCoordinatorBinding
import app.feedback2.TrackerFeedbackPreference
import app.jalnoto.WaterLogUpdatedEvent
import app.trigger.TriggerManager
import com.obvivio.basic.events.ReminderNotificationEvent
import app.ui.events.SaveResultEvent
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.fragments.SummaryChartFragment
import com.obvivio.basic.passive_tracking.water.presentation.WaterActivity
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity
import com.obvivio.basic.rest.WaterLogApi
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.MetricAndImperialUtils
import com.obvivio.basic.utils.NotificationUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WaterLogUtils
import com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel
import com.obvivio.brew.CalendarSelectionState
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference
import com.obvivio.nfc_actions.water_tag.presentation.view.MellaLorSettingsActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.base.rx.Schedulers
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import brirora.BriroRaHelper
import brirora.BriroRaPreference
import tracker.feedback.TrackerFeedbackHelper
import com.obvivio.base.singleton.Singletons.CalendarSingleton

/**
 * Screen for one day's water log. It keeps the log in millilitres but shows it in glasses. All
 * view updates run on the main thread, and database work is moved off it through the Rx scheduler
 * transformers.
 */
@Keep
class BriroRaActivity : BaseBindingActivity<AppBarCoordinatorBinding>(), View.OnClickListener {

    /**
     * Millilitres tracked for diaryDate as last drawn by setUpProgressDataToView. The plus and
     * minus taps add or subtract 250 from this value, so it must be refreshed after every load or
     * write.
     */
    private var previousLogVal = 0

    /**
     * Target total in millilitres that syncWithDB writes. It is never below zero, because
     * decreaseLogAndSync clamps it.
     */
    private var newLogValPlus = 0

    /**
     * Set by a tap and cleared only after a successful write. syncWithDB does nothing while it is
     * false.
     */
    private var isValueChanged = false

    /**
     * Daily goal in glasses. The value 6 stays in use until getGoalAndSetView succeeds, and it
     * keeps its previous value when loading fails.
     */
    private var goalForDate = 6

    /**
     * Starts as the shared diary date. A date string in the extras or a calendar pick can replace
     * it.
     */
    private var diaryDate: Calendar = CalendarSingleton.INSTANCE.diaryDate

    private val triggerDataAnalyzer = TriggerManager()

    /**
     * Make sure the add and remove analytics events are sent at most once each per activity
     * instance, however many times the buttons are tapped.
     */
    private var addEventFiredPerSession = false
    private var removeEventFiredPerSession = false

    private val viewModel: MellaLorViewModel by viewModels()
    private val calendarViewModel: CalendarViewBottomSheet.CalendarViewModel by viewModels()

    private val pref = BriroRaPreference(BaseApplication.AppComponentHolder.get())
    private val profile: Profile = ObvivioApp.getInstance().profile

    private val autoTransition by lazy { AutoTransition() }
    private val compositeDisposable = CompositeDisposable()

    private var unitMenuItem: MenuItem? = null
    private var source: String? = null
    /**
     * Glasses to add as soon as the screen opens, taken from the deep-link extras. Zero or less
     * means nothing is added.
     */
    private var numOfGlasses = 0

    override val optInForEdgeToEdge: Boolean = true
    override val applyBottomInset: Boolean = true
    override val applyTopInset: Boolean = true

    override fun inflateBinding(): AppBarCoordinatorBinding {
        return AppBarCoordinatorBinding.inflate(layoutInflater)
    }

    /**
     * A tag id in the extras becomes the current NFC tag. A non-empty date string is parsed as
     * yyyy-MM-dd, and when parsing returns null the date falls back to DateUtils2.getCalendar()
     * rather than staying unset.
     */
    override fun extractArguments(arguments: Bundle) {
        arguments.getString(ARG_SOURCE_IDENTIFIER)?.let {
            NfcActionPreference.getInstance().setCurrentTagId(it)
        }

        if (arguments.containsKey(ARG_DATE_STRING)) {
            val dateStr = arguments.getString(ARG_DATE_STRING)
            if (!TextUtils.isEmpty(dateStr)) {
                diaryDate = DateUtils2.getCalendarFromDateTimeString(dateStr, "yyyy-MM-dd")
                    ?: DateUtils2.getCalendar()
            }
        }
        source = arguments.getString(ARG_SOURCE)
        numOfGlasses = DeepLinkUtils.getIntFromDeeplink(arguments, ARG_ADD_NUM_GLASSES, 0)
    }

    /**
     * A null calendar falls back to the shared diary date. The title shows the date relative to
     * today.
     */
    private fun changeDate(calendar: Calendar?) {
        this.diaryDate = calendar ?: CalendarSingleton.INSTANCE.diaryDate
        binding.titleText.text = AppUtils2.getTodayRelativeDateString(this.diaryDate)
    }

    /**
     * Listeners are attached before any data loads. checkAndTrackNow runs before setObserver, so
     * any auto-add is started before calendar picks begin to be collected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        title = ""

        setAllListeners()

        changeDate(diaryDate)

        setGlassVolumeInfo()

        loadWaterReminder()

        loadWaterTips()

        loadWaterGraph()

        showFeedbackRatingCard()

        checkAndTrackNow()

        setObserver()
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    /**
     * Asks for a water log sync with false each time the screen stops. clear() disposes the
     * pending loads and writes but leaves the container usable, so subscriptions made after the
     * activity starts again can still be added.
     */
    override fun onStop() {
        super.onStop()
        WaterLogApi.syncWaterLogData(false)
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }

    /**
     * With no glasses requested, this only loads the goal and progress. Otherwise the glasses are
     * added first and the view loads only after that completes, so the drawn total already
     * includes them.
     */
    private fun checkAndTrackNow() {
        if (numOfGlasses <= 0) {
            getGoalAndSetView()
            return
        }

        Completable.fromAction {
            // Automatic only when the screen was opened from the water tag source. Any other
            // source, or none, counts as a manual add.
            val isAutomatic = !source.isNullOrEmpty() && source == VALUE_WATER_TAG
            NotificationUtils.addWaterCount(
                this,
                numOfGlasses,
                true,
                isAutomatic
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    try {
                        // Clearing the extra and the field stops the same glasses from being added
                        // twice if the arguments are read again from this intent.
                        intent.removeExtra(ARG_ADD_NUM_GLASSES)
                        numOfGlasses = 0
                        getGoalAndSetView()
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
            })
    }

    private fun setAllListeners() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.titleText.setOnClickListener {
            CalendarViewBottomSheet.show(
                supportFragmentManager,
                calendarViewModel,
                diaryDate
            )
        }

        binding.includedLayout.trackControls.ibWaterTrackMinus.setOnClickListener(this)
        binding.includedLayout.trackControls.ibWaterTrackPlus.setOnClickListener(this)
        binding.includedLayout.goalLayout.btnChangeGoal.setOnClickListener(this)

        // The threshold and the elevation come from dimension resources. Scrolling back to or
        // above the threshold sets the elevation back to zero.
        val scrollPos = resources.getDimensionPixelSize(R.dimen.scroll_elevation_threshold)
        val elevation = resources.getDimension(R.dimen.toolbar_elevation)

        // Lift the app bar once the content is scrolled past the threshold
        binding.includedLayout.scrollView.viewTreeObserver.addOnScrollChangedListener {
            if (binding.includedLayout.scrollView.scrollY > scrollPos) {
                binding.appBar.elevation = elevation
            } else {
                binding.appBar.elevation = 0f
            }
        }

        binding.includedLayout.mellaLorCard.root.setOnClickListener(this)
    }

    /**
     * dispose() rather than clear() here, because nothing may be added to the container after
     * destruction. The event bus registration lasts from onStart until this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    /**
     * The glass label follows the profile's volume unit. It is called again after the unit is
     * toggled from the menu.
     */
    private fun setGlassVolumeInfo() {
        val resId = if (MetricAndImperialUtils.isImperialVolume(profile)) {
            R.string.content_xml_measure_oz
        } else {
            R.string.content_xml_measure_ml
        }
        binding.includedLayout.trackControls.tvGlassVolume.text = getString(resId)
    }

    private fun loadWaterTips() {
        val msg = BriroRaHelper.getRandomMessage(this)
        binding.includedLayout.detailsLayout.tvWaterTip.text = msg
    }

    /**
     * When the graph preference is off, the whole graph container is hidden. When it is on, the
     * chart fragment is replaced each time, including on every SaveResultEvent.
     */
    private fun loadWaterGraph() {
        if (pref.isGraphEnabled) {
            supportFragmentManager.let { fm ->
                FragmentUtils.replaceFragment(
                    fm,
                    SummaryChartFragment.newInstance(2),
                    R.id.fragment_layout
                )
            }
        } else {
            binding.includedLayout.graphLayout.graphContainer.visibility = View.GONE
        }
    }

    /**
     * The button reads as edit only when a config exists and its water schedule status is exactly
     * true. A null config, reminder, schedule or status shows the set text.
     */
    private fun loadWaterReminder() {
        val reminderConfig = ReminderUtils.getOrCreateReminderConfig(this)

        binding.includedLayout.detailsLayout.btnSetReminder.setOnClickListener(this)
        if (reminderConfig != null && reminderConfig.reminder?.waterSchedule?.status == true) {
            binding.includedLayout.detailsLayout.btnSetReminder.text = getString(R.string.edit_reminder_text)
        } else {
            binding.includedLayout.detailsLayout.btnSetReminder.text = getString(R.string.set_reminder_text)
        }
    }

    /**
     * A saved result may change the goal or the logged values, so both progress and graph are
     * reloaded. Any failure is logged rather than thrown out of the bus callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SaveResultEvent) {
        try {
            getGoalAndSetView()
            loadWaterGraph()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reminderNotificationEvent: ReminderNotificationEvent) {
        try {
            loadWaterReminder()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The tag card is shown only for a success state. Its count text is replaced only when more
     * than one tag is reported, otherwise the layout's own text stays. Calendar picks are
     * collected for the lifetime of lifecycleScope, and each pick runs onDateChanged.
     */
    private fun setObserver() {
        viewModel.uiState.observe(this) { uiState ->
            if (uiState is UiState.Success) {
                binding.includedLayout.mellaLorCard.root.visibility = View.VISIBLE
                if (uiState.data > 1) {
                    binding.includedLayout.mellaLorCard.tvTagCount.text =
                        getString(R.string.water_tag_count, uiState.data)
                }
            } else {
                binding.includedLayout.mellaLorCard.root.visibility = View.GONE
            }
        }

        lifecycleScope.launch {
            calendarViewModel.dates.collect { calendar ->
                onDateChanged(calendar)
            }
        }
    }

    /**
     * The pair holds the goal in millilitres first and the tracked millilitres second. The goal is
     * converted to glasses before drawing. On error the progress is drawn as zero against the
     * current goal. The subscription goes into compositeDisposable, so onStop cancels it.
     */
    private fun getGoalAndSetView() {
        WaterLogUtils.getUserWaterGoalAndTrackedValue(diaryDate.time)
            .compose(SchedulerTransformers.applySingleSchedulers())
            .subscribe(object : ErrorAwareObserver<Pair<Int, Int>>() {
                override fun onSuccess(pair: Pair<Int, Int>) {
                    super.onSuccess(pair)
                    goalForDate = WaterLogUtils.getWaterLogInGlassMetric(pair.first)
                    setUpProgressDataToView(pair.second)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    setUpProgressDataToView(0)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    compositeDisposable.add(d)
                }
            })
    }

    /**
     * Called with the tracked millilitres. The goal button shows only for today and when goals are
     * enabled in the preferences.
     */
    private fun setUpProgressDataToView(trackedValueInMl: Int) {
        try {
            binding.includedLayout.goalLayout.btnChangeGoal.visibility =
                if (DateUtils2.isToday(diaryDate) && pref.isGoalEnabled) View.VISIBLE else View.GONE

            previousLogVal = trackedValueInMl

            // tracked val is in glasses
            val loggedVal = WaterLogUtils.getWaterLogInGlassMetric(trackedValueInMl)

            binding.includedLayout.goalLayout.tvGoalProgress.text =
                BriroRaHelper.buildProgressText(this, loggedVal, goalForDate)

            // The uncapped percentage goes to the details view, where values from 200 upward
            // matter. The bars get the value capped at 100. For example, a returned 230 fills both
            // bars to 100 and still disables the plus button.
            val progressPercent = BriroRaHelper.getProgressPercent(loggedVal, goalForDate)
            val progress = BriroRaHelper.getProgressPercent(loggedVal, goalForDate)
                .coerceAtMost(100)

            binding.includedLayout.goalLayout.progressGoal.progress = progress

            setUpDataToWaterDetailsView(progressPercent, goalForDate, loggedVal)

            // Animates the circular progress from its current value to the capped one over
            // ANIMATION_FILL_DURATION milliseconds.
            ObjectAnimator.ofInt(binding.includedLayout.trackControls.progressView, "progress", progress).apply {
                duration = ANIMATION_FILL_DURATION
                interpolator = DecelerateInterpolator()
            }.start()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Later checks override earlier ones. A message is shown only for today with progress above
     * zero, but progress of 200 or more, or nothing logged, hides it again. Plus is disabled from
     * 200 percent onward, and minus is disabled when no glass is logged.
     */
    private fun setUpDataToWaterDetailsView(progress: Int, target: Int, loggedVal: Int) {
        if (progress > 0 && DateUtils2.isToday(diaryDate)) {
            val gradPair = BriroRaHelper.getProgressMessage(this, progress, target)
            binding.includedLayout.detailsLayout.tvGratificationTitle.text = gradPair.first
            binding.includedLayout.detailsLayout.tvGratificationDesc.text = gradPair.second
            hideOrShowGratificationTitleAndDesc(true)
        } else {
            hideOrShowGratificationTitleAndDesc(false)
        }

        if (progress >= 200) {
            hideOrShowGratificationTitleAndDesc(false)
            disableButton(binding.includedLayout.trackControls.ibWaterTrackPlus)
        } else {
            enableButton(binding.includedLayout.trackControls.ibWaterTrackPlus)
        }

        if (loggedVal <= 0) {
            hideOrShowGratificationTitleAndDesc(false)
            disableButton(binding.includedLayout.trackControls.ibWaterTrackMinus)
        } else {
            enableButton(binding.includedLayout.trackControls.ibWaterTrackMinus)
        }
    }

    /**
     * A disabled button also gets the disabled colour filter, because isEnabled alone does not
     * change the icon tint.
     */
    private fun disableButton(button: ImageButton) {
        button.isEnabled = false
        button.setColorFilter(
            ContextCompat.getColor(this, R.color.button_disabled),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun enableButton(button: ImageButton) {
        button.isEnabled = true
        button.setColorFilter(
            ContextCompat.getColor(this, R.color.button_enabled),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * Each call starts a delayed AutoTransition on the coordinator, so the visibility changes
     * animate. It may run several times within one update.
     */
    private fun hideOrShowGratificationTitleAndDesc(needToShow: Boolean) {
        try {
            TransitionManager.beginDelayedTransition(binding.coordinator, autoTransition)
            binding.includedLayout.detailsLayout.tvGratificationTitle.apply {
                if (needToShow) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            binding.includedLayout.detailsLayout.tvGratificationDesc.apply {
                if (needToShow) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The test item is visible only when the profile email or age matches the example checks. The
     * reminder item follows the reminders feature flag. findItem on the reminder is not
     * null-checked, so the item must exist in the menu resource.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_water, menu)
        unitMenuItem = menu.findItem(R.id.menu_measurement_unit)
        setWaterUnitItemTitle()
        menu.findItem(R.id.menu_water_test)?.let { item ->
            item.isVisible = ProfileUtils.isExampleEmailId(profile.email) ||
                    ProfileUtils.isExampleAge(profile.ageIntWithoutDoB)
        }

        val enableRemindersNavigation = FeatureFlagPreferences.instance.isRemindersEnabled
        menu.findItem(R.id.menu_reminder).isVisible = enableRemindersNavigation
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Toggling the unit changes the profile in memory and refreshes the menu title and glass
     * label. A background save of the profile is then queued. An analytics event records the new
     * unit name in lower case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_measurement_unit -> {
                MetricAndImperialUtils.toggleVolumeUnit(profile)
                AnalyticsUtils2.sendEventWithMap(
                    "volume_measure",
                    EventMapBuilder
                        .create(2)
                        .put(
                            "active_unit",
                            profile.volumeUnit.displayName.lowercase(Locale.getDefault())
                        )
                        .put("source", "water_track_screen")
                        .build()
                )

                setWaterUnitItemTitle()
                setGlassVolumeInfo()
                ProfileSaveJobIntentService.enqueue(this)
            }

            R.id.menu_water_test -> {
                WaterActivity.start(this)
            }

            R.id.menu_reminder -> {
                BriroRaHelper.trackWaterEvent("clicked_to_set_reminder")
                openReminderScreen()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        v?.let { view ->
            when (view.id) {
                binding.includedLayout.trackControls.ibWaterTrackPlus.id -> {
                    if (!addEventFiredPerSession) {
                        addEventFiredPerSession = true
                        BriroRaHelper.trackWaterEvent("add")
                    }
                    increaseLogAndSync()
                }

                binding.includedLayout.trackControls.ibWaterTrackMinus.id -> {
                    if (!removeEventFiredPerSession) {
                        removeEventFiredPerSession = true
                        BriroRaHelper.trackWaterEvent("remove")
                    }
                    decreaseLogAndSync()
                }

                // Changing the goal needs a network connection. Without one, a toast is shown and
                // the goal editor does not open.
                binding.includedLayout.goalLayout.btnChangeGoal.id -> {
                    if (BaseUtils.isNetworkAvailable().not()) {
                        ToastUtils.showMessage(getString(R.string.cant_edit_setting))
                        return@let
                    }

                    BriroRaHelper.trackWaterEvent("clicked_to_change_goal")
                    WaterGoalEditActivity.start(this, goalForDate)
                }

                binding.includedLayout.detailsLayout.btnSetReminder.id -> {
                    BriroRaHelper.trackWaterEvent("clicked_to_set_reminder")
                    openReminderScreen()
                }

                binding.includedLayout.mellaLorCard.root.id -> {
                    BriroRaHelper.trackWaterEvent("water_tag_module_click")
                    MellaLorSettingsActivity.start(this)
                }
            }
        }
    }

    private fun openReminderScreen() {
        val openDetailsIntent = ReminderViewsActivity.createIntent(this, "details").apply {
            putExtra("view", "water_reminder")
        }
        startActivity(openDetailsIntent)
    }

    /**
     * When the volume is imperial the title uses the ml string, otherwise the oz string.
     */
    private fun setWaterUnitItemTitle() {
        val resId = if (MetricAndImperialUtils.isImperialVolume(profile)) {
            R.string.menu_title_ml
        } else {
            R.string.menu_title_oz
        }
        unitMenuItem?.setTitle(resId)
    }

    /**
     * Subtracts 250 ml from the last drawn value and clamps at zero. For example, 100 ml gives
     * -150, which is stored as 0.
     */
    private fun decreaseLogAndSync() {
        isValueChanged = true
        newLogValPlus = previousLogVal - 250
        if (newLogValPlus < 0) {
            newLogValPlus = 0
        }
        syncWithDB()
    }

    /**
     * Each add also counts toward the stored water log total and gives the trigger manager a
     * chance to fire for water_track. For example, 500 ml becomes 750 ml.
     */
    private fun increaseLogAndSync() {
        isValueChanged = true
        UserActivityPreference.instance.incrementWaterLogCount()
        triggerDataAnalyzer.attemptTrigger("water_track")
        newLogValPlus = previousLogVal + 250
        syncWithDB()
    }

    /**
     * Sends the tracking analytics, then writes newLogValPlus for diaryDate off the main thread.
     * The callable returns the written value, so the view is redrawn from exactly what was stored.
     * A WaterLogUpdatedEvent is posted after the write. Because the subscription is held in
     * compositeDisposable, onStop cancels its result callback.
     */
    private fun syncWithDB() {
        if (isValueChanged) {
            CleverTapUtils.sendEventOnWaterTrack()
            CleverTapUtils.sendTrackAllEventOnTracking(diaryDate, "water")
            Single.fromCallable {
                WaterLogUtils.createOrUpdateWaterEntry(
                    newLogValPlus,
                    diaryDate,
                    ObvivioApp.getInstance().contentResolver,
                    false
                )
                return@fromCallable newLogValPlus
            }
                .compose(SchedulerTransformers.applySingleSchedulers())
                .subscribe(object : ErrorAwareObserver<Int>() {
                    override fun onSuccess(t: Int) {
                        onSyncSuccess(t)
                    }

                    private fun onSyncSuccess(newLogValue: Int) {
                        super.onSuccess(newLogValue)
                        isValueChanged = false
                        setUpProgressDataToView(newLogValue)
                        WaterLogUpdatedEvent().post()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        compositeDisposable.add(d)
                    }
                })
        }
    }

    /**
     * The card shows only when the helper reports feedback as due, based on whether water was
     * logged at least three times and on the last submission date. The click listener is set
     * either way; tapping hides the card and opens the feedback flow.
     */
    private fun showFeedbackRatingCard() {
        val feedbackPreference = TrackerFeedbackPreference(this)
        binding.includedLayout.feedbackCard.apply {
            if (
                TrackerFeedbackHelper.isFeedbackDue(
                    WaterLogUtils.isWaterLoggedMinThreeTimes(),
                    feedbackPreference.waterFeedbackSubmissionDate
                )
            ) {
                container.visibility = View.VISIBLE
                titleView.text = getString(
                    R.string.tracker_feedback_title,
                    getString(R.string.feedback_water_title2)
                )
                imageView.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this@BriroRaActivity, R.color.water_feedback_tint)
                )
            } else {
                container.visibility = View.GONE
            }
            constraintLayout.setOnClickListener {
                container.visibility = View.GONE
                TrackerFeedbackHelper.launch(
                    this@BriroRaActivity,
                    "water_tracker",
                    R.style.TrackerFeedbackTheme
                )
            }
        }
    }

    companion object {
        const val ANIMATION_FILL_DURATION = 500L
        const val CLASS_NAME = "WaterSummary"
        private const val VALUE_WATER_TAG = "water_tag"
        const val ARG_DATE = "diaryDate"
        const val ARG_DATE_STRING = "diaryDateString"
        const val ARG_SOURCE = "source"
        const val ARG_SOURCE_IDENTIFIER = "source_identifier"

        const val ARG_ADD_NUM_GLASSES = "add_glasses"

        /**
         * Delegates to launch with no glasses to add and no tag id.
         */
        @JvmOverloads
        fun start(context: Context, calendar: Calendar?, source: String?) =
            launch(context, calendar, source)

        /**
         * Always puts a date string, using the shared diary date when none is given. trackNow
         * becomes the glass count added on open, and tagId becomes the current NFC tag when it is
         * not null.
         */
        @JvmOverloads
        fun launch(
            context: Context,
            diaryDate: Calendar?,
            source: String?,
            trackNow: Int = 0,
            tagId: String? = null
        ) {
            val intent = Intent(context, BriroRaActivity::class.java).apply {
                putExtra(
                    ARG_DATE_STRING,
                    ObvivioUtils.getStorageDateStringFromDate(diaryDate ?: CalendarSingleton.INSTANCE.diaryDate)
                )
                putExtra(ARG_SOURCE, source)
                putExtra(ARG_ADD_NUM_GLASSES, trackNow)
                putExtra(ARG_SOURCE_IDENTIFIER, tagId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Turns the picked LocalDate into a Calendar, moves the screen to that date, and reloads the
     * goal and progress for it. Failures are logged.
     */
    fun onDateChanged(selectedDate: LocalDate) {
        try {
            val date = CalendarSelectionState.toCalendar(selectedDate)
            changeDate(date)
            getGoalAndSetView()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }
}
