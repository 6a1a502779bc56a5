/*
 * Shows the food tracker card once food tracker onboarding is done, then hands off to the
 * dashboard. onCreate submits a flow-done request and observes the view model. A result updates
 * the onboarding preferences, sets up the card and texts, and slides them up from half the screen
 * height. An error closes the screen instead. When the card calls onAccept, this screen waits
 * three seconds, slides the texts off the top, and opens the dashboard when the container's scale
 * animation ends.
 */
package com.obvivio.basic.trackers_onboarding.ui.food_tracker

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.activity.viewModels
import analytics.ErrorLiveData
import binding.FoodTrackerCardBinding
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.trackers_onboarding.data.model.OnboardingTrackerResponse
import com.obvivio.food_track.model.FoodCardIntroUiData
import dagger.hilt.android.AndroidEntryPoint
import app.dashboard.tracking.DashboardHelper
import food.intro.DialogListener
import app.onboarding5.FoodCardIntroHelper
import app.onboarding3.OnboardingTrackerViewModel
import app.dashboard2.DashboardTrackingFlowDoneRequest

@AndroidEntryPoint
class OnboardingFoodSuccessActivity : Hilt_OnboardingFoodSuccessActivity(), DialogListener {

    /**
     * Set in setupViews to half the screen height. It is the start offset for the slide-in, and
     * doubled and negated for the slide-out. For example, a 2000 px tall screen gives 1000 px here
     * and -2000 px on exit.
     */
    private var translationDistance = 0f
    private var foodCardIntroData: FoodCardIntroUiData? = null
    private val trackerViewModel: TrackerViewModel by viewModels()
    private val onboardingTrackerViewModel: OnboardingTrackerViewModel by viewModels()
    /**
     * Filled by setupViews in order: secondary text, primary text (only when shown), then food
     * card. This is the sequence handed to animateViewsIn.
     */
    private var viewsToAnimate: ArrayList<View> = ArrayList<View>()
    private var animators: List<Animator> = ArrayList<Animator>()

    override fun inflateBinding(): FoodTrackerCardBinding {
        return FoodTrackerCardBinding.inflate(getLayoutInflater())
    }

    override fun extractArguments(arguments: Bundle) {
        // On API 33 and above the typed getParcelable overload is used; older versions fall back
        // to the untyped form.
        foodCardIntroData = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("food_ui", FoodCardIntroUiData::class.java)
        } else {
            arguments.getParcelable("food_ui")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without food UI data nothing is observed or submitted, and the screen simply closes.
        if (foodCardIntroData == null) {
            finish()
            return
        }
        setObserver()
        // Marks onboarding done and not skipped. The card is only built once submitResultData
        // delivers a response through setObserver.
        onboardingTrackerViewModel.submitOnboardingTracker(
            DashboardTrackingFlowDoneRequest(
                obDone = true,
                obSkipped = false
            )
        )
    }

    /**
     * Turns off the success-screen flag and sets the completion flag before building the card. The
     * card gets this activity as its DialogListener, so it can later call onAccept.
     */
    private fun onTrackerResponse(trackerResponse: OnboardingTrackerResponse) {
        OnboardingPreferences2.instance.setShowSuccessObTrackerScreen(false)
        OnboardingPreferences2.instance.setCompleteLanleTorOb(true)
        binding.foodCard.initialize(
            trackerViewModel,
            null,
            null,
            this
        )
        binding.foodCard.setInsightLoadingText(foodCardIntroData?.insightsLoadingText)
        binding.foodCard.setPFCFClickable(false)
        setupViews()
    }

    /**
     * Any error state, including null, closes the screen without showing the card.
     */
    private fun onErrors(error: ErrorLiveData.ErrorState?) {
        finish()
    }

    private fun setupViews() {
        translationDistance = (resources.displayMetrics.heightPixels / 2).toFloat()

        //Set secondary text
        val secondaryText =
            HtmlUtils.fromHtml(foodCardIntroData?.postTrackHeaderText)?.takeIf { it.isNotBlank() }
                ?: (getString(R.string.b2b_food_tracker_onboarding_congo_msg))
        // The header HTML is used when it renders to non-blank text; otherwise the congratulation
        // string resource is shown.
        binding.secondaryText.apply {
            this.text = secondaryText
            translationY = translationDistance
        }
        viewsToAnimate.add(binding.secondaryText)


        // The primary text is optional. When it is null or blank the view is hidden and left out
        // of the slide-in.
        val primaryText =
            HtmlUtils.fromHtml(foodCardIntroData?.postTrackSubText)?.takeIf {
                it.isNotBlank()
            }
        if (primaryText != null) {
            //Set primary text
            binding.primaryText.apply {
                this.text = primaryText
                translationY = translationDistance
            }
            viewsToAnimate.add(binding.primaryText)
        } else {
            binding.primaryText.visibility = View.GONE
        }

        // The card starts the same distance below its resting place as the texts, so all views
        // rise together.
        binding.foodCard.translationY = translationDistance
        viewsToAnimate.add(binding.foodCard)
        startAnimations()
    }

    private fun startAnimations() {
        val animationSpeed = 700

        // Animates the collected views in with an accelerating interpolator over 700 ms from
        // translationDistance.
        animators = DashboardHelper.animateViewsIn(
            viewsToAnimate, null, null,
            AccelerateInterpolator(),
            true,
            translationDistance,
            animationSpeed.toLong(),
            1000L,
            true
        )
    }

    private fun animateOut() {
        // From the resting position, minus twice the offset moves the texts a full screen height
        // upward.
        val translation = -2 * translationDistance
        val animationSpeedAndDelay: Long = 700

        binding.secondaryText.animate()
            .translationY(translation)
            .setDuration(animationSpeedAndDelay)
            .start()

        binding.primaryText.animate()
            .translationY(translation)
            .setDuration(animationSpeedAndDelay)
            .start()

        // The container's scale animation runs for the same 700 ms. Its listener, not the text
        // animations, triggers navigation.
        binding.container.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(animationSpeedAndDelay)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // If openDashboard throws, the exception is logged and finish is not reached.
                    try {
                        FoodCardIntroHelper.openDashboard(this@OnboardingFoodSuccessActivity)
                        finish()
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Cancellation is routed to the end handler, so navigation still happens if
                    // the animation is cut short.
                    onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }).start()
    }

    private fun setObserver() {
        // Both observers are tied to this activity's lifecycle, so they only deliver while it is
        // started.
        onboardingTrackerViewModel.submitResultData.observe(this) {
            onTrackerResponse(it)
        }
        onboardingTrackerViewModel.errors.observe(this) {
            onErrors(it)
        }
    }

    /**
     * Resets the card's water log, then runs animateOut on the card's handler after 3000 ms. Any
     * exception from animateOut is ignored.
     */
    override fun onAccept() {
        binding.foodCard.resetWaterLog()
        binding.foodCard.postDelayed({
            try {
                animateOut()
            } catch (e: Exception) {
            }
        }, 3_000)
    }

    override fun onDismiss() {
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    companion object {
        /**
         * Puts the data under "food_ui", the key that extractArguments reads.
         */
        fun start(context: Context, foodCardIntroData: FoodCardIntroUiData) {
            context.startActivity(
                Intent(
                    context,
                    OnboardingFoodSuccessActivity::class.java
                ).putExtra("food_ui", foodCardIntroData)
            )
        }
    }
}
