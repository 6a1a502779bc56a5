/*
 * Shows a food-tracker intro screen built from a FoodCardIntroUiData parcel and a banner flag,
 * which start puts in the Intent and extractArguments reads back. onCreate can replace the parcel
 * from saved state, and it closes the screen at once if none is present. It then wires the card,
 * fills three texts and slides them and the card up from half the screen height. The skip button
 * submits a flow-done request through OnboardingTrackerViewModel, whose observed result, loading
 * and error streams drive the rest. Picking a diary date on the card moves on to the meal type
 * chooser.
 */
package com.obvivio.basic.trackers_onboarding.ui.food_tracker

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.obvivio.basic.trackers_onboarding.ui.food_tracker.Hilt_OnboardingFoodIntroductionActivity as BaseOnboardingBindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.AllTrackersActivity
import com.obvivio.basic.dashboard.custom_view.LanleTorCardView
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.food_track.model.FoodCardIntroUiData
import app.binding3.LanleTorCardBinding
import app.dashboard2.DashboardTrackingFlowDoneRequest
import app.onboarding5.FoodCardIntroHelper
import app.onboarding3.OnboardingTrackerViewModel
import food.intro.DialogListener
import food.intro.FoodCardIntroCallback
import app.dashboard.tracking.DashboardHelper
import java.util.Calendar

class OnboardingFoodIntroductionActivity : BaseOnboardingBindingActivity<LanleTorCardBinding>(), FoodCardIntroCallback, DialogListener {

    companion object {
        /**
         * The extra keys here must match the ones read in extractArguments and onCreate, or the
         * screen finishes at once for lack of data.
         */
        fun start(context: Context, foodCardIntroData: FoodCardIntroUiData, isBannerHookAvailable: Boolean = false) {
            context.startActivity(
                Intent(context, OnboardingFoodIntroductionActivity::class.java)
                    .putExtra("food_ui", foodCardIntroData)
                    .putExtra("is_banner_hook_available", isBannerHookAvailable)
            )
        }
    }

    /**
     * Integer division runs before the float conversion, so a 2401 px tall display gives 1200f;
     * this value is both the start offset of each animated view and the distance handed to
     * animateViewsIn.
     */
    private var halfScreenHeight = 0F

    private var foodCardIntroData: FoodCardIntroUiData? = null
    private var isBannerHookAvailable = false

    private val trackerViewModel: TrackerViewModel by viewModels()
    private val onboardingViewModel: OnboardingTrackerViewModel by viewModels()

    /**
     * Registered while disabled, so the default back handling still runs unless isEnabled is set
     * to true somewhere.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            //do nothing
        }
    }

    /**
     * bindIntroContent fills this list in display order, and animators keeps what animateViewsIn
     * returns so onStop can cancel it.
     */
    private var animatedViews = arrayListOf<View>()
    private var animators: List<Animator> = arrayListOf()

