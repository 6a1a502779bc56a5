/*
 * Shows a week of daily workout plans as a tabbed ViewPager with one page and one custom date/day
 * tab per date from the view model's week summary. setupPager builds the adapter, inflates the tab
 * views asynchronously and, once every tab has its view, moves to the initial tab and styles it as
 * selected. Launch arguments and later intents can ask the shared view model to refresh plans or
 * can open the questionnaire. A questionnaire that returns RESULT_OK leads to a refresh
 * confirmation dialog. Sharing opens a share deep link unless the current plan is empty, and
 * selectedPosition records which tab is currently styled as selected.
 */
package com.obvivio.diyworkoutplan.dailyplan.presentation.views.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import analytics.EventObserver
import app.binding3.TabbedPagerBinding
import app.layout.binding.TwoTextBinding
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.BaseViewBindingActivity
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.CalendarUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.PelsaNoQuestionnaireActvity
import io.reactivex.Completable
import kotlin.jvm.internal.Ref
import com.obvivio.diyworkoutplan.dailyplan.presentation.viewmodel.PelsaNoPlanSharedViewModel as WorkoutPlanViewModel2
import app.workout.ui.WorkoutDatePagerAdapter as WorkoutPlanPagerAdapter
import java.util.Calendar
import java.util.concurrent.TimeUnit
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler

class PelsaNoPlanActivity : BaseViewBindingActivity<TabbedPagerBinding>() {
    /**
     * Initial tab index from the week summary; the pager returns to it after setup and again
     * before a confirmed refresh.
     */
    private var currentTabIndex = 0
    /**
     * Index of the tab now drawn in the selected style; selectDay restyles this tab as unselected
     * before it moves the selection.
     */
    private var selectedPosition = 0
    @ColorInt
    private var selectedTextColor = 0
    @ColorInt
    private var unselectedTextColor = 0

    /**
     * Text sizes are in scaled pixels, because they are assigned to TextView.textSize, and they
     * are set in onCreate.
     */
    private var unselectedTextSize = 0
    private var selectedDateTextSize = 0
    private var selectedDayTextSize = 0

    private var source: String? = null
    private var date: String? = null
    private var forceRefresh = false
    private var forceQuestionnaire = false

    /**
     * One date string per pager page and tab, in the order the view model returned them.
     */
    private var weekDates: List<String> = emptyList()
    private val viewModel: WorkoutPlanViewModel2 by viewModels()


    /**
     * Share menu item, null until onCreateOptionsMenu runs, so progress-visibility events that
     * arrive before then change nothing.
     */
    private var menuItem: MenuItem? = null


    override fun createBinding(): TabbedPagerBinding = TabbedPagerBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // Bundle.getString with a default also returns "notification" when the key holds an
        // explicit null, as createIntent stores when source is null.
        source = arguments.getString("source", "notification")
        date = arguments.getString("date", null)
        forceQuestionnaire = DeepLinkUtils.getBooleanFromDeepLink(arguments, "force_questionnaire", false)
        forceRefresh = DeepLinkUtils.getBooleanFromDeepLink(arguments, "force_refresh", false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1220 is the request code that openQuestionnaire uses; other results and cancelled
        // questionnaires are ignored here.
        if (requestCode == 1220 && resultCode == Activity.RESULT_OK) {
            showRefreshDialog()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unselectedTextSize = 14
        selectedDateTextSize = 16
        selectedDayTextSize = 20
        selectedTextColor = ContextCompat.getColor(this, R.color.selected_tab_text)
        unselectedTextColor = ContextCompat.getColor(this, R.color.unselected_tab_text)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.string_id_diy_workout_plan)
            setDisplayHomeAsUpEnabled(true)
        }

