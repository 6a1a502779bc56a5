/*
 * Shows a waiting screen with a looping progress image while the two text views animate to full
 * opacity at their resting position. animateTo works like the start screen's helper but runs for
 * 300 ms. On end or cancel it snaps the view to its target alpha and translationY. animateIn, from
 * EmailAnimatable, fades the whole root view out.
 */
package com.obvivio.basic.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.activities.EmailAnimatable
import databinding.VerifyingEmailBinding

@StabilityInferred(parameters = 0)
class FragmentVerifyingEmail : BaseBindingFragment<VerifyingEmailBinding>(), EmailAnimatable {
    private val interpolator by lazy { AccelerateDecelerateInterpolator() }
    private fun animateTo(
        view: View,
        alpha: Float,
        translationY: Float,
    ) {
        view.animate()
            .alpha(alpha)
            .translationY(translationY)
            .setDuration(300)
            .setInterpolator(interpolator)
            .setListener(object : AnimatorListenerAdapter() {

                // Final values are written only when canUpdateViews() returns true; a Throwable
                // while writing them is logged.
                private fun finish() {
                    if (!canUpdateViews()) return
                    try {
                        view.alpha = alpha
                        view.translationY = translationY
                    } catch (e: Throwable) {
                        ErrorLogger.logError(e)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    finish()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    finish()
                }
            })
            .start()
    }

    override fun animateIn() {
        try {
            // Animates the root rather than the text views, so the whole screen, progress image
            // included, fades to alpha 0 without moving; any Throwable is swallowed.
            animateTo(requireBinding().root, 0f, 0f)
        } catch (t: Throwable) {
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VerifyingEmailBinding {
        return VerifyingEmailBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // The looping R.anim.loadingAnimation is started on the progress image as a view
        // Animation.
        requireBinding().includeProgress.ivProgress.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.loadingAnimation,
            ),
        )
        // Both texts end at alpha 1 and translationY 0 whatever values they start from, so they
        // fade in or settle into place.
        animateTo(requireBinding().tvEmailInfo, 1f, 0f)
        animateTo(requireBinding().tvEmailInfoSub, 1f, 0f)
    }
}
