/*
 * Overview tab of the weekly report: for the week named by "week_date" in the arguments, it shows
 * a footer and one card per category (nutrition, hydration, steps, workout). On start it registers
 * on the event bus and loads from WeekReportRepository. A cached report with status "ready" is
 * bound at once; otherwise the repository is asked to sync, and a later ResultWithError event
 * either reloads or posts an error state. RefreshRequest events reload unless the spinner is
 * already up. The percentile picks each category's card, and the cards send share taps back to
 * onClick.
 */
package app.time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding3.NestedStatsBinding
import app.binding3.TextSeparatorBinding
import app.events.ErrorState
import app.events.RefreshRequest
import app.events.ResultWithError
import app.events.trackTabSelection
import app.model.OverviewResponse
import app.model.ShareCardItem
import app.model.ShareProgressItem
import app.render.bindGoal
import app.render.bindStats
import app.render.handleShareClick
import app.store.WeekReportRepository
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import kotlin.math.roundToInt
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

// The built NestedStatsBinding names the overview's eight cards by position (each category's goal
// card, then its stats card: food, water, walk, fitness) and its footer's text and separator generically.
private val NestedStatsBinding.clFoodGoalWeeklySummary get() = item1
private val NestedStatsBinding.clFoodStatsWeeklySummary get() = item2
private val NestedStatsBinding.clWaterGoalWeeklySummary get() = item3
private val NestedStatsBinding.clWaterStatsWeeklySummary get() = item4
private val NestedStatsBinding.clWalkGoalWeeklySummary get() = item5
private val NestedStatsBinding.clWalkStatsWeeklySummary get() = item6
private val NestedStatsBinding.clFitnessGoalWeeklySummary get() = item7
private val NestedStatsBinding.clFitnessStatsWeeklySummary get() = item8
private val TextSeparatorBinding.text get() = secondFirstAttach
private val TextSeparatorBinding.separator get() = secondSecondAttach

class WeeklyOverviewFragment : BaseBindingFragment<NestedStatsBinding>(), View.OnClickListener {
    /**
     * Separator colour for the footer; it and the twelve goal colours below stay 0 if onCreate had
     * no context.
     */
    private var defaultBarColor = 0
    private var foodGoalColorPrimary = 0
    private var foodGoalColorSecondary = 0
    private var foodGoalColorTertiary = 0
    /**
     * One repository per fragment; loadOverview reads its cached week detail and asks it to sync.
     */
    private val overviewRepository = WeekReportRepository()
    private var stepsGoalColorPrimary = 0
    private var stepsGoalColorSecondary = 0
    private var stepsGoalColorTertiary = 0
    private var waterGoalColorPrimary = 0
    private var waterGoalColorSecondary = 0
    private var waterGoalColorTertiary = 0
    /**
     * Date of the week this tab shows; loadOverview shows an error toast instead of loading while
     * it is null.
     */
    private var weekDate: String? = null
    private var workoutGoalColorPrimary = 0
    private var workoutGoalColorSecondary = 0
    private var workoutGoalColorTertiary = 0

