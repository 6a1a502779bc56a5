/*
 * Shows a referral banner with a countdown to the referral expiry and routes taps on its credits
 * and redeem controls. initViews reads the referral details from ReferralManager. When a valid
 * expiry date exists, a TimerFlipViewHelper builds a flip-style timer inside timerContainer, and
 * that timer removes and hides itself when the countdown ends. The fragment is the click listener
 * for all three controls and picks the action by view id. It stops the helper in both
 * onDestroyView and onDestroy.
 */
package com.obvivio.basic.referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.databinding.ReferralBannerBinding
import com.obvivio.basic.helpers.TimerFlipViewHelper
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingComposeActivity
import java.util.Calendar

class ReferralBannerFragment : BaseViewBindingFragment<ReferralBannerBinding>(),
    TimerFlipViewHelper.TimerExpireListener,
    View.OnClickListener {

    /**
     * Created in initViews and stopped when the view or the fragment is destroyed. It stays null
     * when there are no referral details, and then the stop calls are skipped.
     */
    private var timerHelper: TimerFlipViewHelper? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ReferralBannerBinding {
        return ReferralBannerBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // This early return also skips setting the title and the click listeners, so without
        // referral details the banner does not respond to taps.
        val referralData = ReferralManager.getInstance().referralDetails ?: return
        val expiryDate = ReferralUtils.getValidExpiryDate(referralData)
        timerHelper = TimerFlipViewHelper(requireActivity())
        // With no valid expiry date the timer area is hidden instead of showing a countdown.
        if (expiryDate == null) {
            binding.timerContainer.visibility = View.GONE
        } else {
            binding.timerContainer.let { fl ->
                fl.removeAllViews()
                timerHelper?.let { helper ->
                    helper.createView(
                        layoutInflater,
                        fl,
                        R.layout.timer_flip_view_large,
                        R.layout.timer_presser_view_large,
                        Calendar.getInstance().apply {
                            // Converts the expiry Date into a Calendar at the same instant, the
                            // form the helper takes.
                            timeInMillis = expiryDate.time
                        },
                        object : TimerFlipViewHelper.TimerExpireListener {
                            // Hides the timer once the countdown ends
                            override fun onExpired() {
                                // This runs from the timer's own callback, so any teardown failure
                                // is logged rather than thrown.
                                try {
                                    timerHelper?.stop()
                                    fl.removeAllViews()
                                    fl.visibility = View.GONE
                                } catch (e: Exception) {
                                    ErrorLogger.logException(e)
                                }
                            }
                        }
                    )
                }
            }
        }
        binding.apply {
            titleText.text = getString(R.string.help_your_friends)
            creditsButton.setOnClickListener(this@ReferralBannerFragment)
            creditsBanner.setOnClickListener(this@ReferralBannerFragment)
            redeemButton.setOnClickListener(this@ReferralBannerFragment)
        }
    }

    fun openCreditsBanner() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {
            startActivity(ReferralLandingComposeActivity.createIntent(it, "credits_banner"))
        }
    }

    fun redeemCode() {
        activity?.let { ReferralHelper.openRedeem(it) }
        // The event is sent even when no activity was attached and the redeem screen did not open.
        BaseClevertapUtils.sendEventWithExtra("referral", "user_action", "redeem_code")
    }

    /**
     * creditsBanner and creditsButton lead to the same landing screen. An id that matches none of
     * the three does nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            binding.creditsBanner.id -> openCreditsBanner()
            binding.creditsButton.id -> openCreditsBanner()
            binding.redeemButton.id -> redeemCode()
        }
    }

    override fun onDestroyView() {
        timerHelper?.stop()
        super.onDestroyView()
    }

    override fun onDestroy() {
        timerHelper?.stop()
        super.onDestroy()
    }

    /**
     * Disables all three controls and replaces the title with the incentive-disabled text. Unlike
     * the inline listener above, it leaves the timer view in place.
     */
    override fun onExpired() {
        binding.apply {
            creditsButton.isEnabled = false
            titleText.text = getString(R.string.incentive_disabled)
            creditsBanner.isEnabled = false
            redeemButton.isEnabled = false
        }
    }

    companion object
}
