package reportpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.time.HydrationFragment
import app.time.NutritionReportFragment
import app.time.StepsFragment
import app.time.WeeklyOverviewFragment
import app.time.WorkoutFragment
import app.time.categories

/**
 * The weekly report's pages for one week (its start date, yyyy-MM-dd): the overview first, then
 * one page per report category in the categories' order (nutrition, hydration, steps, workout),
 * matching the screen's five tab colours and icons.
 */
class WeeklyReportPagerAdapter(
    fragmentManager: FragmentManager,
    private val weekDate: String
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = TABS.size

    override fun getItem(position: Int): Fragment = when (TABS[position]) {
        "nutrition" -> NutritionReportFragment.newInstance(weekDate)
        "hydration" -> HydrationFragment.newInstance(weekDate)
        "steps" -> StepsFragment.newInstance(weekDate)
        "workout" -> WorkoutFragment.newInstance(weekDate)
        else -> WeeklyOverviewFragment.newInstance(weekDate)
    }

    companion object {
        private val TABS = arrayOf("overview") + categories

        /** The page of a tab name (a category or "overview"); any other name opens the overview. */
        fun getTabIndex(tabName: String): Int = TABS.indexOf(tabName).coerceAtLeast(0)
    }
}
