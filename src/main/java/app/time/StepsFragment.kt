package app.time

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.obvivio.basic.R.color as BookingDetails
import com.obvivio.basic.R.drawable as DrawableResources
import com.obvivio.basic.R.string as StringIds

class StepsFragment : BaseWeeklyReportFragment() {

    companion object {
        fun newInstance(weekDateString: String): StepsFragment {
            // Arguments go in a Bundle so the week survives the fragment being recreated by the
            // framework; the key must match what the base class reads.
            val fragment = StepsFragment()
            fragment.arguments = Bundle().apply { putString("week_date", weekDateString) }
            return fragment
        }
    }

    override val reportCategory: String get() = "steps"
    override val averageTemplateRes get() = StringIds.stepsAverageTemplate
    override val statsTemplateRes get() = StringIds.stepsStatsTemplate
    override val goalIconRes get() = DrawableResources.stepsGoalIcon
    override val communityIconRes get() = DrawableResources.stepsCommunityIcon
    override val emptyIconRes get() = DrawableResources.stepsEmptyIcon
    /**
     * Steps has no extra section to fill once data arrives.
     */
    override fun onDataReady() {}
    /**
     * Falls back to 0 (transparent) when the fragment is not attached and has no context.
     */
    override val themeColor get() = context?.let { ContextCompat.getColor(it, BookingDetails.stepsThemeColor) } ?: 0
    override val emptyMessage: String get() = getString(StringIds.stepsEmptyMessage)
}
