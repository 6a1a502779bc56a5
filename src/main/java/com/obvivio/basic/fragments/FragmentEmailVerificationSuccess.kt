/*
 * Plays a one-off success animation after email verification succeeds, then tells the hosting
 * parent fragment or activity. initViews logs the success to both analytics utilities. It then
 * fades the success text in, pauses, and moves the image up while the image and the text fade out.
 * When that sequence ends or is cancelled, the Listener captured in onAttach is called.
 */
package com.obvivio.basic.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.FirebaseAnalyticsUtils
import databinding.VerificationSuccessBinding

@StabilityInferred(parameters = 0)
class FragmentEmailVerificationSuccess : BaseBindingFragment<VerificationSuccessBinding>() {
    /**
     * Implemented by the parent fragment, or by the activity when there is no parent fragment; see
     * onAttach.
     */
    interface Listener {

        /**
         * Called once the success animation has ended or been cancelled.
         */
        fun onVerificationSuccess()
    }

    /**
     * Set in onAttach; stays null when there is neither a parent fragment nor an activity, and
     * then finish notifies nobody.
     */
    private var listener: Listener? = null
    private val interpolator by lazy { AccelerateDecelerateInterpolator() }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VerificationSuccessBinding {
        return VerificationSuccessBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        AnalyticsUtils.sendEventWithExtra("login_signup", "corp_verify_email", "success")
        FirebaseAnalyticsUtils.sendEventToFirebase("login_signup", "corp_verify_email", "success")

        // 1 - first fade in the text
        val progressAnimator =
            ObjectAnimator.ofFloat(
                requireBinding().tvSuccess,
                View.ALPHA,
                0.0f,
                1.0f,
            )
        // A quarter of the screen height, negated so the image moves upward: with heightPixels
        // 2000 this is -500f pixels.
        val moveUp = (-resources.displayMetrics.heightPixels) / 4f

        // image animation:
        // 2.1 - image goes up and fades out
        val trophy1TranYAnimator =
            ObjectAnimator.ofFloat(
                requireBinding().ivSuccess,
                View.TRANSLATION_Y,
                0f,
                moveUp,
            )
        val trophy1AlphaAnimator =
            ObjectAnimator.ofFloat(
                requireBinding().ivSuccess,
                View.ALPHA,
                1.0f,
                0.0f,
            )

        // text animation
        // 2.2 - text stays in place and fades out
        val trophy2TranYAnimator =
            ObjectAnimator.ofFloat(
                requireBinding().tvSuccess,
                View.TRANSLATION_Y,
                0f,
            )
        val trophy2AlphaAnimator =
            ObjectAnimator.ofFloat(
                requireBinding().tvSuccess,
                View.ALPHA,
                1.0f,
                0.0f,
            )
        // The 1100 ms start delay keeps the fully shown text on screen before the exit.
        // trophy2TranYAnimator, given a single value, animates from the text's current
        // translationY to 0f.
        val trophyAnim = AnimatorSet()
        trophyAnim.startDelay = 1100
        trophyAnim.playTogether(
            trophy1TranYAnimator,
            trophy1AlphaAnimator,
            trophy2TranYAnimator,
            trophy2AlphaAnimator,
        )

        // 3 - Combining all the animations together - text fade-in first, then the delayed set
        val animation = AnimatorSet()
        // The delay of trophyAnim counts from the end of the fade-in, so with the default 300 ms
        // duration the exit starts about 1400 ms after start.
        animation.playSequentially(progressAnimator, trophyAnim)
        // Set on the outer set, so it is applied to the child animations.
        animation.interpolator = interpolator
        animation.addListener(
            object : AnimatorListenerAdapter() {

                private fun finish() {
                    // Skips the callback when canUpdateViews() returns false; a Throwable thrown
                    // by the listener is logged instead of escaping the animation callback.
                    if (!canUpdateViews()) return
                    try {
                        // notify the listener that the success animation is done
                        listener?.onVerificationSuccess()
                    } catch (e: Throwable) {
                        ErrorLogger.logError(e)
                    }
                }

                // Cancellation also goes through finish, so the host is notified whether or not
                // the animation ran to its end.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    finish()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    finish()
                }
            },
        )
        animation.start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the activity; the cast to Listener? throws
        // ClassCastException if the chosen host does not implement Listener.
        val parent = (parentFragment ?: activity)
        listener = parent as Listener?
    }
}
