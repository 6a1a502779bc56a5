/*
 * Supplies a pager with one fragment per RegistrationData entry, so the page count equals the list
 * size. getItem picks the fragment class from the entry's screenType and passes the entry to that
 * class's newInstance factory.
 */
package premium.challenge.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import challenge.ui.ChallengeDetailsFragment
import challenge.ui.ChallengeHeaderFragment
import challenge.ui.ChallengeItemsFragment
import com.obvivio.basic.SafeFragmentStatePagerAdapter
import com.obvivio.basic.premium_transform_challenge.data.model.RegistrationData

class ChallengeSectionsAdapter(fm: FragmentManager, private val registrationData: List<RegistrationData>) : SafeFragmentStatePagerAdapter(fm) {

    override fun getCount(): Int = registrationData.size

    override fun getItem(position: Int): Fragment {
        val data = registrationData[position]
        // Any screenType other than "benefits" or "prizes" gets the header fragment, including
        // "intro" and unknown values.
        return when (data.screenType) {
            "intro" -> ChallengeHeaderFragment.newInstance(data)
            "benefits" -> ChallengeDetailsFragment.newInstance(data)
            "prizes" -> ChallengeItemsFragment.newInstance(data)
            else -> ChallengeHeaderFragment.newInstance(data)
        }
    }
}
