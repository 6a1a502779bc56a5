/*
 * Supplies the steps variant of BaseWeeklyReportSummaryFragment. Each override returns a fixed
 * value for steps: the category key "steps", a theme color, and drawable and string resources.
 * bindSpecificData adds nothing, so only the shared summary binding applies.
 */
package com.obvivio.basic.weeklyreport.presentation.view.fragment

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.obvivio.basic.R

class WeeklyReportStepsSummaryFragment : BaseWeeklyReportSummaryFragment() {

    companion object {
        /**
         * Puts the week string under "week_date", the same key the overview fragment uses.
         */
        fun newInstance(weekDateString: String): WeeklyReportStepsSummaryFragment {
            val fragment = WeeklyReportStepsSummaryFragment()
            val args = Bundle()
            args.putString("week_date", weekDateString)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getCategory(): String = "steps"

    override fun getThemeColor(): Int {
        // Returns 0 instead of a color when the fragment has no context attached.
        return context?.let { ContextCompat.getColor(it, R.color.color_0FBC89) } ?: 0
    }

    @DrawableRes
    override fun getCommunityImageRes(): Int = R.drawable.steps_community_image
    @StringRes
    override fun getDailyAvgTemplateRes(): Int = R.string.steps_daily_avg_template
    @DrawableRes
    override fun getEmptyLogImageRes(): Int = R.drawable.steps_empty_log_image
    /**
     * Resolved through getString, so it needs an attached context at call time.
     */
    override fun getEmptyLogText(): String = getString(R.string.steps_empty_log_text)
    @DrawableRes
    override fun getGoalImageRes(): Int = R.drawable.steps_goal_image
    @StringRes
    override fun getGoalFormatRes(): Int = R.string.steps_goal_format
    override fun bindSpecificData() {}
}
