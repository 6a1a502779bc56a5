/*
 * Shows one page per date key of slotsByDate, in the map's insertion order, each a SlotsFragment
 * given that date's slots as an ArrayList.
 */
package pelmetor.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obvivio.basic.expert_selection.paid_user.views.SlotsFragment
import com.obvivio.basic.rest.models.BookingSlot

class SlotsPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val slotsByDate: LinkedHashMap<String, out Set<BookingSlot>>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return slotsByDate.keys.size
    }

    override fun createFragment(position: Int): Fragment {
        // elementAt walks the keys on each call; a date with no set gives an empty page.
        val dateString = slotsByDate.keys.elementAt(position)
        val slots = (slotsByDate[dateString] ?: emptySet<BookingSlot>()).toList()
        return SlotsFragment.newInstance(ArrayList(slots))
    }
}
