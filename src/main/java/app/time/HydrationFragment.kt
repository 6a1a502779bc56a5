/*
 * Supplies what BaseWeeklyReportFragment needs to show a hydration weekly report: the "hydration"
 * category key, the string templates, icons, theme color and empty-state text. Nothing extra is
 * drawn once data is ready.
 */
package app.time

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.obvivio.basic.R

class HydrationFragment : BaseWeeklyReportFragment() {

    companion object {
        /**
         * The week date goes into the arguments Bundle under "week_date", so it survives the
         * fragment being recreated.
         */
        fun newInstance(weekDateString: String): HydrationFragment {
            val fragment = HydrationFragment()
            fragment.arguments = Bundle().apply { putString("week_date", weekDateString) }
            return fragment
        }
    }

    override val reportCategory: String get() = "hydration"
    override val averageTemplateRes get() = R.string.hydrationAverageTemplate
    override val statsTemplateRes get() = R.string.hydrationStatsTemplate
    override val goalIconRes get() = R.drawable.hydrationGoalIcon
    override val communityIconRes get() = R.drawable.hydrationCommunityIcon
    override val emptyIconRes get() = R.drawable.hydrationEmptyIcon
    override fun onDataReady() {}
    /**
     * Returns 0, a fully transparent color int, when the fragment is not attached to a context.
     */
    override val themeColor get() = context?.let { ContextCompat.getColor(it, R.color.hydrationThemeColor) } ?: 0
    /**
     * Unlike themeColor, this needs an attached fragment, because getString throws when there is
     * no context.
     */
    override val emptyMessage: String get() = getString(R.string.hydrationEmptyMessage)
}
