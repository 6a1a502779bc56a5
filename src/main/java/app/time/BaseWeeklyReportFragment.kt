/*
 * Shows one week's report for the category a subclass names. It reads the report from
 * WeekReportRepository, asks for a fetch while the report is missing or not "ready", and then
 * binds the graph, daily average, goal, community and feedback sections. A load runs from onStart,
 * and again on a successful ActivityResultState for the category or on a RefreshRequest; both
 * events arrive on the main thread and are only received between onStart and onStop.
 * parseActivityReport turns the daily data into three index-aligned lists, which feed the graph
 * and also onDaySelected, the graph's per-day callback. graphPending links onResume to later loads
 * so the graph is drawn once data exists, and subclasses get onDataReady after each complete bind.
 */
package app.time

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding3.CheckableIconsLayoutBinding
import app.binding3.InfoRowBinding4
import app.binding3.TextGridBinding
import app.binding3.TextSeparatorBinding
import app.binding3.WeeklyReportBinding
import app.events.ActivityResultState
import app.events.ErrorState
import app.events.RefreshRequest
import app.events.formatDateInEnglish
import app.events.trackFeedback
import app.events.trackTabSelection
import app.model.ReportResponse
import app.model.ShareHeaderItem
import app.model.ShareImageItem
import app.render.handleShareClick
import app.store.WeekReportRepository
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.weeklyreport.presentation.view.widgets.WeeklyGoalGraphView
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// The built WeeklyReportBinding and its included bindings name the report's views by position
// (summary grid, stats rows, separators, footers, legend); the tabs use their own names for them.
private val WeeklyReportBinding.wggvGoalGraph get() = weeklyGraph
private val WeeklyReportBinding.clDailyAverage get() = summaryBinding
private val WeeklyReportBinding.clGoal get() = statBinding
private val WeeklyReportBinding.layoutWeeklyGoalAndFav get() = secondStatBinding
private val WeeklyReportBinding.layoutWeeklyReportTitle get() = secondDayStatBinding
private val WeeklyReportBinding.llGoodBadFoods get() = chartRightLayout
private val WeeklyReportBinding.llGoodFoods get() = footerBinding
private val WeeklyReportBinding.llBadFoods get() = extraFooterBinding
private val WeeklyReportBinding.llCommunityStats get() = legendBinding
private val WeeklyReportBinding.clFeedbackCard get() = chartBinding
private val TextGridBinding.tvDailyAvgValue get() = secondText
private val TextGridBinding.tvDailyGoalValue get() = fourthText
private val InfoRowBinding4.ivIcon get() = icon
private val InfoRowBinding4.tvSummary get() = labelOne
private val InfoRowBinding4.tvMessage get() = labelTwo
private val InfoRowBinding4.tvExtraName get() = labelThree
private val InfoRowBinding4.tvShare get() = labelFour
private val TextSeparatorBinding.tvTitle get() = secondFirstAttach
private val TextSeparatorBinding.vUnderline get() = secondSecondAttach
private val CheckableIconsLayoutBinding.ibThumbsUp get() = firstIcon
private val CheckableIconsLayoutBinding.ibThumbsDown get() = secondIcon

/**
 * Serves as the graph's day-selection listener and as the click listener for both share views, so
 * those callbacks all land in this class.
 */
