/*
 * Supplies a ViewPager2 with one FreeCallSlotBookingFragment per tab title, passing the title at
 * that position to newInstance; the page count is the number of titles.
 */
package freecall.slot.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obvivio.cyronor.presentation.fragment.FreeCallSlotBookingFragment

class TabPagerAdapter(fragmentActivity: FragmentActivity, private val tabTitles: List<String>) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return tabTitles.size
    }

    override fun createFragment(position: Int): Fragment {
        return FreeCallSlotBookingFragment.newInstance(tabTitles[position])
    }
}
