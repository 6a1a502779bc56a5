/*
 * Shows a plan's exit-intent offer: a header, an optional discount, an optional countdown and a
 * list of plan durations whose coupons lead to checkout. onCreate takes the plan from the extras
 * or the saved state. With only an id, it starts a plans fetch and waits for a ResultEvent before
 * setupOffer runs. setupOffer keeps the loader up for a delay through ExitOfferObserver, whose
 * completion or error sets isLoaderDone and lets populateOffer fill the offer views. The flags
 * isLoaderDone, isWaitingForPlans, wasStopped and isClicked carry state across stop, start and
 * recreation.
 */
package com.obvivio.basic.plans.plan_detail

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsetsController
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import app.binding3.ProgressStateBinding
import app.ui.events.ResultEvent
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.base.rx.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.plans.api.PlansApiClient
import retrofit2.Response
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import java.util.concurrent.TimeUnit

class PlanExitOfferActivity : ViewBindingFragment<ProgressStateBinding>(),
    PlanDurationAdapter.CouponClickListener {

    /**
     * Sent with the analytics event in populateOffer; "notification" is kept when the extra is
     * missing or null.
     */
    private var source = "notification"
    private var plan: PlansV3EachPlan? = null
    private var planId = -1
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by setupOffer from the plan's background color before populateOffer uses it for the
     * status bar and the durations adapter.
     */
    private var accentColor = 0
    private var isClicked = false
    /**
     * Guards populateOffer. It stays false until the loader delay ends, and it is saved so that a
     * recreated screen skips the delay.
     */
    private var isLoaderDone = false
    /**
     * True while a fetch for planId is pending; onEventMainThread acts only while it is set.
     */
    private var isWaitingForPlans = false
    /**
     * Lets onStart tell a return from the background apart from the first start, which onCreate
     * already handled.
     */
    private var wasStopped = false
    private val disposables by lazy { newDisposables() }

    /**
     * Both completion and error of the delay show the offer, so a failed delay never leaves the
     * loader on screen. The subscription goes into disposables, so onStop cancels a pending delay
     * and onStart can start it again.
     */
    private inner class ExitOfferObserver : CompletableObserverAdapter() {
        override fun onComplete() {
            showOfferWhenReady()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            showOfferWhenReady()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            disposables.add(d)
        }
    }

    /**
     * One instance, subscribed each time setupOffer starts the delay.
     */
    private val completionObserver = ExitOfferObserver()

    companion object ExitOfferLauncher {

        fun launch(context: Context, source: String?, plan: PlansV3EachPlan?) {
            context.startActivity(createIntent(context, source, plan))
        }

        fun createIntent(context: Context, source: String?, plan: PlansV3EachPlan?): Intent {
            return Intent(context, PlanExitOfferActivity::class.java).apply {
                putExtra("source", source)
                putExtra("plan", plan)
            }
        }

        // Used through Completable.defer in setupOffer. It completes immediately, so only the
        // delay operator decides when the observer fires.
        private fun createCompletedCompletable(): CompletableSource =
            Completable.complete()
    }

    override fun inflateBinding(): ProgressStateBinding {
        return ProgressStateBinding.inflate(LayoutInflater.from(this))
    }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source", "notification")
        plan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("plan", PlansV3EachPlan::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("plan")
        }
        planId = arguments.getInt("id", -1)
    }

    override fun onBackPressed() {
        CleverTapUtils2.sendEventWithExtra(
            "exit_payment",
            "user_actions",
            "back_press"
        )
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBusHelper.register(this)

        // Restores what onSaveInstanceState wrote under the same keys. A recreated screen thus
        // remembers whether a coupon was picked and whether the loader finished.
        if (savedInstanceState != null) {
            isClicked = savedInstanceState.getBoolean("is_clicked")
            isLoaderDone = savedInstanceState.getBoolean("is_loader_done")
            plan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable("response", PlansV3EachPlan::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable("response")
            }
        }

        binding.tvPaymentProgress.text =
            HtmlUtils.fromHtml(getString(R.string.paymentProgressMessage))

        // Local copy, so the branches below all test one value.
        val plan = plan
        // With neither a plan nor a real id there is nothing to show. The -1 default stands for
        // "no id" when no "id" extra was set; extractArguments reads the id with -1 as the
        // default, so a missing key keeps -1 here.
        if (plan == null && planId == -1) {
            finish()
        } else if (plan == null && planId != -1) {
            // The progress dialog stays up until onEventMainThread dismisses it.
            startProgressDialog("", getString(R.string.progressMessage), true)
            isWaitingForPlans = true
            fetchPlans()
        } else {
            setupOffer()
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ResultEvent) {
        // Events that arrive while no fetch is pending are ignored. This includes a sticky event
        // delivered while registering in onCreate, since registration runs before
        // isWaitingForPlans is set.
        if (!isWaitingForPlans || ObvivioUtils.isFinished(this)) return
        EventBusHelper.getInstance(ResultEvent::class.java)
        dismissProgressDialog()
        // Reads the plan by id after the event; if it is still null, setupOffer finishes the
        // screen.
        plan = PaymentUtils.getPlanForPlanId(planId)
        // Cleared so that later events are ignored and onStart no longer refetches.
        isWaitingForPlans = false
        setupOffer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_clicked", isClicked)
        outState.putBoolean("is_loader_done", isLoaderDone)
        outState.putParcelable("response", plan)
    }

    override fun onStart() {
        super.onStart()
        // Once a coupon has been picked (isClicked), coming back to this screen closes it. isClicked
        // is set when a coupon is selected and restored from saved state.
        if (isClicked) finish()
        else if (wasStopped) {
            // A stop clears disposables, which cancels a pending fetch or loader delay, so each is
            // started again here. An offer already shown keeps the stopped-timer state left by
            // cancelCountDown.
            wasStopped = false
            if (isWaitingForPlans) fetchPlans()
            else if (plan != null && !isLoaderDone) setupOffer()
        }
    }

    override fun onStop() {
        wasStopped = true
        // clear rather than dispose keeps the composite usable for the fetch or delay restarted in
        // onStart.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        // The countdown stops with the screen, and onStart does not restart it once the offer is
        // shown.
        cancelCountDown()
        super.onStop()
    }

    private fun newDisposables(): CompositeDisposable = CompositeDisposable()

    private fun fetchPlans() {
        // Its observer only records the subscription; the screen moves on when onEventMainThread
        // receives a ResultEvent.
        PlansApiClient.fetchAllPlans(planId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Response<AllPlansResponse?>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
            })
    }

    /**
     * Hides the countdown ring and shows the stopped-timer text; exceptions from the timer or the
     * views are swallowed.
     */
    private fun cancelCountDown() {
        try {
            countDownTimer?.cancel()
            binding.stateView.countdownProgress?.visibility = View.GONE
            binding.stateView.tvCountdown.text = getString(R.string.offerTimerStopped)
        } catch (e: Exception) {
        }
    }

    /**
     * Used when the offer has no discount. It hides the header band, discount text and badge, sets
     * the default status bar color with dark icons, and moves the guideline to 10% of the parent.
     */
    private fun configureStatusBar() {
        binding.stateView.headerBackground?.visibility = View.GONE

        val statusBarColor = ContextCompat.getColor(this, R.color.statusBarDefaultColor)
        window.statusBarColor = statusBarColor

        // Android R and later set the appearance through the insets controller; older releases use
        // the deprecated visibility flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        binding.stateView.tvDiscount?.visibility = View.GONE
        binding.stateView.discountBadge?.visibility = View.GONE

        binding.stateView.guideline.setGuidelinePercent(.1f)
    }

    private fun showOfferWhenReady() {
        // Set before populateOffer so that its guard lets the offer through; an exception while
        // filling the views is only logged.
        isLoaderDone = true
        try {
            populateOffer()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun populateOffer() {
        // setupOffer calls this right after scheduling the delay, so on a first showing it returns
        // here and the observer's later call does the work.
        if (!isLoaderDone) return

        binding.image.visibility = View.GONE
        binding.progress.visibility = View.GONE
        binding.tvPaymentProgress.visibility = View.GONE
        binding.stateView.root?.visibility = View.VISIBLE

        val info = plan?.info
        val exitIntent = info?.exitIntent
        // A missing plan, info or exit intent gives 0, which counts as no discount.
        val discount = exitIntent?.discountPercentage ?: 0

        with(binding.stateView) {
            tvPaymentHeader.typeface = Typeface.SANS_SERIF
            tvPaymentHeader.text = HtmlUtils.fromHtml(getString(R.string.exitOfferHeader, info?.displayName ?: ""))

            // With a discount, the status bar takes the accent color; otherwise configureStatusBar
            // switches to the plain look.
            if (discount > 0) {
                tvDiscount.text = getString(R.string.exitOfferDiscount, discount)
                window.statusBarColor = accentColor
            } else {
                configureStatusBar()
            }
        }

        // For example, 30 seconds gives a ring maximum of 30 and a 30000 ms timer ticking each
        // second. A tick with 29400 ms left sets progress 29, since the division truncates. A
        // value of 0 or less hides the countdown row.
        val timeInSeconds = exitIntent?.expirySeconds ?: 0
        if (timeInSeconds > 0) {
            binding.stateView.countdownGroup?.visibility = View.VISIBLE
            binding.stateView.countdownProgress.max = timeInSeconds
            countDownTimer = object :
                CountDownTimer(timeInSeconds * 1000L, 1000) {
                override fun onTick(milli: Long) {
                    try {
                        binding.stateView.countdownProgress.progress = (milli / 1000).toInt()
                    } catch (e: Exception) {
                    }
                }

                override fun onFinish() {
                    CleverTapUtils2.sendEventWithExtra(
                        "exit_payment",
                        "user_actions",
                        "counter_expiry"
                    )
                    // Running out of time closes the offer with RESULT_CANCELED.
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }.also { it.start() }
        } else {
            binding.stateView.countdownGroup?.visibility = View.GONE
        }

        binding.stateView.rvPlanDurations.apply {
            layoutManager = LinearLayoutManager(this@PlanExitOfferActivity)
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(this@PlanExitOfferActivity, R.anim.planListLayoutAnimation)
            // The durations list is rebuilt with the plan and the accent color each time the offer
            // is populated.
            adapter = PlanDurationAdapter(this@PlanExitOfferActivity, plan, accentColor)
        }

        // Records when the exit offer was shown, each time the offer views are filled.
        CategoryPlansPreference.instance.setExitOfferShownTimestamp()

        // Logs the source, the plan name (empty if none), the discount and the countdown seconds
        // that were shown.
        CleverTapUtils2.sendEventWithMap(
            "exit_payment",
            EventMapBuilder.create(4).put("source", source)
                .put(
                    "plan_name",
                    plan?.info?.displayName ?: ""
                )
                .put("discount", discount)
                .put("countdown", timeInSeconds)
                .build()
        )
    }

    private fun setupOffer() {
        val exitIntent = plan?.info?.exitIntent

        // A plan without an exit intent, including a plan still null after a fetch, closes the
        // screen.
        if (exitIntent == null) {
            finish()
            return
        }

        // Takes the plan's background color, with the default plan color as fallback; the fallback
        // is also used when the plan or its info is null.
        accentColor = this.plan?.info?.getBgColor(
            ContextCompat.getColor(this, R.color.planDefaultColor)
        ) ?: ContextCompat.getColor(this, R.color.planDefaultColor)

        // The tint applies only to the enabled state.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
        val colors = intArrayOf(accentColor)
        binding.progress.progressTintList = ColorStateList(states, colors)
        binding.stateView.headerBackground.setBackgroundColor(accentColor)

        // Once the delay has finished, as on a recreated screen with isLoaderDone restored,
        // populateOffer below shows the offer at once.
        if (!isLoaderDone) {
            // Keep the loader on screen for a moment before the offer is shown
            Completable.defer { createCompletedCompletable() }
                .delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(completionObserver)
        }

        populateOffer()
    }


    override fun onExitIntentCouponSelected(
        headerText: String,
        couponDiscount: Float,
        coupon: String?,
        couponExpiry: String?,
        availableMonth: AvailableMonth
    ) {
        // Packs the picked coupon into a bundle for PaymentUtils.getAndSaveCouponData, the call
        // PlanDetailsActivity makes with its arguments. A discount of 12.7 is stored as 12 because
        // toInt truncates.
        val bundle = Bundle()
        bundle.putString("coupon_code", coupon)
        bundle.putInt("discount", couponDiscount.toInt())
        bundle.putString("expiry_iso", couponExpiry)
        PaymentUtils.getAndSaveCouponData(bundle)
        val intent = PaymentUtils.getCheckoutIntent(
            this, plan, availableMonth, availableMonth.isPitched, null, null, false
        )
        startActivity(intent)
        // Set after checkout starts, so coming back here finishes the screen in onStart; it is
        // also saved with the instance state.
        isClicked = true
        CleverTapUtils2.sendEventWithExtra(
            "exit_payment",
            "button_click",
            headerText
        )
    }
}

// The exit offer's views by the names the screen uses, on its generic bindings' views: the loader's message and, in
// the offer block (state view), the countdown ring and its row, the header band, the header, discount and countdown
// texts, the discount badge and the durations list.
private val ProgressStateBinding.tvPaymentProgress get() = message
private val app.binding3.ArcProgressBinding.countdownProgress get() = progress
private val app.binding3.ArcProgressBinding.countdownGroup get() = layout
private val app.binding3.ArcProgressBinding.headerBackground get() = divider
private val app.binding3.ArcProgressBinding.tvPaymentHeader get() = valueText
private val app.binding3.ArcProgressBinding.tvDiscount get() = labelText
private val app.binding3.ArcProgressBinding.tvCountdown get() = unitText
private val app.binding3.ArcProgressBinding.discountBadge get() = countText
private val app.binding3.ArcProgressBinding.rvPlanDurations get() = recyclerView
