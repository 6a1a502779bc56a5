/*
 * Nutrition variant of BaseWeeklyReportSummaryFragment. It supplies the base with a theme colour,
 * empty-log text, images, string templates and the category "nutrition". In bindSpecificData it
 * wraps the good-food and bad-food rows in two SummarySections of three MetricViews each, then
 * fills them from summaryReport's foodData through WeeklyReportCardBinder. Only the good-foods
 * list is shareable: its share view is tagged with the list and routed to onClick. The bad-foods
 * share view is hidden.
 */
package com.obvivio.basic.weeklyreport.presentation.view.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.basic.weeklyreport.presentation.view.MetricViews
import com.obvivio.basic.weeklyreport.presentation.view.SummarySection
import com.obvivio.basic.weeklyreport.presentation.view.WeeklyReportCardBinder

@StabilityInferred(parameters = 0)
class WeeklyReportFoodSummaryFragment : BaseWeeklyReportSummaryFragment() {

    companion object {

        /**
         * The date goes under "week_date"; nothing in this class reads it back.
         */
        fun newInstance(weekDateString: String): WeeklyReportFoodSummaryFragment {
            val args = Bundle()
            args.putString("week_date", weekDateString)
            val fragment = WeeklyReportFoodSummaryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Section container for views
    var topSection: SummarySection? = null
    /**
     * Both sections are rebuilt only while views is non-null. Otherwise they keep their earlier
     * value, and a null section skips its binding block below.
     */
    var bottomSection: SummarySection? = null

    /**
     * The base handling runs first. Only the share_good_foods view is then handed to
     * WeeklyReportCardBinder.share, and that view carries the tags set in bindSpecificData.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == null) return
        if (v.id == R.id.share_good_foods) {
            WeeklyReportCardBinder.share(v)
        }

    }

    /**
     * Returns 0 when the fragment has no context, for example when it is detached.
     */
    override fun getThemeColor(): Int =
        context?.let { ContextCompat.getColor(it, R.color.weekly_report_food_theme) } ?: 0

    override fun getEmptyLogText(): String = getString(R.string.weekly_report_food_empty_log)

    override fun getCommunityImageRes(): Int = R.drawable.weekly_report_food_community

    override fun getGoalImageRes(): Int = R.drawable.weekly_report_food_goal

    override fun getEmptyLogImageRes(): Int = R.drawable.weekly_report_food_empty_log

    override fun getDailyAvgTemplateRes(): Int = R.string.weekly_report_food_daily_avg

    override fun getGoalFormatRes(): Int = R.string.food_goal_format

    override fun getCategory(): String = "nutrition"

    override fun bindSpecificData() {
        // Binding Summary Report
        summaryReport?.let { summary ->
            views?.let { view ->

                view.goodFoodsLabel.text = getString(R.string.weekly_report_good_foods)
                val goodFoodsMetric =
                    MetricViews(view.goodFoodNameOne, view.goodFoodEnergyOne, view.goodFoodQuantityOne)
                val secondGoodFoodsMetric =
                    MetricViews(view.goodFoodNameTwo, view.goodFoodEnergyTwo, view.goodFoodQuantityTwo)
                val thirdGoodFoodsMetric =
                    MetricViews(
                        view.goodFoodNameThree,
                        view.goodFoodEnergyThree,
                        view.goodFoodQuantityThree
                    )
                topSection = SummarySection(
                    view.goodFoodsLayout.root,
                    goodFoodsMetric,
                    secondGoodFoodsMetric,
                    thirdGoodFoodsMetric
                )

                view.badFoodsLabel.text = getString(R.string.weekly_report_bad_foods)
                val badFoodsMetric =
                    MetricViews(view.badFoodNameOne, view.badFoodEnergyOne, view.badFoodQuantityOne)
                val secondBadFoodsMetric =
                    MetricViews(view.badFoodNameTwo, view.badFoodEnergyTwo, view.badFoodQuantityTwo)
                val thirdBadFoodsMetric =
                    MetricViews(view.badFoodNameThree, view.badFoodEnergyThree, view.badFoodQuantityThree)
                bottomSection = SummarySection(
                    view.badFoodsLayout.root,
                    badFoodsMetric,
                    secondBadFoodsMetric,
                    thirdBadFoodsMetric
                )

                // The title row is hidden for this category.
                view.titleLayout.root?.visibility = View.GONE

            }


            // Copied to locals because Kotlin won't smart-cast a mutable property after a null
            // check.
            val topGoodFoods = topSection
            val goodFoodData = summary.foodData?.goodFoods
            if (topGoodFoods != null && goodFoodData != null) {
                // An empty list hides the good section. A null foodData or goodFoods list leaves
                // the views untouched.
                if (goodFoodData.isEmpty()) {
                    topGoodFoods.root?.visibility = View.GONE
                } else {
                    // The shared container is shown whenever either list has entries; no line here
                    // hides it.
                    views?.goodBadFoodsLayout?.visibility = View.VISIBLE
                    WeeklyReportCardBinder.bind(goodFoodData, topGoodFoods)
                    // The tags give the share type, the data and the source, and the listener
                    // sends clicks to onClick.
                    views?.shareGoodFoods?.let { shareView ->
                        shareView.setTag(R.id.tag_share_type, 201)
                        shareView.setTag(R.id.tag_share_data, goodFoodData)
                        shareView.setTag(R.id.tag_share_source, "food_good_bad")
                        shareView.setOnClickListener(this)
                    }
                }
            }

            val bottomBadFoods = bottomSection
            val badFoodData = summary.foodData?.badFoods
            if (bottomBadFoods != null && badFoodData != null) {
                if (badFoodData.isEmpty()) {
                    bottomBadFoods.root?.visibility = View.GONE
                } else {
                    views?.goodBadFoodsLayout?.visibility = View.VISIBLE
                    // The bad-foods share button is hidden whenever bad foods are shown.
                    views?.shareBadFoods?.visibility = View.GONE
                    WeeklyReportCardBinder.bind(badFoodData, bottomBadFoods)
                }
            }
        }
    }

}
