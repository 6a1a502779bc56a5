/*
 * Shows one week's overview report: a header, then for each of food, water, walk and fitness
 * either a goal card or a stats card. The week string arrives in the arguments under "week_date".
 * fetchWeeklyReport shows a cached report when its status is "ready", and otherwise asks the
 * repository to fetch one. Results come back as EventBus events: a failed fetch shows an error,
 * and a successful one runs fetchWeeklyReport again. Subscription is active only between onStart
 * and onStop, and the card colors resolved in onCreate are reused on every bind.
 */
package com.obvivio.basic.weeklyreport.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.basic.R
import com.obvivio.basic.databinding.WeeklyReportOverviewBinding
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weeklyreport.ErrorDisplay
import com.obvivio.basic.weeklyreport.WeeklyReportAnalytics
import com.obvivio.basic.weeklyreport.WeeklyReportDataRefreshEvent
import com.obvivio.basic.weeklyreport.WeeklyReportOverviewFetchEvent
import com.obvivio.basic.weeklyreport.data.model.GoalCardData
import com.obvivio.basic.weeklyreport.data.model.OverviewReport
import com.obvivio.basic.weeklyreport.data.model.SummaryCardData
import com.obvivio.basic.weeklyreport.domain.WeeklyReportDataRepository
import com.obvivio.basic.weeklyreport.presentation.view.WeeklyReportCardBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.roundToInt

