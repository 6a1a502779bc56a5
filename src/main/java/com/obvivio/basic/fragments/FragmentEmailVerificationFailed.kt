/*
 * Shows the failed email-verification screen. On setup it sends a failure analytics event to two
 * trackers, animates the two texts and the resend button to full opacity at their rest position,
 * and styles the status icon. animateEntrance runs the reverse animation, fading those three views
 * out while moving them up. A resend tap is passed to a listener taken in onAttach from the parent
 * fragment when there is one, otherwise from the activity.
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
import androidx.core.content.ContextCompat
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.R
import com.obvivio.basic.activities.EmailAnimatable
import com.obvivio.basic.utils.FirebaseAnalyticsUtils
import databinding.EmailVerificationFailedBinding

class FragmentEmailVerificationFailed :
    BaseBindingFragment2<EmailVerificationFailedBinding>(),
    View.OnClickListener,
    EmailAnimatable {

    /**
     * The host, whether parent fragment or activity, must implement this, since onAttach casts to
     * it.
     */
    interface EmailVerificationFailedListener {
        fun onResendEmailClicked()
    }

    /**
     * One interpolator is shared by every animation the fragment starts.
     */
    private val interpolator by lazy {
        AccelerateDecelerateInterpolator()
    }

    private var listener: EmailVerificationFailedListener? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EmailVerificationFailedBinding {
        return EmailVerificationFailedBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        getBinding().btnResendEmail.setOnClickListener(this)
        AnalyticsUtils.sendEventWithExtra(
            "login_signup",
            "corp_verify_email",
            "failure"
        )
        FirebaseAnalyticsUtils.sendEventToFirebase(
            "login_signup",
            "corp_verify_email",
            "failure"
        )

        // Animates to alpha 1 and translation 0 from whatever state the layout gives the views.
        getBinding().let { binding ->
            animateView(binding.tvEmailInfo, 1f, 0f)
            animateView(binding.tvEmailInfoSub, 1f, 0f)
            animateView(binding.btnResendEmail, 1f, 0f)

            binding.layoutIcon.run {
                iconBackground.setBackgroundResource(R.drawable.bg_email_status_icon)
                ivIcon.setImageResource(R.drawable.ic_email_failed)
                // SRC_IN keeps the badge's shape and alpha but replaces its colours with the tint.
                ivBadge.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.email_status_icon_tint
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    /**
     * Animates one view over 400 ms. On end or on cancel the target alpha and translation are
     * written directly, so a cancelled animation still leaves the view in its final state; this is
     * skipped once the fragment is no longer alive.
     */
    private fun animateView(view: View, alpha: Float, translationY: Float) {
        view.animate()
            .alpha(alpha)
            .translationY(translationY)
            .setDuration(400)
            .setInterpolator(interpolator)
            .setListener(object : AnimatorListenerAdapter() {
                private fun applyEndState() {
                    if (!isFragmentAlive()) return
                    try {
                        view.alpha = alpha
                        view.translationY = translationY
                    } catch (e: Throwable) {
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    applyEndState()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    applyEndState()
                }
            })
            .start()
    }

    // Fades the content out while sliding it up by 72dp.
    override fun animateEntrance() {
        try {
            // At a density of 2.0 the target is -144 px, so the views move up.
            val targetY = -TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                72f,
                resources.displayMetrics
            )
            getBinding().let { binding ->
                animateView(binding.tvEmailInfo, 0f, targetY)
                animateView(binding.tvEmailInfoSub, 0f, targetY)
                animateView(binding.btnResendEmail, 0f, targetY)
            }
        } catch (e: Throwable) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes priority over the activity as the listener.
        listener = if (parentFragment != null) {
            parentFragment as EmailVerificationFailedListener?
        } else {
            activity as EmailVerificationFailedListener
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored; only the resend button's id triggers the listener.
        if (v == null) return

        if (v.id == getBinding().btnResendEmail.id) {
            listener?.onResendEmailClicked()
        }
    }
}
