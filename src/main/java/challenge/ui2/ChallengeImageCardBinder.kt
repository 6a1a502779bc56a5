/*
 * Builds an image card with a countdown for a challenge: the challenge image goes into the icon,
 * and a flip-style countdown fragment is created from the parsed end date. That fragment is placed
 * through the given FragmentManager into the card's frame container. The two layout ids choose the
 * full and small countdown layouts. Because the countdown is a fragment, it follows the manager's
 * lifecycle rather than the returned view's.
 */
package challenge.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding3.FrameImageTextBinding
import challenge.api.ChallengeInfo
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.free_consultations.TimerFragment as CountdownFlipFragment

class ChallengeImageCardBinder {

    fun createView(
        manager: FragmentManager,
        inflater: LayoutInflater,
        parentView: ViewGroup,
        challenge: ChallengeInfo
    ): View {
        val binding = FrameImageTextBinding.inflate(inflater, parentView, false)
        ImageLoader2.loadImage(binding.root.context, challenge.image, binding.icon)
        // The container is looked up by binding.frame.id, so the inflated view must be attached
        // where the manager can find that id.
        FragmentUtils.replaceFragment(
            manager,
            CountdownFlipFragment.newInstanceFromDate(
                DateUtils2.convertToISODateWithTz(challenge.endsAt),
                R.layout.frag_countdown_flip,
                R.layout.lyt_countdown_flip_small
            ),
            binding.frame.id
        )
        return binding.root
    }
}
