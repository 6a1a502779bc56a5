/*
 * Shows a date-scoped meal insights screen as a tab strip over a pager, with one "all meals" page
 * followed by one page per stored meal preference. Intent extras are read in extractArguments into
 * the selected date, meal type, source and scroll target. onCreate either hands off to a deep link
 * when the nutritionInsights flag is on, or builds the toolbar and calls initViews. From then on,
 * view model emissions rebuild the tabs, and picks from the calendar bottom sheet flow through
 * onDateChanged into both the pager adapter and the view model.
 */
package com.obvivio.riainsights.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.ActivityUtils
import com.obvivio.base.utils.BooleanStateProvider
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
import com.obvivio.brew.CalendarSelectionState
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.database.MealPreferenceEntity
import com.obvivio.riainsights.mealtype.MealType
import app.analytics4.buildMiviRioDeeplink as buildNutritionInsightDeeplink
import app.featureflags2.FeatureFlagPreferences
import app.insights.data.InsightsPreferences
import com.obvivio.riainsights.databinding.ActivityRiaInsightV3Binding as TabbedPageBinding
import feeddate.formatDateLabel
import insights.mealtype.viewmodel.MealTypeInsightsViewModel
import insights.mealtype.viewmodel.MealTypeInsightsViewModelFactory
import insights.ui.MealPagerAdapter
import insights.util.BlurFilters
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class RiaInsightV3Activity : BindingActivity<TabbedPageBinding>() {

    companion object {
        /**
         * Packs the four values as string extras under the same keys that extractArguments reads
         * back; a null argument is stored as a null extra.
         */
        fun createIntent(
            context: Context,
            mealTypeChar: String?,
            date: String?,
            source: String?,
            viewTypeScroll: String?
        ): Intent {
            return Intent(context, RiaInsightV3Activity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        putString("meal_type_char", mealTypeChar)
                        putString("date", date)
                        putString("source", source)
                        putString("view_type_scroll", viewTypeScroll)
                    }
                )
            }
        }

        @JvmStatic
        fun start(
            context: Context,
            mealTypeChar: String?,
            date: String?,
            source: String?,
            viewTypeScroll: String? = null
        ) {
            context.startActivity(createIntent(context, mealTypeChar, date, source, viewTypeScroll))
        }

        /**
         * The Calendar is formatted with DateUtils2.getDateString in English, the same formatting
         * openInsightActivity uses. A null date stays null, so extractArguments falls back to the
         * shared calendar singleton.
         */
        @JvmStatic
        fun startWithCalendar(
            context: Context,
            mealTypeChar: String?,
            date: Calendar?,
            source: String?,
            viewTypeScroll: String?
        ) {
            start(
                context = context,
                mealTypeChar = mealTypeChar,
                date = if (date == null) null else DateUtils2.getDateString(date, Locale.ENGLISH),
                source = source,
                viewTypeScroll = viewTypeScroll
            )
        }
    }

    /**
     * Applied to the child TextViews of tabs in setupTabLayout: medium for the selected tab,
     * regular for the rest.
     */
    private val mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
    /**
     * The factory runs on first access and captures selectedCalendar and source as they are at
     * that moment. The first access is in initViews, so extractArguments must already have set
     * both.
     */
    private val insightViewModel: MealTypeInsightsViewModel by viewModels {
        MealTypeInsightsViewModelFactory(
            InsightsPreferences(),
            application,
            selectedCalendar,
            source,
            MealTypeHelper
        )
    }
    /**
     * Shared with the calendar bottom sheet; its dates flow is the only path by which a picked
     * date reaches onDateChanged.
     */
    private val calendarViewModel: CalendarViewBottomSheet.CalendarViewModel by viewModels()
    private val userInfoProvider: BooleanStateProvider by KoinJavaComponent.inject(BooleanStateProvider::class.java)

    private var pagerAdapter: MealPagerAdapter? = null
    private var selectedCalendar: Calendar = DateUtils2.getCalendar()
    private var selectedMealType: MealType = MealType.ALL_MEALS
    private var diaryDate: String? = null
    private var source: String? = null
    private var viewTypeScroll: String? = null
    /**
     * Set once consumeViewTypeScroll has handed out the target, so later callers get null.
     */
    private var viewTypeConsumed = false

    override fun inflateBinding(): TabbedPageBinding = TabbedPageBinding.inflate(layoutInflater)

    // Hands out the requested scroll target only on the first call
    fun consumeViewTypeScroll(): String? {
        if (viewTypeConsumed) return null
        viewTypeConsumed = true
        return viewTypeScroll
    }

    /**
     * A missing or blank date uses the calendar singleton. Otherwise the code parses "yyyy-MM-dd"
     * and, if parsing fails, falls back to the singleton and then to DateUtils2.getCalendar. The
     * !! turns a null from either branch into an exception.
     */
    override fun extractArguments(arguments: Bundle) {
        diaryDate = arguments.getString("date")
        selectedCalendar = (if (diaryDate.isNullOrBlank()) {
            Singletons.CalendarSingleton.getCalendar()
        } else {
            DateUtils2.getCalendarFromDateTimeString(diaryDate, "yyyy-MM-dd")
                ?: Singletons.CalendarSingleton.getCalendar()
                ?: DateUtils2.getCalendar()
        })!!
        // A missing extra becomes "all", which fromCharOrDefault maps to a MealType; unknown
        // characters take its default.
        selectedMealType = MealType.fromCharOrDefault(arguments.getString("meal_type_char", "all"))
        source = arguments.getString("source")
        viewTypeScroll = arguments.getString("view_type_scroll")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the flag is on, the raw date string and source go into a deep link, and the
        // activity finishes. The early return skips the toolbar and initViews, so no view model or
        // listeners are created.
        if (FeatureFlagPreferences.getInstance().nutritionInsights) {
            val deepLink = buildNutritionInsightDeeplink(diaryDate, source)
            BaseApplication.AppComponentHolder.getInstance().openDeepLink(this, deepLink, null)
            finish()
            return
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }
        initViews()
    }

    private fun initViews() {
        // The title tracks the view model's date, so it changes only after setCurrentDate, not
        // when selectedCalendar is assigned.
        insightViewModel.currentDate.observe(this) { calendar ->
            binding.titleText.text = formatDateLabel(this, calendar)
        }
        // Each emission rebuilds the adapter and tabs through setupMealTabs.
        insightViewModel.mealPreferences.observe(this) { mealTypes ->
            setupMealTabs(mealTypes)
        }
        insightViewModel.loadUserMealTypes()

        // Collection is tied to lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            calendarViewModel.dates.collect { date ->
                onDateChanged(date)
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.titleText.setOnClickListener {
            // The sheet opens on the current selectedCalendar; the user's pick comes back through
            // calendarViewModel.dates rather than a return value.
            CalendarViewBottomSheet.show(
                supportFragmentManager,
                calendarViewModel,
                selectedCalendar
            )
        }

        binding.contentHeader.offlineInsightButton.setOnClickListener {
            openInsightActivity()
        }

        // Falls back to the general wireless settings when no Wi-Fi settings screen exists
        binding.contentHeader.wifiSettingsButton.setOnClickListener {
            val wifiSettingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
            if (wifiSettingsIntent.resolveActivity(packageManager) != null) {
                startActivity(wifiSettingsIntent)
            } else {
                val wirelessSettingsIntent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                if (wirelessSettingsIntent.resolveActivity(packageManager) != null) {
                    startActivity(wirelessSettingsIntent)
                }
            }
        }
    }

    /**
     * Dates after today are dropped, so the title, pages and selectedCalendar keep the previous
     * day. Before the first setupMealTabs, pagerAdapter is null and only the view model is
     * updated; the later adapter then reads selectedCalendar.
     */
    private fun onDateChanged(selectedDate: LocalDate) {
        val calendar = CalendarSelectionState.run { selectedDate.toCalendar() }
        if (DateUtils2.isDateInFutureFromToday(calendar)) {
            return
        }
        selectedCalendar = calendar
        pagerAdapter?.setDate(calendar)
        insightViewModel.setCurrentDate(calendar)
    }

    private fun openInsightActivity() {
        // Built from selectedCalendar, so it reflects the last accepted calendar pick. The source
        // parameter is appended only when source is non-null.
        var insightUrl = "hmein://activity/InsightActivity" +
            "?date=${DateUtils2.getDateString(selectedCalendar, Locale.ENGLISH)}" +
            "&is_from_offline_state=true"
        source?.let {
            insightUrl += "&source=$it"
        }
        BaseApplication.AppComponentHolder.getInstance().openDeepLink(this, insightUrl, null)
        // Logged after the deep link is opened, with the same user and freemium fields as the
        // tab-switch event.
        CleverTapUtils2.sendEventWithMap(
            "insights_v3",
            EventMapBuilder.create(3)
                .put("user_type", BlurFilters.getCurrentUserValue())
                .put("user_actions", "offline_basic_insight_click")
                .put("freemium_state", BlurFilters.getFreemiumLockStatus(userInfoProvider))
                .build()
        )
    }

    /**
     * Builds a fresh adapter from the current selectedCalendar each time preferences arrive.
     */
    private fun setupMealTabs(mealTypes: List<MealPreferenceEntity>) {
        pagerAdapter = MealPagerAdapter(this, selectedCalendar, mealTypes)
        // Example: if the second preference's mealType matches selectedMealType.mealTypeChar, the
        // index is 1 and the pager opens on page 2. With no match, the index is -1 and the pager
        // opens on page 0.
        val targetMealPosition = mealTypes.indexOfFirst {
            it.mealType == selectedMealType.mealTypeChar
        }
        binding.viewPager.adapter = pagerAdapter
        // Page 0 is the "all meals" tab; an unmatched meal type (-1) lands there too
        binding.viewPager.setCurrentItem(targetMealPosition + 1)
        // Posting defers tab wiring until after the adapter assignment and current item have been
        // applied to the pager.
        binding.viewPager.post {
            setupTabLayout(binding, mealTypes, this)
        }
        // Connectivity is checked only when tabs are built. Offline, the pager is hidden, the
        // header with the offline insight and Wi-Fi buttons is shown, and a screen view is
        // tracked.
        if (ActivityUtils.isOnline(this)) {
            binding.viewPager.visibility = View.VISIBLE
            binding.contentHeader.root.visibility = View.GONE
        } else {
            binding.viewPager.visibility = View.GONE
            binding.contentHeader.root.visibility = View.VISIBLE
            insightViewModel.trackScreenView(
                mealType = selectedMealType,
                shouldShowLockState = false,
                shouldShowEmptyState = false,
                // The view model reports this flag as the "offline" screen state.
                isNetworkAvailable = true,
                freemiumState = BlurFilters.getFreemiumLockStatus(userInfoProvider)
            )
        }
    }

    /**
     * A null preference, sent for the "all meals" page, passes a null char to MealType.getKeyFor.
     */
    private fun sendMealTabEvent(mealType: MealPreferenceEntity?) {
        CleverTapUtils2.sendEventWithMap(
            "insights_v3",
            EventMapBuilder.create(4)
                .put("user_type", BlurFilters.getCurrentUserValue())
                .put("user_actions", "switched_meal_tab")
                .put("meal_tab", MealType.getKeyFor(mealType?.mealType))
                .put("freemium_state", BlurFilters.getFreemiumLockStatus(userInfoProvider))
                .build()
        )
    }

    private fun setupTabLayout(
        binding: TabbedPageBinding,
        mealTypes: List<MealPreferenceEntity>,
        activity: RiaInsightV3Activity
    ) {
        // Uses the same offset as setupMealTabs: page 0 is all meals, and page n maps to
        // mealTypes[n - 1]. getOrNull yields null past the list's end.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val selectedPref = if (position == 0) {
                    null
                } else {
                    mealTypes.getOrNull(position - 1)
                }
                activity.sendMealTabEvent(selectedPref)
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A position of -1 means the tab is not attached to the layout, so its typeface is
                // left alone.
                if (tab == null || tab.position == -1) return
                tab.view.children.forEach {
                    if (it is TextView) it.typeface = activity.mediumTypeface
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.children?.forEach {
                    if (it is TextView) it.typeface = activity.regularTypeface
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        // Tab titles follow the same offset. "Meal" is shown when the index is out of range or the
        // preference has no display name.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            val mealName = if (position == 0) {
                MealType.ALL_MEALS.displayName
            } else {
                mealTypes.getOrNull(position - 1)?.mealDisplayName ?: "Meal"
            }
            tab.text = mealName
        }.attach()
    }
}
