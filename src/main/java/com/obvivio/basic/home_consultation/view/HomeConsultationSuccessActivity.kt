/*
 * Plays a success animation and then reveals the confirmation text and close button. onCreate
 * posts to the animation view so its height is measured, starts the Lottie animation and attaches
 * an update listener. The first time progress reaches 95 percent, the listener pauses the
 * animation and calls animateEntrance. animateEntrance shrinks and lifts the animation, then calls
 * showSuccessViews to show the heading, the description and the optional slot text and to fade in
 * the close icon. Both the close icon and the back button go to the dashboard's expert tab.
 */
package com.obvivio.basic.home_consultation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.lottie.LottieAnimationView
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.BaseActivity2
import com.obvivio.basic.R
import app.extensions.show
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils

class HomeConsultationSuccessActivity : BaseActivity2(), View.OnClickListener {
    /**
     * This is captured after layout in onCreate; until then it is 0, and the lift in
     * animateEntrance would also be 0.
     */
    private var animationViewHeight: Float = 0f
    /**
     * Guards the update listener so the pause and entrance animation run only once, even though
     * update callbacks keep arriving.
     */
    private var animationDone: Boolean = false
    private var slotDataText: String? = null
    private val accDecInterpolator = AccelerateDecelerateInterpolator()

    private fun showSuccessViews() {
        findViewById<AppCompatTextView>(R.id.tv_success_head).show()
        findViewById<AppCompatTextView>(R.id.tv_success_desc).show()

        // The slot text comes from the slot_data_text extra and is shown only when it is
        // non-blank.
        if (!slotDataText.isNullOrBlank()) {
            findViewById<AppCompatTextView>(R.id.tv_consultation_slot).apply {
                show()
                text = slotDataText
            }
        }

        findViewById<ImageView>(R.id.iv_close).apply {
            setOnClickListener(this@HomeConsultationSuccessActivity)
            show()
            animate().alpha(1f)
                .setInterpolator(accDecInterpolator)
                .setDuration(300)
                .start()
        }
    }

    override fun readExtras(args: Bundle) {
        slotDataText = args.getString("slot_data_text")
    }

    private fun animateEntrance() {
        // Returns early when ObvivioUtils.isFinished reports this activity as finished, so no
        // views are animated after closing.
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        findViewById<LottieAnimationView>(R.id.animation_view).apply {
            // Example: a 500 px tall view scales to 70 percent and moves up by 0.17 × 500 = 85 px
            // over 400 ms.
            animate().scaleX(0.7f)
                    .scaleY(0.7f)
                    .translationY(-0.17f * animationViewHeight)
                    .setDuration(400)
                    .setInterpolator(accDecInterpolator)
                    .start()
        }

        showSuccessViews()
    }

    override fun onBackPressed() {
        PremiumAppUtils.goToDashboardAndOpenExpertTab(this@HomeConsultationSuccessActivity)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v) {
            findViewById<ImageView>(R.id.iv_close) -> {
                PremiumAppUtils.goToDashboardAndOpenExpertTab(this@HomeConsultationSuccessActivity)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<LottieAnimationView>(R.id.animation_view).apply {
            // Posting defers the work until after the view is laid out, so the height read here is
            // the measured value rather than 0.
            post {
                animationViewHeight = findViewById<LottieAnimationView>(R.id.animation_view).height.toFloat()
                findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()

                // Stop the animation near its end once and reveal the remaining views
                findViewById<LottieAnimationView>(R.id.animation_view).addAnimatorUpdateListener {
                    if (!animationDone && it.animatedFraction >= 0.95f) {
                        animationDone = true
                        findViewById<LottieAnimationView>(R.id.animation_view).pauseAnimation()
                        animateEntrance()
                    }
                }
            }
        }

        AnalyticsUtils.sendEventWithExtra("home_sales", "booking_screen",
                "confirmation_screen")
    }

    override fun getLayoutId(): Int = R.layout.activity_success_home_consutation

    override fun setUpToolbar() {}

    companion object Launcher {
        fun start(context: Context, slotDataText: String?) {
            val intent = Intent(context, HomeConsultationSuccessActivity::class.java).apply {
                putExtra("slot_data_text", slotDataText)
            }

            context.startActivity(intent)
        }
    }
}
