/*
 * Shows the result screen after a payment: an error footer when an error message is present,
 * otherwise a success body for micro plans, or an onboarding splash when coach plan onboarding is
 * on. Launch arguments are copied into fields by extractArguments, and bindViews reads those
 * fields in onCreate to choose and fill a layout. The standard splash fades and slides its views
 * in with staggered delays, and attaches a WhatsApp consent checkbox once that animation ends or
 * is cancelled. The continue buttons submit consent, open coach selection and finish. Back and
 * exit go through handleExit, which routes by feature flags and the plan display name.
 */
package com.obvivio.basic.payment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import app.coach.onboarding.CoachOnboardingAnalytics
import app.util5.ViewRestoreListener
import com.obvivio.common_ui.whatsappconsent.WhatsappConsentHelper
import app.binding3.ScreenActionsBinding
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.paid_user.views.RalreRiaLandingActivity
import com.obvivio.basic.expert_selection.paid_user.views.ShortRalreRiaLandingActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.BundleUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.Profile

class ProcessPaymentResponseActivity : BaseBindingActivity<ScreenActionsBinding>(), View.OnClickListener {

    /**
     * Set in onCreate to the paid-support toll-free number and passed to the dialer when
     * dialerButton is clicked.
     */
    private var phoneNumber: String? = null

    private var planDisplayName: String? = null
    /**
     * Null or empty selects the success path in bindViews; any other text selects the error footer
     * and becomes its message.
     */
    private var errorMessage: String? = null
    private var isPaymentPending = false
    private var buddyEmail: String? = null
    private var txnAmount: String? = null
    private var planName: String? = null
    private var duration: Int = 0
    private var couponCode: String? = null
    private var isMicroPlan = false
    /**
     * Defaults to true when the key is absent. False hides fifthButton in the error layout and
     * makes onBackPressed return without doing anything.
     */
    private var canPaymentRetry = true

    /**
     * Stays null until setupConsentCheckbox builds a helper, so the continue handlers submit
     * consent only when a checkbox was set up.
     */
    private var consentHelper: WhatsappConsentHelper? = null
    private var animators: List<Animator>? = null
    private val appPreferences: AppConfigPreference = AppConfigPreference.getInstance()
    /**
     * Holds the coachPlanOnboarding, shortenedOnboarding and enhancedRalreRia flags that decide
     * the layout and where the user goes next.
     */
    private val sessionManager: FeatureFlagPreferences = FeatureFlagPreferences.getInstance()

    override fun inflateBinding(): ScreenActionsBinding {
        return ScreenActionsBinding.inflate(layoutInflater)
    }

    companion object Launcher {

        /**
         * Packs the arguments under "arg_bundle", which extractArguments unwraps again.
         */
        fun start(context: Context, arguments: Bundle?) {
            val intent = Intent(context, ProcessPaymentResponseActivity::class.java)
            intent.putExtra("arg_bundle", arguments)
            context.startActivity(intent)
        }

        /** The result screen after a payment; an empty errorMessage shows success. */
        fun start(context: Context, txnAmount: String?, planName: String?, planId: Int, errorMessage: String?) {
            val arguments = Bundle()
            arguments.putString("txn_amount", txnAmount)
            arguments.putString("plan_name", planName)
            arguments.putInt("plan_id", planId)
            arguments.putString("error_message", errorMessage)
            start(context, arguments)
        }

        /**
         * Puts in neither error_message nor plan_display_name, so bindViews takes the success
         * path. For a micro plan the body is shown, but its labels keep their layout text because
         * planDisplayName stays null.
         */
        fun startForPlan(context: Context, planName: String, isMicroPlan: Boolean) {
            val arguments = Bundle()
            arguments.putString("plan_name", planName)
            arguments.putBoolean("is_micro_plan", isMicroPlan)
            start(context, arguments)
        }
    }

    override fun extractArguments(arguments: Bundle) {
        // Arguments arrive nested under "arg_bundle", as packed by start; the checkout puts them on
        // the intent itself, so without the inner bundle the extras are read directly.
        readArguments(arguments.getBundle("arg_bundle") ?: arguments)
    }

    /**
     * A null bundle returns early and keeps the field defaults. Missing keys give these values:
     * planName and couponCode become "", duration becomes 0, errorMessage becomes null, and
     * isPaymentPending becomes false.
     */
    private fun readArguments(arguments: Bundle?) {
        if (arguments == null) return
        planDisplayName = arguments.getString("plan_display_name", null)
        buddyEmail = arguments.getString("buddy_email", null)
        txnAmount = BundleUtils.getString(arguments, "txn_amount", null)
        canPaymentRetry = arguments.getBoolean("can_payment_retry", true)
        errorMessage = arguments.getString("error_message")
        isPaymentPending = arguments.getBoolean("is_payment_pending")
        planName = BundleUtils.getString(arguments, "plan_name", "")
        duration = BundleUtils.getIntExtra(arguments, "duration", 0)
        couponCode = BundleUtils.getString(arguments, "coupon_code", "")
        isMicroPlan = arguments.getBoolean("is_micro_plan", false)
    }