    override fun inflateBinding(): LanleTorCardBinding = LanleTorCardBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // The typed getParcelable overload exists only from API 33, and older devices fall back to
        // the deprecated untyped one.
        foodCardIntroData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("food_ui", FoodCardIntroUiData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("food_ui")
        }
        isBannerHookAvailable = arguments.getBoolean("is_banner_hook_available", false)
    }

    override fun onDiaryDateSelected(diaryDate: Calendar) {
        foodCardIntroData?.let {
            OnboardingMealTypeChooserActivity.start(this, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // On recreation, the parcel written in onSaveInstanceState overwrites whatever
        // extractArguments set.
        savedInstanceState?.let {
            foodCardIntroData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("food_ui", FoodCardIntroUiData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("food_ui")
            }
        }
        // Bailing out here lets the code below rely on foodCardIntroData being non-null.
        if (foodCardIntroData == null) {
            finish()
            return
        }

        CleverTapUtils2.sendEventWithExtra(
            "food_track_onboarding", "screen_name",
            "food_card_intro"
        )

        val lanleTorCardView: LanleTorCardView = binding.cardView
        lanleTorCardView.initialize(
            trackerViewModel, null, this, this
        )
        // Content is bound before the observers are attached, so no loading or result callback can
        // reach an unbound screen.
        bindIntroContent()
        setObserver()

        binding.button.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra(
                "food_track_onboarding", "user_action",
                "food_card_intro_skip"
            )
            // Nothing changes on screen here, because the outcome comes back through the observers
            // set in setObserver.
            onboardingViewModel.submitOnboardingTracker(DashboardTrackingFlowDoneRequest(false, true))
        }
    }

    private fun bindIntroContent() {
        halfScreenHeight = (resources.displayMetrics.heightPixels / 2).toFloat()

        val name = ProfileUtils.getFirstName()
        // When the first name is null, the !! throws and the catch yields an empty header, so the
        // string fallback below applies only when the data or its headerText is null.
        val headerText = try {
            foodCardIntroData?.headerText?.replace("{name}", name!!, false)
        } catch (_: Exception) {
            ""
        }
        binding.firstText.text = headerText ?: getString(R.string.foodIntroHeader, ProfileUtils.getFirstName())
        binding.firstText.translationY = halfScreenHeight
        animatedViews.add(binding.firstText)

        val profile = ObvivioApp.getInstance().profile
        val goalMessage = FoodCardIntroHelper.buildGoalMessage(this, profile, foodCardIntroData)
        // A blank goal message hides the second text and leaves it out of the animation list.
        if (goalMessage.isNotBlank()) {
            binding.secondText.text = goalMessage
            binding.secondText.translationY = halfScreenHeight
            animatedViews.add(binding.secondText)
        } else {
            binding.secondText?.visibility = View.GONE
        }

        val skipText = getString(R.string.foodIntroHintStart)
        val swipeText = getString(R.string.foodIntroHintEnd)
        val text = "$skipText$swipeText"
        val swipeDrawable = ContextCompat.getDrawable(this, R.drawable.foodIntroHintIcon)
        // If skipText has 10 characters, swipeText starts at index 10, so the range is 10 to 11,
        // covering the first character of swipeText. That holds only when swipeText does not also
        // occur inside skipText.
        binding.thirdText.text = FoodCardIntroHelper.buildImageSpannable(
            text, skipText.length, text.indexOf(swipeText) + 1, swipeDrawable
        )

        binding.cardView.translationY = halfScreenHeight
        animatedViews.add(binding.cardView)

        startAnimations()
    }

    private fun startAnimations() {
        animators = DashboardHelper.animateViewsIn(
            animatedViews,
            null,
            null,
            AccelerateInterpolator(),
            true,
            halfScreenHeight,
            700L,
            1000L,
            true,
        )
    }

    private fun setObserver() {
        onboardingViewModel.submitResultData.observe(this) {
            // The completion flag is stored before the dashboard opens.
            OnboardingPreferences2.instance.setCompleteLanleTorOb(true)
            FoodCardIntroHelper.openDashboard(this, true, isBannerHookAvailable)
        }
        onboardingViewModel.loading.observe(this) {
            if (it.isVisible) {
                startProgressDialog("", "", false)
            } else {
                dismissProgressDialog()
            }
        }
        // Any error closes the screen without showing a message.
        onboardingViewModel.errors.observe(this) {
            finish()
        }
    }

    override fun onAccept() {
        // Do nothing
    }

    override fun showFoodCardIntro(diaryDate: Calendar, foodCardIntroUi: FoodCardIntroUiData) {
        // Do nothing
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the parcel keeps a recreated activity from hitting the finish check in onCreate.
        outState.putParcelable("food_ui", foodCardIntroData)
    }

    override fun onStop() {
        // Cancelling stops running animations once the screen is hidden.
        animators.forEach { it.cancel() }
        super.onStop()
    }

    /**
     * Reveals the skip button, then fades thirdText from its current alpha to fully opaque,
     * starting after one second and lasting 700 ms.
     */
    override fun onDismiss() {
        binding.button?.visibility = View.VISIBLE

        ObjectAnimator.ofFloat(binding.thirdText, View.ALPHA, 1F).apply {
            startDelay = 1_000
            duration = 700
            start()
        }
    }

    override fun openUrl(url: String) {
        // Do nothing
    }

    /**
     * Opens the all-trackers screen, passing "dashboard" to its createIntent.
     */
    override fun onRetry() {
        startActivity(AllTrackersActivity.createIntent(this, "dashboard"))
    }
}
