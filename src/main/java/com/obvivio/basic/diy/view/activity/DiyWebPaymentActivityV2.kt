/*
 * Shows a discounted plan offer that leads the user into a web checkout and closes with a result
 * for the caller. On create it checks the view model for an active plan and a feature flag, then
 * runs a staged intro: the group's views fade in, the loading animation plays while driving the
 * progress bar, the group fades out and is hidden, and only then are plans observed and the list
 * built. The list is a ConcatAdapter holding a countdown banner followed by the plan options, and
 * the action button launches checkout with request code 34553. isClicked links the checkout
 * launch, the activity result and onResume. isClicked, isLoaderDone and the plan are kept across
 * recreation through the saved state.
 */
package com.obvivio.basic.diy.view.activity

import com.obvivio.basic.diy.view.activity.DiyWebPaymentActivityHiltBase as BaseBindingActivity2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.ConcatAdapter
import app.diet.ui.CouponBannerAdapter
import com.obvivio.basic.diy.data.util.buildPaymentWebUrl as buildCheckoutUrl
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.model.AvailableMonthOption
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.view.adapter.WebPaymentV2PlanAdapter
import com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import app.binding3.LottieListBinding
import app.ui.events.StopEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.obvivio.basic.R

class DiyWebPaymentActivityV2 : BaseBindingActivity2<LottieListBinding>() {

    private val viewModel: LorneVikDetailViewModel by viewModels()

    /**
     * Last loaded plan, saved and restored as "response"; launchCheckout needs it to build the
     * checkout URL and opens nothing while it is null.
     */
    private var plan: LorneVik? = null
    /**
     * Set when checkout is launched and saved across recreation; while true, the next onResume
     * closes the screen as cancelled unless onActivityResult cleared it first.
     */
    private var isClicked = false
    /**
     * Becomes true just before plans are observed; initViews builds nothing until it is set.
     */
    private var isLoaderDone = false

    private var planAdapter: WebPaymentV2PlanAdapter? = null
    private var countdownBanner: CouponBannerAdapter? = null

    /**
     * Holds the countdown banner and then the plan list, in the order initViews adds them.
     */
    private val concatAdapter by lazy { ConcatAdapter() }

    private val profile: Profile = ObvivioApp.getInstance().profile
    private var source: String? = null
    private var availableOptions: List<AvailableMonthOption>? = null

    override fun inflateBinding(): LottieListBinding {
        return LottieListBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Bundle.getString with a default returns "notification" both when the extra is missing
        // and when it was stored as null.
        source = arguments.getString("source", "notification")
    }

    /**
     * Only request code 34553, used by launchCheckout, is handled; any other result code for it,
     * including RESULT_OK, leaves the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -11 is returned by the payment page once the plan has been activated
        if (requestCode == 34553 &&
            resultCode == -11
        ) {
            // Cleared so that the next onResume does not treat this return as an abandoned checkout
            // and close the screen.
            isClicked = false
            refreshAfterActivation()
        } else if (requestCode == 34553 &&
            resultCode == Activity.RESULT_CANCELED
        ) {
            cancelAndFinish()
        }
    }

    override fun onBackPressed() {
        CleverTapUtils2.sendEventWithMap(
            "diy_web_payments",
            MapBuilder.create(2)
                .put("user_actions", "back_press")
                .put("version", "v2")
                .build()
        )
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so StopEvent is only delivered while the
        // screen is started.
        EventBusHelper.register(this)
        // If the view model still reports a pending plan, the post-activation refresh runs again
        // each time the screen starts.
        if (viewModel.hasPendingPlan()) refreshAfterActivation()
    }

    override fun onResume() {
        super.onResume()
        // onActivityResult runs before onResume when returning from checkout, so a return without
        // a handled result leaves isClicked set and closes the screen with RESULT_CANCELED.
        if (isClicked) cancelAndFinish()
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // The banner is shown again before its timer is cancelled for the stopped period.
        countdownBanner?.showBanner()
        stopCountdown()
        super.onStop()
    }

    /**
     * Shared by onStop and launchCheckout; does nothing before initViews has created a banner.
     */
    private fun stopCountdown() {
        countdownBanner?.cancelTimer()
    }

