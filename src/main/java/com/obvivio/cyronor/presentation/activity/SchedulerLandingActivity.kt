/*
 * Shows a landing screen before call booking, and only when a feature flag allows it; otherwise it
 * shows a toast and closes at once. When enabled, it logs a screen view, observes the view model's
 * onboarding data and scheduler config, and wires the close button. observeCallConfig registers
 * its observer before asking the view model to fetch with source and returningFlow, and shows a
 * progress bar until a config arrives. If the config has no slot schedules, the screen redirects
 * and finishes; otherwise it binds the coach content and reveals the views in sequence. Close and
 * back both leave through navigateAndFinish, while the submit button opens CallSchedulerActivity.
 */
package com.obvivio.cyronor.presentation.activity

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.scheduler.analytics.SchedulerAnalytics
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.utils.ViewUtils2 as ColorUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.onboarding_growth_flow.OnboardingUiDataModel
import com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyActivity
import com.obvivio.cyronor.domain.model.CallSchedulerConfig
import com.obvivio.cyronor.presentation.viewmodel.LandingScreenViewModel
import drawables.DrawableUtils as DrawableFactory
import app.featureflags2.FeatureFlagPreferences
import app.ui.binding3.SchedulerStepIconBinding as IconPairBinding
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.binding3.SchedulerLandingBinding as ScrollDetailBinding
import viewutils.TextUtils2
import dispatchers.DispatcherProvider

class SchedulerLandingActivity : SchedulerLandingBaseActivity<ScrollDetailBinding>() {

    /**
     * Stays null unless the arguments carry "returning_flow"; it is forwarded unchanged to the
     * config fetch and to CallSchedulerActivity.
     */
    private var returningFlow: String? = null

    private val viewModel: LandingScreenViewModel by viewModels()
    /**
     * Only the value "onboarding" makes the step icons appear; any other source hides that
     * included layout.
     */
    private var source: String = "onboarding"

    @Inject
    lateinit var dispatcher: DispatcherProvider

    override fun inflateBinding(): ScrollDetailBinding {
        return ScrollDetailBinding.inflate(layoutInflater)
    }

    override fun extractArguments(args: Bundle) {
        super.extractArguments(args)
        returningFlow = args.getString("returning_flow", null)
        source = args.getString("source", "onboarding")
        AppLogger.debug(TAG, "extractArguments ReturningFlow = $returningFlow, source = $source")
    }

