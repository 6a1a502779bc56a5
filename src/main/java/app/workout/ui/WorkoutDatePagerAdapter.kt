/*
 * Pages through the given dates, creating a WorkoutPlanFragment for each date with the shared
 * source value.
 */
package app.workout.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvivio.basic.SafeFragmentStatePagerAdapter
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanFragment

class WorkoutDatePagerAdapter(
    fm: FragmentManager,
    private val dates: List<String>,
    private val source: String?,
) : SafeFragmentStatePagerAdapter(fm) {

    /**
     * Returning POSITION_NONE makes the pager recreate every page whenever notifyDataSetChanged
     * runs, instead of keeping existing fragments.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getCount(): Int = dates.size

    override fun getItem(position: Int): Fragment = WorkoutPlanFragment.newInstance(dates[position], source)
}
