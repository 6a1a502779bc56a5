/*
 * Dialog warning that referral credits will expire. It shows a countdown to the expiry date and a
 * button that opens the referral landing screen. The source string from the arguments is sent with
 * the analytics events and handed to the landing screen. initViews builds the timer only when a
 * valid expiry date exists, and the timer's expiry callback disables the button and closes the
 * dialog. ctaClicked lets onDismiss tell button closes apart from other ones, so a cancel event is
 * logged only for the latter.
 */
package com.obvivio.basic.referral

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseViewBindingDialogFragment
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.databinding.CreditsExpiryBinding
import com.obvivio.basic.helpers.TimerFlipViewHelper
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingComposeActivity
import java.util.Calendar

class CreditsExpiryDialogFragment : BaseViewBindingDialogFragment<CreditsExpiryBinding>(), View.OnClickListener{

    private var timerHelper: TimerFlipViewHelper? = null
    private var ctaClicked = false
    /**
     * Used when the arguments carry no source.
     */
    private var sourceValue = "notification"

    /**
     * A missing or null source leaves the default in place.
     */
    override fun onExtrasReceived(extras: Bundle) {
        val source = extras.getString(ARG_SOURCE_VALUE)
        if (source != null) {
            sourceValue = source
        }
    }

    companion object {
        private const val ARG_SOURCE_VALUE = "arg_source_value"
        private const val VISIBILITY_GONE = View.GONE

        /**
         * Keeps the source in the fragment arguments, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(sourceValue: String): CreditsExpiryDialogFragment {
            return CreditsExpiryDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SOURCE_VALUE, sourceValue)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CreditsExpiryBinding {
        return CreditsExpiryBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Without referral details nothing is set up: no timer, no button listener, no text and no
        // analytics event.
        val referralVal = ReferralManager.getInstance().referralDetails ?: return
        val expiryDate = ReferralUtils.getValidExpiryDate(referralVal)

        requireActivity().apply {
            // The helper is created even without an expiry date, so the later stop calls have an
            // instance to act on.
            timerHelper = TimerFlipViewHelper(this)
        }
        if(expiryDate!=null) {
            val timerLayout = binding.itlCreditExpiry
            // Clears old digit views before the helper adds new ones.
            timerLayout.removeAllViews()

            timerHelper?.createView(
                layoutInflater, timerLayout, R.layout.credits_expiry_timer_digit, R.layout.credits_expiry_timer_separator,
                Calendar.getInstance().apply { timeInMillis = expiryDate.time },
                object: TimerFlipViewHelper.TimerExpireListener {
                    override fun onExpired() {
                        // Once the credits have expired, hide the timer and close the dialog
                        if (isAttachedAndNotRemoving() && view != null) {
                            try {
                                timerHelper?.stop()
                                timerLayout.removeAllViews()
                                timerLayout.visibility = VISIBILITY_GONE
                                binding.btnExpiryCta.isEnabled = false
                                dialog?.dismiss()
                            } catch (e: Throwable) {
                                ErrorLogger.logException(e)
                            }
                        }
                    }
                })
        }

        binding.btnExpiryCta.setOnClickListener(this)
        val expiryText = ReferralUtils.getExpiryText(referralVal)
        // Falls back to the default message when the expiry text is null or empty.
        if(!TextUtils.isEmpty(expiryText))
            binding.tvCreditExpiryText.text = expiryText
        else
            binding.tvCreditExpiryText.text = getString(R.string.credits_expiry_default_message)

        BaseClevertapUtils.sendEventWithExtra("referrals_v2", "popup_reminder_source", sourceValue)
        // Counted each time the views are set up with referral details present.
        ReferralManager.getInstance().incrementCreditsDialogShownCount()
    }

    override fun onClick(view: View?) {
        view ?: return
        val id = view.id
        if(id == R.id.btn_expiry_cta) {
            // activity is null once the fragment is detached; then only the analytics event and
            // dismiss run.
            activity?.let { it.startActivity(ReferralLandingComposeActivity.createIntent(it, sourceValue)) }
            BaseClevertapUtils.sendEventWithExtra("referrals_v2", "popup_user_action", "cta_click")
            // Set before dismiss, so the onDismiss that follows skips the cancel event.
            ctaClicked = true
            dismiss()
        }
    }


    override fun onDestroy() {
        // Stops the countdown so its callback does not outlive the fragment.
        timerHelper?.stop()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any close that did not come through the button, such as back or an outside tap, is
        // logged as a cancel.
        if(!ctaClicked) {
            BaseClevertapUtils.sendEventWithExtra("referrals_v2", "popup_user_action", "cancel")
            ctaClicked = false
        }
    }
}
