/*
 * Shows an HTML-formatted message built from a string resource and the app profile's email, and on
 * onAction fades out and lifts both text views. animateEmailInfo runs a 400 ms animation with one
 * shared interpolator and a listener that writes the final alpha and translation when the
 * animation ends or is cancelled. It writes them only while isAttachedAndNotRemoving() returns
 * true.
 */
package com.obvivio.basic.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import app.binding3.SummaryRowBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActionCallback

@StabilityInferred(parameters = 0)
class EmailInfoFragment : BaseBindingFragment<SummaryRowBinding>(), ActionCallback {

    /**
     * Created on the first animation and then reused by every animation this fragment starts.
     */
    private val interpolator by lazy { createInterpolator() }

    private fun createInterpolator(): AccelerateDecelerateInterpolator {
        return AccelerateDecelerateInterpolator()
    }

    override fun setupViews() {
        with(binding) {
            // The profile email is substituted into the string resource, and the result is parsed
            // as HTML so any markup in the resource renders as styled text.
            tvEmailInfo.text = HtmlUtils.fromHtml(getString(R.string.emailInfoMessage, ObvivioApp.getInstance().profile.email))
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SummaryRowBinding {
        return SummaryRowBinding.inflate(inflater, container, false)
    }

    /**
     * Animates from the view's current alpha and translationY to the given targets; onAction
     * passes full transparency and a 72 dp upward shift.
     */
    private fun animateEmailInfo(view: View, alpha: Float, translationY: Float) {
        view.animate()
            .alpha(alpha)
            .translationY(translationY)
            .setDuration(400L)
            .setInterpolator(interpolator)
            .setListener(object : AnimatorListenerAdapter() {
                // Writes the target values directly, so a cancelled animation still leaves the
                // view in its end state; any exception is logged rather than thrown.
                private fun applyFinalState() {
                    if (!isAttachedAndNotRemoving()) return
                    try {
                        view.alpha = alpha
                        view.translationY = translationY
                    } catch (th: Throwable) {
                        CrashReporter.logException(th)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    applyFinalState()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    applyFinalState()
                }
            })
            .start()
    }

    override fun onAction() {
        try {
            // Converts 72 dp to pixels for the screen density and negates the result so the views
            // move up; at density 2.0 this gives -144 px.
            val translationY =
                -TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    72f,
                    resources.displayMetrics
                )
            // Both views get the same targets and start together, so they fade and rise in step.
            animateEmailInfo(binding.tvEmailInfo, 0f, translationY)
            animateEmailInfo(binding.tvEmailInfoSub, 0f, translationY)
        } catch (th: Throwable) {
        }
    }
}
