/*
 * Plays the successful email verification animation, then notifies a listener. setupViews logs a
 * "success" event to two trackers and chains two animator sets. First the label fades in. After a
 * 1100 ms pause, the icon slides up by a quarter of the screen height while fading out, and the
 * label returns to zero offset and fades out. When the whole sequence ends or is cancelled,
 * onEmailVerified is called on the parent fragment or, without one, the activity picked up in
 * onAttach.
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
import app.binding3.IconLabelBinding5
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.utils.FirebaseAnalyticsUtils

@StabilityInferred(parameters = 0)
class EmailVerifiedFragment : BaseBindingFragment<IconLabelBinding5>() {

    private var listener: EmailVerifiedListener? = null

    private val interpolator by lazy { AccelerateDecelerateInterpolator() }

    override fun setupViews() {
        CleverTapUtils2.sendEventWithExtra("login_signup", "corp_verify_email", "success")
        FirebaseAnalyticsUtils.sendEventToFirebase("login_signup", "corp_verify_email", "success")

        val fadeIn = ObjectAnimator.ofFloat(binding.labelView, View.ALPHA, 0f, 1f)
        // A quarter of the screen height in pixels, negated so the icon moves upward; on a 1920 px
        // tall display this is -480 px.
        val translation = -resources.displayMetrics.heightPixels / 4f
        val firstTranslation = ObjectAnimator.ofFloat(binding.iconView, View.TRANSLATION_Y, 0f, translation)
        val iconFade = ObjectAnimator.ofFloat(binding.iconView, View.ALPHA, 1f, 0f)
        // Given a single value, the animator starts from the label's current translation and ends
        // at 0.
        val secondTranslation = ObjectAnimator.ofFloat(binding.labelView, View.TRANSLATION_Y, 0f)
        val labelFade = ObjectAnimator.ofFloat(binding.labelView, View.ALPHA, 1f, 0f)

        // This inner set runs second in the outer set below, so its four animations start together
        // 1100 ms after fadeIn finishes.
        AnimatorSet().apply {
            startDelay = 1100
            playTogether(
                    firstTranslation, iconFade, secondTranslation, labelFade
            )
        }.also {
            AnimatorSet().apply {
                playSequentially(fadeIn, it)
            }.apply {
                // The qualified name points at the fragment's lazy interpolator, because inside
                // apply a bare interpolator would mean the AnimatorSet's own property; assigning
                // it passes the interpolator on to the child animations.
                interpolator = this@EmailVerifiedFragment.interpolator
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        notifyEmailVerified()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        notifyEmailVerified()
                    }

                    // Informs the listener once the animation stops, if the view is still around
                    private fun notifyEmailVerified() {
                        // An exception thrown by the listener is caught and reported to
                        // CrashReporter instead of escaping the animator callback.
                        if (canUpdateViews()) {
                            try {
                                listener?.onEmailVerified()
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                        }
                    }
                })
            }.start()

        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): IconLabelBinding5 {
        return IconLabelBinding5.inflate(inflater, container, false);
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Casting the activity to a nullable type leaves listener null when there is no activity.
        // The cast still throws if a non-null parent fragment or activity does not implement
        // EmailVerifiedListener.
        listener = if (parentFragment != null) parentFragment as EmailVerifiedListener else activity as EmailVerifiedListener?
    }

    interface EmailVerifiedListener {
        fun onEmailVerified()
    }

}
