/*
 * Runs a low-cost plan offer screen that plays an entry animation, fetches the plan, shows it and
 * sends the user to a web payment page. onCreate checks two view model flags, then
 * animateLoadersIn, animateLoadersOut and revealContent run one after another. Each step starts
 * the next from its end or cancel callback, and the last one calls observePlan. The plan then goes
 * through handlePlanChange into initViews, which fills a ConcatAdapter with a countdown banner and
 * the plan list. A button click opens the payment page for a result, and that result, onResume and
 * an EventBus StopEvent decide how the screen finishes.
 */
package com.obvivio.basic.low_cost_plan.view.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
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
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity as BaseActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.low_cost_plan.domain.LowCostPlanUseCase
import com.obvivio.basic.low_cost_plan.model.LowCostAvailableMonthOption
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.low_cost_plan.view.adapter.LowCostWebPaymentPlanAdapter
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import app.diet.ui.CouponBannerAdapter
import app.binding3.LottieListBinding
import org.greenrobot.eventbus.Subscribe
import app.ui.events.StopEvent
import org.greenrobot.eventbus.ThreadMode
import app.lowcost2.buildPaymentUrl
import snap.lowcost.LowCostPlanInteractor
import snap.lowcost.LowCostRepository
import snap.lowcost.LowCostRepositoryImpl
import lowcost.ui.LowCostPlanViewModel
import lowcost.ui.LowCostPlanViewModelFactory

class LowCostWebPaymentActivity : BaseActivity<LottieListBinding>() {

    /**
     * Created lazily and returned by getEventHelper, so the use case and the interactor built by
     * the view model factory share one repository.
     */
    private val eventHelperLazy = lazy<LowCostRepository> { LowCostRepositoryImpl() }

    /**
     * Set by initViews or restored from saved state; openPlanWebView builds the payment URL from
     * it and onSaveInstanceState writes it back.
     */
    private var currentPlan: LowCostPlan? = null

    private var availableMonthOptions: List<LowCostAvailableMonthOption>? = null

    private var source: String? = null

    /**
     * Set when the payment page opens; while it stays true, onResume finishes with
     * RESULT_CANCELED. Only a payment result of -11 clears it.
     */
    private var isClicked = false

    /**
     * Becomes true in observePlan, after the loader animations, and survives recreation through
     * the saved state; initViews leaves the views untouched while it is false.
     */
    private var isLoaderDone = false

    /**
     * Kept so onStop and openPlanWebView can cancel the banner's countdown timer.
     */
    private var countdownAdapter: CouponBannerAdapter? = null
    /**
     * onPlanButtonClick reads the selected SKU text and month option from it.
     */
    private var planAdapter: LowCostWebPaymentPlanAdapter? = null
    private val viewModelLazy = viewModels<LowCostPlanViewModel> {
        LowCostPlanViewModelFactory(
            application,
            LowCostPlanUseCase(getEventHelper()),
            LowCostPlanInteractor(getEventHelper())
        )
    }
    /**
     * Read once from the app singleton when the activity is built; initViews uses it for the
     * weight goal text.
     */
    private val profile: Profile = ObvivioApp.getInstance().profile
    /**
     * Reused for every call; initViews adds the banner adapter before the plan adapter, so the
     * banner is shown first.
     */
    private val concatAdapterLazy = lazy { ConcatAdapter() }
    private val concatAdapter: ConcatAdapter
        get() = concatAdapterLazy.value

    /**
     * Bundle.getString returns "notification" when the extra is absent or null, for example when
     * createIntent got a null source.
     */
    override fun extractArguments(arguments: Bundle) {
        // get source
        source = arguments.getString(EXTRA_SOURCE, "notification")
    }

    override fun inflateBinding(): LottieListBinding {
        return LottieListBinding.inflate(layoutInflater)
    }

    private val viewModel: LowCostPlanViewModel
        get() = viewModelLazy.value