    /**
     * Chooses one of three layouts: error footer, micro-plan body, or onboarding splash. If none
     * applies, only the footer is hidden, and onCreate then finishes and opens the dashboard when
     * coach plan onboarding is off.
     */
    private fun bindViews() {
        val binding = binding

        // For error handling
        if (!ObvivioUtils.isEmpty(errorMessage)) {
            binding.footerLayout?.visibility = View.VISIBLE
            binding.bodyLayout?.visibility = View.GONE

            binding.thirdLabel.text = errorMessage
            // A pending payment changes only the title; the body text is still the error message.
            if (isPaymentPending) {
                binding.secondLabel.text = getString(R.string.paymentPendingTitle)
            }
            if (!canPaymentRetry) {
                binding.fifthButton.visibility = View.GONE
            }
        } else {
            // Success case
            binding.footerLayout?.visibility = View.GONE

            if (isMicroPlan) {
                binding.bodyLayout?.visibility = View.VISIBLE
                binding.firstContainer?.visibility = View.GONE
                // A micro plan with no display name keeps the body visible but leaves its labels
                // and the details width untouched.
                if (planDisplayName != null) {
                    // Uses 60% of the screen width, so a 1080 px wide screen gives 648 px.
                    binding.detailsLayout.layoutParams.width =
                        (resources.displayMetrics.widthPixels * 0.6f).toInt()
                    // An empty buddy email means the user bought the plan for themselves and gets
                    // a named greeting. Otherwise the title and the invite message are built from
                    // HTML strings that include the buddy's email.
                    if (ObvivioUtils.isEmpty(buddyEmail)) {
                        val name = baseProfile.displayName.trim()
                        binding.firstLabel.text = getString(R.string.greetingWithName, name)

                        when {
                            // OTC is checked before OTM. Any other plan gets the generic purchased
                            // message with the display name put in, and keeps the default
                            // fourthButton text.
                            PaymentUtils.isOTC(planDisplayName) -> {
                                binding.seventhLabel.text = getString(R.string.otcSuccessMessage)
                                binding.fourthButton.text = getString(R.string.otcContinueText)
                            }
                            PaymentUtils.isOTM(planDisplayName) -> {
                                binding.seventhLabel.text = getString(R.string.otmSuccessMessage)
                                binding.fourthButton.text = getString(R.string.otmContinueText)
                            }
                            else -> {
                                binding.seventhLabel.text =
                                    String.format(getString(R.string.planPurchasedMessage), planDisplayName)
                            }
                        }
                    } else {
                        binding.firstLabel.text = HtmlUtils.fromHtml(getString(R.string.buddyTitle))
                        binding.seventhLabel.text =
                            HtmlUtils.fromHtml(getString(R.string.buddyInviteMessage, buddyEmail))
                    }
                }
            } else if (sessionManager.coachPlanOnboarding) {
                // Plan purchased: show the onboarding splash
                binding.bodyLayout?.visibility = View.GONE

                // Pro plan users get the static secondContainer splash; everyone else gets the
                // animated firstContainer splash.
                if (baseProfile.isCpProPlanUser) {
                    setupProPlanLanding()
                } else {
                    setupStandardLanding()
                }
                CoachOnboardingAnalytics.logScreenView("onboarding_splash")
            }
        }
    }

