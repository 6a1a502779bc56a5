/*
 * Supplies the water variant of BaseWeeklyReportSummaryFragment. Every override returns a fixed
 * value: the category key "hydration", a theme color, and water drawables and strings.
 * bindSpecificData is empty, so nothing beyond the shared summary binding is added.
 */
package com.obvivio.basic.weeklyreport.presentation.view.fragment

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.obvivio.basic.R

class WeeklyReportWaterSummaryFragment : BaseWeeklyReportSummaryFragment() {

    companion object {
        /**
         * Stores the week string under "week_date", matching the key used by the other weekly
         * report fragments.
         */
        fun newInstance(weekDateString: String): WeeklyReportWaterSummaryFragment {
            val fragment = WeeklyReportWaterSummaryFragment()
            val args = Bundle()
            args.putString("week_date", weekDateString)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getCategory(): String = "hydration"

    override fun getThemeColor(): Int {
        // Without an attached context this returns 0 rather than a resolved color.
        return context?.let { ContextCompat.getColor(it, R.color.color_1781E0) } ?: 0
    }

    @DrawableRes
    override fun getCommunityImageRes(): Int = R.drawable.water_community_image
    @StringRes
    override fun getDailyAvgTemplateRes(): Int = R.string.water_daily_avg_template
    @DrawableRes
    override fun getEmptyLogImageRes(): Int = R.drawable.water_empty_log_image
    /**
     * Uses getString, so it can be called only while a context is attached.
     */
    override fun getEmptyLogText(): String = getString(R.string.water_empty_log_text)
    @DrawableRes
    override fun getGoalImageRes(): Int = R.drawable.water_goal_image
    @StringRes
    override fun getGoalFormatRes(): Int = R.string.water_goal_format
    override fun bindSpecificData() {}
}