        setupPager()
        // The null check stops the questionnaire from reopening when the activity is recreated
        // with the same launch arguments.
        if (forceQuestionnaire && savedInstanceState == null) {
            openQuestionnaire("deeplink")
        }
        // Analytics
        CleverTapUtils2.sendEventWithExtra(
            "diy_workout_sets",
            "screen_name",
            "plan_view_screen"
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_diy_workout_plan, menu)
        menuItem = menu.findItem(R.id.menu_share)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        IxtevoLogger.debug(
                "PelsaNo",
                "On new intent"
        )
        // The locals forceRefresh and date shadow the fields, so the fields keep their launch
        // values.
        intent.extras?.let {
            val forceRefresh = DeepLinkUtils.getBooleanFromDeepLink(it, "force_refresh", false)
            val date = it.getString("date")
            IxtevoLogger.debug(
                    "PelsaNo",
                    "On new intent, date: $date"
            )
            val futureRefresh = DeepLinkUtils.getBooleanFromDeepLink(it, "future_refresh", false)
            // Three cases: a forced refresh with a date refreshes that date with futureRefresh, a
            // forced refresh without a date refreshes all plans, and a date alone refreshes only
            // that date; with neither flag nor date, no dialog is started.
            if (forceRefresh) {
                startProgressDialog("", getString(R.string.string_id_please_wait), true)
                if (date != null){
                    viewModel.refreshPlan(date, true, futureRefresh)
                    viewModel.refreshData()
                }
                else{
                    viewModel.refreshPlans(null, true)
                }
            }
            else if (date != null) {
                startProgressDialog("", getString(R.string.string_id_please_wait), true)
                viewModel.refreshPlan(date, null, null)
                viewModel.refreshData()
            }
            // Dismiss the progress dialog after a short delay
            Completable.complete().delay(1500, TimeUnit.MILLISECONDS).subscribeOn(IoScheduler.io())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(object : CompletableCallback() {
                        // The dialog is closed by a fixed 1.5 second timer rather than by the end
                        // of the refresh, and the timer runs even when no dialog was started.
                        override fun onComplete() {
                            super.onComplete()
                            dismissProgressDialog()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            dismissProgressDialog()
                        }
                    })

            // Unlike onCreate, this path opens the questionnaire on every intent that carries the
            // flag.
            if (DeepLinkUtils.getBooleanFromDeepLink(it, "force_questionnaire", false)) {
                openQuestionnaire("deeplink")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The Up button simply finishes the activity instead of navigating to a parent.
        if (id == android.R.id.home) {
            finish()
            return true
        } else if (id == R.id.menu_edit_preferences) {
            openQuestionnaire("edit_preferences")
            CleverTapUtils2.sendEventWithExtra(
                "diy_workout_sets_plan_view",
                "user_actions",
                "edit_preferences"
            )
            return true
        } else if (id == R.id.menu_share) {
            sharePlan(false)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sets up the pager and inflates the tabs with date and day
     */
    private fun setupPager() {
        // The purchase timestamp falls back to the current time when there is no provider or no
        // purchase date; the summary gives the dates, the position to style as selected and the
        // tab to open.
        val (weekDates, selectPosition, initialTab) = viewModel.getWeekSummary(
                BaseApplication.AppComponentHolder
                        .getInstance().planBudgetProvider()?.getPlanPurchasedDate() ?: System.currentTimeMillis()
        )
        this.weekDates = weekDates
        selectedPosition = selectPosition
        currentTabIndex = initialTab


        val pagerAdapter = WorkoutPlanPagerAdapter(supportFragmentManager, weekDates, source)
        binding.pager.adapter = pagerAdapter
        // Keeps two pages on each side of the current one alive, so nearby days are not recreated
        // while swiping.
        binding.pager.offscreenPageLimit = 2

        //When user swipes to next or previous day then update the date label.
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                selectDay(position, true)
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }
        })

        // Creates one tab per adapter page, so tabCount matches weekDates.size and the counter
        // check below works.
        binding.tabs.setupWithViewPager(binding.pager)
        binding.tabs.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                this,
                R.color.tab_indicator
            )
        )
        val asyncLayoutInflater = AsyncLayoutInflater(this)

        // A mutable counter captured by every inflate callback; the callbacks are delivered on the
        // main thread, so the increments run one after another.
        val getLayoutCount = Ref.IntRef()
        // Here `it` is the index of the date, which is used to attach the inflated view to the
        // matching tab.
        weekDates.forEachIndexed { it, dateString ->
            asyncLayoutInflater.inflate(
                R.layout.layout_plan_date_tab,
                binding.tabs
            ) { view, i, _ ->
                val tabBinding = TwoTextBinding.bind(view)
                val calendar = CalendarUtils.getCalendarInLocalTime(dateString)
                tabBinding.primaryLineText.text = calendar?.get(Calendar.DATE)?.toString()
                // The label is chosen in order: today, then tomorrow, otherwise the weekday name
                // from the shared formatter.
                tabBinding.secondaryLineText.text = if (DateUtils2.isToday(calendar))
                    getString(com.obvivio.base.StringIds.today)
                else if (DateUtils2.isTomorrow(calendar)){
                    getString(com.obvivio.base.StringIds.tomorrow)
                }
                else DateUtils2.getWeekdayFormatter().format(calendar?.time)

                binding.tabs.getTabAt(it)?.customView = view
                // With seven dates, the final positioning runs only after the seventh callback,
                // when every tab has its custom view.
                getLayoutCount.element++
                if (getLayoutCount.element >= binding.tabs.tabCount) {
                    // Posting defers the move until the pager has handled pending layout, and any
                    // exception during positioning is swallowed.
                    binding.pager.post {
                        try {

                            binding.pager.setCurrentItem(currentTabIndex, true)
                            binding.tabs.getTabAt(currentTabIndex)?.select()
                            // When the stored selection already equals the target tab, a page
                            // change event may not arrive to style it, so it is styled directly,
                            // with false so no swipe event is logged.
                            if (selectPosition == currentTabIndex)
                                selectDay(
                                    currentTabIndex,
                                    false
                                )  // Add listener first then call the selectDay.
                        } catch (_: Exception) {

                        }
                    }

                }
            }
        }

        // A share event from the view model counts as a banner share.
        viewModel.getShareEvents().observe(this, EventObserver {
            sharePlan(true)
        })
        viewModel.getProgressVisibility().observe(this, EventObserver { visible ->
            menuItem?.isVisible = visible
        })
    }

    /**
     * The page listener passes true, so any page change, including a programmatic setCurrentItem,
     * logs the swipe event.
     */
    private fun selectDay(position: Int, eventWithExtra: Boolean) {
        if (eventWithExtra)
            CleverTapUtils2.sendEventWithExtra(
                "diy_workout_sets_plan_view",
                "user_actions",
                "day_change_swipe"
            )
        // The previous tab goes back to the unselected size and color before the new position gets
        // the larger date and day sizes.
        styleTab(selectedPosition, unselectedTextSize, unselectedTextSize, unselectedTextColor)
        selectedPosition = position
        styleTab(selectedPosition, selectedDateTextSize, selectedDayTextSize, selectedTextColor)
    }

    /**
     * tv_day takes the day size and tv_date takes the date size; the color parameter shadows the
     * field and is applied to both; a tab without a custom view is left unchanged.
     */
    private fun styleTab(
            position: Int,
            date: Int,
            day: Int,
            @ColorInt selectedTextColor: Int
    ) {
        val unselectedTab = binding.tabs.getTabAt(position)?.customView
        unselectedTab?.findViewById<TextView>(R.id.tv_day)?.let {
            it.setTextColor(selectedTextColor)
            it.textSize = day.toFloat()
        }
        unselectedTab?.findViewById<TextView>(R.id.tv_date)?.let {
            it.setTextColor(selectedTextColor)
            it.textSize = date.toFloat()
        }
    }


    /**
     * The source parameter, not the activity's source field, is passed on; results come back
     * through onActivityResult with code 1220.
     */
    private fun openQuestionnaire(source: String) {
        this.startActivityForResult(
                PelsaNoQuestionnaireActvity.createIntent(
                        this,
                        source
                ), 1220
        )
    }

