/*
 * Shows a day-by-day workout plan: a ViewPager of per-date pages, a TabLayout strip of custom day
 * tabs, an action-bar title for the selected date and a rating card driven by the workout plan
 * view model. Launch arguments supply the diary date, falling back to the shared calendar
 * singleton, and a source used for analytics. onCreate runs setupViews, which wires the observers,
 * builds the pager from a profile-based date range and sets the title. Tab views inflate
 * asynchronously, and only after every one is bound is the initial or restored page applied. Every
 * page selection goes through dispatchPageSelected, which restyles the tabs and logs swipe
 * analytics except for selections the code made itself.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.growth_triggers.GrowthTriggerViewModel
import com.obvivio.basic.brisaRia.presentation.viewmodels.WorkoutPlanViewModel
import com.obvivio.basic.utils.DietPlanUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.UrlUtils
import app.binding3.SquareLabelBinding
import app.binding3.TabbedBannerBinding
import app.sync4.MealTypeUtils
import app.featureflags2.FeatureFlagPreferences
import androidx.lifecycle.Observer
import app.workout.ui.WorkoutDatePagerAdapter
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Date

class WorkoutPlanActivity : WorkoutPlanBaseActivity<TabbedBannerBinding>(),
    View.OnClickListener {

    /**
     * Date strings backing both the pager pages and the tabs, by index; null until setupViewPager
     * runs.
     */
    private var dates: List<String>? = null
    private var diaryDate: Calendar? = null
    private var initialPosition: Int = 0
    /**
     * Index of the currently styled tab; dispatchPageSelected reads it to clear the previous tab
     * before overwriting it.
     */
    private var selectedPosition: Int = 0
    private var unselectedTextColor: Int = 0
    private var selectedTextColor: Int = 0
    private var source: String? = null

    override val optInForEdgeToEdge = true
    override val applyBottomInset = true
    override val applyTopInset = true

    private val workoutPlanViewModel by viewModels<WorkoutPlanViewModel>()
    private val growthTriggerViewModel by viewModels<GrowthTriggerViewModel>()
    private val profile: Profile = ObvivioApp.getInstance().profile
    /**
     * Positions the code selects itself, such as the initial or last day; dispatchPageSelected
     * removes a position on its first selection instead of logging a swipe, so only user swipes
     * reach analytics.
     */
    private val selectedPositions: MutableList<Int> = ArrayList()
    /**
     * Passed to the rate-plan launcher and disposed in onDestroy.
     */
    private val tracker = CompositeDisposable()

    override fun inflateBinding(): TabbedBannerBinding = TabbedBannerBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // A missing or non-Calendar extra, including a null one put by start, falls back to the
        // singleton's diary date.
        diaryDate =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getSerializable(
                    "diary_date",
                    Calendar::class.java
                )
            } else {
                @Suppress(
                    "DEPRECATION")
                arguments.getSerializable("diary_date") as? Calendar
            }
                ?: CalendarSingleton.INSTANCE.diaryDate
        // Stays null when start was given no source; trackScreenOpened then reports
        // "notifications".
        source = arguments.getString("source")
    }

    private fun setupViews(savedInstanceState: Bundle?) {
        unselectedTextColor = ContextCompat.getColor(this, R.color.tabTextUnselected)
        selectedTextColor = ContextCompat.getColor(this, R.color.tabTextSelected)

        // Repeats the singleton fallback so diaryDate is non-null before the date range and title
        // are built.
        val date = diaryDate ?: CalendarSingleton.INSTANCE.diaryDate.also { diaryDate = it }
        diaryDate = date

        setObserver()
        setupViewPager(savedInstanceState)
        updateActionBarTitle(diaryDate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = ""
        setupViews(savedInstanceState)
        trackScreenOpened()
        FeatureAvailabilityUtils.refreshFeatureAvailability()
        // Each emitted deeplink is reported to the view model and then opened in the app or a web
        // view.
        growthTriggerViewModel.getTriggerFlow().observeEvents(this) { deeplink ->
            IxtevoLogger.debug(
                "growth_trigger",
                "Growth trigger deeplink triggered in workout plan $deeplink"
            )
            growthTriggerViewModel.onDeeplinkClicked(deeplink)
            UrlUtils.openStackedActivitiesOrWebView(this, deeplink, null)
        }
        if (growthTriggerViewModel.isGrowthTriggerEnabled()) {
            growthTriggerViewModel.checkAndShowGrowthScreen("cp_workout_plan_boot_trigger")
        }
    }

    override fun onStop() {
        // Cancels the pending trigger before the activity stops, so a growth screen is not shown
        // over a screen the user has left.
        growthTriggerViewModel.cancelPendingGrowthTrigger()
        super.onStop()
    }

    override fun onDestroy() {
        tracker.dispose()
        super.onDestroy()
    }

    private fun setObserver() {
        workoutPlanViewModel.getLoadingState().observe(this) { loading -> onLoadingStateChanged(loading) }
        workoutPlanViewModel.syncStatus.observe(
            this,
            Observer<Boolean> { ratingSubmitted -> onRatingCardStateChanged(ratingSubmitted) }
        )
    }

    private fun onLoadingStateChanged(loading: Boolean?) {
        // A null loading value leaves the tab strip unchanged; true shows it and false hides it.
        loading?.run {
            if (this) {
                binding.tabLayout.visibility = View.VISIBLE
            } else {
                binding.tabLayout.visibility = View.GONE
            }
        }
    }

    private fun onRatingCardStateChanged(ratingSubmitted: Boolean?) {
        // The non-null assertion means a null sync status throws instead of hiding the card.
        if (ratingSubmitted!!) {
            binding.headerBlock.ratingCard.visibility = View.VISIBLE
        } else {
            binding.headerBlock.ratingCard.visibility = View.GONE
        }

        if (ratingSubmitted) {
            binding.headerBlock.ratingTitle.text =
                getString(R.string.ratePlanPrompt, getString(R.string.workoutPlanLabel))
            // Click listeners are attached only when the card is shown, so onClick sees rating
            // clicks only after a true status.
            binding.headerBlock.ratingCard.setOnClickListener(this)
            binding.headerBlock.closeButton.setOnClickListener(this)
        }
    }

    private fun updateActionBarTitle(calendar: Calendar?) {
        calendar ?: return
        val dateLabel = AppUtils2.getTodayRelativeDateString(calendar)
        // Matches the literal labels returned for today and yesterday, picking the relative
        // template, e.g. "Today"; any other label uses the per-date template.
        if (dateLabel == "Today" || dateLabel == "Yesterday") {
            supportActionBar?.title = getString(R.string.workoutPlanTitleRelative, dateLabel)
        } else {
            supportActionBar?.title =
                getString(R.string.workoutPlanTitleForDate, dateLabel)
        }
    }

    private fun styleTab(index: Int, bgColorRes: Int, textColor: Int) {
        // Does nothing while the tab or its custom view is missing, e.g. before the async
        // inflation has bound it.
        binding.tabLayout.getTabAt(index)?.customView?.let { customView ->
            val bindingCustomView = SquareLabelBinding.bind(customView)
            bindingCustomView.squareLabel.setBackgroundResource(bgColorRes)
            bindingCustomView.squareLabel.setTextColor(textColor)
        }
    }

    private fun setupViewPager(savedInstanceState: Bundle?) {
        // The helper supplies the date strings, the position to restore and the position to open
        // initially, all as indexes into dates.
        val (dates, selectedPosition, initialPosition) = MealTypeUtils.buildDiaryDateRangeForProfile(
            diaryDate,
            profile
        )
        this.dates = dates
        this.selectedPosition = selectedPosition
        this.initialPosition = initialPosition

        binding.vpWorkoutPlan.adapter = WorkoutDatePagerAdapter(supportFragmentManager, dates, null)
        binding.vpWorkoutPlan.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int,
            ) = Unit

            override fun onPageSelected(position: Int) = dispatchPageSelected(position)
            override fun onPageScrollStateChanged(state: Int) = Unit
        })

        binding.tabLayout.setupWithViewPager(binding.vpWorkoutPlan)
        val inflater = AsyncLayoutInflater(this)
        var bindedViews = 0
        // Marks the first programmatic selection so dispatchPageSelected does not count it as a
        // swipe.
        selectedPositions.add(initialPosition)
        // With an initial position of 0 the pager is first moved to the last day, e.g. index 6 of
        // 7, and that index is also pre-registered so the selection it triggers is not logged.
        if (initialPosition == 0) {
            selectedPositions.add(dates.size - 1)
            binding.vpWorkoutPlan.currentItem = dates.size - 1
        }
        // AsyncLayoutInflater delivers callbacks on the main thread, so bindedViews is counted
        // without races.
        dates.forEachIndexed { index, date ->
            inflater.inflate(
                R.layout.workoutDayTab,
                binding.tabLayout
            ) { squareCardView, _, _ ->
                val calendarInLocalTime = AppUtils2.getCalendarInLocalTime(date)
                val squareLabelBinding = SquareLabelBinding.bind(squareCardView)
                // Shows the day of month, e.g. "14"; left null if the date string does not parse.
                squareLabelBinding.label.text =
                    calendarInLocalTime?.get(Calendar.DAY_OF_MONTH)?.toString()

                squareLabelBinding.squareLabel.apply {
                    text =
                        DateUtils2.getWeekdayFormatter().format(calendarInLocalTime?.time ?: Date())
                }
                binding.tabLayout.run {
                    getTabAt(index)?.apply {
                        customView = squareCardView
                    }?.customView?.parent?.apply {
                        if (this is View) {
                            setOnClickListener {
                                onDayTabClicked(it)
                            }
                        }
                    }
                }
                bindedViews++
                // Once every tab view is bound, restore or move to the day to show
                if (bindedViews >= binding.tabLayout.tabCount) {
                    // Deferred to the next frame so the pager and tabs have their views attached
                    // before being moved.
                    binding.vpWorkoutPlan.post {
                        try {
                            if (savedInstanceState != null) {
                                // On recreation, the computed selectedPosition is restyled
                                // directly and the tab strip scrolled to it.
                                dispatchPageSelected(this.selectedPosition)
                                binding.tabLayout.setScrollPosition(
                                    this.selectedPosition,
                                    0f,
                                    true
                                )
                            } else {
                                // A fresh start jumps without animation to the initial day, whose
                                // selection event removes it from selectedPositions.
                                binding.vpWorkoutPlan.setCurrentItem(this.initialPosition, false)
                            }
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        }
    }

    private fun dispatchPageSelected(position: Int) {
        // No dates yet means nothing to style or log.
        val formattedDate = dates?.get(position) ?: return
        // Example: with list [0, 6], selecting 6 removes it silently; a later user swipe to 3 is
        // not in the list and sends "day_change_swipe".
        if (selectedPositions.contains(position)) selectedPositions.remove(position)
        else CleverTapUtils2.sendEventWithExtra(
            "workout_plan_v2",
            "user_actions",
            "day_change_swipe"
        )
        // The title follows the selected page's date rather than the launch date.
        val newCalendar = DpUtils.parseDate(formattedDate)
        updateActionBarTitle(newCalendar)
        // Deselect old tab
        styleTab(selectedPosition, 0, unselectedTextColor)

        // Select new tab
        selectedPosition = position
        // Background 0 clears the previous tab before the new one gets the selected background.
        styleTab(position, R.drawable.tabSelectedBackground, selectedTextColor)

        // Keep the initial day's tab marked while another day is selected
        if (selectedPosition != initialPosition) {
            // The launch day keeps a separate marker background while another day is selected.
            styleTab(initialPosition, R.drawable.tabInitialBackground, unselectedTextColor)
        }
    }

    /**
     * The view is unused and nothing here changes the page.
     */
    private fun onDayTabClicked(v: View) {
        CleverTapUtils2.sendEventWithExtra(
            "workout_plan_v2",
            "user_actions",
            "day_change"
        )
    }

    private fun trackScreenOpened() {
        val map = HashMap<String, Any>(2)
        // The flow type reports whether the workout video feature flag is on.
        val flowType = if (FeatureFlagPreferences.instance.workoutPlanVideo) {
            "new_flow"
        } else {
            "default_flow"
        }
        map["flow_type"] = flowType
        map["source"] = source ?: "notifications"
        CleverTapUtils2.sendEventWithMap("workout_plan_v2", map)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.headerBlock.ratingCard.id -> {
                // The tracker lets the launcher's subscriptions be disposed with this activity.
                DietPlanUtils.startRatePlanActivityBasedOnPlanType(
                    this,
                    "trainer", "workout", tracker
                )
                val eventName = "workout_plan_v2"

                CleverTapUtils2.sendEventWithExtra(
                    eventName,
                    "user_actions",
                    "rating_card_click"
                )
            }

            binding.headerBlock.closeButton.id -> {
                binding.headerBlock.ratingCard.visibility = View.GONE
            }
        }
    }

    /**
     * Up navigation just finishes this activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        fun start(context: Context, diaryDate: Calendar?, source: String?) {
            val openIntent = Intent(context, WorkoutPlanActivity::class.java)
            // A null Calendar is still put, so extractArguments falls back to the singleton's
            // diary date.
            openIntent.putExtra("diary_date", diaryDate)
            source?.let { openIntent.putExtra("source", it) }
            context.startActivity(openIntent)
        }
    }
}
