/*
 * Supplies the three onboarding carousel pages to a pager, creating a new fragment each time one
 * is requested.
 */
package app.onboarding.carousel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvivio.basic.SafeFragmentStatePagerAdapter

class OnboardingCarouselAdapter(fragmentManager: FragmentManager) : SafeFragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        // Positions 0 and 1 give the first two pages; any other position, which is 2 given the
        // count of 3, gives the third.
        return when (position) {
            0 -> OnboardingCarousel1Fragment.newInstance()
            1 -> OnboardingCarousel2Fragment.newInstance()
            else -> OnboardingCarousel3Fragment.newInstance()
        }
    }

    override fun getCount(): Int = 3
}
