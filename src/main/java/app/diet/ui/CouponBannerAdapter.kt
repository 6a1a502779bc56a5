/*
 * Shows a single coupon banner row with a discount, a header, an optional social-proof line and an
 * optional expiry countdown. The view holder's init does all the setup from the constructor
 * values: it sets texts, visibility and the bottom margin, creates the CountDownTimer, and may
 * start a slide animation of the counter. The countdown itself starts only when that animation
 * ends, and each tick rewrites the timer text. The adapter owns the `shown` flag and the `timer`
 * field. showBanner flips `shown` once and rebinds so the counter margin is reset, and cancelTimer
 * stops whatever timer was created.
 */
package app.diet.ui

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardListBinding3
import com.google.android.material.card.MaterialCardView
import com.obvivio.basic.R

/**
 * Single-item adapter for the coupon banner with an optional countdown.
 * The countdown starts once the counter animation has ended.
 */
class CouponBannerAdapter(
    private val context: Context,
    private val expirySeconds: Int,
    private val discount: Int,
    private val headerText: String,
    private val socialProofText: String? = null,
    private val timerFinished: () -> Unit,
    private val isLowCost: Boolean = false
) : RecyclerView.Adapter<CouponBannerAdapter.BannerViewHolder>() {

    private var shown = false
    private var timer: CountDownTimer? = null
    private val inflater = LayoutInflater.from(context)
    /**
     * Zero or negative expirySeconds means no countdown, so the counter stays hidden and no timer
     * or animation is set up.
     */
    private val hasExpiry = expirySeconds > 0
    /**
     * A discount of 0 or less hides the coupon card and the counter, whatever the expiry is.
     */
    private val noDiscount = discount <= 0

    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * Only the first call has any effect, because `shown` never goes back to false.
     */
    fun showBanner() {
        if (!shown) {
            shown = true
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = CardListBinding3.inflate(inflater, parent, false)
        return BannerViewHolder(binding)
    }

    /**
     * The row count is fixed at one, since the content comes from constructor values and not from
     * a list.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Before showBanner, binding changes nothing. After it, the counter's top margin goes back to
     * counterTopMargin, undoing the slide.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        if (shown) {
            holder.resetCounterMargin()
        }
    }

    inner class BannerViewHolder(binding: CardListBinding3) : RecyclerView.ViewHolder(binding.root) {
        private val rootBanner: LinearLayout = binding.rootBanner
        private val counterLayout: LinearLayout = binding.llCounter
        private val couponCard: MaterialCardView = binding.mcvCoupon
        private val timerText: TextView = binding.tvTimer
        private val choosePlanText: TextView = binding.tvChoosePlan
        private val discountText: TextView = binding.tvDiscountPercentage
        private val socialProofText: TextView = binding.tvSocialProofing

        init {
            binding.fourthText.setText(
                if (isLowCost) R.string.lowCostHeader else R.string.standardHeader
            )

            discountText.text = context.getString(
                R.string.discountFormat,
                discount
            )

            counterLayout?.visibility = if (hasExpiry) View.VISIBLE else View.GONE

            // The qualified name reads the adapter's String parameter, which the holder's TextView
            // property of the same name shadows.
            val displaySocialProof = !this@CouponBannerAdapter.socialProofText.isNullOrBlank()
            socialProofText?.visibility = if (displaySocialProof) View.VISIBLE else View.GONE

            choosePlanText.text = headerText
            choosePlanText?.visibility = if (headerText.isNotEmpty()) View.VISIBLE else View.GONE
            socialProofText.text = this@CouponBannerAdapter.socialProofText

            // Shows the full starting time before the first tick, e.g. expirySeconds 60 gives
            // 60000 ms, which is shown as 60.
            updateTimerText(expirySeconds * 1000L)

            (rootBanner.layoutParams as RecyclerView.LayoutParams).bottomMargin =
                if (displaySocialProof) {
                    // The bottom-margin dimension is applied only while the social-proof line is
                    // visible.
                    context.resources.getDimension(R.dimen.bannerBottomMargin)
                        .toInt()
                } else {
                    0
                }

            // The timer is only created here, not started. A holder built after showBanner gets no
            // new timer.
            if (hasExpiry && !shown) {
                // Counts down expirySeconds * 1000 ms in 1000 ms steps and calls timerFinished at
                // the end.
                timer = object : CountDownTimer(expirySeconds * 1000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        updateTimerText(millisUntilFinished)
                    }

                    override fun onFinish() {
                        timerFinished()
                    }
                }
            }

            // The animation, and with it the timer start, runs only when there is both a discount
            // and an expiry.
            if (!noDiscount && hasExpiry) {
                startCounterAnimation()
            }

            if (noDiscount) {
                couponCard?.visibility = View.GONE
                counterLayout?.visibility = View.GONE
            }
        }

        /**
         * Moves the counter's top margin from its current value toward minus counterSlideOffset,
         * rewriting the layout params on every frame.
         */
        private fun startCounterAnimation() {
            val params = counterLayout.layoutParams as LinearLayout.LayoutParams
            val initialMargin = params.topMargin
            val finalMargin = -context.resources.getDimension(R.dimen.counterSlideOffset)

            val animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // This is linear in interpolatedTime. For example, initial 16, final -40 and
                    // time 0.5 give 16 + (-56 * 0.5) = -12.
                    val newMargin = initialMargin + (finalMargin - initialMargin) * interpolatedTime
                    params.topMargin = newMargin.toInt()
                    counterLayout.layoutParams = params
                }
            }

            animation.duration = 300L
            // The counter stays still for 2000 ms, then slides for 300 ms.
            animation.startOffset = 2000L
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    // The timer is null when there is no expiry, so nothing starts.
                    timer?.start()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })

            counterLayout.startAnimation(animation)
        }

        fun resetCounterMargin() {
            val initialMargin = context.resources.getDimension(R.dimen.counterTopMargin)
            val params = counterLayout.layoutParams as LinearLayout.LayoutParams
            params.topMargin = initialMargin.toInt()
            counterLayout.layoutParams = params
        }

        /**
         * Integer division truncates, e.g. 59999 ms is shown as 59.
         */
        fun updateTimerText(millisUntilFinished: Long) {
            val timerString = context.getString(
                R.string.timerFormat,
                millisUntilFinished / 1000
            )

            timerText.text = timerString
        }
    }
}
