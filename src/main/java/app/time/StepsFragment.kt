/*
 * Configures BaseWeeklyReportFragment for the steps weekly report with the "steps" category key,
 * step-specific templates, icons, color and empty message. onDataReady is left empty, so the base
 * layout is shown unchanged.
 */
package app.time

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.obvivio.basic.R

class StepsFragment : BaseWeeklyReportFragment() {

    companion object {
        /**
         * Passes the week date through the arguments Bundle under "week_date", the same key the
         * other report fragments use.
         */
        fun newInstance(weekDateString: String): StepsFragment {
            val fragment = StepsFragment()
            fragment.arguments = Bundle().apply { putString("week_date", weekDateString) }
            return fragment
        }
    }

    override val reportCategory: String get() = "steps"
    override val averageTemplateRes get() = R.string.stepsAverageTemplate
    override val statsTemplateRes get() = R.string.stepsStatsTemplate
    override val goalIconRes get() = R.drawable.stepsGoalIcon
    override val communityIconRes get() = R.drawable.stepsCommunityIcon
    override val emptyIconRes get() = R.drawable.stepsEmptyIcon
    override fun onDataReady() {}
    /**
     * Falls back to 0, a transparent color int, if no context is attached.
     */
    override val themeColor get() = context?.let { ContextCompat.getColor(it, R.color.stepsThemeColor) } ?: 0
    override val emptyMessage: String get() = getString(R.string.stepsEmptyMessage)
}
