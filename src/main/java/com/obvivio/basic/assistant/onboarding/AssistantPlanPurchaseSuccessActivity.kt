/*
 * Shows the post-purchase success screen and hands the user on to premium onboarding. The launch
 * source arrives as the "source" extra from createIntent, is read back in extractArguments, and is
 * sent to the flow logger and a CleverTap event in onCreate. showSuccessContent fills the subtitle
 * with the profile's display name, then posts a runnable that slides three images up while the
 * icon fades in. When the third image finishes, the title and subtitle fade in. Both the Get
 * Started button and the back key start PremiumOnboardingActivity.
 */
package com.obvivio.basic.assistant.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isGone
import androidx.core.view.isVisible

import app.binding.screens.AssistantPlanSuccessBinding
import app.tracking.FlowEventLogger

import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils

@StabilityInferred(parameters = 0)
class AssistantPlanPurchaseSuccessActivity : BindingActivity<AssistantPlanSuccessBinding>() {
    companion object {
        /**
         * The "source" key must match the one read in extractArguments, or the screen falls back
         * to "unknown_source".
         */
        fun createIntent(context: Context, source: String): Intent {
            return Intent(context, AssistantPlanPurchaseSuccessActivity::class.java).apply {
                putExtra("source", source)
            }
        }
    }

    /**
     * Shared by the imageOne and imageTwo animations; imageThree builds its own instance.
     */
    private val interpolator = AccelerateDecelerateInterpolator()

    private var source: String = "unknown_source"

    /**
     * The profile is read once, when the activity object is constructed.
     */
    private val profile = ObvivioApp.getInstance().profile

    override fun inflateBinding(): AssistantPlanSuccessBinding {
        return AssistantPlanSuccessBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source", "unknown_source")
    }

    /**
     * The onboarding activity is started before the default back handling runs, so it is launched
     * even though this screen is closing.
     */
    override fun onBackPressed() {
        openPremiumOnboarding()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FlowEventLogger.logMessage(source)

        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        showSuccessContent()
        binding.btnGetStarted.setOnClickListener(::onGetStartedClicked)

        CleverTapUtils.sendEventWithMap(
            "premium_onboarding",
            hashMapOf<String, Any>("screen_name" to "onboarding_balloon_screen", "onboarding_source" to source)
        )
    }

    /**
     * The unused View parameter is needed so the function reference fits View.OnClickListener.
     */
    private fun onGetStartedClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        openPremiumOnboarding()
        finish()
    }

    private fun showSuccessContent() {
        binding.btnGetStarted.isVisible = true
        binding.flEnterAddress.isGone = true
        binding.clContainer.isVisible = true

        binding.subtitleText.text = getString(R.string.assistant_plans_success_screen_title, profile.displayName)
        // Posting defers the work until after layout, because clContainer.height is still 0 before
        // the first measure.
        binding.clContainer.post(object : Runnable {
            override fun run() {
                try {
                    // Skips the animation if the activity finished before the posted runnable ran.
                    if (ObvivioUtils.isFinished(this@AssistantPlanPurchaseSuccessActivity)) return
                    // Setting y to the container height pushes each image to the container's
                    // bottom edge by changing its translationY. For example, height 800 and an
                    // image top of 200 give translationY 600, which the animations below bring
                    // back to 0.
                    val offset = binding.clContainer.height.toFloat()
                    binding.imageOne.y = offset
                    binding.imageTwo.y = offset
                    binding.imageThree.y = offset
                    binding.iconImage.animate()
                        .alpha(1f)
                        .setDuration(1000)
                        .start()
                    binding.imageOne.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(2000)
                        .setInterpolator(interpolator)
                        .start()
                    binding.imageTwo.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(1500)
                        .setInterpolator(interpolator)
                        .start()
                    // The 1000 ms delay plus 1000 ms duration make this image finish at about 2000
                    // ms, together with imageOne. imageTwo finishes at 1500 ms.
                    binding.imageThree.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setStartDelay(1000)
                        .setDuration(1000)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .setListener(object : AnimatorListenerAdapter() {
                            // The title and subtitle fade in only after the last image lands; the
                            // same finished-activity guard protects this late callback.
                            override fun onAnimationEnd(animation: Animator) {
                                if (ObvivioUtils.isFinished(this@AssistantPlanPurchaseSuccessActivity)) return
                                binding.subtitleText.animate()
                                    .alpha(1f)
                                    .setDuration(500)
                                    .start()
                                binding.titleText.animate()
                                    .alpha(1f)
                                    .setDuration(500)
                                    .start()
                            }
                        })
                } catch (ignored: Exception) {
                }
            }
        })
    }

    /**
     * No intent flags are set, so each call starts a new onboarding activity.
     */
    private fun openPremiumOnboarding() {
        val intent = Intent(this, PremiumOnboardingActivity::class.java)
        startActivity(intent)
    }
}