    /**
     * Renders a fetched plan and logs a view event. The first month option drives the discount and
     * button text, while every option goes to the plan adapter.
     */
    private fun initViews(plan: LowCostPlan) {
        // store the current plan
        currentPlan = plan
        // get available month options
        availableMonthOptions = plan.info?.availableMonths
        // A plan that arrives before the loaders finish is only stored and is not drawn.
        if (!isLoaderDone) return

        binding.recyclerView?.isVisible = true
        binding.actionButton?.isVisible = true
        // get layout animation controller
        val controller =
            AnimationUtils.loadLayoutAnimation(
                this,
                R.anim.layoutAnimationRes
            )
        // Items play the layout animation as the adapter is attached on the next line.
        binding.recyclerView.layoutAnimation = controller
        binding.recyclerView.adapter = concatAdapter

        // get the sku item
        val item = availableMonthOptions?.firstOrNull()

        // get plan details
        val currency = plan.info?.currency.orEmpty()
        // A missing option gives amount 0, and a missing strike amount falls back to the amount,
        // which makes the discount 0.
        val amount = item?.subscriptionAmount ?: 0
        val strikeAmount = item?.strikeAmount ?: amount
        // Percentage saved against the strike price, for example strike 1000 and amount 750 give
        // (250*100)/1000 = 25. A strike of 0 or less skips the division and gives 0.
        val discount = if (strikeAmount > 0) ((strikeAmount - amount) * 100) / strikeAmount else 0
        // Countdown length handed to the banner, 0 when the plan info has none.
        val expiry = plan.info?.expirySeconds ?: 0
        val baseInfo = plan.baseInfo?.backpressSkuContent

        val socialProof = baseInfo?.getSocialProofText()
        val weightGoal =
            viewModel.getWeightGoalText(this, profile, profile.weightGoal)

        // set coupon banner adapter
        val couponBannerAdapter = CouponBannerAdapter(
            this@LowCostWebPaymentActivity,
            expiry,
            discount,
            weightGoal,
            socialProofText = socialProof,
            timerFinished = ::timerExpired,
            isLowCost = true,
        )
        concatAdapter.addAdapter(couponBannerAdapter)
        countdownAdapter = couponBannerAdapter

        // set the subscription adapter
        val subscriptionAdapter = LowCostWebPaymentPlanAdapter(
            this@LowCostWebPaymentActivity,
            currency,
            availableMonthOptions ?: emptyList()
        )
        concatAdapter.addAdapter(subscriptionAdapter)
        planAdapter = subscriptionAdapter

        // set the button text
        binding.actionButton.text = if (discount <= 0) {
            getString(R.string.low_cost_upgrade_action_button_text_without_discount)
        } else {
            getString(R.string.low_cost_upgrade_action_button_text, discount)
        }
        binding.actionButton.setOnClickListener(::onPlanButtonClick)
        // Slides the button back to its laid-out position over 300 ms.
        binding.actionButton.animate().translationY(0f).setDuration(300).start()


        binding.closeButton?.apply {
            // Shown only when the back-press content explicitly returns true, so null content
            // hides the close button.
            isVisible = baseInfo?.getShowDismissButton() == true
        }
        binding.closeButton.setOnClickListener(::onCloseClick)

        // send event
        val bundle: MutableMap<String, Any> =
            HashMap()
        source?.let { bundle[EVENT_KEY_SOURCE] = it }
        bundle[EVENT_KEY_NUMBER_OF_SKUS] = availableMonthOptions?.size ?: 0
        bundle[EVENT_KEY_DISCOUNT] = discount
        bundle[EVENT_KEY_COUNTY_DOWN] = expiry
        bundle[EVENT_KEY_VERSION] = EVENT_VALUE_VERSION
        CleverTapUtils2.sendEventWithMap(EVENT_LOW_COST, bundle)
        // Resets the view model's back-press state once the plan is on screen.
        viewModel.resetBackPress()
    }