    override fun onBackPressed() {
        // Back does the same as the close button: it opens a deeplink and finishes. Before any
        // config has loaded this value is null, so back leads to the dashboard.
        val deeplink: String? =
            viewModel.callSchedulerConfig.value?.slotBookingInfo?.topCrossCta?.deeplink
        navigateAndFinish(deeplink)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, "onCreate")
        // With the flag off, the method returns after finish(), so no analytics, observers or
        // click listeners are set up.
        if (!FeatureFlagPreferences.getInstance().isSchedulerLandingScreenEnabled) {
            try {
                Toast.makeText(this, R.string.schedulerNotAvailableToast, Toast.LENGTH_SHORT).show()
                // This check only logs; the toast has already been shown by this point.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // A failing toast is reported, but the screen still finishes below.
                ErrorLogger.logException(e, true)
            }
            AppLogger.debug(TAG, "scheduler landing screen not enabled")
            finish()
            return
        }
        trackScreenView()
        setupScreen()
    }

    private fun trackScreenView() {
        SchedulerAnalytics.trackScreenView("landing_screen")
    }

    private fun setupScreen() {
        observeOnboardingData()
        observeCallConfig()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        binding.closeImg.apply {
            setOnClickListener {
                AppLogger.debug(TAG, "close button clicked")
                val callSchedulerConfig = viewModel.callSchedulerConfig.value
                val deeplink = callSchedulerConfig?.slotBookingInfo?.topCrossCta?.deeplink

                navigateAndFinish(deeplink)
            }
        }

        // Tracked once, when the listener is attached, not when the close image becomes visible.
        SchedulerAnalytics.trackUserAction("close_shown_landing_page")
    }

    private fun navigateAndFinish(deeplink: String?) {
        // Back presses also pass through here, so they are tracked as close clicks too.
        SchedulerAnalytics.trackUserAction("close_clicked_landing_page")
        var deeplinkToUse = deeplink
        // A null or empty deeplink is replaced with the dashboard deeplink, so deeplinkToUse is
        // non-null when it reaches the !! below.
        if (!TextUtils2.isNotEmpty(deeplinkToUse)) {
            AppLogger.debug(TAG, "proceeding to dashboard")
            deeplinkToUse = "hmein://activity/DashboardActivity"
        }
        BaseApplication.getInstance().openDeepLink(
            this, deeplinkToUse!!, "scheduler_landing_screen"
        )
        finish()
    }

    private fun observeOnboardingData() {
        AppLogger.debug(TAG, "setupIntent $source")
        if (source == "onboarding") {
            // Each emission re-binds the icons; a null value hides the whole step section.
            viewModel.onboardingUiData.observe(this@SchedulerLandingActivity) { onboardingUiData ->
                if (onboardingUiData != null) {
                    binding.includedBinding.root.visibility = View.VISIBLE
                    bindStepIcons(onboardingUiData)
                } else {
                    binding.includedBinding.root.visibility = View.GONE
                }
            }
        } else {
            binding.includedBinding.root.visibility = View.GONE
        }
    }

    private fun observeCallConfig() {
        viewModel.callSchedulerConfig.observe(this) { callSchedulerConfig ->
            binding.loadingProgress.visibility = View.GONE
            // A null config counts as empty here, so it also takes the redirect path.
            if (callSchedulerConfig?.slotSchedules.isNullOrEmpty()) {
                AppLogger.debug(TAG, "Slot Schedules are empty handle redirection flow")
                redirectToDeeplink(callSchedulerConfig)
            } else {
                bindCoachContent(callSchedulerConfig?.schedulerLandingScreen)
                startLayoutAnimations()
            }
        }
        viewModel.fetchLandingScreenConfig(source, returningFlow)
        binding.loadingProgress.visibility = View.VISIBLE
    }

    private fun styleBookButton(cta: CallSchedulerConfig.SchedulerLandingScreen.Cta?) {
        // The background color comes from the CTA's bgColor, with defaultCtaColor passed as the
        // fallback.
        binding.submitButton.background = DrawableFactory.getRoundedDrawable(
            ColorUtils.getParsedColor(cta?.bgColor, ContextCompat.getColor(this, R.color.defaultCtaColor)),
            ContextCompat.getColor(this, R.color.ctaBackgroundColor)
        )

        binding.submitButton.setOnClickListener {
            AppLogger.debug(TAG, "proceed to book call clicked")
            SchedulerAnalytics.trackUserAction("proceed_click")
            CallSchedulerActivity.start(
                this, source, returningFlow
            )
            // Finishing after the start keeps this landing screen out of the back stack.
            finish()
        }
    }

    private fun bindCoachContent(callSchedulerConfig: CallSchedulerConfig.SchedulerLandingScreen?) {
        binding.coachTitle.text =
            callSchedulerConfig?.title ?: getString(R.string.defaultTitle)

        ImageLoader2.loadImageWithErrorPlaceHolder(
            this,
            callSchedulerConfig?.coachImage,
            binding.coachImg,
            R.drawable.coachPlaceholder
        )

        // The fallback description fills slotsCountFormat with the fixed count 3.
        binding.coachContentDesc.text = callSchedulerConfig?.subTitle
            ?: String.format(getString(R.string.slotsCountFormat), 3)
        binding.submitButton.text =
            callSchedulerConfig?.cta?.text ?: getString(R.string.defaultCtaText)
        styleBookButton(callSchedulerConfig?.cta)
    }

    // Reveals the landing views one after another, 500 ms apart
    private fun startLayoutAnimations() {
        val animResId = R.anim.slideUp

        // Runs in lifecycleScope, so pending reveals are cancelled if the activity is destroyed.
        // Timeline: the title appears at 500 ms, the image at 1000 ms, the description at 1500 ms,
        // and the bottom layout and close button together at 2000 ms.
        lifecycleScope.launch(dispatcher.main()) {
            delay(500)

            showWithAnimation(
                binding.coachTitle,
                AnimationUtils.loadAnimation(this@SchedulerLandingActivity, animResId)
            )

            delay(500)
            showWithAnimation(
                binding.coachImg,
                AnimationUtils.loadAnimation(this@SchedulerLandingActivity, animResId)
            )

            delay(500)
            showWithAnimation(
                binding.coachContentDesc,
                AnimationUtils.loadAnimation(this@SchedulerLandingActivity, animResId)
            )

            delay(500)
            showWithAnimation(
                binding.bottomFixedLayout,
                AnimationUtils.loadAnimation(this@SchedulerLandingActivity, animResId)
            )

            // No delay comes before this step, so the close button fades in alongside the bottom
            // layout instead of sliding up.
            showWithAnimation(
                binding.closeImg,
                AnimationUtils.loadAnimation(
                    this@SchedulerLandingActivity, android.R.anim.fade_in
                )
            )
        }
    }

    private fun redirectToDeeplink(callSchedulerConfig: CallSchedulerConfig?) {
        val redirectionDeeplink = callSchedulerConfig?.redirectUrl
        // A blank redirectUrl is treated the same as a missing one and sends the user to the
        // dashboard.
        if (!redirectionDeeplink.isNullOrBlank()) {
            AppLogger.debug(TAG, "Redirection deeplink $redirectionDeeplink")
            // With a saved coach-busy config, the redirect deeplink is handed to CoachBusyActivity
            // instead of being opened here.
            if (CoachBusyActivity.hasSavedConfig()) {
                AppLogger.debug(TAG, "Coach busy config available, starting activity")
                CoachBusyActivity.start(
                    this, redirectionDeeplink
                )
            } else {
                // Without that config the redirect deeplink is opened directly.
                BaseApplication.getInstance().openDeepLink(
                    this, redirectionDeeplink, null
                )
            }
        } else {
            AppLogger.debug(TAG, "Redirection deeplink is empty navigate to dashboard")
            BaseApplication.getInstance().openDeepLink(
                this, "hmein://activity/DashboardActivity", null
            )
        }
        // Finishes after every branch, so the landing screen never stays open once a redirect is
        // chosen.
        finish()
    }

    /**
     * Maps the step positions 0 to 2 to a text view and its icon binding; any other index returns
     * null, and callers then skip binding.
     */
    private fun getStepViews(index: Int): Pair<TextView, IconPairBinding>? {
        return when (index) {
            0 -> Pair<TextView, IconPairBinding>(
                binding.includedBinding.labelText,
                binding.includedBinding.firstStat
            )

            1 -> Pair<TextView, IconPairBinding>(
                binding.includedBinding.valueText,
                binding.includedBinding.secondStat
            )

            2 -> Pair<TextView, IconPairBinding>(
                binding.includedBinding.unitText,
                binding.includedBinding.thirdStat
            )

            else -> null
        }
    }

    private fun bindStepItem(index: Int, s: String?, imageUrl: String?) {
        val viewPair = getStepViews(index)
        // Text and image URL must both be present. If either is null, both the label and its icon
        // are hidden. An index with no views changes nothing.
        if (s != null && imageUrl != null) {
            if (viewPair != null) {
                viewPair.first.apply {
                    // Alpha is reset to 1 so the label is fully opaque whatever its starting
                    // alpha.
                    alpha = 1f
                    text = s
                }
                ImageLoader2.loadImage(this, imageUrl, viewPair.second.rightIcon)
            }
        } else {
            viewPair?.first?.visibility = View.GONE
            viewPair?.second?.root?.visibility = View.GONE
        }
    }

    private fun bindStepIcons(onboardingUiData: OnboardingUiDataModel) {
        // Always binds exactly three positions. getOrNull yields null past the end of the list:
        // with two icons the third slot is hidden, and with a null icons list all three are
        // hidden.
        for (i in 0 until 3) {
            val text = onboardingUiData.icons?.getOrNull(i)?.finalText
            val imageUrl = onboardingUiData.icons?.getOrNull(i)?.icon
            bindStepItem(i, text, imageUrl)
        }
    }

    private fun showWithAnimation(view: View, fadeSlideUp: Animation) {
        // The view is made visible before the animation starts, so it is shown while it animates.
        view.visibility = View.VISIBLE
        view.startAnimation(fadeSlideUp)
    }
}
