/*
 * Feeds a pager one CarouselFragment per Carousel in the list, in list order.
 */
package app.plans

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvivio.basic.SafeFragmentStatePagerAdapter
import com.obvivio.basic.plans.model.Carousel

/**
 * Adapter is responsible for displaying plan detail carousel.
 */
class CarouselPagerAdapter(
    fragmentManager: FragmentManager,
    private val carousels: List<Carousel>
) : SafeFragmentStatePagerAdapter(fragmentManager) {

    override fun getCount() = carousels.size

    override fun getItem(position: Int): Fragment {
        // Each page is given its index so that its fragment can match TabSelectedEvent positions
        // against it.
        return CarouselFragment.newInstance(position, carousels[position])
    }
}