    private fun getEventHelper(): LowCostRepository {
        return eventHelperLazy.value
    }

    private fun stopCountdownAdapter() {
        countdownAdapter?.cancelTimer()
    }

    private fun observePlan() {
        // Set before observing, so the first plan that is emitted passes the guard in initViews.
        isLoaderDone = true
        viewModel.fetchPlan().observe(this) { plan ->
            // render the plan
            handlePlanChange(plan)
        }
    }


    /**
     * Marks the click and stops the countdown, so the timer cannot finish the screen while payment
     * is open. It then opens the URL built from the stored plan and option for
     * REQUEST_CODE_PAYMENT. Nothing opens if no plan is stored.
     */
    private fun openPlanWebView(
        buttonClickText: String?,
        option: LowCostAvailableMonthOption
    ) {
        isClicked = true
        stopCountdownAdapter()
        // The click event is logged only when the adapter gave a SKU text.
        buttonClickText?.let {
            CleverTapUtils2.sendEventWithMap(
                EVENT_LOW_COST,
                MapBuilder.create(2)
                    .put(EVENT_KEY_BUTTON_CLICK, it)
                    .put(EVENT_KEY_VERSION, EVENT_VALUE_VERSION)
                    .build()
            )
        }
        currentPlan?.let { plan ->
            UrlUtils.openStackedActivitiesOrWebView(
                this@LowCostWebPaymentActivity,
                buildPaymentUrl(
                    plan,
                    option,
                    false
                ),
                null,
                null,
                REQUEST_CODE_PAYMENT
            )
        }
    }

    /**
     * Plays the loading animation and shows its progress, then calls revealContent on either end
     * or cancel. Errors from revealContent are logged rather than thrown from the animator
     * callback.
     */
    private fun animateLoadersOut(group: Group) {
        binding.loadingAnimation.playAnimation()
        binding.loadingAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            private fun revealAfterAnimation() {
                try {
                    revealContent(group, binding.contentLayout)
                } catch (exception: Exception) {
                    CrashReporter.logError(exception)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                revealAfterAnimation()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                revealAfterAnimation()
            }
        })
        // Maps the animated fraction to a progress of 0 to 100, so a fraction of 0.37 shows 37.
        binding.loadingAnimation.addAnimatorUpdateListener { animator ->
            binding.progressBar.progress = (animator.animatedFraction * 100).toInt()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other result codes fall through; isClicked stays set, so onResume finishes the screen as
        // cancelled.
        when {
            // payment completed
            requestCode == REQUEST_CODE_PAYMENT && resultCode == -11 -> {
                // onActivityResult runs before onResume, so clearing the flag here keeps onResume
                // from cancelling a successful payment.
                isClicked = false
                startPlanActivation()
            }

            // A cancelled payment finishes at once with RESULT_CANCELED.
            requestCode == REQUEST_CODE_PAYMENT && resultCode == RESULT_CANCELED -> {
                finishWithCancel()
            }
        }
    }

    /**
     * Logs the back press, then lets the default handling close the screen.
     */
    override fun onBackPressed() {
        CleverTapUtils2.sendEventWithMap(
            EVENT_LOW_COST,
            MapBuilder.create(2)
                .put(EVENT_KEY_USER_ACTION, EVENT_VALUE_BACK_PRESS)
                .put(EVENT_KEY_VERSION, EVENT_VALUE_VERSION)
                .build()
        )

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the click flag, the loader flag and the plan after recreation.
        savedInstanceState?.apply {
            isClicked = getBoolean(KEY_IS_CLICKED)
            isLoaderDone = getBoolean(KEY_IS_LOADER_DONE)
            // API 33 and later use the typed getParcelable; older versions use the untyped one.
            currentPlan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(KEY_RESPONSE, LowCostPlan::class.java)
            } else {
                getParcelable(KEY_RESPONSE)
            }
        }