abstract class BaseWeeklyReportFragment :
    BaseBindingFragment<WeeklyReportBinding>(),
    WeeklyGoalGraphView.WeekSelectionListener,
    View.OnClickListener {

    /**
     * Holds cached reports and the stored thumbs choice per week; getActivity gives null when
     * nothing is held for the category and week, and refreshContent reads it again after each
     * successful ActivityResultState for this category.
     */
    private val dataStore = WeekReportRepository()
    /**
     * Key for the week, taken from the "week_date" argument; it stays empty when the argument is
     * absent and is passed unchanged to every store call.
     */
    private var weekDate: String = ""

    /**
     * Data from the last ready report; it is null until the first one is parsed, and onResume uses
     * that null to decide that the graph must wait for a load.
     */
    private var reportData: ReportResponse.ReportData? = null
    /**
     * These three lists are filled together by parseActivityReport, and entry i of each describes
     * the same day: rounded goal percentage, formatted date and formatted total/goal text.
     */
    private var graphPercentData: List<Int>? = null
    private var dateLabels: List<String>? = null
    private var calorieLabels: List<String>? = null

    // Set when the graph still has to be drawn once report data arrives
    private var graphPending = false

    /**
     * Assigned in onViewCreated and null before that, so every binder goes through views?.apply
     * and does nothing without it; subclasses can read it but not replace it.
     */
    protected var views: WeeklyReportViews? = null
        private set

    abstract val emptyIconRes: Int

    /**
     * String resource formatted with two Ints per day, first the rounded total and then the
     * rounded goal; the result is the text onDaySelected shows for that day.
     */
    abstract val statsTemplateRes: Int

    abstract val communityIconRes: Int

    /**
     * Used both as the empty-log banner title and as the title above the graph section.
     */
    abstract val emptyMessage: String

    /**
     * String resource formatted with one Int; bindDailyAverage uses it for both the average text
     * and the goal text.
     */
    abstract val averageTemplateRes: Int

    /**
     * Colour int that tints the progress bar and fills the section underlines and the empty-log
     * banner overlay.
     */
    abstract val themeColor: Int

    abstract val goalIconRes: Int

    /**
     * Filters incoming ActivityResultState events, keys every report lookup and fetch, and picks
     * the analytics keys; only "hydration", "nutrition", "steps" and "workout" get non-empty keys,
     * and only "nutrition" changes the flag passed to the graph.
     */
    abstract val reportCategory: String

    /**
     * Called last in each refreshContent that found a ready report, after every section is bound,
     * so getGoalSection already returns the new data.
     */
    abstract fun onDataReady()

    override fun readArguments(args: Bundle) {
        weekDate = args.getString("week_date", "")
    }

    override fun initViews() {
        binding.progressBar.apply {
            val drawable = indeterminateDrawable
            // mutate() gives this progress bar its own drawable state, so the colour filter does
            // not carry over to other users of the same drawable.
            drawable.mutate().setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP)
            indeterminateDrawable = drawable
        }
        // Starts in the loading layout: progress bar shown and all report sections hidden until a
        // ready report is bound.
        hideSections()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(weeklyReportActivityFetchEvent: ActivityResultState) {
        // Events for other report categories are ignored, so fragments for several categories can
        // be registered at once.
        if (weeklyReportActivityFetchEvent.activityType != reportCategory) return

        if (weeklyReportActivityFetchEvent.isSuccess) {
            refreshContent()
        } else {
            hideLoading()
            val viewType = weeklyReportActivityFetchEvent.errorViewType
            // A negative errorViewType is replaced by 3 before posting; any other value is passed
            // through with the message.
            if (viewType < 0) {
                ErrorState(3, weeklyReportActivityFetchEvent.errorMessage).post()
            } else {
                ErrorState(viewType, weeklyReportActivityFetchEvent.errorMessage).post()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A load that finishes while paused will not draw the graph; the next onResume decides
        // again from reportData.
        graphPending = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(refreshEvent: RefreshRequest) {
        // The progress bar stays visible from hideSections until hideLoading, so a refresh that
        // arrives while a fetch is pending is dropped rather than starting a second one.
        if (binding.progressBar.visibility == View.VISIBLE) return
        hideSections()
        refreshContent()
    }

    override fun onResume() {
        super.onResume()

        val data = reportData
        // For example, on a first open with nothing cached, onStart only starts a fetch, so
        // reportData is null here and graphPending becomes true; the later successful load then
        // draws the graph and clears the flag. When onStart already parsed a cached report, the
        // graph is drawn right here instead.
        graphPending = data == null
        if (data != null && !data.isEmpty) {
            graphPercentData?.let { percentData ->
                showGraph(percentData)
            }
        }

        // Re-applies the stored thumbs state each time the fragment resumes, because the choice
        // lives in the store and not in the views.
        reportData?.let { data ->
            bindFeedbackButtons(data.feedbackLink)
        }

        // Tab selection is tracked only for the four known categories; any other category gives a
        // blank prefix and is not tracked.
        val category = getCategoryPrefix()
        if (category.isNotBlank()) {
            trackTabSelection(category)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration comes before refreshContent, so the fragment is already listening when the
        // result of the fetch it may start is posted.
        EventBusHelper.register(this)
        refreshContent()
    }

    override fun onStop() {
        try {
            // The dialog is looked up by the same tag onFeedbackChosen shows it with; any failure
            // in the lookup or dismiss is logged rather than thrown.
            val fragment =
                parentFragmentManager.findFragmentByTag(FeedbackDialogFragment::class.java.name) as FeedbackDialogFragment?
            fragment?.dismiss()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
        super.onStop()
        EventBusHelper.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // views is built before the superclass call, so it is already set for whatever the base
        // class does during onViewCreated.
        views = WeeklyReportViews(binding)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Drives each load: it requests a fetch and returns while the report is missing or not
     * "ready", and otherwise parses it and binds every section in a fixed order.
     */
    private fun refreshContent() {
        val report = dataStore.getActivity(reportCategory, weekDate)
        if (report == null) {
            // With nothing cached and no network, loading ends with ErrorState(0) and no fetch is
            // made; with a network, the progress bar stays until a result event arrives.
            if (!BaseUtils.isNetworkAvailable()) {
                hideLoading()
                ErrorState(0).post()
            } else {
                dataStore.fetchActivity(reportCategory, weekDate)
            }
            return
        }

        // A report that exists but is not "ready" is fetched again, and nothing is shown from it
        // yet.
        if (report.status != "ready") {
            dataStore.fetchActivity(reportCategory, weekDate)
            return
        }

        // report.isComplete selects the empty-log path: the banner is shown, while the graph
        // section and the daily-average and goal rows are skipped.
        val isEmptyLog = report.isComplete
        hideLoading()
        bindBanner(isEmptyLog)
        parseActivityReport(report)
        // parseActivityReport must run first so that graphPercentData belongs to this report; the
        // graph is drawn here only when onResume left graphPending set.
        graphPercentData?.takeIf { graphPending && !isEmptyLog }?.let { percentData ->
            graphPending = false
            showGraph(percentData)
        }
        bindGraphSection(isEmptyLog)
        bindActivityReport(isEmptyLog)
        onDataReady()
    }

    // Shows the progress bar and hides every report section until data is loaded
    private fun hideSections() {
        // The empty-log banner (goalBarBinding) is not touched here; bindBanner shows or hides it
        // on each ready load.
        binding.progressBar.visibility = View.VISIBLE
        binding.dayStatBinding.root.visibility = View.GONE
        binding.wggvGoalGraph.visibility = View.GONE
        binding.clDailyAverage.root.visibility = View.GONE
        binding.clGoal.root.visibility = View.GONE
        binding.llGoodBadFoods.visibility = View.GONE
        binding.llCommunityStats.root.visibility = View.GONE
        binding.chartLeftLayout.visibility = View.GONE
        binding.clFeedbackCard.root.visibility = View.GONE
    }

    private fun bindGraphSection(isEmptyLog: Boolean) {
        // Sets up the graph's listener and title but does not give it values; showGraph does that.
        if (isEmptyLog) return

        views?.apply {
            graphView.visibility = View.VISIBLE
            graphView.listener = this@BaseWeeklyReportFragment
            binding.dayStatBinding.root.visibility = View.VISIBLE
            titleText.text = emptyMessage
            underline.setBackgroundColor(themeColor)
        }
    }

    private fun bindBanner(isEmptyLog: Boolean) {
        // The banner and the graph section are exclusive: an empty log shows the banner, and any
        // other report hides it.
        if (isEmptyLog) {
            binding.goalBarBinding.root.visibility = View.VISIBLE
            binding.goalBarBinding.apply {
                photoImage.setImageResource(emptyIconRes)
                titleText.text = emptyMessage
                overlayView.setBackgroundColor(themeColor)
            }
        } else {
            binding.goalBarBinding.root.visibility = View.GONE
        }
    }

    private fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    private fun parseActivityReport(activityReport: ReportResponse) {
        // reportData is replaced even when there are no daily entries, but in that case the three
        // lists keep whatever values they held before.
        reportData = activityReport.reportData

        val dataList = reportData?.dailyData
        if (dataList.isNullOrEmpty()) return

        val labels = ArrayList<String>(dataList.size)
        val percentages = ArrayList<Int>(dataList.size)
        val stats = ArrayList<String>(dataList.size)

        for (stat in dataList) {
            // A null date is formatted as an empty string, so the date list keeps one entry per
            // day.
            labels.add(formatDateInEnglish(stat.date ?: ""))
            // For example, a completion of 87.5 becomes 88, and a day with total 1849.6 and goal
            // 2000.0 gives the template the values 1850 and 2000.
            percentages.add(stat.goalCompletionPercentage.roundToInt())
            val calMsg = getString(
                statsTemplateRes,
                stat.totalValue.roundToInt(),
                stat.goal.roundToInt()
            )
            stats.add(calMsg)
        }

        // Copies are stored, so the lists handed out later are not the builders used in this loop.
        dateLabels = labels.toList()
        graphPercentData = percentages.toList()
        calorieLabels = stats.toList()
    }

    /**
     * Called by the graph for a selected day; it does nothing until all three lists exist, and it
     * shows an empty string for an index past the end of any list.
     */
    override fun onDaySelected(index: Int, tvDate: TextView, tvPercentage: TextView, tvCalorie: TextView) {
        val dates = dateLabels ?: return
        val percents = graphPercentData ?: return
        val stats = calorieLabels ?: return

        tvPercentage.text = if (percents.isEmpty() || index >= percents.size) "" else {
            getString(R.string.pro_nutrition_report_sub_header_two, percents[index])
        }

        tvCalorie.text = if (stats.isEmpty() || index >= stats.size) "" else {
            stats[index]
        }

        tvDate.text = if (dates.isEmpty() || index >= dates.size) "" else {
            dates[index]
        }
    }

    private fun showGraph(graphPercentData: List<Int>) {
        views?.apply {
            graphView.visibility = View.VISIBLE
            // The second argument is true only for the "nutrition" category.
            graphView.setGoals(graphPercentData, reportCategory == "nutrition")
        }
    }

    /**
     * Nothing is bound when reportData is null, including the feedback card; the community row and
     * feedback buttons are bound for empty logs as well.
     */
    private fun bindActivityReport(isEmptyLog: Boolean) {
        reportData?.let { reportData ->
            if (!isEmptyLog) {
                reportData.dailyAverageData?.let {
                    bindDailyAverage(averageTemplateRes, it.value.roundToInt(), it.goal.roundToInt())
                    // The share item carries the display text and separate shareable text, with an
                    // empty string standing in for any null field, plus the category's
                    // consumed-analytics key.
                    val shareItem = ShareImageItem(
                        goalIconRes,
                        it.displayPrimaryText ?: "",
                        it.displaySecondaryText ?: "",
                        it.shareablePrimaryText ?: "",
                        it.shareableSecondaryText ?: "",
                        "",
                        shareAnalyticsTag = getConsumedKey()
                    )
                    bindGoalSection(shareItem, this@BaseWeeklyReportFragment)
                }
            }

            reportData.communityData?.let {
                val shareItem = ShareHeaderItem(
                    communityIconRes,
                    it.displayPrimaryText ?: "",
                    it.displaySecondaryText ?: "",
                    it.shareablePrimaryText ?: "",
                    it.shareableSecondaryText ?: "",
                    shareAnalyticsTag = getCommunityKey()
                )
                bindCommunityStats(shareItem, this@BaseWeeklyReportFragment)
            }

            bindFeedbackButtons(reportData.feedbackLink)
        }
    }

    /**
     * Both values go through the same one-Int template; for example, an average of 1850 and a goal
     * of 2000 give two texts that differ only in the number.
     */
    private fun bindDailyAverage(
        templateRes: Int,
        averageValue: Int,
        goalValue: Int
    ) {
        views?.apply {
            dailyAverage.root.visibility = View.VISIBLE
            dailyAvgValue.text = getString(templateRes, averageValue)
            dailyGoalValue.text = getString(templateRes, goalValue)
        }
    }

    private fun bindGoalSection(
        shareItem: ShareImageItem,
        goalSectionListener: View.OnClickListener,
    ) {
        views?.apply {
            goalLayout.root.visibility = View.VISIBLE
            goalIcon.setImageResource(shareItem.imageResId)
            goalSummary.text = shareItem.displayPrimaryText
            // A blank secondary text hides the message line instead of leaving an empty gap.
            if (shareItem.displaySecondaryText.isNotBlank()) {
                goalMessage.text = shareItem.displaySecondaryText
                goalMessage.visibility = View.VISIBLE
            } else {
                goalMessage.visibility = View.GONE
            }

            goalShare.apply {
                // The view type, the item and the analytics tag travel with the view that onClick
                // hands to handleShareClick.
                setTag(R.id.item_view_type, 200)
                setTag(R.id.item_view_tag, shareItem)
                setTag(R.id.item_container, shareItem.shareAnalyticsTag)
                setOnClickListener(goalSectionListener)
            }
        }
    }

    private fun bindCommunityStats(
        item: ShareHeaderItem,
        listener: View.OnClickListener,
    ) {
        views?.apply {
            communityStats.root.visibility = View.VISIBLE
            commStatsUnderline.setBackgroundColor(themeColor)
            commStatsIcon.setImageResource(item.imgResId)
            commStatsHeader.text = item.headerText
            commStatsSubHeader.text = item.subHeaderText
            shareCommStats.apply {
                // Same tag set as the goal share, with its own view type and the community
                // analytics key.
                setTag(R.id.item_view_type, 204)
                setTag(R.id.item_view_tag, item)
                setTag(R.id.item_container, item.shareAnalyticsTag)
                setOnClickListener(listener)
            }
        }
    }

    private fun bindFeedbackButtons(feedbackLink: String?) {
        views?.apply {
            // The card is shown whenever report data exists; its checked state comes from the
            // stored choice for this week, not from the report.
            feedbackCard.root.visibility = View.VISIBLE

            val report = dataStore.getWeekProgress(weekDate)
            // 1 and 2 are the values onFeedbackChosen saves for thumbs up and thumbs down; any
            // other value leaves both unchecked.
            when (report) {
                1 -> {
                    thumbsDown.isChecked = false
                    thumbsUp.isChecked = true
                }

                2 -> {
                    thumbsDown.isChecked = true
                    thumbsUp.isChecked = false
                }

                else -> {
                    thumbsDown.isChecked = false
                    thumbsUp.isChecked = false
                }
            }

            // Each bind replaces the listeners, so they always use the feedbackLink of the latest
            // bind.
            thumbsDown.setOnClickListener {
                onFeedbackChosen(false, feedbackLink)
            }
            thumbsUp.setOnClickListener {
                onFeedbackChosen(true, feedbackLink)
            }
        }
    }

    /**
     * The checked state is set directly so the two buttons act as a pair, and the choice is saved
     * under weekDate before any dialog opens.
     */
    private fun onFeedbackChosen(thumbsUp: Boolean, feedbackLink: String?) {
        if (thumbsUp) {
            views?.apply {
                thumbsDown.isChecked = false
                this.thumbsUp.isChecked = true
            }
            dataStore.saveFeedback(weekDate, 1)
            trackFeedback("like")
        } else {
            views?.apply {
                thumbsDown.isChecked = true
                this.thumbsUp.isChecked = false
            }
            dataStore.saveFeedback(weekDate, 2)
            trackFeedback("dislike")
        }

        // The dialog opens only for a non-blank link; its tag is the class name that onStop uses
        // to find and dismiss it, and a failure to show it is logged.
        if (!feedbackLink.isNullOrBlank()) {
            try {
                FeedbackDialogFragment.newInstance(feedbackLink).show(parentFragmentManager, FeedbackDialogFragment::class.java.name)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Lets subclasses read the parsed report data, for example from onDataReady.
     */
    protected fun getGoalSection(): ReportResponse.ReportData? {
        return reportData
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WeeklyReportBinding {
        // The layout is inflated without attaching it to the container; the fragment returns its
        // root instead.
        return WeeklyReportBinding.inflate(inflater, container, false)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Only the goal_share and share_comm_stats ids are acted on; clicks on views with any
        // other id are ignored.
        when (v.id) {
            R.id.goal_share -> {
                handleShareClick(v)
            }

            R.id.share_comm_stats -> {
                handleShareClick(v)
            }
        }
    }

    /**
     * Analytics tag for the goal share item; an unknown category gives an empty tag.
     */
    private fun getConsumedKey(): String {
        return when (reportCategory) {
            "hydration" -> "water_water_consumed"
            "nutrition" -> "food_cal_eaten"
            "steps" -> "steps_steps_walked"
            "workout" -> "workout_cal_burnt"
            else -> ""
        }
    }

    /**
     * Analytics tag for the community share item; an unknown category gives an empty tag.
     */
    private fun getCommunityKey(): String {
        return when (reportCategory) {
            "hydration" -> "water_community"
            "nutrition" -> "food_community"
            "steps" -> "steps_community"
            "workout" -> "workout_community"
            else -> ""
        }
    }

    /**
     * Prefix used for tab tracking; a blank result makes onResume skip tracking.
     */
    private fun getCategoryPrefix(): String {
        return when (reportCategory) {
            "hydration" -> "water"
            "nutrition" -> "food"
            "steps" -> "steps"
            "workout" -> "workout"
            else -> ""
        }
    }

    /**
     * Resolves the nested views of the report once, so binders and subclasses use short names and
     * do not walk the included bindings each time.
     */
    class WeeklyReportViews(val binding: WeeklyReportBinding) {

        val titleText = binding.dayStatBinding.tvTitle
        val underline = binding.dayStatBinding.vUnderline
        val graphView = binding.wggvGoalGraph
        val dailyAverage = binding.clDailyAverage
        val dailyAvgValue = binding.clDailyAverage.tvDailyAvgValue
        val dailyGoalValue = binding.clDailyAverage.tvDailyGoalValue
        val goalLayout = binding.clGoal
        val goalIcon = binding.clGoal.ivIcon
        val goalSummary = binding.clGoal.tvSummary
        val goalMessage = binding.clGoal.tvMessage
        val goalShare = binding.clGoal.tvShare

        val goodBadFoods = binding.llGoodBadFoods

        val goodFoods = binding.llGoodFoods
        val goodBadFoodLabel = binding.llGoodFoods.tvGoodBadFood
        val goodFoodNameOne = binding.llGoodFoods.tvFoodNameOne
        val goodFoodNameTwo = binding.llGoodFoods.tvFoodNameTwo
        val goodFoodNameThree = binding.llGoodFoods.tvFoodNameThree
        val goodFoodEnergyOne = binding.llGoodFoods.tvFoodEnergyOne
        val goodFoodEnergyTwo = binding.llGoodFoods.tvFoodEnergyTwo
        val goodFoodEnergyThree = binding.llGoodFoods.tvFoodEnergyThree
        val goodFoodQuantityOne = binding.llGoodFoods.tvFoodQuantityOne
        val goodFoodQuantityTwo = binding.llGoodFoods.tvFoodQuantityTwo
        val goodFoodQuantityThree = binding.llGoodFoods.tvFoodQuantityThree
        val shareGoodFoods = binding.llGoodFoods.tvShareGoodFoods

        val badFoods = binding.llBadFoods
        val badGoodFoodLabel = binding.llBadFoods.tvGoodBadFood
        val badFoodNameOne = binding.llBadFoods.tvFoodNameOne
        val badFoodNameTwo = binding.llBadFoods.tvFoodNameTwo
        val badFoodNameThree = binding.llBadFoods.tvFoodNameThree
        val badFoodEnergyOne = binding.llBadFoods.tvFoodEnergyOne
        val badFoodEnergyTwo = binding.llBadFoods.tvFoodEnergyTwo
        val badFoodEnergyThree = binding.llBadFoods.tvFoodEnergyThree
        val badFoodQuantityOne = binding.llBadFoods.tvFoodQuantityOne
        val badFoodQuantityTwo = binding.llBadFoods.tvFoodQuantityTwo
        val badFoodQuantityThree = binding.llBadFoods.tvFoodQuantityThree
        val shareBadFoods = binding.llBadFoods.tvShareGoodFoods

        val reportTitleLayout = binding.layoutWeeklyReportTitle
        val reportTitle = binding.layoutWeeklyReportTitle.tvTitle
        val reportUnderline = binding.layoutWeeklyReportTitle.vUnderline

        val feedbackCard = binding.clFeedbackCard
        val thumbsUp = binding.clFeedbackCard.ibThumbsUp
        val thumbsDown = binding.clFeedbackCard.ibThumbsDown

        val goalAndFavIcon = binding.layoutWeeklyGoalAndFav.ivIcon
        val goalAndFavSummary = binding.layoutWeeklyGoalAndFav.tvSummary
        val goalAndFavMessage = binding.layoutWeeklyGoalAndFav.tvMessage
        val extraName = binding.layoutWeeklyGoalAndFav.tvExtraName
        val goalAndFavShare = binding.layoutWeeklyGoalAndFav.tvShare

        val communityStats = binding.llCommunityStats
        val commStatsUnderline = binding.llCommunityStats.vCommStatsUnderline
        val commStatsIcon = binding.llCommunityStats.ivCommStats
        val commStatsHeader = binding.llCommunityStats.tvCommStatsHeader
        val commStatsSubHeader = binding.llCommunityStats.tvCommStatsSubHeader
        val shareCommStats = binding.llCommunityStats.tvShareCommStats
    }
}
