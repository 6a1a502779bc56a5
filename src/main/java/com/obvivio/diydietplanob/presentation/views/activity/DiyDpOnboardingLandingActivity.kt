/*
 * Shows an onboarding landing screen whose header image, texts, call-to-action label and colours
 * come from a config loaded by the view model, above a non-draggable bottom sheet that later
 * reveals a list of onboarding steps. Arguments read in extractArguments feed the view model's
 * welcome and steps requests in observeViewModel. The config observer styles the screen and then
 * schedules the sheet's peek height once the button has been laid out. Tapping the button either
 * asks the view model whether onboarding is done, when the config supplies a deeplink, or expands
 * the sheet at once. The sheet's slide callback fades the title and builds the steps adapter a
 * single time; choosing a step opens a deeplink and finishes the activity.
 */
package com.obvivio.diydietplanob.presentation.views.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding3.DiyObLandingBinding as CoordinatorLayoutBinding
import app.diy.ui.OnboardingStepsAdapter
import app.onboarding6.DiyObLandingPageConfig
import analytics.ChangeObserver
import com.obvivio.common_ui.whatsappconsent.WhatsappConsentHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.diydietplanob.presentation.viewmodel.DiyDpOnboardingLandingViewModel
import com.obvivio.basic.R
import viewutils.TextUtils2

class DiyDpOnboardingLandingActivity : BindingActivity<CoordinatorLayoutBinding>() {

    override val applyTopInset: Boolean
        get() = true

    override val applyBottomInset: Boolean
        get() = true

    override val optInForEdgeToEdge: Boolean
        get() = true

    /**
     * Holds the steps config key. fetchSteps repeats the same default, so a null key never reaches
     * it.
     */
    private var stepsConfigKey: String? = null
    private var isSkippable = false
    /**
     * Passed unchanged to fetchSteps. It is 1 when the argument is absent.
     */
    private var stepNumber: Int = 1
    private var welcomeText: String? = null
    private var ctaText: String? = null
    private val viewModel: DiyDpOnboardingLandingViewModel by viewModels()

    /**
     * Set only by applyOnboardingConfig. Whether it is blank decides if a tap on the button waits
     * for checkOnboardingDone or goes straight to the steps.
     */
    private var ctaRedirectDeeplink: String? = null

    /**
     * Stays null until a config arrives, so a tap before then skips consent submission even if the
     * checkbox is visible.
     */
    private var whatsAppConsentController: WhatsappConsentHelper? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * One-shot guard so initStepsList runs only the first time the sheet slides past 90%.
     */
    private var shouldAutoScroll = true

    override fun extractArguments(arguments: Bundle) {
        stepsConfigKey = arguments.getString(
            "steps_config_key",
            "diy_onboarding_v2_steps_default"
        )
        isSkippable = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_skippable", false)
        stepNumber = arguments.getInt("step_number", 1)
        // Welcome and button texts stay null when absent and are handed as-is to loadWelcome.
        welcomeText = arguments.getString("welcome_text")
        ctaText = arguments.getString("cta_text")
    }

    override fun onBackPressed() {
        // Back press does nothing on this screen
    }

