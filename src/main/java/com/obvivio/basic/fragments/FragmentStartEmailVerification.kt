/*
 * Shows the prompt to check the inbox, with the profile email filled into an HTML-formatted
 * message. When animateIn is called through EmailAnimatable, both text views slide up and fade
 * out. animateTo runs each view's animation over 400 ms. On end or cancel it writes the target
 * alpha and translationY directly, so the view is left at those values.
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
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.EmailAnimatable
import databinding.StartEmailVerificationBinding

@StabilityInferred(parameters = 0)
class FragmentStartEmailVerification : BaseBindingFragment<StartEmailVerificationBinding>(),
    EmailAnimatable {
    private val interpolator by lazy { AccelerateDecelerateInterpolator() }
    private fun animateTo(
        view: View,
        alpha: Float,
        translationY: Float,
    ) {
        view.animate()
            .alpha(alpha)
            .translationY(translationY)
            .setDuration(400)
            .setInterpolator(interpolator)
            .setListener(object : AnimatorListenerAdapter() {

                // Applies the final values only when canUpdateViews() returns true; any Throwable
                // from setting them is logged.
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
            // 72 dp converted to pixels and negated for an upward move; at a density of 2.0 this
            // is -144f.
            val translationY = -TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                72f,
                resources.displayMetrics,
            )
            // Both text views fade to alpha 0 while rising by the same amount; any Throwable in
            // this block is caught and dropped, so animateIn does not throw to its caller.
            animateTo(requireBinding().tvEmailInfo, 0f, translationY)
            animateTo(requireBinding().tvEmailInfoSub, 0f, translationY)
        } catch (t: Throwable) {
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StartEmailVerificationBinding {
        return StartEmailVerificationBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // The profile email is formatted into R.string.emailVerificationInfo, and the result is
        // parsed as HTML before it is shown.
        requireBinding().tvEmailInfo.text = HtmlUtils.fromHtml(
            getString(
                R.string.emailVerificationInfo,
                ObvivioApp.getInstance().getProfile().email,
            ),
        )
    }
}
