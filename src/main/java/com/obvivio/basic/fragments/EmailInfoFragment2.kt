/*
 * Shows a header row whose second text plays an animation from R.anim.emailInfoHeader, while two
 * info texts are animated to full opacity and zero vertical offset; when onAction is called, the
 * whole root fades out instead. Every change goes through animateView, which starts a 300 ms
 * property animation with one shared interpolator. When that animation ends or is cancelled,
 * animateView also sets the target alpha and translation on the view directly. A cancelled
 * animation therefore still leaves the view in its requested final state.
 */
package com.obvivio.basic.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActionCallback
import app.binding3.IncludedHeaderRowBinding

class EmailInfoFragment2 : BaseBindingFragment<IncludedHeaderRowBinding>(), ActionCallback {

    /**
     * Created on first use and reused by every animation this fragment starts.
     */
    private val interpolator: AccelerateDecelerateInterpolator by lazy {
        AccelerateDecelerateInterpolator()
    }

    override fun onViewReady() {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.emailInfoHeader)
        binding.includedHeader.secondText.startAnimation(animation)
        // Only end values are given, so each text animates from whatever alpha and translation it
        // holds now.
        animateView(binding.tvEmailInfo, 1f, 0f)
        animateView(binding.tvEmailInfoSub, 1f, 0f)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): IncludedHeaderRowBinding {
        return IncludedHeaderRowBinding.inflate(inflater, container, false)
    }

    override fun onAction() {
        try {
            val rootView = binding.root
            // Fades the entire header to transparent and keeps its vertical offset at zero.
            animateView(rootView, 0f, 0f)
        } catch (e: Throwable) {

        }
    }

    private fun animateView(view: View, alpha: Float, translationY: Float) {

        view.animate().alpha(alpha).translationY(translationY)
                .setDuration(300)
                .setInterpolator(interpolator)
                .setListener(object : AnimatorListenerAdapter() {
                    // Writes the end values here as well as on end, so an interrupted fade does
                    // not leave the view at a partial alpha.
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        applyFinalState()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        applyFinalState()
                    }

                    private fun applyFinalState() {
                        // When isViewActive() returns false, the write is skipped, so a late
                        // callback leaves the view alone.
                        if (!isViewActive()) return
                        try {
                            view.alpha = alpha
                            view.translationY = translationY
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }
                }).start()
    }

}
