package com.obvivio.basic.home_consultation.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.SafeFragmentStatePagerAdapter
import com.obvivio.basic.rest.models.BookingSlot

/**
 * One page a date (earliest first) of the home-sales slot picker; each page lists that date's
 * slots by time of day.
 */
class BookingSlotsPagerAdapter(
    fragmentManager: FragmentManager,
    private val slotsData: HashMap<String, HashMap<String, List<BookingSlot>>>
) : SafeFragmentStatePagerAdapter(fragmentManager) {

    private val dates: List<String> = slotsData.keys.sortedWith(Comparator { o1, o2 ->
        val calendar1 = BaseUtils.getCalendarInLocalTime(o1)
        val calendar2 = BaseUtils.getCalendarInLocalTime(o2)
        if (calendar1 == null || calendar2 == null) 0 else calendar1.compareTo(calendar2)
    })

    fun dates(): List<String> = dates

    override fun getCount(): Int = dates.size

    override fun getItem(position: Int): Fragment =
        HomeSlotsPageFragment.newInstance(slotsData[dates[position]] ?: HashMap())
}