    /**
     * Clears the view model's plan, shows a progress dialog and starts the refresh;
     * onEventMainThread dismisses that dialog when StopEvent arrives and hands off to the success
     * screen.
     */
    private fun refreshAfterActivation() {
        viewModel.resetPlan()
        startProgressDialog(
            getString(R.string.pl_just_a_moment),
            getString(R.string.lbl_please_wait2_short),
            false
        )
        // Receives the application instance, not this activity, so the refresh is not bound to
        // this screen's context.
        PaymentUtils.startRefreshAfterLorneVikActivation(ObvivioApp.getInstance(), true)
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_clicked", isClicked)
        outState.putBoolean("is_loader_done", isLoaderDone)
        // plan may be null here; it is restored as null and filled again once plans load.
        outState.putParcelable("response", plan)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            isClicked = savedInstanceState.getBoolean("is_clicked")
            isLoaderDone = savedInstanceState.getBoolean("is_loader_done")
            // API 33 added the typed getParcelable; older releases use the deprecated untyped
            // form.
            plan = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelable("response", LorneVik::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable<LorneVik>("response")
            }
        }
        // Without both an active plan and the feature flag the intro never runs, and the screen
        // closes with RESULT_CANCELED after a toast.
        if (viewModel.hasActivePlan() && viewModel.hasFeatureFlag()) {
            // Starts the intro chain: fade in, loader animation, fade out, then observePlan.
            fadeInGroupViews(binding.contentGroup, binding.contentLayout)
        } else {
            showErrorAndFinish(R.color.pl_error_loading_plan)
        }
    }
    /**
     * Treats StopEvent as the end of the post-activation refresh: clears plan state, opens the
     * success screen and returns RESULT_OK to the caller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StopEvent) {
        dismissProgressDialog()
        viewModel.clearPlanState()
        DiyPaymentSuccessActivity.start(
            context = this,
            source = "post_payment"
        )
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Builds the offer from a loaded plan. Every call adds another banner and plan adapter to
     * concatAdapter and replaces the stored references, so the button and onStop act on the newest
     * pair.
     */
    private fun initViews(plan: LorneVik) {
        this.plan = plan
        availableOptions = plan.info?.availableDurations

        // The plan and options are stored even on this early return, so a later checkout can still
        // use them.
        if (!isLoaderDone) return

        binding.recyclerView.visibility = View.VISIBLE
        binding.actionButton?.visibility = View.VISIBLE

        val layoutAnimation = AnimationUtils.loadLayoutAnimation(
            this,
            R.anim.listLayoutAnimation
        )
        binding.recyclerView.layoutAnimation = layoutAnimation
        binding.recyclerView.adapter = concatAdapter

        // Only the first duration option feeds the discount, the banner and the button text.
        val highlightedOption = availableOptions?.firstOrNull()

        val currency = plan.info?.currency ?: ""
        val discountedAmount = highlightedOption?.subscriptionAmount ?: 0
        val actualAmount = highlightedOption?.strikeAmount ?: discountedAmount
        // Whole percentage off the strike price: strike 1000 and subscription 700 give (300 * 100)
        // / 1000 = 30; strike 999 and 700 give 29900 / 999, truncated to 29. A missing strike
        // makes actualAmount equal discountedAmount and the result 0; a zero actualAmount skips
        // the division.
        val discount = if (actualAmount > 0) {
            ((actualAmount - discountedAmount) * 100) / actualAmount
        } else {
            0
        }
        // Countdown length in seconds for the banner, 0 when the plan has none; also logged as
        // countdown.
        val expiry = plan.info?.expirySeconds ?: 0
        val backpressData = plan.baseInfo?.backpressSkuContent

        // The plan's social proof text goes to socialProofText, while the view model's weight goal
        // text becomes the banner header.
        val weightGoalText = backpressData?.getSocialProofText()
        val weightGoal = viewModel.getWeightGoalText(
            this,
            profile,
            profile.weightGoal
        )

        // timerExpired is passed as timerFinished, so the end of this banner's countdown closes
        // the screen.
        val countdownBanner = CouponBannerAdapter(
            context = this,
            expirySeconds = expiry,
            discount = discount,
            headerText = weightGoal,
            socialProofText = weightGoalText,
            timerFinished = ::timerExpired
        )
        concatAdapter.addAdapter(countdownBanner)
        this.countdownBanner = countdownBanner

        val planAdapter = WebPaymentV2PlanAdapter(
            context = this,
            currency = currency,
            monthOptions = availableOptions.orEmpty()
        )
        concatAdapter.addAdapter(planAdapter)
        this.planAdapter = planAdapter

        // A zero or negative discount shows the plain label; otherwise the percentage, for example
        // 30, is formatted into the label.
        val displayText = if (discount <= 0) {
            getString(R.string.pl_continue)
        } else {
            getString(R.string.pl_continue_with_discount, discount)
        }

        binding.actionButton.setText(displayText)
        binding.actionButton.setOnClickListener(::onPlanButtonClick)
        // Slides the button back to its resting position over 300 ms.
        binding.actionButton.animate()
            .translationY(0F)
            .setDuration(300)
            .start()

        binding.closeButton?.apply {
            // Visible only when the backpress content explicitly returns true; a missing
            // backpressData or a null flag hides the button.
            val showDismiss = backpressData?.getShowDismissButton() == true
            if (showDismiss) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        binding.closeButton?.setOnClickListener(::onCloseClick)

        val numberOfSkus = availableOptions?.size ?: 0
        val analyticJson = HashMap<String, Any>().apply {
            // source is left out of the event when null.
            source?.let { put("source", it) }
            put("number_of_skus", numberOfSkus)
            put("discount", discount)
            put("countdown", expiry)
            put("version", "v2")
        }

        CleverTapUtils2.sendEventWithMap("diy_web_payments", analyticJson)

        viewModel.refreshPlans()
    }

    private fun onPlanButtonClick(view: View) {
        // The selected header is optional and only feeds the click event; without a selected
        // option the click does nothing.
        val selectedPlanId = planAdapter?.getSelectedHeader()
        val duration = planAdapter?.getSelectedOption() ?: return
        launchCheckout(selectedPlanId, duration)
    }

    private fun onCloseClick(view: View) {
        CleverTapUtils2.sendEventWithMap(
            "diy_web_payments",
            MapBuilder.create(2)
                .put("user_actions", "close")
                .put("version", "v2")
                .build()
        )
        finish()
    }

    private fun observePlan() {
        // Set before the call so initViews passes its check when the plan arrives; isForced is
        // therefore computed as false.
        isLoaderDone = true
        // Each emitted plan, or null, goes to onPlanLoaded.
        viewModel.loadPlans(isForced = !isLoaderDone).observe(this, ::onPlanLoaded)
    }

    private fun onPlanLoaded(plan: LorneVik?) {
        if (plan == null) {
            // 0 selects the generic loading error message in showErrorAndFinish.
            showErrorAndFinish(0)
        } else initViews(plan)
    }

    private fun timerExpired() {
        CleverTapUtils2.sendEventWithMap(
            "diy_web_payments",
            MapBuilder.create(2).put("user_actions", "counter_expiry")
                .put("version", "v2")
                .build()
        )
        // Reached through the banner countdown; closes the screen as cancelled after logging the
        // expiry.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun launchCheckout(headerText: String?, option: AvailableMonthOption) {
        // Set first, so onResume and onActivityResult can tell this screen launched checkout.
        isClicked = true
        stopCountdown()
        headerText?.let {
            CleverTapUtils2.sendEventWithMap(
                "diy_web_payments",
                MapBuilder.create(2)
                    .put("button_click", it)
                    .put("version", "v2")
                    .build()
            )
        }
        // Without a loaded plan no checkout opens.
        val plan = plan ?: return
        // 34553 is the request code onActivityResult checks for.
        UrlUtils.openStackedActivitiesOrWebView(
            this,
            buildCheckoutUrl(plan, option, false),
            null,
            null,
            34553
        )
    }

    /**
     * Second intro stage: plays the loading animation and, when it ends or is cancelled, fades the
     * group out; errors there are reported to CrashReporter instead of being thrown.
     */
    private fun animateLoadersOut(group: Group) {
        binding.loadingAnimation.apply {
            playAnimation()
            addAnimatorListener(object : AnimatorListenerAdapter() {
                private fun hideLoaders() {
                    try {
                        fadeOutGroupViews(group, binding.contentLayout)
                    } catch (e: Exception) {
                        CrashReporter.logError(e)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    hideLoaders()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    hideLoaders()
                }
            })
            addAnimatorUpdateListener(::updateLoaderProgress)
        }
    }

    private fun updateLoaderProgress(it: ValueAnimator) {
        // animatedFraction from 0 to 1 maps to progress 0 to 100; for example 0.42 gives 42.
        binding.progressBar.progress = (it.animatedFraction * 100).toInt()
    }

    private fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun showErrorAndFinish(fallbackMessage: Int) {
        // 0 selects R.color.lbl_error_loading; any other id is shown as given.
        ToastUtils.showMessage(if (fallbackMessage == 0) R.color.lbl_error_loading else fallbackMessage)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Third intro stage: fades the group's views out while moving them 100 px down over 400 ms,
     * then LoaderHideListener hides the group and observes plans. Nothing runs once the activity
     * is finishing.
     */
    private fun fadeOutGroupViews(group: Group, parent: ConstraintLayout) {
        if (isFinishing) return

        val animations: MutableList<Animator> = ArrayList()
        val animatorSet = AnimatorSet()

        val views = mutableListOf<View>()
        // Ids that do not resolve are skipped; lookup errors are reported and the remaining views
        // still animate.
        group.referencedIds.forEach { id ->
            try {
                parent.getViewById(id)?.let { view -> views.add(view) }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
        for (view in views) {
            animations.add(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f))
            animations.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, 100f))
            view?.visibility = View.VISIBLE
        }
        // LoaderHideListener holds this activity so it can call observePlan when the fade stops.
        animatorSet.addListener(LoaderHideListener(group, this))
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.duration = 400
        animatorSet.playTogether(animations)
        animatorSet.start()
    }

    /**
     * Reacts to both end and cancel, so plan loading starts however the fade-out stops.
     */
    private class LoaderHideListener(
        private val group: Group,
        private val activity: DiyWebPaymentActivityV2
    ) : AnimatorListenerAdapter() {

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            onLoaderHidden()
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            onLoaderHidden()
        }

        private fun onLoaderHidden() {
            try {
                group.visibility = View.GONE
                activity.observePlan()
            } catch (e: Exception) {
                CrashReporter.logError(e)
            }
        }
    }

    /**
     * First intro stage: views start transparent and 150 px low, then rise and fade in over 500
     * ms; ending or cancelling moves on to animateLoadersOut.
     */
    private fun fadeInGroupViews(group: Group, parent: ConstraintLayout) {
        if (isFinishing) return

        val animations: MutableList<Animator> = ArrayList()
        val animatorSet = AnimatorSet()

        val views = mutableListOf<View>()
        group.referencedIds.forEach { id ->
            try {
                parent.getViewById(id)?.let { view -> views.add(view) }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
        for (view in views) {
            // Alpha is zeroed before the view becomes visible, so it does not show at full opacity
            // before the animation starts.
            view.alpha = 0F
            animations.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0F, 1F))
            animations.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 150f, 0f))
            view.visibility = View.VISIBLE
        }
        animatorSet.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                animateLoadersOut(group)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animateLoadersOut(group)
            }
        })
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.duration = 500
        animatorSet.playTogether(animations)
        animatorSet.start()
    }

    companion object {
        /**
         * source travels as the "source" extra that extractArguments reads.
         */
        fun createIntent(context: Context, source: String?) =
            Intent(context, DiyWebPaymentActivityV2::class.java).apply {
                putExtra("source", source)
            }
    }
}