    override fun inflateBinding(): CoordinatorLayoutBinding {
        return CoordinatorLayoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The behavior is created before the observers are registered. proceedToSteps, the peek
        // setup and the state callback all reach it through safe calls and would silently do
        // nothing if it were still null.
        setupBottomSheet()
        observeViewModel()
        CleverTapUtils2.sendEventWithExtra("diy_onboarding_v2", "screen_name",
            "onboarding_splash")
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.flObStepsLayout).apply {
            isGestureInsetBottomIgnored = true
            // A peek of 0 keeps the sheet out of view until schedulePeekHeight raises it.
            peekHeight = 0
        }
        // With dragging off, the sheet moves only when code sets its state or peek height.
        bottomSheetBehavior?.isDraggable = false
        binding.appBar.btnGetStarted.setOnClickListener {
            // Consent is submitted and the checkbox hidden in one step. If a failure later
            // restores the button, a second tap does not submit again.
            if (binding.appBar.cbWhatsappConsent?.isVisible == true) {
                whatsAppConsentController?.submitConsent()
                binding.appBar.cbWhatsappConsent?.visibility = View.GONE
            }
            // With a deeplink, the button is swapped for a progress bar and the outcome arrives
            // through the getFlag observer. Without one, the sheet expands immediately.
            if (!ctaRedirectDeeplink.isNullOrBlank()) {
                binding.appBar.btnGetStarted?.visibility = View.GONE
                binding.appBar.progressBar?.visibility = View.VISIBLE
                viewModel.checkOnboardingDone()
            } else {
                proceedToSteps()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.getWelcomeData().observe(this) { result ->
            result?.let { onboardingConfig ->
                applyOnboardingConfig(onboardingConfig)
            }
        }

        // Requested after its observer is attached, so the result is applied by
        // applyOnboardingConfig.
        viewModel.loadWelcome(welcomeText, ctaText)

        // Before initStepsList attaches an adapter, the cast yields null and the update is
        // skipped. bindStepsAdapter later applies the LiveData's current value. The subtext comes
        // from the first visible step, or is empty when none is visible.
        viewModel.getStepsData().observe(
            this,
            ChangeObserver { steps ->
                val welcomeSubtext =
                    steps.firstOrNull { it.isVisible }?.welcomeSubtext.orEmpty()
                (binding.appBar.rvObSteps.adapter as? OnboardingStepsAdapter)?.updateSteps(welcomeSubtext, steps)
            }
        )
        viewModel.fetchSteps(stepsConfigKey ?: "diy_onboarding_v2_steps_default", stepNumber, listOf())

        // On true, it opens the stored deeplink and finishes. If the deeplink is null, it restores
        // the button and falls back to the steps sheet. On false, it shows a toast and restores
        // the button so the user can tap again.
        viewModel.getFlag().observeEvents(this) { result ->
            if (result) {
                ctaRedirectDeeplink?.let { deeplink ->
                    BaseApplication.getAppComponent().openDeepLink(this, deeplink, "diy_onboarding_v2")
                    finish()
                } ?: run {
                    CrashReporter.logWarning("ctaRedirectDeeplink is null")
                    binding.appBar.btnGetStarted?.visibility = View.VISIBLE
                    binding.appBar.progressBar?.visibility = View.GONE
                    proceedToSteps()
                }
            } else {
                try {
                    Toast.makeText(this, StringResourceIds.something_went_wrong_b, Toast.LENGTH_SHORT)
                        .show()

                    // Only logs when the callback runs off the main thread; the toast has already
                    // been attempted.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }

                binding.appBar.btnGetStarted?.visibility = View.VISIBLE
                binding.appBar.progressBar?.visibility = View.GONE
            }
        }
    }

    private fun applyOnboardingConfig(response: DiyObLandingPageConfig) {
        // Load header image
        response.headerImageUrl.let { bannerUrl ->
            if (TextUtils2.isNotEmpty(bannerUrl)) {
                ImageLoader2.loadImage(
                    this,
                    bannerUrl,
                    binding.icon,
                    0,
                    R.drawable.placeholder_image
                )
            }
        }

        // apply colors
        val headerColor = ViewUtils2.getParsedColor(
            response.ctaColor,
            ContextCompat.getColor(this, R.color.primary_color)
        )

        // The colour falls back to the primary colour when ctaColor cannot be parsed. The same
        // value tints the status bar, the button and the checkbox.
        window.statusBarColor = headerColor

        binding.appBar.run {
            tvObWelcome.text = response.welcomeText.let { HtmlUtils.fromHtml(it) }
            tvObTitle.text = response.title.let { HtmlUtils.fromHtml(it) }
            // This result, together with isCheckboxVisible, selects the peek height in
            // setupBottomSheetPeek.
            val hasSubtext = if (response.subtext.isNullOrBlank()) {
                tvSubtext?.visibility = View.GONE
                false
            } else {
                tvSubtext?.visibility = View.VISIBLE
                tvSubtext.text = response.subtext.let { HtmlUtils.fromHtml(it) }
                true
            }
            whatsAppConsentController = WhatsappConsentHelper(cbWhatsappConsent)
            // Read after the helper has been built around the checkbox, so it reflects the
            // checkbox's visibility at that moment.
            val isCheckboxVisible = cbWhatsappConsent?.isVisible == true
            btnGetStarted.text = response.ctaText
            tvObWelcome.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            tvObTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            btnGetStarted.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            btnGetStarted.backgroundTintList = ColorStateList.valueOf(headerColor)
            cbWhatsappConsent.buttonTintList = ColorStateList.valueOf(headerColor)

            // Overwritten on every config delivery, so the click handler always uses the latest
            // deeplink.
            ctaRedirectDeeplink = response.ctaDeeplink
            // Posted so setupBottomSheetPeek runs after pending layout work and can read
            // tvObTitle's height. Exceptions are logged rather than crashing the activity.
            btnGetStarted.post {
                try {
                    setupBottomSheetPeek(hasSubtext, isCheckboxVisible)
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        }
    }

    /**
     * Expanding the sheet drives onSlide. At 90% of the slide, onSlide builds the steps list,
     * using the layout animation set by showStepsScreen.
     */
    private fun proceedToSteps() {
        binding.appBar.tvSubtext?.visibility = View.GONE
        showStepsScreen()
        binding.flObStepsLayout.post {
            try {
                // Posted so the state change happens after the visibility changes above have been
                // laid out.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } catch (_: Exception) { }
        }
        CleverTapUtils2.sendEventWithExtra(
            "diy_onboarding_v2",
            "user_actions",
            "onboarding_splash_get_started"
        )
    }

    private fun setupBottomSheetPeek(hasSubtext: Boolean, hasCheckbox: Boolean) {
        // Example: with subtext and checkbox the base is 336dp. At density 3 that is 1008px;
        // adding a 120px title gives 1128px. On a 2400px-high screen the cap is 0.5 × 2400 = 1200,
        // so the peek is 1128. With neither, 200dp gives 600 + 120 = 720 against a 0.4 cap of 960.
        val peekDp = when {
            hasSubtext && hasCheckbox -> 336f
            hasSubtext && !hasCheckbox -> 272f
            !hasSubtext && hasCheckbox -> 252f
            else -> 200f
        }
        val calculatedPeekHeight = (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            peekDp,
            resources.displayMetrics
        ) + binding.appBar.tvObTitle.height).toInt()
        // The cap uses the system display height, while the dp conversion uses this activity's
        // resources.
        val deviceCap = (Resources.getSystem().displayMetrics.heightPixels *
            if (hasSubtext || hasCheckbox) 0.5 else 0.4).toInt()

        bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Fade the title while sliding up and initialize the steps list once the sheet is 90% up
                if (slideOffset > 0f) {
                    try {
                        val alpha = 1 - slideOffset
                        binding.appBar.tvObTitle.alpha = alpha

                        if (slideOffset >= 0.9f && shouldAutoScroll) {
                            shouldAutoScroll = false
                            initStepsList()
                        }
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val peekHeight = bottomSheetBehavior?.peekHeight ?: 0
                // A collapse with a positive peek brings the button back. While the peek is still
                // 0 the sheet is out of view, so the button is left alone.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED && peekHeight > 0) {
                    showGetStartedButton()
                }
            }
        })

        schedulePeekHeight(calculatedPeekHeight, deviceCap)
    }

    private fun schedulePeekHeight(headerHeight: Int, cap: Int) {
        // The 800 ms delay lets the landing content settle before the sheet animates up. The peek
        // is the smaller of the header height and the cap, and nothing happens if the activity is
        // finishing.
        binding.flObStepsLayout.postDelayed({
            try {
                if (!isFinishing) {
                    bottomSheetBehavior?.setPeekHeight(headerHeight.coerceAtMost(cap), true)
                }
            } catch (_: Exception) { }
        }, 800)
    }

    private fun showGetStartedButton() {
        binding.appBar.btnGetStarted.postDelayed({
            try {
                if (!isFinishing) {
                    binding.appBar.btnGetStarted?.visibility = View.VISIBLE
                    // Slides the button back to its resting position. alphaBy adds 1 to its
                    // current alpha over 400 ms.
                    binding.appBar.btnGetStarted.animate()
                        .translationY(0f)
                        .alphaBy(1f)
                        .setDuration(400)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .start()
                }
            } catch (_: Exception) { }
        }, 400)
    }

    private fun showStepsScreen() {
        binding.appBar.btnGetStarted?.visibility = View.GONE
        val animation = AnimationUtils.loadLayoutAnimation(
            this,
            R.anim.layout_animation_fall_down
        )
        // Only assigns the animation. It runs when bindStepsAdapter calls scheduleLayoutAnimation.
        binding.appBar.rvObSteps.layoutAnimation = animation
        CleverTapUtils2.sendEventWithExtra("diy_onboarding_v2", "screen_name",
            "ob_steps")
    }

    private fun initStepsList() {
        try {
            binding.appBar.tvObTitle?.visibility =
                View.INVISIBLE  // hide title while the steps list is shown
            binding.appBar.rvObSteps?.visibility = View.VISIBLE
            // Choosing a step opens its deeplink, or the dashboard activity when the deeplink is
            // null, and then finishes this screen.
            val adapter = OnboardingStepsAdapter(this, "") { deepLink ->
                BaseApplication.getAppComponent().openDeepLink(
                    this,
                    deepLink ?: "hmein://activity/DashboardActivity",
                    null
                )
                finish()
            }
            binding.appBar.rvObSteps.adapter = adapter

            // Binding is posted until after the list has become visible and received its adapter,
            // so the layout animation plays on the first rows.
            binding.appBar.rvObSteps.post {
                try {
                    bindStepsAdapter(adapter)
                } catch (_: Exception) { }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun bindStepsAdapter(adapter: OnboardingStepsAdapter) {
        try {
            // If no steps have arrived yet, the list stays empty. The steps observer fills it
            // later, because the adapter is now attached.
            val steps = viewModel.getStepsData().value
            if (steps != null) {
                val welcomeSubtext = steps.firstOrNull { it.isVisible }?.welcomeSubtext.orEmpty()
                adapter.updateSteps(welcomeSubtext, steps)
            }
            binding.appBar.rvObSteps.scheduleLayoutAnimation()
            binding.appBar.rvObSteps.invalidate()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request that returns RESULT_OK closes this screen, whatever its request code.
        if (resultCode == RESULT_OK) finish()
    }

    companion object
}