        // The screen shows only when both view model checks pass; otherwise it shows an error and
        // finishes.
        if (viewModel.isBackPressDismissed() && viewModel.isFeatureEnabled()) {
            animateLoadersIn(binding.contentGroup, binding.contentLayout)
        } else {
            showErrorAndFinish(R.string.low_cost_something_went_wrong_error)
        }
    }

    private fun finishWithCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * A message id of 0, which handlePlanChange passes, shows the generic error string instead.
     */
    private fun showErrorAndFinish(errorMsgId: Int) {
        ToastUtils.showMessage(if (errorMsgId == 0) R.string.encrypt_some_error else errorMsgId)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Does nothing if the activity is finishing. The group's views fade from alpha 1 to 0 and move
     * down 100 px over 400 ms, then the group is hidden and the plan is observed. The plan fetch
     * therefore starts only after this animation ends or is cancelled.
     */
    private fun revealContent(group: Group, parent: ConstraintLayout) {
        if (isFinishing) return

        val animatorList = ArrayList<Animator>()
        val animatorSet = AnimatorSet()
        val viewList = ArrayList<View?>()

        // Ids that have no view under the parent are skipped, and lookup errors are logged and
        // skipped.
        group.referencedIds.forEach { id ->
            try {
                parent.getViewById(id)?.let { viewList.add(it) }
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }
        }

        val toValue = 0f
        viewList.forEach {
            animatorList.add(ObjectAnimator.ofFloat(it, View.ALPHA, 1f, toValue))

            animatorList.add(ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, 0f, 100f))

            it?.visibility = View.VISIBLE
        }
        // End and cancel share one path, so the plan is observed even if the animation is cut
        // short.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            private fun hideAndReveal() {
                try {
                    group?.visibility = View.GONE
                    observePlan()
                } catch (exception: Exception) {
                    CrashReporter.logError(exception)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                hideAndReveal()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                hideAndReveal()
            }
        })
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.duration = 400
        animatorSet.playTogether(animatorList)
        animatorSet.start()
    }

    /**
     * Does nothing if the activity is finishing. It fades the group's views in from alpha 0 and
     * 150 px lower over 500 ms, then calls animateLoadersOut on end or cancel.
     */
    private fun animateLoadersIn(group: Group, parent: ConstraintLayout) {
        if (isFinishing) return

        val animatorList = ArrayList<Animator>()
        val animatorSet = AnimatorSet()
        val viewList = ArrayList<View>()

        group.referencedIds.forEach { id ->
            try {
                parent.getViewById(id)?.let { viewList.add(it) }
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }
        }

        val fromValue = 0f
        viewList.forEach {
            // Alpha is set to 0 before the view becomes visible, so the view does not appear at
            // full opacity before the animation starts.
            it.alpha = 0f
            animatorList.add(ObjectAnimator.ofFloat(it, View.ALPHA, fromValue, 1f))

            animatorList.add(ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, 150f, 0f))

            it.visibility = View.VISIBLE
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
        animatorSet.playTogether(animatorList)
        animatorSet.start()
    }

    /**
     * Called by the banner when the countdown ends; it logs the expiry and closes the screen as
     * cancelled.
     */
    private fun timerExpired() {
        CleverTapUtils2.sendEventWithMap(
            EVENT_LOW_COST,
            MapBuilder.create(2)
                .put(EVENT_KEY_USER_ACTION, EVENT_VALUE_COUNTER_EXPIRY)
                .put(EVENT_KEY_VERSION, EVENT_VALUE_VERSION)
                .build()
        )

        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Does nothing until the adapter has a selected option; the SKU text may still be null.
     */
    private fun onPlanButtonClick(view: View?) {
        val buttonClickText = planAdapter?.selectedSku
        val option = planAdapter?.selectedOption ?: return
        openPlanWebView(buttonClickText, option)
    }

    private fun onCloseClick(view: View?) {
        CleverTapUtils2.sendEventWithMap(
            EVENT_LOW_COST,
            MapBuilder.create(2)
                .put(EVENT_KEY_USER_ACTION, EVENT_VALUE_CLOSE)
                .put(
                    EVENT_KEY_VERSION,
                    EVENT_VALUE_VERSION
                )
                .build()
        )

        finish()
    }

    /**
     * A null plan from the view model ends the screen with the generic error.
     */
    private fun handlePlanChange(plan: LowCostPlan?) {
        if (plan != null) {
            initViews(plan)
        } else {
            showErrorAndFinish(0)
        }
    }

    /**
     * Posted on the main thread once activation completes. It closes the progress dialog, clears
     * the view model flag, opens the refresh deep link and finishes with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(stopEvent: StopEvent) {
        dismissProgressDialog()
        viewModel.clearFlag()
        // app refresh
        BaseApplication.getInstance()
            .openDeepLink(this, "hmein://activity/apprefresh", null)
        // stop the activity
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Records the back-press state, shows a progress dialog the user cannot cancel and starts the
     * activation refresh; the StopEvent handler later ends this flow.
     */
    private fun startPlanActivation() {
        viewModel.markBackPressed()
        startProgressDialog(
            getString(R.string.dialog_title_buy_premium_plan),
            getString(R.string.dialog_message_buy_premium_plan),
            false
        )
        PaymentUtils.startRefreshAfterLorneVikActivation(ObvivioApp.getInstance(), true)
    }

    /**
     * Saves the three values that onCreate restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_CLICKED, isClicked)
        outState.putBoolean(KEY_IS_LOADER_DONE, isLoaderDone)
        outState.putParcelable(KEY_RESPONSE, currentPlan)
    }

    /**
     * Registers for StopEvent while started. If the view model reports a dismissal, activation
     * restarts, which keeps the dialog and refresh going after recreation.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        if (viewModel.wasDismissed()) {
            startPlanActivation()
        }
    }

    /**
     * Runs after onActivityResult, so any return from payment other than -11 ends the screen here.
     */
    override fun onResume() {
        super.onResume()
        if (isClicked) finishWithCancel()
    }

    /**
     * Unregisters before super.onStop, calls showBanner on the banner, then cancels its timer.
     */
    override fun onStop() {
        EventBusHelper.unregister(this)
        countdownAdapter?.showBanner()
        stopCountdownAdapter()
        super.onStop()
    }

    companion object {
        // intent
        private const val EXTRA_SOURCE = "source"

        // request codes
        private const val REQUEST_CODE_PAYMENT = 34553
        /**
         * Keys for the instance state written in onSaveInstanceState.
         */
        private const val KEY_IS_CLICKED = "is_clicked"
        private const val KEY_IS_LOADER_DONE = "is_loader_done"
        private const val KEY_RESPONSE = "response"

        // analytics events
        private const val EVENT_LOW_COST = "low_cost_web_payment"
        private const val EVENT_KEY_USER_ACTION = "user_actions"
        private const val EVENT_KEY_VERSION = "version"
        private const val EVENT_KEY_BUTTON_CLICK = "button_click"
        private const val EVENT_KEY_SOURCE = "source"
        private const val EVENT_KEY_NUMBER_OF_SKUS = "number_of_skus"
        private const val EVENT_KEY_DISCOUNT = "discount"
        private const val EVENT_KEY_COUNTY_DOWN = "countdown"
        private const val EVENT_VALUE_VERSION = "v2"
        private const val EVENT_VALUE_COUNTER_EXPIRY = "counter_expiry"
        private const val EVENT_VALUE_BACK_PRESS = "back_press"
        private const val EVENT_VALUE_CLOSE = "close"

        /**
         * Builds the launch intent; a null source makes extractArguments fall back to
         * "notification".
         */
        fun createIntent(context: Context, source: String?): Intent {
            return Intent(context, LowCostWebPaymentActivity::class.java).apply {
                putExtra(EXTRA_SOURCE, source)
            }
        }
    }
}
