/*
 * Used as an animator listener on the text's animation. When that animation finishes or is
 * cancelled, it hides the text and reveals the image and Lottie views. It then starts Lottie
 * playback and schedules onFinished on delayHost. Exceptions in this step are reported to
 * CrashReporter.
 */
package com.obvivio.onboarding_growth_flow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.obvivio.base.utils.CrashReporter

/**
 * Swaps the text for the image and Lottie animation, then runs [onFinished] after an optional delay.
 */
class ShowLottieListener(
    private val hiddenView: TextView,
    private val imageView: ImageView,
    private val lottie: LottieAnimationView,
    private val delayHost: View,
    private val withDelay: Boolean,
    private val onFinished: (() -> Unit)?,
) : AnimatorListenerAdapter() {
    /**
     * Set on cancel so that the onAnimationEnd Android delivers after a cancel skips a second
     * showAndPlay. It is reset there so the listener can be reused.
     */
    private var cancelled = false

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (cancelled) {
            cancelled = false
            return
        }
        showAndPlay()
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        cancelled = true
        showAndPlay()
    }

    private fun showAndPlay() {
        try {
            hiddenView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            lottie.visibility = View.VISIBLE
            lottie.playAnimation()
            // When withDelay is set, onFinished runs 600 ms after playback starts. Otherwise it is
            // only queued on the view's message loop.
            val delay = if (withDelay) 600L else 0L
            // onFinished runs through DelayedInvokeRunnable, so its exceptions are swallowed there
            // rather than logged.
            delayHost.postDelayed(DelayedInvokeRunnable(onFinished), delay)
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
        }
    }
}
