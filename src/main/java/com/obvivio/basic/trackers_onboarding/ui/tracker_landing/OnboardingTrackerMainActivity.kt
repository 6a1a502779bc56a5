/*
 * Shows the food-tracking onboarding landing screen, or skips it and routes onward when the screen
 * is not needed. In the pre-signup flow, the content is built locally from the coach extras, and
 * both buttons lead into profile onboarding or the dashboard. Otherwise the activity finishes
 * early if the session guard has a pending URL, or asks the view model for tracker data. The data
 * observer then finishes, submits a logged state, opens the food intro, or binds the content and
 * animates it in. shouldNavigateOnFinish is set before each submit and read when the submit result
 * arrives, which decides between opening the dashboard and just finishing. When the slide-in
 * animation ends or is cancelled, updateVisibility reveals the buttons, the info text and the
 * icon.
 */
package com.obvivio.basic.trackers_onboarding.ui.tracker_landing

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.views.NewProfileOnboardingActivity
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.trackers_onboarding.data.model.OnboardingTrackerResponse
import com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingFoodIntroductionActivity
import com.obvivio.basic.utils.FoodLogUtils
import imageoptions.ImageOptionsFactory
import bindings.ScrollButtonsBinding
import app.ui.binding6.SingleTextBinding
import app.dashboard.tracking.DashboardHelper
import app.dashboard2.DashboardTrackingFlowDoneRequest
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.onboarding3.OnboardingTrackerViewModel
import app.onboarding4.OnboardingScreenHelper
import app.onboarding5.FoodCardIntroHelper
import app.onboarding7.OnboardingConfigManager