    /**
     * Any exception while building the helper is logged, and consentHelper keeps its earlier
     * value. The listener logs only unchecking, not checking. Calling this again replaces the
     * stored helper.
     */
    private fun setupConsentCheckbox(container: View) {
        try {
            val helper = WhatsappConsentHelper(container)
            helper.setCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                if (!isChecked) {
                    CoachOnboardingAnalytics.logUserAction("whatsapp_consent_unchecked")
                }
            }
            consentHelper = helper
        } catch (throwable: Exception) {
            CrashReporter.logException(throwable)
        }
    }

    private fun setupStandardLanding() {
        val binding: ScreenActionsBinding = binding
        binding.firstContainer?.visibility = View.VISIBLE
        binding.secondContainer?.visibility = View.GONE

        animators = ArrayList()

        binding.sixthValue.text = getString(R.string.landingGreeting, baseProfile.displayName)
        binding.fourthValue.text = if (TextUtils.isEmpty(planDisplayName)) {
            getString(R.string.defaultPlanName)
        } else {
            planDisplayName
        }

        val profile: Profile = baseProfile as Profile
        val seaUser = AppUtils.isSEAUser(profile, appPreferences.getAppConfigData2())
        val nonIndianUser = AppUtils.isNonIndianUser(profile)
        // True for SEA users and for Indian users. Only a user who is non-Indian and not SEA gets
        // false, which hides secondIcon and skips its animation.
        val isIndianOrSeaUser = seaUser || !nonIndianUser

        binding.secondIcon?.let { if (isIndianOrSeaUser) it.visibility = View.VISIBLE else it.visibility = View.GONE }

        // SEA is tested first, so a user who is both SEA and non-Indian gets the SEA illustration.
        val resId = when {
            seaUser -> R.drawable.illustrationSeaUser
            nonIndianUser -> R.drawable.illustrationNonIndianUser
            else -> R.drawable.illustrationIndianUser
        }

        binding.firstIcon.setImageResource(resId)

        animateViews(isIndianOrSeaUser)

        // The click listener is set after the animations start, so the button can be tapped while
        // it is still fading in.
        binding.secondButton.setOnClickListener { onStandardContinueClick(this, it) }
    }

    private fun setupProPlanLanding() {
        val binding: ScreenActionsBinding = binding
        binding.firstContainer?.visibility = View.GONE
        binding.secondContainer?.visibility = View.VISIBLE

        binding.thirdValue.text = getString(R.string.proPlanGreeting, baseProfile.displayName)

        val planName = if (TextUtils.isEmpty(planDisplayName)) {
            getString(R.string.defaultPlanName)
        } else {
            planDisplayName
        }
        binding.secondValue.text = getString(R.string.proPlanUpgradeMessage, planName)

        // The pro plan splash sets up its consent helper right away, without waiting for an
        // animation.
        setupConsentCheckbox(binding.secondCheckBox)

        binding.thirdButton.setOnClickListener { onProPlanContinueClick(this, it) }
    }

    /**
     * Starts one animation group per view, staggered by delay: secondIcon at 0 ms, then firstIcon
     * at 200, sixthValue at 300, fourthValue at 400 and fifthValue at 500. The consent checkbox
     * follows at 600 ms when needed, and the continue button comes last.
     */
    private fun animateViews(isIndianOrSEAUser: Boolean) {
        val interpolator = DecelerateInterpolator()

        // Fades the views in while sliding them up, after the given delay
        fun animateViewList(views: List<View?>, delay: Long) {
            val viewAnimators = ArrayList<Animator>()
            try {
                val set = AnimatorSet()
                for (view in views) {
                    // A null view throws here. The catch logs it, and that group's set is never
                    // started.
                    view!!.alpha = 0f
                    viewAnimators.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f))
                    viewAnimators.add(ObjectAnimator.ofFloat(view, "translationY", 100f, 0f))
                    // The view is made visible with alpha 0, so it takes up its space but stays
                    // unseen until the fade starts.
                    view.visibility = View.VISIBLE
                }
                set.addListener(ViewRestoreListener(views.filterNotNull()))
                set.interpolator = interpolator
                set.duration = 500
                set.playTogether(viewAnimators)
                set.startDelay = delay
                set.start()
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }
        }

        if (isIndianOrSEAUser) {
            animateViewList(listOf(binding.secondIcon), 0L)
        }
        animateViewList(listOf(binding.firstIcon), 200L)
        animateViewList(listOf(binding.sixthValue), 300L)
        animateViewList(listOf(binding.fourthValue), 400L)
        animateViewList(listOf(binding.fifthValue), 500L)

        // The second element of the stored consent pair is read as "consent already given"; the
        // checkbox is shown and animated only when it is false.
        val isConsentGiven = HmePref.getInstance().getWhatsappConsent().second

        if (!isConsentGiven) {
            val checkBoxViews = listOf(binding.firstCheckBox)

            // The consent helper is attached only when the checkbox set stops, whether it ends or
            // is cancelled. If the set throws before it starts, no helper is created, and the
            // continue button then skips submitConsent.
            val checkBoxListener = object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    try {
                        setupConsentCheckbox(binding.firstCheckBox)
                    } catch (throwable: Throwable) {
                        CrashReporter.logException(throwable)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    try {
                        setupConsentCheckbox(binding.firstCheckBox)
                    } catch (throwable: Throwable) {
                        CrashReporter.logException(throwable)
                    }
                }
            }
            val checkBoxAnimators = ArrayList<Animator>()
            try {
                val set = AnimatorSet()
                for (checkBox in checkBoxViews) {
                    checkBox.alpha = 0f
                    checkBoxAnimators.add(ObjectAnimator.ofFloat(checkBox, "alpha", 0f, 1.0f))
                    checkBoxAnimators.add(ObjectAnimator.ofFloat(checkBox, "translationY", 100f, 0f))
                    checkBox.visibility = View.VISIBLE
                }
                set.addListener(ViewRestoreListener(checkBoxViews))
                set.addListener(checkBoxListener)
                set.interpolator = interpolator
                set.duration = 500
                set.playTogether(checkBoxAnimators)
                set.startDelay = 600
                set.start()
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }
        }

        // The button comes after the last shown view: 600 ms when the checkbox is skipped, or 700
        // ms after the checkbox group that starts at 600.
        animateViewList(listOf(binding.secondButton), if (isConsentGiven) 600L else 700L)
    }

    // Continue button of the standard landing
    private fun onStandardContinueClick(activity: ProcessPaymentResponseActivity, v: View?) {
        // Consent is submitted before navigating. Finishing removes this screen, so back from
        // coach selection does not return here.
        activity.consentHelper?.submitConsent()
        activity.openRalreRia()
        activity.finish()
    }

    // Continue button of the pro plan landing
    private fun onProPlanContinueClick(activity: ProcessPaymentResponseActivity, v: View?) {
        activity.consentHelper?.submitConsent()
        activity.openRalreRia()
        activity.finish()
    }

    /**
     * Navigates to the appropriate coach selection screen.
     * Short onboarding → ShortRalreRiaLandingActivity.
     * Full onboarding → RalreRiaLandingActivity.
     */
    private fun openRalreRia() {
        // The short or full coach selection screen is chosen from the flag; the analytics event is
        // logged in both cases.
        if (sessionManager.shortenedOnboarding) {
            ShortRalreRiaLandingActivity.start(this)
        } else {
            RalreRiaLandingActivity.start(this)
        }
        CoachOnboardingAnalytics.logUserAction("click_ob_splash_next")
    }

    /**
     * Routes the user after the success splash.
     */
    private fun handleExit() {
        // Routing works in this order. With coach onboarding off, the user goes to the dashboard.
        // An OTC plan goes to booking with the first allocated expert, or shows a toast and stays
        // if there is none. With enhancedRalreRia on, the user goes to coach selection. Otherwise
        // nothing is opened.
        if (!sessionManager.coachPlanOnboarding) {
            PremiumAppUtils.goToDashboard(this)
            return
        }
        val planDisplayName = planDisplayName
        if (planDisplayName != null && PaymentUtils.isOTC(planDisplayName)) {
            val coach: Expert? = ExpertConnectUtils.getFirstAllocatedExpert(this)
            if (coach == null) {
                ObvivioUtils.showToast(R.string.noExpertAllocated)
                return
            }
            PremiumAppUtils.goToDashboardAndOpenBooking(this, coach)
            return
        }
        if (sessionManager.enhancedRalreRia) {
            openRalreRia()
        }
    }

    override fun onBackPressed() {
        // With retry disallowed, back is ignored entirely and the screen stays open.
        if (!canPaymentRetry) return
        try {
            // handleExit runs only when the micro-plan body or the standard splash is visible; the
            // pro plan splash and the error footer just close. Exceptions are logged, and
            // super.onBackPressed still runs afterwards.
            if (binding.bodyLayout?.visibility == View.VISIBLE ||
                binding.firstContainer?.visibility == View.VISIBLE
            ) {
                handleExit()
            }
        } catch (throwable: Exception) {
            CrashReporter.logException(throwable)
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        val id = v.id
        // Clicks are dispatched by view id rather than by the binding fields the listener was
        // registered on; any other id is ignored.
        if (id == R.id.finishButton) {
            finish()
        } else if (id == R.id.exitButton) {
            handleExit()
            // finish comes after handleExit so that its navigation starts from this activity
            // before it closes.
            finish()
        } else if (id == R.id.dialerButton) {
            ObvivioUtils.openDialer(this, phoneNumber)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViews()

        val binding = binding

        val tollFreeNumber = ObvivioUtils.getPaidSupportTollFreeNumber()
        // A missing number, or one containing "null" in any letter case (such as "NULL"), hides
        // the button. INVISIBLE keeps its layout space.
        if (tollFreeNumber.isNullOrEmpty() || tollFreeNumber.contains("null", true)) {
            binding.firstButton?.visibility = View.INVISIBLE
        } else {
            binding.firstButton?.visibility = View.VISIBLE
            binding.firstButton?.setOnClickListener(this)
        }

        phoneNumber = tollFreeNumber
        binding.fourthButton.setOnClickListener(this)
        binding.fifthButton.setOnClickListener(this)

        // Redirect to dashboard when coach plan onboarding is off
        if (!sessionManager.coachPlanOnboarding) {
            // Finishing does not stop the rest of onCreate, so the dashboard is still opened from
            // this activity.
            finish()
            PremiumAppUtils.goToDashboard(this)
        }
    }
}
