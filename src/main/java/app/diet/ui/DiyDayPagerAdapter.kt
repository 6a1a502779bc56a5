/*
 * Supplies one pager page per date string: getCount returns the list size, and getItem builds a
 * NorreLiaFragment for the date at that position.
 */
package app.diet.ui

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvivio.basic.SafeFragmentStatePagerAdapter
import com.obvivio.basic.norrelia.presentation.view.fragment.NorreLiaFragment

@StabilityInferred(parameters = 0)
class DiyDayPagerAdapter(fm: FragmentManager, datesShowingFor: List<String>, private val source: String?, private val diyType: String?, private val showLockScreen: Boolean) : SafeFragmentStatePagerAdapter(fm) {
    private val dates: List<String> = datesShowingFor

    override fun getCount(): Int {
        return dates.size
    }

    /**
     * The source, diyType and showLockScreen values are passed unchanged to every page, so only
     * the date differs between pages.
     */
    override fun getItem(position: Int): Fragment {
        return NorreLiaFragment.newInstance(dates.get(position), source, diyType, showLockScreen)
    }
}