class OnboardingTrackerMainActivity :
    BindingActivity<ScrollButtonsBinding>() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OnboardingTrackerMainActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Stores the coach details under the same keys that extractArguments reads back. A null
         * name, image or time is stored as an explicit null extra, which Bundle.getString with a
         * default turns into an empty string.
         */
        fun startWithCoach(
            context: Context,
            isRegistrationOnly: Boolean,
            coachName: String?,
            coachImage: String?,
            callBookTime: String?
        ) {
            val intent = Intent(context, OnboardingTrackerMainActivity::class.java).apply {
                putExtra("is_registration_only", isRegistrationOnly)
                putExtra("coach_name", coachName)
                putExtra("coach_image", coachImage)
                putExtra("coach_call_book_time", callBookTime)
            }
            context.startActivity(intent)
        }

        /** The same start, under the names the onboarding helpers call. */
        fun start(
            context: Context,
            isRegistrationOnly: Boolean,
            coachName: String?,
            coachImage: String?,
            callBookTime: String?
        ) = startWithCoach(context, isRegistrationOnly, coachName, coachImage, callBookTime)

        /**
         * Another alias that passes through unchanged, so startWithCoach, the five-argument start
         * and launch all build the same intent.
         */
        fun launch(
            context: Context,
            isRegistrationOnly: Boolean,
            coachName: String?,
            coachImage: String?,
            callBookTime: String?
        ) = startWithCoach(context, isRegistrationOnly, coachName, coachImage, callBookTime)
    }

    /**
     * The distance the animated views slide in from. onCreate sets it to 60dp in pixels, for
     * example 120px at density 2.0, and it stays 0 until then.
     */
    private var translationOffset: Float = 0f

    private var trackerResponse: OnboardingTrackerResponse? = null
    private var isRegistrationOnly: Boolean = false
    private var coachName: String? = null
    private var coachImage: String? = null
    private var callBookTime: String? = null
    /**
     * Read by the submit-result observer: true opens the dashboard, false only finishes. Skip sets
     * it true, and each logged-state submit sets it false first.
     */
    private var shouldNavigateOnFinish = false

    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    /**
     * Filled by bindContent with the header and each non-blank sub-text view; startAnimations
     * slides these in.
     */
    private val animatedViews = arrayListOf<View>()
    /**
     * Kept so that onStop can cancel the latest batch returned by startAnimations.
     */
    private var runningAnimators = listOf<Animator>()
    /**
     * Only hasPendingObUrl is read from it, once, in onCreate.
     */
    private val sessionGuard = LorneVikManager()

    /**
     * Read from the launch preference when the activity is constructed. True selects the
     * pre-signup branch in onCreate, in both click handlers, in bindContent and in
     * updateVisibility. proceedAfterProfileSetup sets it false before opening the dashboard.
     */
    private var isProfileOnboardingPending = LaunchIntentPreference.instance.isPrePostSignupFlow()
    /**
     * Resolved lazily, on the first use inside bindContent, after the activity has a usable
     * context.
     */
    private val otherItemColor: Int by lazy { resolveOtherItemColor(this) }
    private val firstItemColor: Int by lazy { resolveFirstItemColor(this) }

    private val viewModel: OnboardingTrackerViewModel by viewModels()
    /**
     * The two requests differ only in which of their two flags is true. The logged one is sent
     * when food is already logged or the success-screen flag applies; the skipped one comes from
     * the skip button.
     */
    private val loggedStateConfig: DashboardTrackingFlowDoneRequest by lazy { createLoggedStateConfig() }
    private val skippedStateConfig: DashboardTrackingFlowDoneRequest by lazy { createSkippedStateConfig() }

    /**
     * A missing key or an explicit null value yields false or an empty string, so the coach fields
     * end up empty rather than null here.
     */
    override fun extractArguments(arguments: Bundle) {
        isRegistrationOnly = arguments.getBoolean("is_registration_only", false)
        coachImage = arguments.getString("coach_image", "")
        coachName = arguments.getString("coach_name", "")
        callBookTime = arguments.getString("coach_call_book_time", "")
    }

    /**
     * super is not called, so back presses are swallowed and the flow can only move on through the
     * buttons or the observers.
     */
    override fun onBackPressed() {
        // Disable back button
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translationOffset =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                60f,
                resources.displayMetrics
            )
        // Pre-signup flow: the landing content is built locally from the coach details.
        if (isProfileOnboardingPending) {
            // The response is created empty, and its config is then built from the coach name, the
            // call time and the registration flag. This branch never observes or calls the view
            // model.
            val response = OnboardingTrackerResponse()
            trackerResponse = response
            response.onboardingConfig = response.buildOnboardingConfig(
                this, coachName.orEmpty(), callBookTime.orEmpty(), isRegistrationOnly
            )
            bindContent()
            bindClickListeners()
            return
        }
        // With a pending URL, the landing is marked seen and the activity closes before any fetch
        // or layout binding.
        if (sessionGuard.hasPendingObUrl) {
            markLandingSeen()
            finish()
            return
        }
        // Observers are registered before the fetch starts, so the first result reaches them.
        observeViewModel()
        viewModel.fetchOnboardingTracker()
    }

    override fun onStop() {
        // Each cancel goes through the listener's onAnimationCancel, so the hidden views are still
        // revealed when the user leaves mid-animation.
        runningAnimators.forEach { it.cancel() }
        super.onStop()
    }

    override fun inflateBinding(): ScrollButtonsBinding {
        return ScrollButtonsBinding.inflate(layoutInflater)
    }

    private fun resolveOtherItemColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.otherBulletTextColor)
    }

    private fun resolveFirstItemColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.firstBulletTextColor)
    }

    private fun createLoggedStateConfig(): DashboardTrackingFlowDoneRequest {
        return DashboardTrackingFlowDoneRequest(true, false)
    }

    private fun createSkippedStateConfig(): DashboardTrackingFlowDoneRequest {
        return DashboardTrackingFlowDoneRequest(false, true)
    }

    /**
     * Cancel forwards to end, so a stopped animation still runs updateVisibility. Any exception
     * from it is reported to CrashReporter rather than thrown out of the animation callback.
     */
    private val animatorListener: AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {
            onAnimationEnd(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            try {
                updateVisibility()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    private fun bindClickListeners() {
        binding.ctaButton.setOnClickListener {
            onContinueClicked()
        }
        binding.skipButton.setOnClickListener {
            onSkipClicked()
        }
    }

    /**
     * In the regular flow, the food intro opens only if the response has foodCardIntroUi, but the
     * activity finishes in either case.
     */
    private fun onContinueClicked() {
        when {
            isProfileOnboardingPending -> proceedAfterProfileSetup()
            else -> {
                trackerResponse?.onboardingConfig?.foodCardIntroUi?.let {
                    OnboardingFoodIntroductionActivity.start(this, it)
                }
                finish()
            }
        }
    }

    private fun onSkipClicked() {
        when {
            isProfileOnboardingPending -> proceedAfterProfileSetup()
            else -> {
                // Must be set before the submit, because the submit-result observer reads it to
                // decide whether to open the dashboard.
                shouldNavigateOnFinish = true
                CleverTapUtils.sendEventWithExtra(
                    "food_track_onboarding",
                    "user_action",
                    "landing_screen_skip"
                )
                viewModel.submitOnboardingTracker(skippedStateConfig)
            }
        }
    }

    private fun observeViewModel() {
        // A missing context screen or food intro, or a skipped response, ends the screen at once.
        // Otherwise the success-screen flag and today's calories choose the path. Flag set with
        // calories above 0 opens the food intro. Flag set with 0 calories submits the logged
        // state. Flag clear with calories above 0 also submits the logged state. Only flag clear
        // with 0 calories shows the landing content.
        viewModel.onboardingTrackerData.observe(this) { response ->
            when {
                response.onboardingConfig?.contextScreenUi == null ||
                    response.onboardingConfig?.foodCardIntroUi == null ||
                    response.isSkipped == true -> {
                    completeAndFinish()
                }
                else -> {
                    trackerResponse = response
                    // Calories consumed for the current date from DateUtils2's calendar; only
                    // whether it is above 0 is used below.
                    val totalTodayLogFoodLeft = FoodLogUtils.getCaloriesConsumed(DateUtils2.getCalendar().time)
                    when {
                        OnboardingPreferences2.instance.isShowSuccessObTrackerScreen() -> {
                            when {
                                totalTodayLogFoodLeft > 0 -> navigateToFoodIntro()
                                else -> {
                                    shouldNavigateOnFinish = false
                                    viewModel.submitOnboardingTracker(loggedStateConfig)
                                }
                            }
                        }
                        else -> when {
                            totalTodayLogFoodLeft > 0 -> {
                                shouldNavigateOnFinish = false
                                viewModel.submitOnboardingTracker(loggedStateConfig)
                            }
                            else -> {
                                CleverTapUtils.sendEventWithExtra(
                                    "food_track_onboarding",
                                    "screen_name",
                                    "landing_screen"
                                )
                                bindContent()
                                bindClickListeners()
                            }
                        }
                    }
                }
            }
        }
        // Every submit result marks the landing seen. The hooks argument falls back to false when
        // there is no stored response.
        viewModel.submitResultData.observe(this) {
            markLandingSeen()
            when {
                shouldNavigateOnFinish -> FoodCardIntroHelper.openDashboard(
                    this, true, trackerResponse?.hasHooks() ?: false
                )
                else -> finish()
            }
        }
        // Any error closes the activity without marking the landing seen.
        viewModel.errors.observe(this) {
            finish()
        }
        viewModel.loading.observe(this) {
            when {
                it.isVisible -> startProgressDialog("", "", false)
                else -> dismissProgressDialog()
            }
        }
    }

    /**
     * Finishes even when foodCardIntroUi is null, in which case nothing new is opened.
     */
    private fun navigateToFoodIntro() {
        trackerResponse?.onboardingConfig?.foodCardIntroUi?.let {
            FoodCardIntroHelper.openDashboardWithFoodIntro(this, it)
        }
        finish()
    }

    /** Continues profile onboarding or marks the landing screen seen, then finishes the activity. */
    private fun completeAndFinish() {
        when {
            isProfileOnboardingPending -> proceedAfterProfileSetup()
            else -> markLandingSeen()
        }
        finish()
    }

    /**
     * Clears the success-screen flag that the data observer checks and sets the completion flag,
     * so both flags change together.
     */
    private fun markLandingSeen() {
        OnboardingPreferences2.instance.apply {
            setShowSuccessObTrackerScreen(false)
            setCompleteLanleTorOb(true)
        }
    }

    /**
     * A null or blank header or sub text is skipped and not animated. The info text is set but
     * never animated; updateVisibility reveals it once the animation ends.
     */
    private fun bindContent() {
        val ui = trackerResponse?.onboardingConfig?.contextScreenUi

        HtmlUtils.fromHtml(ui?.headerText)?.takeIf { it.isNotBlank() }?.let {
            binding.headerText.text = it
            animatedViews.add(binding.headerText)
        }

        HtmlUtils.fromHtml(ui?.infoText)?.takeIf { it.isNotBlank() }?.let {
            binding.infoText.text = it
        }

        if (isProfileOnboardingPending) {
            when {
                isRegistrationOnly -> {
                    binding.iconImage.setImageResource(R.drawable.registrationOnlyIcon)
                }
                else -> {
                    CleverTapUtils.sendEventWithExtra(
                        "pre_signup_flow",
                        "screen_name",
                        "consultation_confirmed"
                    )
                    // The coach image size is 24dp in pixels, for example 72px at density 3.0, and
                    // the last option is half of that, which is 36.
                    val iconSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics
                    ).toInt()
                    val imageOptions = ImageOptionsFactory.buildOptions(
                        coachName ?: "",
                        iconSize,
                        iconSize,
                        iconSize / 2
                    )
                    ImageLoader.loadImage(this, coachImage, binding.iconImage, imageOptions)
                }
            }
        }

        // Falls back to the default CTA string when fromHtml returns null.
        binding.ctaButton.text = HtmlUtils.fromHtml(ui?.ctaText)
            ?: getString(R.string.defaultCtaText)

        ui?.subTexts?.let {
            val inflater = LayoutInflater.from(this)
            // The index counts every sub text, including the blank ones that are skipped. So if
            // the first entry is blank, no shown item gets the first-item colour.
            it.forEachIndexed { index, text ->

                val itemBinding = SingleTextBinding.inflate(inflater, binding.subTextContainer, false)
                HtmlUtils.fromHtml(text)?.takeIf { it.isNotBlank() }?.let {
                    itemBinding.text.apply {
                        setTextColor(if (index == 0) firstItemColor else otherItemColor)
                        this.text = it
                    }
                    binding.subTextContainer.addView(itemBinding.root)
                    animatedViews.add(itemBinding.root)
                }
            }
        }
        startAnimations()
    }

    /**
     * The info text and the icon both depend on hasHeaderText. INVISIBLE keeps their layout space,
     * whereas the skip button uses GONE and is removed in the pre-signup flow. The CTA button is
     * made visible unconditionally.
     */
    private fun updateVisibility() {
        val isSkipButtonGone = isProfileOnboardingPending
        binding.skipButton.visibility = if (!isSkipButtonGone) View.VISIBLE else View.GONE
        val isHeaderTextExist = trackerResponse?.hasHeaderText ?: false
        binding.infoText.visibility = if (isHeaderTextExist) View.VISIBLE else View.INVISIBLE
        val isIconExist = trackerResponse?.hasHeaderText ?: false
        binding.iconImage.visibility = if (isIconExist) View.VISIBLE else View.INVISIBLE

        binding.ctaButton.visibility = View.VISIBLE
    }

    private fun startAnimations() {
        // The returned animators replace the earlier list, so onStop cancels only this batch. The
        // two long arguments are 700 and 1000.
        runningAnimators = DashboardHelper.animateViewsIn(
            animatedViews,
            animatorListener,
            null,
            AccelerateDecelerateInterpolator(),
            true,
            translationOffset,
            500 + 200L,
            1000L,
            true,
            true
        )
    }

    /**
     * Clears the post-signup landing flag, then checks for a next onboarding screen, which exists
     * when resolveNextScreen returns anything other than -1. With a next screen and no post-signup
     * flag yet, profile onboarding opens. Otherwise the flags switch to the post-signup state and
     * the dashboard opens. finishAffinity then closes this activity along with those below it in
     * the task.
     */
    private fun proceedAfterProfileSetup() {
        val prefs = LaunchIntentPreference.instance
        prefs.setShowLandingScreenPostSignUp(false)
        val screenConfigMap = OnboardingScreenHelper.buildScreenConfigMap(prefs)
        val configManager = OnboardingConfigManager.instance
        val hasNextScreen = OnboardingScreenHelper.resolveNextScreen(
            configManager, screenConfigMap, true
        ) != -1

        when {
            hasNextScreen && !prefs.isPostSignupFlow() -> {
                NewProfileOnboardingActivity.start(this)
            }
            else -> {
                isProfileOnboardingPending = false
                prefs.setPostSignupFlow(true)
                prefs.setPrePostSignupFlow(false)
                FoodCardIntroHelper.openDashboard(this)
            }
        }
        finishAffinity()
    }
}
