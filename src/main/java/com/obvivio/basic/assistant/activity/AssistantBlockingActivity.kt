/*
 * Shows a countdown screen while the assistant is unavailable, refreshing a circular progress bar
 * and an hh:mm:ss label once per second. onCreate styles the text when the v2 backend flag is on,
 * resets the stored message count and starts a Timer whose task hops to the UI thread. It then
 * either shows a price-based upgrade prompt for unpaid users or hides that panel for paid ones.
 * Each tick reads AssistantManager.remainingSeconds and the stored nextAvailabilityInterval, and
 * finishes with result code 223 once either is zero or less. Backing out or tapping the root
 * finishes with RESULT_OK instead, and onDestroy cancels the timer.
 */
package com.obvivio.basic.assistant.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.ProgressLayoutBinding
import app.featureflags2.FeatureFlagPreferences
import java.util.Timer
import java.util.TimerTask
import app.plans.pricing.PlanPriceUtils

class AssistantBlockingActivity : BindingActivity<ProgressLayoutBinding>() {
    companion object {
        /**
         * Starts the screen for a result, so the caller gets RESULT_OK when the user leaves early
         * or 223 when the countdown ends, under the given requestCode.
         */
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, AssistantBlockingActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * One timer per screen: it is started in onCreate and cancelled in onDestroy, and until then
     * its thread keeps firing.
     */
    private val timer = Timer()
    private val userConfig: FeatureFlagPreferences by lazy { FeatureFlagPreferences.getInstance() }

    override fun inflateBinding(): ProgressLayoutBinding =
        ProgressLayoutBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) = Unit

    /**
     * Super is not called, so leaving by back, or by tapping the root as set below, always ends
     * with RESULT_OK.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (userConfig.riaV2BackendEnabled) {
            val boldFont = ResourcesCompat.getFont(this, R.font.fontBold)
            val normalFont = ResourcesCompat.getFont(this, R.font.fontRegular)
            normalFont?.let { binding.footerText.typeface = it }
            boldFont?.let {
                binding.subtitleText.typeface = it
                binding.valueText.typeface = it
            }
        }
        AssistantPreference.getInstance().resetMessageCount()

        // A delay of 0 makes the first tick run at once, so the label is filled before the first
        // second passes; later ticks follow every 1000 ms.
        timer.scheduleAtFixedRate(CountdownTask(), 0, 1000)

        if (!baseProfile.isPaidUser) {
            val priceRange = PlanPriceUtils.getLowestPlanPrice()
            // With no price the generic title is used; otherwise the two parts of the lowest plan
            // price fill the title's two placeholders.
            if (priceRange != null) {
                binding.titleText.text =
                    getString(R.string.blockingTitleWithPrice, priceRange.first, priceRange.second)
            } else {
                binding.titleText.text = getString(R.string.blockingTitle)
            }

            CleverTapUtils.sendEvent("amadeus", "block_ria")
            binding.rightPanel.setOnClickListener { v: View ->
                PlanComparisonActivityV3.start(this)
                CleverTapUtils.sendEventWithExtra(
                    "amadeus",
                    "user_actions",
                    "view_premium"
                )
            }
        } else {
            binding.rightPanel?.visibility = View.GONE
        } // paid user

        binding.root.setOnClickListener { v: View -> onBackPressed() }
    } // onCreate

    private inner class CountdownTask : TimerTask() {
        override fun run() {
            // A TimerTask runs on the timer's own thread, so view updates are posted to the UI
            // thread. The isFinished check drops ticks that arrive after finish() but before
            // onDestroy cancels the timer.
            runOnUiThread {
                if (ObvivioUtils.isFinished(this@AssistantBlockingActivity)) return@runOnUiThread
                updateCountdown()
            }
        }
    }

    private fun updateCountdown() {
        // The flag is read again on every tick, so the icon and the visible bar follow its current
        // value.
        val isV2 = FeatureFlagPreferences.getInstance().riaV2BackendEnabled
        if (isV2) {
            binding.iconImage.setImageResource(R.drawable.blockingIconV2)
        }
        binding.progressPrimary?.visibility = if (!isV2) View.VISIBLE else View.GONE
        binding.progressSecondary?.visibility = if (isV2) View.VISIBLE else View.GONE

        val circleProgress = (if (isV2) binding.progressSecondary else binding.progressPrimary)!!
        val remainingSeconds = AssistantManager.remainingSeconds
        val nextAvailabilityInterval =
            AssistantPreference.getInstance().getMessageLimitData()?.nextAvailabilityInterval ?: 0L
        // Checking the interval first also keeps the division below from dividing by zero.
        if (nextAvailabilityInterval <= 0 || remainingSeconds <= 0) {
            // Nothing left to count down
            setResult(223)
            finish()
        } else {
            // Example: 900 seconds left of a 3600 interval gives 25 percent remaining, so the bar
            // shows 75 and fills as time passes.
            val remainingPercent =
                (((remainingSeconds.toDouble() / nextAvailabilityInterval) * 100).toInt())
            circleProgress.progress = 100 - remainingPercent
            // The seconds are multiplied by 1000 for the millisecond helper, and any key missing
            // from its map shows as 0.
            val timeDiffMap =
                DateUtils2.getDiffInHourMinSecondFromMilliSecond(remainingSeconds * 1000)

            val hours = timeDiffMap["hours_remaining"] ?: 0
            val minutes = timeDiffMap["minutes_remaining"] ?: 0
            val seconds = timeDiffMap["seconds_remaining"] ?: 0

            // %02d pads each part to two digits, so 1 hour, 2 minutes and 5 seconds read 01, 02
            // and 05.
            binding.valueText.text = getString(
                R.string.timeRemainingFormat,
                String.format("%02d", hours),
                String.format("%02d", minutes),
                String.format("%02d", seconds)
            )
        }
    }

    override fun onDestroy() {
        super<BindingActivity>.onDestroy()
        timer.cancel()
    }
}