class WeeklyReportOverviewFragment : BaseViewBindingFragment<WeeklyReportOverviewBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * Stores the week string under "week_date", the same key that onArgumentsReceived reads
         * back.
         */
        fun newInstance(weekDateString: String): WeeklyReportOverviewFragment {
            val fragment = WeeklyReportOverviewFragment()
            val args = Bundle()
            args.putString("week_date", weekDateString)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in init, so it exists before any lifecycle callback runs; each fragment instance
     * gets its own repository object.
     */
    private lateinit var repository: WeeklyReportDataRepository
    /**
     * Stays null until onArgumentsReceived runs; while it is null, fetchWeeklyReport only shows an
     * error toast.
     */
    private var weekDate: String? = null

    /**
     * Color ints are filled in onCreate; they stay 0 if no context was attached at that point, and
     * bindOverviewData then passes 0 on.
     */
    private var headerBackgroundColor = 0

    /**
     * Each category has a main, a goal and a track color, passed to GoalCardData in that order;
     * stats cards use only the main color.
     */
    private var foodColor = 0
    private var foodGoalColor = 0
    private var elsaLorColor = 0

    private var waterColor = 0
    private var waterGoalColor = 0
    private var waterTrackColor = 0

    private var walkColor = 0
    private var walkGoalColor = 0
    private var walkTrackColor = 0

    private var fitnessColor = 0
    private var fitnessGoalColor = 0
    private var fitnessTrackColor = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WeeklyReportOverviewBinding {
        return WeeklyReportOverviewBinding.inflate(inflater, container, false)
    }

    init {
        repository = WeeklyReportDataRepository()
    }

    override fun onArgumentsReceived(extras: Bundle) {
        // A missing key gives an empty string rather than null, so fetchWeeklyReport still runs,
        // with an empty week string.
        weekDate = extras.getString("week_date", "")
    }

    override fun initViews() {
        // Starts in the loading state with the header and all eight cards hidden until a report is
        // bound.
        showLoader()
    }

    /**
     * Only the weekly report card layout is handled; clicks on views with any other id are
     * ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.layout_weekly_report_card -> WeeklyReportCardBinder.onCardClicked(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached context the whole block is skipped and every color field keeps its
        // default 0.
        context?.let { ctx ->
            headerBackgroundColor = ContextCompat.getColor(ctx, R.color.color_0377FF)

            foodColor = ContextCompat.getColor(
                ctx,
                R.color.color_F69827
            )
            foodGoalColor = ContextCompat.getColor(
                ctx,
                R.color.color_FFA111
            )
            elsaLorColor = ContextCompat.getColor(
                ctx,
                R.color.color_EE8D0F
            )

            waterColor = ContextCompat.getColor(
                ctx,
                R.color.color_4DFEC2
            )
            waterGoalColor = ContextCompat.getColor(
                ctx,
                R.color.color_47DDD5
            )
            waterTrackColor = ContextCompat.getColor(
                ctx,
                R.color.color_3AC3B4
            )

            walkColor = ContextCompat.getColor(
                ctx,
                R.color.color_F3679E
            )
            walkGoalColor = ContextCompat.getColor(
                ctx,
                R.color.color_F23289
            )
            walkTrackColor = ContextCompat.getColor(
                ctx,
                R.color.color_D32D7A
            )

            fitnessColor = ContextCompat.getColor(
                ctx,
                R.color.color_CE6EFE
            )
            fitnessGoalColor = ContextCompat.getColor(
                ctx,
                R.color.color_B954ED
            )
            fitnessTrackColor = ContextCompat.getColor(
                ctx,
                R.color.color_AB42D7
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WeeklyReportOverviewFetchEvent) {
        // On failure the loader is hidden but the cards stay hidden, so the error display is all
        // that is shown.
        if (!event.isSuccess) {
            hideLoader()
            // A negative error code is not passed on; the fixed code 3 is used with the event's
            // message instead.
            if (event.errorCode < 0) {
                ErrorDisplay(
                    3,
                    event.errorMessage
                ).show()
            } else {
                ErrorDisplay(event.errorCode, event.errorMessage).show()
            }
            return
        }

        // A successful event carries no report here, so the report is read again through
        // fetchWeeklyReport.
        fetchWeeklyReport()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IllegalAccessException::class)
    fun onEventMainThread(event: WeeklyReportDataRefreshEvent) {
        // A visible loader means a load is already pending, so this refresh is dropped instead of
        // starting a second fetch.
        if (binding.loader?.visibility == View.VISIBLE) {
            return
        }
        showLoader()
        fetchWeeklyReport()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen records it again.
        WeeklyReportAnalytics.trackScreen("overview")
    }
    override fun onStart() {
        super.onStart()
        // Registration comes before the fetch so that a result event posted after the call has a
        // subscriber; each start fetches again.
        EventBusUtils.register(this)
        fetchWeeklyReport()
    }

    /**
     * Three cases with a week set: a cached report with status exactly "ready" is shown at once; a
     * cached report in any other status triggers fetchReport; no cached report checks the network
     * first. The loader is left unchanged in both fetch cases.
     */
    fun fetchWeeklyReport() {
        weekDate?.let {
            val weeklyReport = repository.getReport(it)
            weeklyReport?.let { report ->
                if (report.status == "ready") {
                    showReport(report)
                    return
                } else {
                    repository.fetchReport(it)
                }
            } ?: run {
                if (!BaseObviVioUtils.isNetworkAvailable()) {
                    // No network and no cached report: the loader is hidden and the error is shown.
                    hideLoader()
                    // No cached report and no network: the fetch is skipped.
                    ErrorDisplay(0).show()
                    return
                }
                repository.fetchReport(it)
            }
            // Prevents falling through to the toast, which is reached only when weekDate is null.
            return
        }
        ObvivioUtils.showErrorToast()
    }

    /**
     * The loader is hidden first, so even a report with null data ends the loading state; in that
     * case only a toast appears and the cards stay hidden.
     */
    fun showReport(overviewReport: OverviewReport) {
        hideLoader()
        overviewReport.data?.let { bindOverviewData(it) }
            ?: ObvivioUtils.showErrorToast()
    }

    /**
     * Hides the header and all four goal and four stats cards; bindOverviewData sets only the
     * header back to visible itself.
     */
    private fun showLoader() {
        binding.loader?.visibility = View.VISIBLE
        binding.header.root.visibility = View.GONE
        binding.foodGoalCard.root.visibility = View.GONE
        binding.waterGoalCard.root.visibility = View.GONE
        binding.walkGoalCard.root.visibility = View.GONE
        binding.fitnessGoalCard.root.visibility = View.GONE
        binding.foodStatsCard.root.visibility = View.GONE
        binding.waterStatsCard.root.visibility = View.GONE
        binding.walkStatsCard.root.visibility = View.GONE
        binding.fitnessStatsCard.root.visibility = View.GONE
    }

    /**
     * For each category the goal card wins when its rounded percent is at least 10. For example,
     * 9.6 rounds to 10 and gives a goal card with progress 10. A value of 9.4 rounds to 9, so the
     * stats card is bound if stats exist. With neither, nothing is bound for that category. Null
     * texts become empty strings, and the last argument is a per-category string key.
     */
    fun bindOverviewData(overviewData: OverviewReport.OverviewData) {
        binding.header.root.visibility = View.VISIBLE
        binding.header.title.text = getString(R.string.overview_header_title)
        binding.header.headerBackground.setBackgroundColor(headerBackgroundColor)

        // A goal card needs a rounded progress of at least 10; otherwise the stats card is shown.
        overviewData.food?.goal?.takeIf { it.percent.roundToInt() >= 10 }?.let { data ->
            val info = GoalCardData(
                R.drawable.food_goal_icon,
                foodColor,
                foodGoalColor,
                elsaLorColor,
                data.percent.roundToInt(),
                data.title ?: "",
                data.subtitle ?: "",
                data.primaryText ?: "",
                data.secondaryText ?: "",
                "overview_food"
            )
            // The fragment is passed along with the card data, matching the click handling in
            // onClick.
            WeeklyReportCardBinder.bindGoalCard(binding.foodGoalCard, info, this)
        } ?: overviewData.food?.stats?.let { data ->
            val info = SummaryCardData(
                R.drawable.food_stats_icon,
                foodColor,
                data.title ?: "",
                data.subtitle ?: "",
                data.primaryText ?: "",
                data.secondaryText ?: "",
                "overview_food"
            )
            WeeklyReportCardBinder.bindStatsCard(binding.foodStatsCard, info, this)
        }

        // Same rule as food; the card key is "overview_water".
        overviewData.water?.goal?.takeIf { it.percent.roundToInt() >= 10 }?.let { data ->
            val info = GoalCardData(
                R.drawable.water_goal_icon,
                waterColor,
                waterGoalColor,
                waterTrackColor,
                data.percent.roundToInt(),
                data.title ?: "",
                data.subtitle ?: "",
                data.primaryText ?: "",
                data.secondaryText ?: "",
                "overview_water"
            )
            WeeklyReportCardBinder.bindGoalCard(binding.waterGoalCard, info, this)
        } ?: overviewData.water?.stats?.let { data ->
            val info = SummaryCardData(
                R.drawable.water_stats_icon,
                waterColor,
                data.title ?: "",
                data.subtitle ?: "",
                data.primaryText ?: "",
                data.secondaryText ?: "",
                "overview_water"
            )
            WeeklyReportCardBinder.bindStatsCard(binding.waterStatsCard, info, this)
        }

        // Same rule; walk uses the key "overview_steps".
        overviewData.walk?.goal?.takeIf { it.percent.roundToInt() >= 10 }?.let { data ->
            val info = GoalCardData(
                R.drawable.walk_goal_icon,
                walkColor,
                walkGoalColor,
                walkTrackColor,
                data.percent.roundToInt(),
                data.title ?: "",
                data.subtitle ?: "",
                data.primaryText ?: "",
                data.secondaryText ?: "",
                "overview_steps"
            )
            WeeklyReportCardBinder.bindGoalCard(binding.walkGoalCard, info, this)
        } ?: overviewData.walk?.stats?.let { data ->
            val info = SummaryCardData(
                R.drawable.walk_stats_icon,
                walkColor,
                data.title ?: "",
                data.subtitle ?: "",
                data.primaryText ?: "",
                data.secondaryText ?: "",
                "overview_steps"
            )
            WeeklyReportCardBinder.bindStatsCard(binding.walkStatsCard, info, this)
        }

        // Same rule; fitness uses the key "overview_workout".
        overviewData.fitness?.goal?.takeIf { it.percent.roundToInt() >= 10 }?.let { data ->
            val info = GoalCardData(
                R.drawable.fitness_goal_icon,
                fitnessColor,
                fitnessGoalColor,
                fitnessTrackColor,
                data.percent.roundToInt(),
                data.title ?: "",
                data.subtitle ?: "",
                data.primaryText ?: "",
                data.secondaryText ?: "",
                "overview_workout"
            )
            WeeklyReportCardBinder.bindGoalCard(binding.fitnessGoalCard, info, this)
        } ?: overviewData.fitness?.stats?.let { data ->
            val info = SummaryCardData(
                R.drawable.fitness_stats_icon,
                fitnessColor,
                data.title ?: "",
                data.subtitle ?: "",
                data.primaryText ?: "",
                data.secondaryText ?: "",
                "overview_workout"
            )
            WeeklyReportCardBinder.bindStatsCard(binding.fitnessStatsCard, info, this)
        }

    }

    override fun onStop() {
        // Unregisters before the superclass stop, pairing with the registration in onStart, so no
        // events reach a stopped fragment.
        EventBusUtils.unregister(this)
        super.onStop()
    }

    private fun hideLoader() {
        // Only the loader changes; the header and cards keep whatever visibility they already had.
        binding.loader?.visibility = View.GONE
    }
}