    companion object {
        fun newInstance(weekDateString: String): WeeklyOverviewFragment {
            val fragment = WeeklyOverviewFragment()
            val b = Bundle()
            b.putString("week_date", weekDateString)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * With a default given, a missing key gives "" rather than null.
     */
    override fun readArguments(extras: Bundle) {
        this.weekDate = extras.getString("week_date", "")
    }

    /**
     * The view starts in the loading state, with the spinner up and all cards hidden until data is
     * bound.
     */
    override fun initViews() {
        showLoading()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NestedStatsBinding {
        return NestedStatsBinding.inflate(inflater, container, false)
    }

    /**
     * Goal and stats cards are bound with this fragment as their listener; only taps on the
     * overview share view are acted on.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.overviewShare) {
            handleShareClick(v)
        }
    }

    /**
     * All colours are resolved once here so that binding cards does no resource lookups.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this.context
        if (context != null) {
            this.defaultBarColor = ContextCompat.getColor(context, R.color.defaultBar)
            this.foodGoalColorPrimary = ContextCompat.getColor(context, R.color.foodGoalPrimary)
            this.foodGoalColorSecondary = ContextCompat.getColor(context, R.color.foodGoalSecondary)
            this.foodGoalColorTertiary = ContextCompat.getColor(context, R.color.foodGoalTertiary)
            this.waterGoalColorPrimary = ContextCompat.getColor(context, R.color.waterGoalPrimary)
            this.waterGoalColorSecondary = ContextCompat.getColor(context, R.color.waterGoalSecondary)
            this.waterGoalColorTertiary = ContextCompat.getColor(context, R.color.waterGoalTertiary)
            this.stepsGoalColorPrimary = ContextCompat.getColor(context, R.color.stepsGoalPrimary)
            this.stepsGoalColorSecondary = ContextCompat.getColor(context, R.color.stepsGoalSecondary)
            this.stepsGoalColorTertiary = ContextCompat.getColor(context, R.color.stepsGoalTertiary)
            this.workoutGoalColorPrimary = ContextCompat.getColor(context, R.color.workoutGoalPrimary)
            this.workoutGoalColorSecondary = ContextCompat.getColor(context, R.color.workoutGoalSecondary)
            this.workoutGoalColorTertiary = ContextCompat.getColor(context, R.color.workoutGoalTertiary)
        }
    }

    /**
     * On success the repository is read again through loadOverview. On failure the spinner is
     * hidden and an ErrorState is posted with the event's view type, or with 3 when the type is
     * negative; for example, an errorViewType of -1 posts ErrorState(3, message).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(weeklyReportOverviewFetchEvent: ResultWithError) {
        if (weeklyReportOverviewFetchEvent.isSuccess) {
            loadOverview()
            return
        }
        hideLoading()
        val type = weeklyReportOverviewFetchEvent.errorViewType
        if (type < 0) {
            ErrorState(3, weeklyReportOverviewFetchEvent.errorMessage).post()
        } else {
            ErrorState(type, weeklyReportOverviewFetchEvent.errorMessage).post()
        }
    }

    public override fun onResume() {
        super.onResume()
        trackTabSelection("overview")
    }

    /**
     * Registering comes before loadOverview, so result events posted while this load is running
     * reach this fragment. Each start reloads, which covers events missed while stopped.
     */
    public override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        loadOverview()
    }

    public override fun onStop() {
        // Unregistering before super.onStop means no events reach the fragment after it stops.
        EventBusHelper.unregister(this)
        super.onStop()
    }

    /**
     * A refresh is ignored while the spinner is visible, so repeated requests do not start
     * overlapping loads. If there is no progress view, the refresh always goes ahead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(refreshEvent: RefreshRequest) {
        val progress: View? = binding.progressBar
        if (progress == null || progress.visibility != View.VISIBLE) {
            showLoading()
            loadOverview()
        }
    }

    /**
     * There are four outcomes. A ready cached report is bound, and a cached report in any other
     * status triggers a sync while the spinner stays up. With no cached report and no network, the
     * spinner is hidden and ErrorState(0) is posted; with a network, a sync is started. A null
     * week date only shows a toast and leaves the spinner up.
     */
    private fun loadOverview() {
        val date = this.weekDate
        if (date != null) {
            val cached = this.overviewRepository.getWeekDetail(date)
            if (cached != null) {
                if (cached.status == "ready") {
                    handleOverviewReport(cached)
                } else {
                    this.overviewRepository.syncWeekStatus(date)
                }
            } else if (!BaseUtils.isNetworkAvailable()) {
                hideLoading()
                ErrorState(0).post()
            } else {
                this.overviewRepository.syncWeekStatus(date)
            }
        } else {
            ObvivioUtils.showErrorToast()
        }
    }

    /**
     * The spinner is hidden before the null check, so loading ends in both cases. With no overview
     * data the cards stay hidden and only a toast appears.
     */
    private fun handleOverviewReport(response: OverviewResponse) {
        hideLoading()
        val overview = response.overviewData
        if (overview == null) {
            ObvivioUtils.showErrorToast()
        } else {
            bindOverviewData(overview)
        }
    }

    /**
     * Binds the footer, then one card per category; the unused card of each category stays as
     * showLoading left it.
     */
    private fun bindOverviewData(overview: OverviewResponse.OverviewCategories) {
        val footerView = binding.footerSection
        footerView.root?.visibility = View.VISIBLE
        footerView.text.text = getString(R.string.overviewFooterText)
        footerView.separator.setBackgroundColor(this.defaultBarColor)

        // Each category shows its goal card once the rounded percentile reaches 10, otherwise its stats card
        val nutritionPercentile = overview.nutrition?.percentile
        // Rounding comes first, so a value of 9.6 becomes 10 and shows the goal card with progress
        // 10, while 9.4 becomes 9 and shows the stats card. A null percentile or value counts as
        // 0, and a category with no stats shows no card at all.
        if ((nutritionPercentile?.value?.roundToInt() ?: 0) >= 10) {
            // The goal card gets the icon, all three category colours, the rounded value as
            // progress, four texts with null replaced by "", and the share key "overview_food".
            nutritionPercentile?.let { p ->
                bindGoal(binding.clFoodGoalWeeklySummary, ShareProgressItem(R.drawable.foodGoalIcon, foodGoalColorPrimary, foodGoalColorSecondary, foodGoalColorTertiary, p.value.roundToInt(), p.displayPrimaryText ?: "", p.displaySecondaryText ?: "", p.shareablePrimaryText ?: "", p.shareableSecondaryText ?: "", "overview_food"), this)
            }
        } else {
            // The stats card gets only the primary colour and the four texts, under the same share
            // key as the goal card.
            overview.nutrition?.stats?.let { s ->
                bindStats(binding.clFoodStatsWeeklySummary, ShareCardItem(R.drawable.foodStatsIcon, foodGoalColorPrimary, s.displayPrimaryText ?: "", s.displaySecondaryText ?: "", s.shareablePrimaryText ?: "", s.shareableSecondaryText ?: "", "overview_food"), this)
            }
        }

        val hydrationPercentile = overview.hydration?.percentile
        // Same rule for hydration, using the water colours and the "overview_water" key.
        if ((hydrationPercentile?.value?.roundToInt() ?: 0) >= 10) {
            hydrationPercentile?.let { p ->
                bindGoal(binding.clWaterGoalWeeklySummary, ShareProgressItem(R.drawable.waterGoalIcon, waterGoalColorPrimary, waterGoalColorSecondary, waterGoalColorTertiary, p.value.roundToInt(), p.displayPrimaryText ?: "", p.displaySecondaryText ?: "", p.shareablePrimaryText ?: "", p.shareableSecondaryText ?: "", "overview_water"), this)
            }
        } else {
            overview.hydration?.stats?.let { s ->
                bindStats(binding.clWaterStatsWeeklySummary, ShareCardItem(R.drawable.waterStatsIcon, waterGoalColorPrimary, s.displayPrimaryText ?: "", s.displaySecondaryText ?: "", s.shareablePrimaryText ?: "", s.shareableSecondaryText ?: "", "overview_water"), this)
            }
        }

        val stepsPercentile = overview.steps?.percentile
        // Same rule for steps, using the walk cards and the "overview_steps" key.
        if ((stepsPercentile?.value?.roundToInt() ?: 0) >= 10) {
            stepsPercentile?.let { p ->
                bindGoal(binding.clWalkGoalWeeklySummary, ShareProgressItem(R.drawable.stepsGoalIcon, stepsGoalColorPrimary, stepsGoalColorSecondary, stepsGoalColorTertiary, p.value.roundToInt(), p.displayPrimaryText ?: "", p.displaySecondaryText ?: "", p.shareablePrimaryText ?: "", p.shareableSecondaryText ?: "", "overview_steps"), this)
            }
        } else {
            overview.steps?.stats?.let { s ->
                bindStats(binding.clWalkStatsWeeklySummary, ShareCardItem(R.drawable.stepsStatsIcon, stepsGoalColorPrimary, s.displayPrimaryText ?: "", s.displaySecondaryText ?: "", s.shareablePrimaryText ?: "", s.shareableSecondaryText ?: "", "overview_steps"), this)
            }
        }

        val workoutPercentile = overview.workout?.percentile
        // Same rule for workout, using the fitness cards and the "overview_workout" key.
        if ((workoutPercentile?.value?.roundToInt() ?: 0) >= 10) {
            workoutPercentile?.let { p ->
                bindGoal(binding.clFitnessGoalWeeklySummary, ShareProgressItem(R.drawable.workoutGoalIcon, workoutGoalColorPrimary, workoutGoalColorSecondary, workoutGoalColorTertiary, p.value.roundToInt(), p.displayPrimaryText ?: "", p.displaySecondaryText ?: "", p.shareablePrimaryText ?: "", p.shareableSecondaryText ?: "", "overview_workout"), this)
            }
        } else {
            overview.workout?.stats?.let { s ->
                bindStats(binding.clFitnessStatsWeeklySummary, ShareCardItem(R.drawable.workoutStatsIcon, workoutGoalColorPrimary, s.displayPrimaryText ?: "", s.displaySecondaryText ?: "", s.shareablePrimaryText ?: "", s.shareableSecondaryText ?: "", "overview_workout"), this)
            }
        }
    }

    /**
     * All eight cards and the footer are hidden before each load. Because binding touches only one
     * card per category, a category whose choice changes on reload does not keep its earlier card
     * on screen.
     */
    private fun showLoading() {
        binding.progressBar?.visibility = View.VISIBLE
        binding.footerSection.root?.visibility = View.GONE
        binding.clFoodGoalWeeklySummary.root?.visibility = View.GONE
        binding.clWaterGoalWeeklySummary.root?.visibility = View.GONE
        binding.clWalkGoalWeeklySummary.root?.visibility = View.GONE
        binding.clFitnessGoalWeeklySummary.root?.visibility = View.GONE
        binding.clFoodStatsWeeklySummary.root?.visibility = View.GONE
        binding.clWaterStatsWeeklySummary.root?.visibility = View.GONE
        binding.clWalkStatsWeeklySummary.root?.visibility = View.GONE
        binding.clFitnessStatsWeeklySummary.root?.visibility = View.GONE
    }

    /**
     * Only the spinner is hidden here; the footer and cards stay hidden until bindOverviewData
     * shows them.
     */
    private fun hideLoading() {
        binding.progressBar?.visibility = View.GONE
    }
}
