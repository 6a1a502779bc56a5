/*
 * Abstract base fragment for one category's weekly summary screen; subclasses supply the category
 * key, texts, colour and image or format resources, and can add their own binding in
 * bindSpecificData. onStart registers on the event bus and calls loadReport, which reads the
 * cached report from the repository. A ready report is split by extractGraphData into parallel
 * graph lists and bound section by section; a report that is missing or not ready triggers a
 * fetch. The WeeklyReportFetchEvent for this category then calls loadReport again or shows an
 * error. All view access goes through views, which exists only between onViewCreated and
 * onDestroyView, and thumbs feedback is stored per week in the repository.
 */
package com.obvivio.basic.weeklyreport.presentation.view.fragment

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.widgets.CheckableImageView
import com.obvivio.basic.R
import com.obvivio.basic.databinding.WeeklySummaryBinding
import com.obvivio.basic.weeklyreport.ErrorDisplay
import com.obvivio.basic.weeklyreport.WeeklyReportAnalytics
import com.obvivio.basic.weeklyreport.WeeklyReportDataRefreshEvent
import com.obvivio.basic.weeklyreport.WeeklyReportFetchEvent
import com.obvivio.basic.weeklyreport.data.model.ActivityGoalData
import com.obvivio.basic.weeklyreport.data.model.ActivityReport
import com.obvivio.basic.weeklyreport.data.model.CommunityStatsData
import com.obvivio.basic.weeklyreport.domain.WeeklyReportDataRepository
import com.obvivio.basic.weeklyreport.presentation.view.WeeklyReportCardBinder
import com.obvivio.basic.weeklyreport.presentation.view.widgets.WeeklyGoalGraphView
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The category keys matched by the helper methods below are hydration, nutrition, steps and
 * workout; any other key makes getStatKey, getShortCategory and getCommunityType return an empty
 * string, and then no category-view analytics event is sent.
 */
@StabilityInferred(parameters = 0)
abstract class BaseWeeklyReportSummaryFragment : BaseViewBindingFragment<WeeklySummaryBinding>(), WeeklyGoalGraphView.GraphLabelListener, View.OnClickListener {

    /**
     * Replaced on every ready load by extractGraphData and null before the first one; onResume
     * uses that null to decide whether the graph still has to be drawn.
     */
    var summaryReport: ActivityReport.RemoteActivityReportSummary? = null
        private set
    /**
     * Non-null only while the view hierarchy exists; every bind method reaches views through safe
     * calls, so a bind that arrives after onDestroyView does nothing.
     */
    var views: SummaryViews? = null
        private set

    /**
     * Read from the arguments, falling back to an empty string; it keys report lookups, fetches
     * and the saved feedback for this week.
     */
    private var weekDate = ""
    /**
     * These three lists run in parallel, with one element per summary entry, and the graph
     * position is the index into all three. They are all set together or all cleared together.
     */
    private var graphPercents: List<Int>? = null
    private var graphDates: List<String>? = null
    private var graphCalories: List<String>? = null

    /**
     * Keeps the graph data from being pushed more than once per visible session: onStart sets it,
     * loadReport clears it after drawing, and onPause clears it.
     */
    private var graphNeedsReload = false
    /**
     * Each fragment instance creates its own repository object.
     */
    private val dataRepository = WeeklyReportDataRepository()

    // region Abstract methods - must be implemented by child classes
    abstract fun getCategory(): String
    abstract fun getEmptyLogText(): String
    abstract fun getEmptyLogImageRes(): Int
    /**
     * A colour value, not a resource id; it tints the loader, the empty-log divider, the section
     * underline and the community stats underline.
     */
    abstract fun getThemeColor(): Int
    abstract fun getGoalImageRes(): Int
    /**
     * Format resource that takes two integers, the rounded calories and the rounded goal of one
     * entry, to build a graph label.
     */
    abstract fun getGoalFormatRes(): Int
    /**
     * Format resource taking one integer; it is used for both the daily average and the daily goal
     * text.
     */
    abstract fun getDailyAvgTemplateRes(): Int
    abstract fun getCommunityImageRes(): Int
    /**
     * Runs last on the ready path, after the shared sections are bound and summaryReport holds the
     * current summary.
     */
    abstract fun bindSpecificData()
    // endregion