private fun sharePlan(isBanner: Boolean) {
    // An empty current plan only shows a toast, and no share event is sent.
    if (viewModel.isCurrentPlanEmpty()) {
        try {
            val toast = Toast.makeText(
                this,
                R.string.string_id_workout_share_valid_for_future,
                Toast.LENGTH_SHORT
            )
            toast.show()

            // Only logs when the toast is shown off the main thread; the toast is shown either
            // way.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug(
                    "debug-toast", "Toast on non UI Thread"
                )
            }
        } catch (e: Exception) {
            // Exceptions from building or showing the toast are recorded rather than thrown.
            CrashReporter.recordException(e, true)
        }
    } else {
        // The view model's current date is placed into the share deep link's query.
        val uri = "hmein://activity/SharePremiumPlan?share_type=workout_plan&date=${viewModel.getCurrentDate()}"
        BaseApplication.AppComponentHolder.getInstance().openDeepLink(this, uri, null)
        // feature_share tells a banner-triggered share apart from one started by the menu icon.
        CleverTapUtils2.sendEventWithMap( "social_share_v2",
            MapBuilder.create(2)
                .put("share_type", "sp_workout_plan")
                .put("feature_share", if (isBanner) "sp_workout_share_banner" else "sp_workout_share_icon")
                .build())
    }
}

    private fun showRefreshDialog() {
        // The dialog cannot be cancelled by touching outside it, so the user must pick refresh or
        // cancel.
        val refreshDialog = AlertDialog.Builder(this)
                .setTitle(R.string.string_id_procedure_refresh_dialog_title)
                .setMessage(R.string.string_id_procedure_refresh_dialog_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.string_id_refresh_plan) { _, _ ->
                    onRefreshConfirmed()
                }
                .setNegativeButton(com.obvivio.base.StringIds.cancel) { _, _ -> /*do nothing*/ }
                .create()

        addToDialogDismisser(refreshDialog)
        refreshDialog.show()
    }

    private fun onRefreshConfirmed() {
        // Returns to the initial tab first; the refresh is posted so it runs after the pager
        // handles this change, and its exceptions are ignored.
        binding.pager.setCurrentItem(currentTabIndex)
        binding.pager.post {
            try {
                // Forces a refresh of all plans, including future ones, and then reloads the shown
                // data.
                viewModel.refreshPlans(forceRefresh = true, refreshFuture = true)
                viewModel.refreshData()
            } catch (_: Exception) {
            }
        }
    }

    companion object {
        /**
         * @param source source from where called
         * @param date   date for which to show the workout plan, can be null
         */
        fun createIntent(
                context: Context,
                source: String?,
                date: String?,
                forceQuestionnaire: Boolean? = false,
                forceRefresh: Boolean? = false
        ): Intent {
            // These extra keys are the ones extractArguments reads back.
            return Intent(context, PelsaNoPlanActivity::class.java).apply {
                putExtra("source", source)
                putExtra("date", date)
                putExtra("force_questionnaire", forceQuestionnaire)
                putExtra("force_refresh", forceRefresh)
            }
        }

        /**
         * @param context context of calling client
         * @param source  source from where called
         * @param date    date for which to show the workout plan, can be null
         */
        fun start(
                context: Context,
                source: String?,
                date: String?
        ) {
            // Uses the default false values, so neither the questionnaire nor a forced refresh is
            // requested.
            context.startActivity(createIntent(context, source, date))
        }
    }
}
