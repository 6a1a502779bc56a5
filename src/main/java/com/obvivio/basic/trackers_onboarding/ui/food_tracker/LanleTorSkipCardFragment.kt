/*
 * Shows a tracker card as a display-only overlay, pulses a divider after a delay, then fades the
 * content and pops the activity's back stack. newInstance puts the banner flag into the arguments,
 * readArguments reads it back, and setupViews uses it to place the guideline. The card is
 * initialized with the TrackerViewModel shared with the hosting activity.
 */
package com.obvivio.basic.trackers_onboarding.ui.food_tracker

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding3.LanleTorBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel

class LanleTorSkipCardFragment : BaseBindingFragment<LanleTorBinding>() {
    companion object {
        private const val ARGS_IS_BANNER_AVAILABLE = "is_banner_available"

        fun newInstance(
            isBannerHookAvailable: Boolean
        ): LanleTorSkipCardFragment {
            val fragment = LanleTorSkipCardFragment()
            val args = Bundle()
            args.putBoolean(ARGS_IS_BANNER_AVAILABLE, isBannerHookAvailable)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to the hosting activity, so this card gets the same TrackerViewModel instance as
     * other fragments in that activity.
     */
    private val viewModel: TrackerViewModel by activityViewModels()

    /**
     * Stays false when the argument is absent, which gives the 0.15 guideline.
     */
    private var isBannerAvailable = false

    override fun readArguments(extras: Bundle) {
        isBannerAvailable = extras.getBoolean(ARGS_IS_BANNER_AVAILABLE, false)
    }

    override fun setupViews() {
        binding.lanleTorCard.initialize(viewModel, null, null)

        binding.apply {
            // With a banner the guideline sits at 30% of the parent; without one, at 15%.
            guideline.setGuidelinePercent(if (isBannerAvailable) 0.3f else 0.15f)
            binding.lanleTorCard.alpha = 1f
            binding.lanleTorCard.isEnabled = false
            topContainerDivider.animate().apply {
                scaleX(1.1f)
                scaleY(1.1f)
                alpha(0.3f)
                duration = 1500L
                // The pulse waits 3 s and then runs for 1.5 s, so the fade-out starts about 4.5 s
                // after setupViews.
                startDelay = 3_000
                setListener(object : Animator.AnimatorListener {
                    // Cancelling an Animator calls onAnimationCancel and then onAnimationEnd, so
                    // without this flag the fade and pop would run twice.
                    private var hasFinished = false

                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Fade out the overlay and leave this card once the pulse has finished
                        if (hasFinished) return
                        hasFinished = true
                        // requireActivity throws if the fragment is no longer attached when the
                        // pulse ends, so the error is reported instead of crashing.
                        try {
                            binding.apply {
                                view.animate().alpha(0f).setDuration(600L).start()
                                contentLayout.animate().alpha(0f).setDuration(600L).start()
                                requireActivity().supportFragmentManager.popBackStack()
                            }
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }

                    // Cancelling the pulse runs the same fade-and-pop path as finishing it, once, so
                    // the card leaves the back stack either way.
                    override fun onAnimationCancel(animation: Animator) {
                        onAnimationEnd(animation)
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }.start()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LanleTorBinding {
        // Passes false because the fragment manager attaches the returned view itself.
        return LanleTorBinding.inflate(inflater, container, false)
    }
}