    // region Lifecycle methods
    override fun onArgumentsReceived(extras: Bundle) {
        weekDate = extras.getString("week_date", "")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WeeklySummaryBinding {
        return WeeklySummaryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the superclass call, so anything run from super.onViewCreated can
        // already reach the views holder.
        views = SummaryViews(binding)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Dropping the holder releases the destroyed hierarchy, and event or click callbacks that
        // arrive later find no views to touch.
        views = null
        super.onDestroyView()
    }

    override fun initViews() {
        // Tint the loader with the category colour
        val indeterminateDrawable: Drawable = binding.progressBar.indeterminateDrawable
        // mutate() keeps the colour filter from spreading to other users of the same drawable's
        // shared state; the drawable is then set back on the progress bar.
        indeterminateDrawable.mutate().setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP)
        binding.progressBar.indeterminateDrawable = indeterminateDrawable
        // Every screen starts with only the spinner visible, and the load path shows again only
        // the sections it binds.
        showLoadingState()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means fetch and refresh events are handled
        // only while the fragment is started.
        EventBusUtils.register(this)
        // A fresh start always allows the graph to be drawn on the first ready load.
        graphNeedsReload = true
        loadReport()
    }

    override fun onStop() {
        // Dismiss feedback dialog if it's still showing
        try {
            // The feedback dialog opened by submitFeedback is found by its class-name tag and
            // closed. Any failure is logged, so super.onStop and the unregister still run.
            parentFragmentManager.findFragmentByTag(FeedbackDialogFragment::class.java.getName())?.let { fragment ->
                (fragment as FeedbackDialogFragment).dismiss()
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
        super.onStop()
        EventBusUtils.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // The graph is drawn on the next load when no report is cached yet
        graphNeedsReload = summaryReport == null

        // When a report is cached but reports no data, the graph is drawn again from the cached
        // percentages.
        summaryReport?.let { report ->
            if (!report.hasData) {
                graphPercents?.let { bindGoalGraph(it) }
            }
        }

        // Feedback is bound again so the thumbs state and click handlers match what the repository
        // holds.
        summaryReport?.let { bindFeedback(it.feedbackLink) }

        // Only a known category sends a view event, because an unknown one maps to an empty
        // string.
        getShortCategory().takeIf { it.isNotBlank() }?.let {
            WeeklyReportAnalytics.trackCategoryView(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // A resume with a report already cached will not redraw the graph through loadReport.
        graphNeedsReload = false
    }
    // endregion

    // region Loading state methods
    private fun showLoadingState() {
        // Two containers hidden here, llGoodBadFoods and weeklyActivityCommunityLayoutId, are not
        // made visible again by this class; that is left to subclass code such as
        // bindSpecificData.
        binding.progressBar.visibility = View.VISIBLE
        binding.includeWeeklyActivityTitleId.root.visibility = View.GONE
        binding.wggvGoalGraph.visibility = View.GONE
        binding.clDailyAverage.root.visibility = View.GONE
        binding.clGoal.root.visibility = View.GONE
        binding.llGoodBadFoods.visibility = View.GONE
        binding.llCommunityStats.root.visibility = View.GONE
        binding.weeklyActivityCommunityLayoutId.visibility = View.GONE
        binding.clFeedbackCard.root.visibility = View.GONE
    }

    private fun hideLoadingIndicator() {
        binding.progressBar.visibility = View.GONE
    }
    // endregion

    // region Data loading
    fun loadReport() {
        // Three outcomes: a ready report is bound at once; a report that is not ready yet is
        // fetched again while the spinner stays up; no report means a fetch, or an error if there
        // is no network.
        val report = dataRepository.getReport(getCategory(), weekDate)

        if (report != null) {
            // Only the exact status string "ready" counts; any other status goes to a new fetch.
            if (report.status == "ready") {
                val isEmptyLog = report.isEmpty
                hideLoadingIndicator()
                bindEmptyLog(isEmptyLog)
                // This must run before the graphPercents check, because it replaces the lists that
                // the check reads.
                extractGraphData(report)
                graphPercents?.let { percents ->
                    val shouldShowGraph = graphNeedsReload && !isEmptyLog
                    if (shouldShowGraph) {
                        graphNeedsReload = false
                        bindGoalGraph(percents)
                    }
                }
                // Order matters: bindGraphSection sets this fragment as the graph's label
                // listener, and the label lists were filled just above.
                bindGraphSection(isEmptyLog)
                bindReport(isEmptyLog)
                bindSpecificData()
            } else {
                // Report not ready yet, fetch again
                dataRepository.fetchReport(getCategory(), weekDate)
            }
        } else {
            // When nothing is cached and there is no network, the loader is hidden and an error is
            // shown, so a later refresh is not ignored.
            if (!BaseObviVioUtils.isNetworkAvailable()) {
                hideLoadingIndicator()
                // Error display with code 0.
                ErrorDisplay(0).show()
                return
            }
            // The result comes back as a WeeklyReportFetchEvent, whose handler calls loadReport
            // again on success.
            dataRepository.fetchReport(getCategory(), weekDate)
        }
    }

    fun extractGraphData(activityReport: ActivityReport) {
        // summaryReport is replaced even when the new summary has no entries. In that case the
        // graph lists from the previous report are cleared before the early return.
        summaryReport = activityReport.summary
        // A null summary is treated the same as a summary with no entries.
        val entries = summaryReport?.entries ?: emptyList()
        if (entries.isEmpty()) {
            graphDates = null
            graphPercents = null
            graphCalories = null
            return
        }

        val dates = mutableListOf<String>()
        val percents = mutableListOf<Int>()
        val calories = mutableListOf<String>()

        entries.forEach { entry ->
            dates.add(WeeklyReportAnalytics.getDisplayDate(entry.name ?: ""))
            // roundToInt rounds ties upward, so 72.5 becomes 73 and 72.4 becomes 72.
            percents.add(entry.percentage.roundToInt())
            // Example: calories 1849.6 and goal 2000.0 fill the goal format with 1850 and 2000.
            calories.add(
                getString(
                    getGoalFormatRes(),
                    entry.calories.roundToInt(),
                    entry.goal.roundToInt()
                )
            )
        }

        // Read-only copies are published so that bindGraphLabels never sees the working lists.
        graphDates = dates.toList()
        graphPercents = percents.toList()
        graphCalories = calories.toList()
    }

    /**
     * Uses the summaryReport that extractGraphData stored; before the first ready load it binds
     * nothing.
     */
    fun bindReport(isEmptyLog: Boolean) {
        summaryReport?.let { summary ->
            // Daily average and goal
            if (!isEmptyLog && summary.dailyStats != null) {
                val daily = summary.dailyStats
                bindDailyAverage(
                    getDailyAvgTemplateRes(),
                    daily!!.average.roundToInt(),
                    daily.goal.roundToInt()
                )
                val goal = ActivityGoalData(
                    getGoalImageRes(),
                    daily.title ?: "",
                    daily.subtitle ?: "",
                    daily.unit ?: "",
                    daily.extra ?: "",
                    "",
                    getStatKey()
                )
                // Passing this as the share listener sends clicks on the tagged share view to
                // onClick.
                bindActivityGoal(goal, this)
            }

            // Community stats
            summary.communityStats?.let { communityStats ->
                val community = CommunityStatsData(
                    getCommunityImageRes(),
                    communityStats.header ?: "",
                    communityStats.subHeader ?: "",
                    communityStats.value ?: "",
                    communityStats.unit ?: "",
                    getCommunityType()
                )
                bindCommunityStats(community, this)
            }

            // Feedback
            bindFeedback(summary.feedbackLink)
        }
    }
    // endregion

    // region UI binding methods
    fun bindEmptyLog(isEmptyLog: Boolean) {
        // The empty-log block uses the category's image, text and theme colour; otherwise it is
        // hidden.
        if (isEmptyLog) {
            binding.includeEmptyLogLayoutId.apply {
                root.visibility = View.VISIBLE
                weeklyReportCentralTextViewId.setImageResource(getEmptyLogImageRes())
                textView.text = getEmptyLogText()
                dividerView.setBackgroundColor(getThemeColor())
            }
        } else {
            binding.includeEmptyLogLayoutId.root.visibility = View.GONE
        }
    }

    fun bindGraphSection(isEmptyLog: Boolean) {
        // With an empty log the graph and its title stay as showLoadingState left them, which is
        // hidden.
        if (isEmptyLog) {
            return
        }

        views?.graph?.visibility = View.VISIBLE
        // Registering the listener lets the graph ask bindGraphLabels for each position's texts.
        views?.graph?.setListener(this)
        views?.binding?.includeWeeklyActivityTitleId?.root?.visibility = View.VISIBLE
        // The section title reuses the category text from getEmptyLogText.
        views?.sectionTitle?.text = getEmptyLogText()
        views?.sectionUnderline?.setBackgroundColor(getThemeColor())
    }

    fun bindGoalGraph(graphPercentData: List<Int>) {
        views?.graph?.visibility = View.VISIBLE
        // Only the nutrition category passes true to the graph.
        val isFoodCategory = getCategory() == "nutrition"
        views?.graph?.setGraphData(graphPercentData, isFoodCategory)
    }

    fun bindDailyAverage(templateResId: Int, dailyAvgValue: Int, dailyGoalValue: Int) {
        views?.dailyAverageLayout?.root?.visibility = View.VISIBLE
        // Example: avg 8123 and goal 10000 fill the same template, once for each text view.
        views?.dailyAvgValue?.text = getString(templateResId, dailyAvgValue)
        views?.dailyGoalValue?.text = getString(templateResId, dailyGoalValue)
    }

    fun bindActivityGoal(activityGoalData: ActivityGoalData, shareClickListener: View.OnClickListener) {
        views?.goalLayout?.root?.visibility = View.VISIBLE
        views?.goalIcon?.setImageResource(activityGoalData.imageRes)
        views?.goalSummary?.text = activityGoalData.title

        // A blank message hides its text view instead of leaving the previous text showing.
        if (activityGoalData.message.isNotBlank()) {
            views?.goalMessage?.text = activityGoalData.message
            views?.goalMessage?.visibility = View.VISIBLE
        } else {
            views?.goalMessage?.visibility = View.GONE
        }

        views?.goalShare?.apply {
            // The tags carry the click type, the goal data and its stat key on the view, for
            // whatever handler receives the share click.
            setTag(R.id.key_click_type, 200)
            setTag(R.id.key_activity_data, activityGoalData)
            setTag(R.id.key_stat_key, activityGoalData.statKey)
            setOnClickListener(shareClickListener)
        }
    }

    fun bindCommunityStats(communityStatsData: CommunityStatsData, shareClickListener: View.OnClickListener) {
        views?.communityStatsLayout?.root?.visibility = View.VISIBLE
        views?.communityStatsUnderline?.setBackgroundColor(getThemeColor())
        views?.communityStatsIcon?.setImageResource(communityStatsData.imageRes)
        views?.communityStatsHeader?.text = communityStatsData.header
        views?.communityStatsSubHeader?.text = communityStatsData.subHeader
        views?.shareCommunityStats?.apply {
            // Same tag scheme as the goal share button, with its own click type value and the
            // community data as payload.
            setTag(R.id.key_click_type, 204)
            setTag(R.id.key_activity_data, communityStatsData)
            setTag(R.id.key_stat_key, communityStatsData.statKey)
            setOnClickListener(shareClickListener)
        }
    }

    /**
     * Maps the category to the community type passed into CommunityStatsData; an unknown category
     * gives an empty string.
     */
    fun getCommunityType(): String {
        return when (getCategory()) {
            "hydration" -> "water_community"
            "nutrition" -> "food_community"
            "steps" -> "steps_community"
            "workout" -> "workout_community"
            else -> ""
        }
    }

    fun bindFeedback(feedbackLink: String?) {
        views?.feedbackLayout?.root?.visibility = View.VISIBLE

        // Restore saved feedback state
        val feedback = dataRepository.getFeedback(weekDate)
        // Stored value 1 means thumbs up and 2 means thumbs down, as written by submitFeedback;
        // any other value unchecks both buttons.
        when (feedback) {
            1 -> {
                views?.thumbsUpButton?.isChecked = true
                views?.thumbsDownButton?.isChecked = false
            }
            2 -> {
                views?.thumbsDownButton?.isChecked = true
                views?.thumbsUpButton?.isChecked = false
            }
            else -> {
                views?.thumbsUpButton?.isChecked = false
                views?.thumbsDownButton?.isChecked = false
            }
        }

        // These listeners capture this bind's feedbackLink, and each new bind replaces them.
        views?.thumbsDownButton?.setOnClickListener {
            submitFeedback(thumbsUp = false, feedbackLink = feedbackLink)
        }
        views?.thumbsUpButton?.setOnClickListener {
            submitFeedback(thumbsUp = true, feedbackLink = feedbackLink)
        }
    }

    /**
     * The buttons are switched, the choice is saved for this week and tracked, and a dialog opens
     * only if there is a non-blank link.
     */
    fun submitFeedback(thumbsUp: Boolean, feedbackLink: String?) {
        if (thumbsUp) {
            views?.thumbsDownButton?.isChecked = false
            views?.thumbsUpButton?.isChecked = true
            dataRepository.saveFeedback(weekDate, 1)
            WeeklyReportAnalytics.trackFeedback("like")
        } else {
            views?.thumbsDownButton?.isChecked = true
            views?.thumbsUpButton?.isChecked = false
            dataRepository.saveFeedback(weekDate, 2)
            WeeklyReportAnalytics.trackFeedback("dislike")
        }
        feedbackLink?.takeIf { it.isNotBlank() }?.let { link ->
            try {
                // Tagged with the class name so onStop can find and dismiss it; a failure to show
                // it is logged and does not reach the click.
                FeedbackDialogFragment.create(link)
                    .show(parentFragmentManager, FeedbackDialogFragment::class.java.getName())
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    override fun bindGraphLabels(
        position: Int,
        tvDate: TextView,
        tvPercentage: TextView,
        tvCalorie: TextView
    ) {
        // If any list is missing, for example after a summary with no entries, the labels keep
        // their current text.
        val dates = graphDates ?: return
        val percents = graphPercents ?: return
        val calories = graphCalories ?: return

        // An index past the end gives empty text; with 7 entries, position 7 shows "" in all three
        // labels.
        tvPercentage.text = if (percents.isEmpty() || position >= percents.size) {
            ""
        } else {
            getString(R.string.percentage_format, percents[position])
        }
        tvCalorie.text = if (calories.isEmpty() || position >= calories.size) {
            ""
        } else {
            calories[position]
        }
        tvDate.text = if (dates.isEmpty() || position >= dates.size) "" else dates[position]
    }
    // endregion

    // region Helper methods
    fun getStatKey(): String {
        // Maps the category to the stat key placed in ActivityGoalData and then in the goal share
        // tags.
        return when (getCategory()) {
            "hydration" -> "water_water_consumed"
            "nutrition" -> "food_cal_eaten"
            "steps" -> "steps_steps_walked"
            "workout" -> "workout_cal_burnt"
            else -> ""
        }
    }

    fun getShortCategory(): String {
        // Short category name used for the category-view analytics event.
        return when (getCategory()) {
            "hydration" -> "water"
            "nutrition" -> "food"
            "steps" -> "steps"
            "workout" -> "workout"
            else -> ""
        }
    }
    // endregion

    // region EventBus handlers
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(refreshEvent: WeeklyReportDataRefreshEvent) {
        // A visible spinner stands for a load that is still pending, so a refresh at that moment
        // is dropped instead of starting a second fetch.
        if (binding.progressBar.visibility == View.VISIBLE) {
            return
        }

        // All sections are hidden first, so only the ones the new report binds reappear.
        showLoadingState()
        loadReport()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(weeklyReportActivityFetchEvent: WeeklyReportFetchEvent) {
        // Each summary fragment receives every fetch event, so it ignores results for other
        // categories.
        if (weeklyReportActivityFetchEvent.category != getCategory()) {
            return
        }

        if (weeklyReportActivityFetchEvent.isSuccess) {
            loadReport()
        } else {
            hideLoadingIndicator()
            val errorCode = weeklyReportActivityFetchEvent.errorCode
            // Example: code -1 is shown as ErrorDisplay(3, message), while code 500 is passed
            // through unchanged with its message.
            if (errorCode < 0) {
                ErrorDisplay(3, weeklyReportActivityFetchEvent.errorMessage).show()
            } else {
                ErrorDisplay(errorCode, weeklyReportActivityFetchEvent.errorMessage).show()
            }
        }
    }
    // endregion

    // region Click handlers
    override fun onClick(v: View?) {
        // A null view is ignored.
        if (v == null) {
            return
        }

        when (v.id) {
            // Only these two card ids are forwarded to the card binder; clicks on views with any
            // other id do nothing here.
            R.id.weeklyActivityFavLayout, R.id.weeklyActivityGoodBadFoodsLayout -> {
                WeeklyReportCardBinder.onCardClicked(v)
            }
        }
    }
    // endregion

    // region ViewHolder class
    @StabilityInferred(parameters = 0)
    class SummaryViews(val binding: WeeklySummaryBinding) {
        /**
         * Looks up every child view once per view creation. The food card, title and
         * goal-and-favourite fields are not bound in this class but are reachable by subclasses
         * through views.
         */
        val sectionTitle: TextView = binding.includeWeeklyActivityTitleId.tvTitle
        val sectionUnderline: View = binding.includeWeeklyActivityTitleId.vUnderline
        val graph: WeeklyGoalGraphView = binding.wggvGoalGraph
        val dailyAverageLayout = binding.clDailyAverage
        val dailyAvgValue: TextView = binding.clDailyAverage.tvDailyAvgValue
        val dailyGoalValue: TextView = binding.clDailyAverage.tvDailyGoalValue
        val goalLayout = binding.clGoal
        val goalIcon: ImageView = goalLayout.ivIcon
        val goalSummary: TextView = goalLayout.tvSummary
        val goalMessage: TextView = goalLayout.tvMessage
        val goalShare: TextView = goalLayout.tvShare
        val goodBadFoodsLayout: View = binding.llGoodBadFoods
        /**
         * The good and bad food cards use the same included layout, so their children share names.
         */
        val goodFoodsLayout = binding.llGoodFoods
        val goodFoodsLabel: TextView = goodFoodsLayout.tvGoodBadFood
        val goodFoodNameOne: TextView = goodFoodsLayout.tvFoodNameOne
        val goodFoodNameTwo: TextView = goodFoodsLayout.tvFoodNameTwo
        val goodFoodNameThree: TextView = goodFoodsLayout.tvFoodNameThree
        val goodFoodEnergyOne: TextView = goodFoodsLayout.tvFoodEnergyOne
        val goodFoodEnergyTwo: TextView = goodFoodsLayout.tvFoodEnergyTwo
        val goodFoodEnergyThree: TextView = goodFoodsLayout.tvFoodEnergyThree
        val goodFoodQuantityOne: TextView = goodFoodsLayout.tvFoodQuantityOne
        val goodFoodQuantityTwo: TextView = goodFoodsLayout.tvFoodQuantityTwo
        val goodFoodQuantityThree: TextView = goodFoodsLayout.tvFoodQuantityThree
        val shareGoodFoods: TextView = goodFoodsLayout.tvShareGoodFoods
        val badFoodsLayout = binding.llBadFoods
        val badFoodsLabel: TextView = badFoodsLayout.tvGoodBadFood
        val badFoodNameOne: TextView = badFoodsLayout.tvFoodNameOne
        val badFoodNameTwo: TextView = badFoodsLayout.tvFoodNameTwo
        val badFoodNameThree: TextView = badFoodsLayout.tvFoodNameThree
        val badFoodEnergyOne: TextView = badFoodsLayout.tvFoodEnergyOne
        val badFoodEnergyTwo: TextView = badFoodsLayout.tvFoodEnergyTwo
        val badFoodEnergyThree: TextView = badFoodsLayout.tvFoodEnergyThree
        val badFoodQuantityOne: TextView = badFoodsLayout.tvFoodQuantityOne
        val badFoodQuantityTwo: TextView = badFoodsLayout.tvFoodQuantityTwo
        val badFoodQuantityThree: TextView = badFoodsLayout.tvFoodQuantityThree
        /**
         * The bad foods share view is that card's own tvShareGoodFoods child, because it comes
         * from the shared layout.
         */
        val shareBadFoods: TextView = badFoodsLayout.tvShareGoodFoods
        val titleLayout = binding.layoutWeeklyReportTitle
        val titleText: TextView = titleLayout.tvTitle
        val titleUnderline: View = titleLayout.vUnderline
        val goalAndFavLayout = binding.layoutWeeklyGoalAndFav
        val goalAndFavIcon: ImageView = goalAndFavLayout.ivIcon
        val goalAndFavSummary: TextView = goalAndFavLayout.tvSummary
        val goalAndFavMessage: TextView = goalAndFavLayout.tvMessage
        val goalAndFavExtraName: TextView = goalAndFavLayout.tvExtraName
        val shareGoalAndFav: TextView = goalAndFavLayout.tvShare
        val communityStatsLayout = binding.llCommunityStats
        val communityStatsUnderline: View = communityStatsLayout.vCommStatsUnderline
        val communityStatsIcon: ImageView = communityStatsLayout.ivCommStats
        val communityStatsHeader: TextView = communityStatsLayout.tvCommStatsHeader
        val communityStatsSubHeader: TextView = communityStatsLayout.tvCommStatsSubHeader
        val shareCommunityStats: TextView = communityStatsLayout.tvShareCommStats
        val feedbackLayout = binding.clFeedbackCard
        val thumbsUpButton: CheckableImageView = feedbackLayout.ibThumbsUp
        val thumbsDownButton: CheckableImageView = feedbackLayout.ibThumbsDown
    }
    // endregion
}
