/*
 * Shows the failed email verification screen. setupViews logs a "failure" event to two trackers,
 * then fades and slides the two info texts and the resend button to full opacity at their resting
 * position. It also gives the included images the failure background, icon and tint. A tap on the
 * resend button goes to a listener found in onAttach: the parent fragment or, without one, the
 * hosting activity. onAction reverses the entrance, fading the same three views out while moving
 * them up by 72 dp through the shared animateFadeSlide helper.
 */
package com.obvivio.basic.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.binding3.ButtonIncludedBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActionCallback
import com.obvivio.basic.utils.FirebaseAnalyticsUtils

@StabilityInferred(parameters = 0)
class EmailVerificationFailedFragment : BaseBindingFragment<ButtonIncludedBinding>(), View.OnClickListener,
        ActionCallback {

    private var listener: EmailVerificationFailedListener? = null

    private val interpolator by lazy { AccelerateDecelerateInterpolator() }

    override fun setupViews() {
        // The fragment itself is the click handler, so taps arrive in onClick below.
        binding.btnResendEmail.setOnClickListener(this)
        CleverTapUtils2.sendEventWithExtra("login_signup", "corp_verify_email", "failure")
        FirebaseAnalyticsUtils.sendEventToFirebase("login_signup", "corp_verify_email", "failure")
        // The targets are alpha 1 and zero offset, so these views animate from whatever alpha and
        // translation the layout gives them to a fully visible resting state.
        animateFadeSlide(binding.tvEmailInfo, 1f, 0f)
        animateFadeSlide(binding.tvEmailInfoSub, 1f, 0f)
        animateFadeSlide(binding.btnResendEmail, 1f, 0f)

        binding.includedBinding.apply {
            imageTwo.setBackgroundResource(R.drawable.failureBackground)
            imageOne.setImageResource(R.drawable.failureIcon)
            // SRC_IN replaces the colours of the image's drawn pixels with the failure tint while
            // keeping their transparency.
            imageThree.setColorFilter(
                    ContextCompat.getColor(
                            requireContext(),
                            R.color.failureTint
                    ),
                    PorterDuff.Mode.SRC_IN
            )
        }
    }

    private fun animateFadeSlide(view: View, alpha: Float, translationY: Float) {
        // Each call runs for 400 ms with the shared interpolator. When the animation ends or is
        // cancelled, the listener writes the target values straight onto the view, so an
        // interrupted animation still leaves the view in its final state whenever canUpdateViews
        // and runIfBound let it run.
        view.animate().alpha(alpha).translationY(translationY).setDuration(400).setInterpolator(interpolator).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                realAnimationCancel()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                realAnimationCancel()
            }

            // Snaps the view to the target values once the animation stops
            private fun realAnimationCancel() {
                if (canUpdateViews()) {
                    runIfBound {
                        view.alpha = alpha
                        view.translationY = translationY
                    }
                }
            }
        }).start()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonIncludedBinding {
        // The view is not attached here; the fragment framework adds the returned root to the
        // container.
        return ButtonIncludedBinding.inflate(inflater, container, false);
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws if the parent fragment, or the activity when there is no parent
        // fragment, does not implement EmailVerificationFailedListener.
        listener = if (parentFragment != null) parentFragment as EmailVerificationFailedListener else activity as EmailVerificationFailedListener
    }

    override fun onClick(v: View?) {
        // Only the resend button is handled, and a null listener turns the tap into a no-op.
        if (v != null && v.id == binding.btnResendEmail.id) {
            listener?.onResendEmailClicked()
        }
    }

    override fun onAction() {
        runIfBound {
            // Converts 72 dp to pixels and negates it so the views move upward; at a display
            // density of 2 this gives -144 px.
            val topMargin = - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                72f,
                resources.displayMetrics
            )
            animateFadeSlide(binding.tvEmailInfo, 0f, topMargin)
            animateFadeSlide(binding.tvEmailInfoSub, 0f, topMargin)
            animateFadeSlide(binding.btnResendEmail, 0f, topMargin)
        }
    }

    interface EmailVerificationFailedListener {
        fun onResendEmailClicked()
    }

}
