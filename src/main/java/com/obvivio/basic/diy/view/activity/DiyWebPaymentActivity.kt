/*
 * Shows the DIY payment plans from LorneVikDetailViewModel, but only once two things have both
 * happened: the plan list has arrived and a short loader Completable (an immediately completing
 * source with a 2500 ms timeout) has finished. Whichever of renderPlans or onLoaderFinished runs
 * second draws the screen, and isClicked, isLoaderDone and plans are saved so a recreated activity
 * resumes at the same point. Tapping a plan opens the payment page for request 34553. Result -11
 * starts a data refresh whose completion arrives as a DiyRefreshCompletedEvent and finishes with
 * RESULT_OK; other outcomes finish with RESULT_CANCELED.
 */
package com.obvivio.basic.diy.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.extensions.applySchedulers
import com.obvivio.base.extensions.disposeSafely
import analytics.EventObserver
import com.obvivio.base.rest.ServerConfig
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.basic.BaseActivity2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.diy.data.model.PlanEntry
import com.obvivio.basic.diy.view.adapter.DiyWebPaymentAdapter
import com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel
import com.obvivio.basic.events.DiyRefreshCompletedEvent
import app.extensions.hide
import com.obvivio.basic.extensions.setTextSafe
import app.extensions.show
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as RxCompletableObserver
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_diy_web_payment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiyWebPaymentActivity : BaseActivity2(), DiyWebPaymentAdapter.OnPlanClickListener {
    /**
     * Set when a plan is tapped; while still true, onResume finishes the activity with
     * RESULT_CANCELED.
     */
    private var isClicked = false
    /**
     * Created in renderPlans only when the first plan has a positive countdown; cancelled by
     * hideProgressAndTimer.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var viewModel: LorneVikDetailViewModel
    /**
     * Falls back to "notification" when the argument is absent; sent as analytics "source" when
     * rendering.
     */
    private var source: String? = null
    /**
     * Subscription to the loader Completable; onStop disposes it and onStart resubscribes only
     * when it is disposed.
     */
    private var disposable: Disposable? = null
    /**
     * Gate for renderPlans: plans are stored but not drawn until this is true.
     */
    private var isLoaderDone: Boolean = false
    /**
     * Latest non-empty plan list, kept so onLoaderFinished can draw it if it arrived before the
     * loader finished.
     */
    private var plans: ArrayList<PlanEntry>? = null

    override fun handleArguments(arguments: Bundle) {
        source = arguments.getString("source", "notification")
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_diy_web_payment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putBoolean("is_clicked", isClicked)
            putBoolean("is_loader_done", isLoaderDone)
            putParcelableArrayList("response", plans)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored isLoaderDone of true skips the loader, so renderPlans draws immediately when
        // plans arrive.
        savedInstanceState?.run {
            isClicked = getBoolean("is_clicked")
            isLoaderDone = getBoolean("is_loader_done")
            plans = getParcelableArrayList("response")
        }

        viewModel = ViewModelProviders.of(this).get(LorneVikDetailViewModel::class.java)
        // Both checks must pass, otherwise the activity shows the not-eligible message and
        // finishes without fetching.
        if (viewModel.isDiyEligible() && viewModel.isWebPaymentEnabled()) {
            if (!isLoaderDone) {
                Completable.defer(CompletableFactory)
                        .timeout(2500L,
                                TimeUnit.MILLISECONDS)
                        .applySchedulers()
                        .subscribe(completableObserver)
            }

            tv_payment_progress.setTextSafe(getString(R.string.web_payment_progress))
            // The argument is true only while the loader has not yet finished. An empty list is
            // treated as an error and closes the screen.
            viewModel.fetchPlans(!isLoaderDone).observe(this,
                    EventObserver { it ->
                        if (it.isNotEmpty()) {
                            renderPlans(ArrayList(it))
                        } else {
                            showErrorAndFinish()
                        }
                    })
        } else {
            showErrorAndFinish(R.string.not_eligible_for_diy)
        }
    }

    /**
     * Completion and error both call onLoaderFinished, so a timeout still lets the plans appear.
     */
    private val completableObserver: RxCompletableObserver = object : RxCompletableObserver() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // Kept so onStop can dispose a pending loader and onStart can detect that it was
            // dropped.
            disposable = d
        }

        override fun onComplete() {
            onLoaderFinished()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            onLoaderFinished()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusUtils.register(this)
        // Resumes a refresh the view model still marks as pending, e.g. one that was not finished
        // before the activity stopped.
        if (viewModel.isRefreshPending()) {
            refreshAfterActivation()
        }
        // A null disposable (loader never subscribed, e.g. restored with isLoaderDone true) does
        // not restart it.
        if (!isLoaderDone && disposable?.isDisposed == true) {
            Completable.defer(CompletableFactory)
                    .timeout(2500L,
                            TimeUnit.MILLISECONDS)
                    .applySchedulers()
                    .subscribe(completableObserver)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isClicked) {
            finishWithCancel()
        }
    }

    override fun onStop() {
        EventBusUtils.unregister(this)
        // Disposing in onStop drops a pending loader timeout, which onStart starts again while
        // isLoaderDone is false.
        disposable?.disposeSafely()
        // Cancels the countdown and hides its progress bar; onStart does not restart the timer.
        hideProgressAndTimer()
        super.onStop()
    }

    /**
     * Always stores the list first, so a later onLoaderFinished can render it even when this call
     * returns early.
     */
    private fun renderPlans(plans: ArrayList<PlanEntry>) {
        this.plans = plans
        if (!isLoaderDone) {
            return
        }

        iv_payment_progress.hide()
        pb_payment.hide()
        tv_payment_progress.hide()
        cl_web_payment_root.show()

        var discount = 0
        var discountedPrice = 0
        var originalPrice = 0
        var countDownSeconds = 0
        // Only the first plan's details drive the header and countdown; null details leave all
        // values at 0, giving the default header and no countdown.
        plans[0].getPlanDetails()?.apply {
            discountedPrice = getDiscountedPrice()
            originalPrice = getOriginalPrice()
            countDownSeconds = getCountdownSeconds()
        }

        if (originalPrice > 0) {
            // Integer percent, truncated: original 999, discounted 499 gives 500 * 100 / 999 = 50.
            discount = (originalPrice - discountedPrice) * 100 / originalPrice
            if (discount > 0) {
                tv_payment_header_discount.text = getString(R.string.int_percent, discount)
                updateStatusBarColor(R.color.diy_green)
            } else {
                showDefaultHeader()
            }
        } else {
            showDefaultHeader()
        }

        if (countDownSeconds > 0) {
            ll_web_payment_extra.show()
            ap_web_payment.max = countDownSeconds

            // Ticks every second for countDownSeconds; on expiry it logs counter_expiry and
            // finishes with RESULT_CANCELED.
            countDownTimer = object : CountDownTimer(countDownSeconds * 1000L, 1000) {
                override fun onFinish() {
                    AnalyticsUtils.sendEventWithExtra(
                        "diy_web_payments",
                        "user_actions",
                        "counter_expiry"
                    )
                    setResult(RESULT_CANCELED)
                    finish()
                }

                override fun onTick(millisUntilFinished: Long) {
                    try {
                        // Shows whole seconds left, truncated: 59400 ms remaining becomes 59.
                        ap_web_payment.progress = (millisUntilFinished / 1000).toInt()
                    } catch (e: Exception) {
                        // Progress update failures are ignored
                    }
                }
            }.start()
        } else {
            ll_web_payment_extra.hide()
        }

        rv_payment.run {
            layoutManager = LinearLayoutManager(this@DiyWebPaymentActivity)
            layoutAnimation = AnimationUtils.loadLayoutAnimation(
                this@DiyWebPaymentActivity, R.anim.layout_animation_fall_down
            )
            adapter = DiyWebPaymentAdapter(this@DiyWebPaymentActivity, plans)
        }

        // Analytics payload; "source" is omitted when null, and discount and countdown are 0 when
        // not shown.
        val map = hashMapOf<String, Any>()
        if (source != null) {
            map["source"] = source as String
        }
        map["number_of_skus"] = plans.size
        map["discount"] = discount
        map["countdown"] = countDownSeconds

        AnalyticsUtils.sendEventWithMap("diy_web_payments", map)
        viewModel.onPlansDisplayed()
    }

    /**
     * isClicked makes the return from the payment page cancel this screen unless onActivityResult
     * clears it first.
     */
    override fun onPlanClicked(action: String?, lorneVik: PlanEntry) {
        isClicked = true
        hideProgressAndTimer()

        if (action != null) {
            AnalyticsUtils.sendEventWithExtra(
                "diy_web_payments",
                "button_click",
                action
            )
        }

        // useAlternate is false and useCoupon defaults to false, so the primary plan id is used
        // unless the plan carries its own payment URL.
        startActivityForResult(WebViewActivityv2.p5(this, "", buildPaymentUrl(lorneVik, false),
            "", null), 34553)
    }

    /**
     * Exceptions are swallowed so this can run from onStop or a click whatever state the views are
     * in.
     */
    private fun hideProgressAndTimer() {
        try {
            countDownTimer?.cancel()
            ap_web_payment?.hide()
            tv_payment_discount_expiry?.text = getString(R.string.limited_period_offer)
        } catch (e: Exception) {
            // Failures while resetting the views are ignored
        }
    }

    /**
     * Marks the refresh as started in the view model and shows a progress dialog. The result
     * arrives through onEventMainThread, which is registered only between onStart and onStop.
     */
    private fun refreshAfterActivation() {
        viewModel.onRefreshStarted()
        showProgressDialog(getString(R.string.fetching_data),
                getString(R.string.please_wait), false)
        PaymentUtils.startRefreshAfterLorneVikActivation(
                ObvivioApp.getInstance(), true)
    }

    private fun showDefaultHeader() {
        v_web_payment.hide()
        updateStatusBarColor(R.color.white)
        // A white status bar needs dark icons; the light-status-bar flag exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            getContentView().systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        tv_payment_header_discount.hide()
        tv_payment_discount_sub.hide()
        guideline.setGuidelinePercent(0.1f)
    }

    /**
     * The flag is set before rendering so renderPlans passes its gate. If plans have not arrived
     * yet, rendering waits for fetchPlans to deliver them, and render failures are logged rather
     * than rethrown.
     */
    private fun onLoaderFinished() {
        isLoaderDone = true
        plans?.let {
            try {
                renderPlans(it)
            } catch (e:Exception) {
                ErrorLogger.logException(e)
            }
        }
    }

    private fun finishWithCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result code for 34553 leaves isClicked true, so the onResume that follows
        // finishes with RESULT_CANCELED.
        super.onActivityResult(requestCode, resultCode, data)
        // Result code -11 from the payment page starts a refresh instead of closing, and isClicked
        // is reset so onResume does not cancel.
        if ((requestCode == 34553) &&
            resultCode == -11) {
            isClicked = false
            refreshAfterActivation()
        } else if ((requestCode == 34553) &&
                resultCode == RESULT_CANCELED) {
            finishWithCancel()
        }
    }

    /**
     * A resId of 0 selects the generic plan-info-not-available message.
     */
    private fun showErrorAndFinish(resId: Int = 0) {
        ToastUtils.showMessage(if (resId == 0) R.string.plan_info_not_available else resId)
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onBackPressed() {
        AnalyticsUtils.sendEventWithExtra(
            "diy_web_payments",
            "user_actions",
            "back_press"
        )
        super.onBackPressed()
    }

    /**
     * Posted when the refresh started by refreshAfterActivation ends; it opens the success screen
     * and returns RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: DiyRefreshCompletedEvent) {
        dismissProgressDialog()
        viewModel.onPaymentCompleted()
        DiyPaymentSuccessActivity.launch(this, source = "post_payment")
        setResult(RESULT_OK)
        finish()
    }


    companion object {

        /**
         * source may be null, in which case handleArguments uses its default.
         */
        fun newIntent(context: Context, source: String?): Intent {
            return Intent(context, DiyWebPaymentActivity::class.java).apply {
                putExtra("source", source)
            }
        }

        /**
         * Order of preference: the plan's own payment URL with the email appended; else an
         * explicit planId; else the coupon plan id when useCoupon is set; else the alternate id
         * when useAlternate is set; else the primary id. The email is URL-encoded with "@" left
         * unescaped.
         */
        fun buildPaymentUrl(
                lorneVik: PlanEntry,
                useAlternate: Boolean,
                useCoupon: Boolean = false,
                planId: Long? = null
        ): String {

            val url = lorneVik.getPlanDetails()?.getPaymentUrl()
            if (!url.isNullOrEmpty()) {
                // Appends with "&" if the URL already has a query, otherwise starts one with "?".
                return url +
                        "${if (url?.contains("?") == true) "&" else "?"}" +
                        "email=${Uri.encode(ObvivioApp.getInstance().profile.email, "@")}"

            }

            var id = planId
            if (id == null) {
                // -1L means no coupon, so a coupon whose plan id is -1 is treated the same as a
                // missing coupon.
                val couponId = if (useCoupon)
                    lorneVik.getPlanDetails()?.getCoupon()?.getPlanId() ?: -1L
                else
                    -1L
                id = when {
                    (couponId != -1L) -> {
                        lorneVik.getPlanDetails()?.getCoupon()?.getPlanId()
                    }
                    useAlternate -> {
                        lorneVik.getPlanDetails()?.getAlternatePlanId()
                    }
                    else -> {
                        lorneVik.getPlanDetails()?.getPlanId()
                    }
                }
            }
            return ServerConfig.getVeryBaseUrl() +
                    "/payment/through/web/?email=${Uri.encode(ObvivioApp.getInstance().profile.email, "@")}&plan_id=$id"
        }
    }
}
