/*
 * Shows a subscription plan screen and moves the user from picking a plan to paying for it. The
 * plan list request in initViews feeds bindPlanData, which stores the first plan's model, the web
 * payment settings and the free-trial plans. onSkusLoaded then gives setupPlanList the plans to
 * sort and turn into the summary list's sections. Tapping a benefit slides a horizontal feature
 * card overlay up from the bottom, and each card's button starts payment through
 * PaymentController. A payment success then either refreshes the plan data or closes the screen.
 * Back presses first close the overlay, then go to the payment controller, then to the web payment
 * failure screen.
 */
package com.obvivio.basic.diy.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.request.transition.ViewPropertyTransition
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.EventParamsBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.ViewBackgroundUtils
import com.obvivio.basic.BaseActivity2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.api.PlanListResponse
import com.obvivio.basic.diy.data.model.DiyFeature
import com.obvivio.basic.diy.data.model.LorneVikModel
import com.obvivio.basic.diy.data.model.PlanDetails
import com.obvivio.basic.diy.data.model.PlanEntry
import com.obvivio.basic.diy.data.util.DiySourceUtils
import com.obvivio.basic.diy.view.PaymentCallback
import com.obvivio.basic.diy.view.PaymentController
import com.obvivio.basic.diy.view.adapter.PaymentItemListener
import com.obvivio.basic.diy.view.adapter.PlanAdapter
import com.obvivio.basic.diy.view.adapter.PlanBenefitsAdapter
import com.obvivio.basic.diy.view.adapter.PlanHeaderAdapter
import com.obvivio.basic.diy.view.adapter.PlanVideoAdapter
import com.obvivio.basic.diy.view.adapter.SkuAdapter
import com.obvivio.basic.diy.view.viewmodel.LorneVikViewModel
import com.obvivio.basic.events.PaymentSuccessEvent
import app.coach5.gone
import app.util5.isViewVisible
import com.obvivio.basic.extensions.setLayoutWidth
import app.coach5.visible
import com.obvivio.basic.onboarding.adapters.FeatureCardAdapter
import com.obvivio.basic.onboarding.adapters.FeatureCardAdapter.FeatureSelectionListener
import com.obvivio.basic.onboarding.model.FeatureCardItem
import com.obvivio.basic.plans.plan_comparison.view.PlanComparisonHelper
import com.obvivio.basic.testimonial.new_testimonial_ui.TestimonialAdapter
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UiHelper
import com.obvivio.basic.widgets.LinearLayoutManagerAccurateOffset
import me.mvdw.recyclerviewmergeadapter.adapter.a_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the listener for its own plan, feature, payment item and payment callbacks, so all of
 * their events come back into this activity.
 */
class DiyFeaturesV4Activity : BaseActivity2(), PlanAdapter.PlanListener, FeatureSelectionListener,
    PaymentItemListener, PaymentCallback {
    override fun getLayoutId(): Int {
        return R.layout.activity_diy_features_v4
    }

    /**
     * Set only by onPlanSelected. While it is null, code falls back to the SKU adapter's current
     * selection.
     */
    private var selectedPlan: PlanEntry? = null
    private var skuAdapter: SkuAdapter? = null
    private var featuresAdapter: FeaturesAdapter? = null

    /**
     * Set in initViews and used as one end of the overlay's background fade.
     */
    @ColorInt
    private var transparentColor = 0

    /**
     * The dimmed overlay color, set in initViews. Benefit taps fade to it, and closing the overlay
     * fades from it.
     */
    @ColorInt
    private var dimColor = 0
    /**
     * Filled in bindPlanData from plans that DiySourceUtils marks as free trial. The legend card
     * and benefit section read it. It is separate from the intro_offer split made inside
     * setupPlanList.
     */
    private val freeTrialPlans = mutableListOf<PlanEntry>()
    private var paymentController: PaymentController? = null

    /**
     * Checked in order: an open feature overlay is closed, then the payment controller may take
     * the press, then the web payment failure screen may open. Only after those does the screen
     * close, going first to the dashboard's expert tab when the launch type asked for it.
     */
    override fun onBackPressed() {
        if (findViewById<View>(R.id.ll_diy_features).isViewVisible()) {
            animateToFeatures(true)
            return
        }

        if (paymentController?.handleBackPress() == true) {
            return
        }

        if (handleWebPaymentFailure()) {
            return
        }

        if (openExpertTab) {
            PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
        }

        super.onBackPressed()
    }

    /**
     * Returns true when it opened the failure screen, so onBackPressed stops there. The request
     * code 18827 must match the check in onActivityResult, which then finishes this screen.
     */
    private fun handleWebPaymentFailure(): Boolean {
        if (isWebPaymentEnabled && viewModel.shouldShowWebPaymentFailure(selectedIndex)) {
            startActivityForResult(DiyWebPaymentActivity.getStartIntent(this, "payment_failure"), 18827)
            return true
        }
        return false
    }

    private lateinit var viewModel: LorneVikViewModel
    private var isWebPaymentEnabled = false

    private var lorneVikResponse: PlanListResponse? = null
    private var lorneVikModel: LorneVikModel? = null
    private var source: String? = null
    private var type: String? = null
    private var isFreeTrialType = false
    private var isPremiumType = false
    private var openExpertTab = false
    private var isPaymentInProgress = false
    /**
     * Stays -1 until bindPlanData asks the view model for the web payment plan index from the
     * duration-sorted plans.
     */
    private var selectedIndex: Int = -1
    /**
     * Set as the adapter of rv_smart_plan_summary in initViews. setupPlanList hands it the header,
     * SKU, benefit, feature card, video and testimonial adapters, in that order.
     */
    private var mergeAdapter = a_2()
    private var testimonialAdapter: TestimonialAdapter? = null

    private fun showPlanUnavailableAndFinish() {
        ToastUtils.showMessage(R.string.plan_info_not_available)
        finish()
    }

    /**
     * Reads the two extras that launch puts in the intent. A null type is passed to each
     * DiySourceUtils check as is.
     */
    override fun readArguments(bundle: Bundle) {
        source = bundle.getString("source")
        type = bundle.getString("type")
        isFreeTrialType = DiySourceUtils.isFreeTrialType(type)
        isPremiumType = DiySourceUtils.isPremiumType(type)
        openExpertTab = DiySourceUtils.isExpertTabType(type)
        DiySourceUtils.isUpgradeType(type)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initViews()
    }

    /**
     * Free-trial SKUs come first, and only when shouldShowFreeTrial allows them. The
     * non-free-trial SKUs are always added after them.
     */
    override fun onSkusLoaded(freeTrialSkus: List<PlanEntry>, nonFtSkus: List<PlanEntry>) {
        val list = mutableListOf<PlanEntry>()
        if (shouldShowFreeTrial()) {
            list.addAll(freeTrialSkus)
        }
        list.addAll(nonFtSkus)

        setupPlanList(list)
    }

    private fun shouldShowFreeTrial(): Boolean {
        // && binds tighter than ||, so a free-trial launch type always shows trials. Otherwise
        // trials show only if the user is eligible and the launch type is not premium.
        return isFreeTrialType || viewModel.isFreeTrialEligible() && !isPremiumType
    }

    // Cost per month; plans without a duration count their whole cost
    private fun PlanEntry.getMonthlyCost(): Int {
        // A plan with no details counts as 1 month at cost 0, so its result is 0. Division is
        // integer: 1000 over 3 months gives 333, and 1200 over 12 gives 100.
        val details = planDetails
        val months = details?.durationInMonths ?: 1
        val cost = details?.totalCost ?: 0
        return if (months == 0) cost else cost / months
    }

    private fun setupPlanList(list: List<PlanEntry>) {
        // Plans carrying an intro offer are listed before the rest
        val (freeTrialPlans, regularPlans) = list.partition {
            // Plans with no extras count as regular, because the null-safe chain falls back to
            // false.
            val asJsonObject = it.planDetails?.extras?.asJsonObject
            asJsonObject?.has("intro_offer") ?: false
        }.let { it.first.toMutableList() to it.second.toMutableList() }
        // Both groups are sorted by ascending monthly cost from getMonthlyCost. For example, a
        // 12-month plan at 1200 (100 a month) goes before a 1-month plan at 150.
        if (freeTrialPlans.size > 1) {
            freeTrialPlans.sortWith(Comparator { ft, reg ->
                val i = ft.getMonthlyCost()
                val i2 = reg.getMonthlyCost()
                i.compareTo(i2)
            })
        }

        if (regularPlans.size > 1) {
            regularPlans.sortWith(Comparator { ft, reg ->
                val i = ft.getMonthlyCost()
                val i2 = reg.getMonthlyCost()
                i.compareTo(i2)
            })
        }

        // set data
        val lorneVikDetails = list.firstOrNull()?.planDetails ?: run {
            showPlanUnavailableAndFinish()
            return
        }

        mergeAdapter.N()
        // The formatted price is passed through HTML parsing and then flattened to plain text, so
        // it can go into the starts_at template string.
        val intoHtml = HtmlUtils.fromHtml(PlanComparisonHelper.formatPrice(lorneVikDetails.price)).toString()

        mergeAdapter.K(
            PlanHeaderAdapter(
                this,
                lorneVikDetails.title ?: "",
                getString(R.string.starts_at_template, intoHtml))
        )
        // The SKU list shows the sorted intro-offer plans first, then the sorted regular plans.
        skuAdapter =
            SkuAdapter(this, mutableListOf<PlanEntry>().apply {
                addAll(freeTrialPlans)
                addAll(regularPlans)
            }, 0, this)
        mergeAdapter.K(skuAdapter as SkuAdapter)
        // The benefit section is added only when bindPlanData found at least one free-trial plan
        // and the first of them has a legend card.
        this.freeTrialPlans.takeIf(List<PlanEntry>::isNotEmpty)
            ?.get(0)?.planInfo?.legendCard?.let {
                mergeAdapter.K(PlanBenefitsAdapter(this, it, this))
            }

        // features
        val header = lorneVikModel ?: run {
            showPlanUnavailableAndFinish()
            return
        }
        val featureDetailsAdapter = FeatureCardAdapter(this, this)
        featureDetailsAdapter.setItems(header.features?.map {
            FeatureCardItem(
                it.iconUrl, it.title
            )
        } ?: listOf())

        // Any earlier testimonial adapter is released before it is replaced, so a second call does
        // not leave the old one holding its resources.
        testimonialAdapter?.release()
        testimonialAdapter = TestimonialAdapter(
            this,
            getString(R.string.testimonial_diy_header_text),
            header.testimonials ?: listOf()
        )

        // Uses the same event, property and value strings that this activity passes to
        // AnalyticsUtils for its own clicks.
        val properties = Triple(
            "diy_plan_detail",
            "variant_2_actions",
            "video_click"
        )
        val video = PlanVideoAdapter(this, properties).apply {
            // When the model has no rating, count or video URL, these fixed fallbacks are shown
            // instead.
            setRating(header.rating ?: "4.6")
            setRatingCount(header.ratingCount ?: "15")
            setVideoUrl(header.videoUrl ?: "")
        }
        mergeAdapter.K(featureDetailsAdapter)
        mergeAdapter.K(video)
        testimonialAdapter?.let {
            mergeAdapter.K(it)
        }
        mergeAdapter.notifyDataSetChanged()

        // update plan expanded details
        featuresAdapter =
            FeaturesAdapter(this, header.features ?: listOf()).apply {
                setPlanDetails(skuAdapter?.selectedPlan?.planDetails)
            }
        findViewById<RecyclerView>(R.id.rv_diy_features).adapter = featuresAdapter
    }

    override fun onPlanSelected(lorneVik: PlanEntry) {
        selectedPlan = lorneVik
    }

    override fun onBenefitSelected(index: Int, text: String) {
        // Ignores indexes outside the overlay's feature list, for example any index when there are
        // no features.
        if (index !in 0 until (featuresAdapter?.itemCount ?: 0)) return
        // The price is recomputed on every tap, so the card buttons show the plan chosen most
        // recently.
        featuresAdapter?.setPlanDetails(selectedPlan?.planDetails ?: skuAdapter?.selectedPlan?.planDetails)
        featuresAdapter?.notifyDataSetChanged()

        // Prepare for animation
        val recyclerView = findViewById<RecyclerView>(R.id.rv_diy_features)
        // The list starts 80% of the screen height down, as set in initViews, and slides to 0
        // while the background fades from transparent to dim.
        recyclerView.translationY = translationStart
        val skuListView = findViewById<View>(R.id.ll_diy_features)
        skuListView.visible()
        recyclerView.scrollToPosition(index)

        val background = ObjectAnimator.ofObject(
            findViewById<View>(R.id.ll_diy_features),
            "backgroundColor",
            ArgbEvaluator(),
            transparentColor,
            dimColor
        )
        val rvAnim =
            ObjectAnimator.ofFloat(findViewById<View>(R.id.rv_diy_features), "translationY", 0.0f)
        AnimatorSet().apply {
            this.duration = 500
            this.interpolator = AccelerateDecelerateInterpolator()
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // End and cancel do the same thing: they fix the dim color and pop in the tapped
                // card's animated image. The call is posted so it runs on a later main-thread
                // pass, after scrollToPosition.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<View>(R.id.ll_diy_features).setBackgroundColor(dimColor)
                    findViewById<RecyclerView>(R.id.rv_diy_features).post {
                        featuresAdapter?.animateFeatureImage(index, false)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    findViewById<View>(R.id.ll_diy_features).setBackgroundColor(dimColor)
                    findViewById<RecyclerView>(R.id.rv_diy_features).post {
                        featuresAdapter?.animateFeatureImage(index, false)
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            this.playTogether(background, rvAnim)
            this.start()
        }

        AnalyticsUtils.sendEventWithExtra(
            "diy_plan_detail",
            "benefit_click",
            HtmlUtils.fromHtml(text).toString()
        )
    }

    /**
     * Logs the plan's duration, or -1 when it has none, before PaymentController shows its payment
     * options.
     */
    override fun onGetPlanClicked(lorneVik: PlanEntry) {
        val properties = EventParamsBuilder.newInstance(2).apply {
            put("variant_2_button_click", lorneVik.planDetails?.durationInMonths ?: -1)
            put("payment_method_fork", "shown")
        }
        AnalyticsUtils.sendEventWithMap("diy_plan_detail", properties.build())
        paymentController?.showPaymentOptions(lorneVik)
    }

    private fun sendPaymentMethodEvent(method: String, gateway: String?) {
        val properties = mutableMapOf<String, Any>()
        properties["variant_2_payment_method_fork_v2"] = method
        if (gateway != null) properties["gateway"] = gateway
        AnalyticsUtils.sendEventWithMap("diy_plan_detail", properties)
    }

    /**
     * A null method logs nothing. A null gateway is left out of the event.
     */
    override fun onPaymentItemClick(method: String?, gateway: String?) {
        method?.let { sendPaymentMethodEvent(it, gateway) }
    }

    /**
     * Must run before setupPlanList, which finishes the screen when lorneVikModel is still null.
     */
    private fun bindPlanData(response: PlanListResponse) {
        lorneVikResponse = response
        lorneVikModel = response.plans.firstOrNull()?.planInfo

        // Sorted by duration. Plans without a duration sort first, because sortedBy orders nulls
        // before values.
        val allPlans = response.plans.sortedBy { it.planDetails?.durationInMonths }

        isWebPaymentEnabled = viewModel.isWebPaymentEnabled(allPlans)
        selectedIndex = viewModel.getWebPaymentPlanIndex(allPlans)
        paymentController?.setPlanData(lorneVikResponse, allPlans)

        // The list is appended to, not cleared, on every call.
        for (plan in response.plans) {
            if (DiySourceUtils.isFreeTrialPlan(plan.planDetails)) {
                freeTrialPlans.add(plan)
            }
        }

        // Analytics
        val paramsBuilder =
            mutableMapOf<String, Any?>(
                "source" to source,
                "experiment_version" to "variant_2"
            )
        // Sends the string "true" when any plan reports credits available, and "false" otherwise.
        paramsBuilder["credits_available"] = if (response.plans.any { it.planDetails?.isCreditAvailable == true }) {
            "true"
        } else {
            "false"
        }

        AnalyticsUtils.sendEventWithMap(
            "diy_plan_detail",
            paramsBuilder
        )
    }

    private fun initViews() {
        // The card width is the screen width minus the workout_item_width dimension, so 1080 px
        // minus 300 px gives cards 780 px wide.
        val displayOffset =
            resources.displayMetrics.widthPixels.toFloat() - resources.getDimension(R.dimen.workout_item_width)
        widthOffset = displayOffset

        transparentColor = ContextCompat.getColor(this, R.color.transparent)
        // The features list starts 80% of the screen height down
        val heightPixels = resources.displayMetrics.heightPixels
        // For a 2000 px tall screen, translationStart is 1600 and the top margin is 400, which is
        // the remaining 20%.
        translationStart = (heightPixels * 0.8).toFloat()
        val margin = (heightPixels - translationStart).toInt()
        val featuresList = findViewById<RecyclerView>(R.id.rv_diy_features)
        // The cast yields null when the list's parent does not use LinearLayout params.
        val params = featuresList.layoutParams as? LinearLayout.LayoutParams
        params?.topMargin = margin
        featuresList.layoutParams = params
        dimColor = ContextCompat.getColor(this, R.color.black_40_perc)
        // viewModel is assigned before the early return, so onStart can still use it when
        // canShowPlans fails.
        viewModel = ViewModelProviders.of(this).get(LorneVikViewModel::class.java)
        if (!viewModel.canShowPlans()) {
            showPlanUnavailableAndFinish()
            return
        }
        // A null emission is ignored. Any other result that is not a success with at least one
        // plan closes the screen with the unavailable message.
        viewModel.getDiyPlans(false).observe(
            this
        ) {
            if (it != null) {
                val response = it.data
                if (it.status == "success" && response != null && response.plans.isNotEmpty()
                ) bindPlanData(response) else showPlanUnavailableAndFinish()
            }
        }

        findViewById<RecyclerView>(R.id.rv_smart_plan_summary)
            .apply {
                layoutManager = LinearLayoutManagerAccurateOffset(this@DiyFeaturesV4Activity)
                adapter = mergeAdapter
            }

        // Past this scroll offset the buy-now bar appears, and at or above the top it is hidden
        // again. Tapping the bar scrolls back to the first section.
        scrollThreshold = resources.getDimensionPixelSize(R.dimen._300dp)
        findViewById<RecyclerView>(R.id.rv_smart_plan_summary)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val scrollOffset = recyclerView.computeVerticalScrollOffset()
                    if (scrollOffset > scrollThreshold) {
                        AppLogger.log(
                            "Smart Plan",
                            "Offset: $scrollOffset, setting visible"
                        )
                        findViewById<FrameLayout>(R.id.fl_buy_now).visible()
                    } else {
                        findViewById<FrameLayout>(R.id.fl_buy_now).gone()
                        AppLogger.log(
                            "Smart Plan",
                            "Offset: $scrollOffset, setting gone"
                        )
                    }
                }
            })
        findViewById<RecyclerView>(R.id.rv_diy_features)
            .layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The snap helper makes the horizontal feature list stop on one card at a time.
        PagerSnapHelper().attachToRecyclerView(findViewById(R.id.rv_diy_features))


        findViewById<FrameLayout>(R.id.fl_buy_now).setOnClickListener {
            findViewById<RecyclerView>(R.id.rv_smart_plan_summary).smoothScrollToPosition(0)
            AnalyticsUtils.sendEventWithExtra(
                "diy_plan_detail",
                "variant_2_actions",
                "buy_bottom_click"
            )
        }

        // Tapping the dimmed area outside the cards closes the overlay.
        findViewById<View>(R.id.ll_diy_features).setOnClickListener {
            animateToFeatures(true)
        }

        // Created last. Until it exists, every paymentController?. call in this class does
        // nothing.
        paymentController =
            PaymentController(this, findViewById<CoordinatorLayout>(R.id.col_diy_features), this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        paymentController?.handleActivityResult(requestCode, resultCode, data)

        // Only the web payment failure request closes the screen, and it passes its OK or
        // cancelled result back to the caller. The payment controller sees every result first.
        if (requestCode == 18827 &&
            (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)
        ) {
            setResult(resultCode)
            finish()
        }
    }

    public override fun onDestroy() {
        paymentController?.release()
        testimonialAdapter?.release()
        super.onDestroy()
    }

    /**
     * Registers for PaymentSuccessEvent only while the screen is started, and starts a refresh
     * when the view model says a plan refresh is due.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtils.register(this)
        if (viewModel.shouldRefreshPlan()) {
            onPaymentSuccessRefresh()
        }
    }

    override fun onStop() {
        EventBusUtils.unregister(this)
        super.onStop()
    }

    /**
     * Runs on the main thread. It does nothing when the activity is finishing or
     * isPaymentInProgress is set. Otherwise it hides the loader and progress, opens the success
     * screen and closes with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PaymentSuccessEvent) {
        if (ObvivioUtils.isFinished(this) || isPaymentInProgress) return

        viewModel.onPlanActivated()
        findViewById<LottieAnimationView>(R.id.lav_diy_loader).gone()
        hideProgress()
        DiyPaymentSuccessActivity.launch(this, null, null, null, null, false, null, "post_payment")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPaymentSuccess() {
        onPaymentSuccessRefresh()
    }

    /**
     * Shows the progress dialog that the PaymentSuccessEvent handler later hides, then starts the
     * refresh through PaymentUtils.
     */
    private fun onPaymentSuccessRefresh() {
        viewModel.onPaymentDone()
        showProgress(getString(R.string.fetching_data), getString(R.string.please_wait), false)
        PaymentUtils.startRefreshAfterLorneVikActivation(ObvivioApp.getInstance(), true)
    }

    /**
     * With true it closes the open overlay: the background fades from dim to transparent while the
     * list slides down by its own height, then it is hidden. With false it hides at once, with no
     * animation.
     */
    private fun animateToFeatures(show: Boolean) {
        if (!show) {
            hideFeatureList()
            return
        }

        val rvHeight = findViewById<RecyclerView>(R.id.rv_diy_features).height.toFloat()
        findViewById<View>(R.id.ll_diy_features).visible()
        val background = ObjectAnimator.ofObject(
            findViewById<View>(R.id.ll_diy_features),
            "backgroundColor",
            ArgbEvaluator(),
            dimColor,
            transparentColor
        )
        val rvAnim = ObjectAnimator.ofFloat(
            findViewById<View>(R.id.rv_diy_features),
            "translationY",
            rvHeight
        )
        AnimatorSet().apply {
            this.duration = 500
            this.interpolator = AccelerateDecelerateInterpolator()
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    hideFeatureList()
                }

                override fun onAnimationEnd(animation: Animator) {
                    hideFeatureList()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            this.playTogether(background, rvAnim)
            this.start()
        }
    }

    /**
     * Also resets the background to transparent, so the next benefit tap fades from the correct
     * color.
     */
    private fun hideFeatureList() {
        findViewById<View>(R.id.ll_diy_features).gone()
        findViewById<View>(R.id.ll_diy_features).setBackgroundColor(transparentColor)
    }

    /**
     * The click is always logged. It opens the first free-trial plan that has legend items, and
     * shows an error toast when none of them has any.
     */
    override fun onLegendCardClick() {
        AnalyticsUtils.sendEventWithExtra(
            "diy_plan_detail",
            "variant_2_actions",
            "legend_card_click"
        )
        if (freeTrialPlans.isEmpty()) return
        val allPlan =
            freeTrialPlans.find { it.planDetails?.legendItems.isNullOrEmpty().not() }
        if (allPlan == null) {
            ToastUtils.showMessage(R.string.some_issue_occurred_please_try_again_later)
            return
        }
        DiyLegendPlanDetailActivity.start(this, allPlan, "variant_2_card")
    }


    /**
     * Backs the horizontal overlay. It shows one card per feature, plus a buy button priced from
     * the plan most recently given to setPlanDetails.
     */
    inner class FeaturesAdapter(
        private val context: Context,
        private val descriptions: List<DiyFeature>
    ) : RecyclerView.Adapter<FeaturesAdapter.FeatureViewHolder>() {
        private val inflater = LayoutInflater.from(context)
        /**
         * Maps each bound position to that holder's animated image view, so animateFeatureImage
         * can reach the card by index.
         */
        private val imageViews = HashMap<Int, ImageView>()
        /**
         * Stays null until setPlanDetails gets a plan. While it is null, each card's buy button is
         * hidden.
         */
        private var priceText: String? = null

        @ColorInt
        private val planColor = ContextCompat.getColor(context, R.color.plans_primary_color)

        // Pops the loaded image in from zero scale
        private val imageLoadCallback = ViewPropertyTransition.Animator { view ->
            view?.apply {
                scaleX = 0.0f
                scaleY = 0.0f
                alpha = 0.0f
                animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(1000)
                    .setInterpolator(OvershootInterpolator()).start()
            }
        }

        override fun getItemCount(): Int {
            return descriptions.size
        }

        /**
         * A null plan keeps the previous price. Division is integer, and a 0-month plan uses its
         * full cost, so 1200 over 12 gives 100 per month.
         */
        fun setPlanDetails(lorneVikDetails: PlanDetails?) {
            lorneVikDetails?.let {
                val monthlyPrice = if (it.durationInMonths == 0) it.totalCost else it.totalCost / it.durationInMonths
                priceText = context.getString(
                    R.string.cost_per_month,
                    it.currency,
                    monthlyPrice
                )
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FeatureViewHolder {
            return FeatureViewHolder(inflater, parent).apply {
                ViewBackgroundUtils.setViewBackground(
                    smartPlanButton,
                    UiHelper.createCapsuleButton48dpForPlanColor(context, planColor)
                )
                // Uses the SKU adapter's selection. It hides the overlay at once, without
                // animation, before the payment options open.
                smartPlanButton.setOnClickListener {
                    skuAdapter?.selectedPlan?.let {
                        animateToFeatures(false)
                        onGetPlanClicked(it)
                    }
                }
            }
        }

        /**
         * With fadeToMax it instantly shrinks the cards on either side of index to nothing.
         * Otherwise it grows this card's image back to full size with an overshoot. Does nothing
         * if position index has not been bound.
         */
        fun animateFeatureImage(index: Int, fadeToMax: Boolean) {
            val imageView = imageViews[index] ?: return
            if (fadeToMax) {
                val nextIndex = index + 1
                imageViews[index - 1]?.animate()?.scaleX(0f)?.scaleY(0f)?.alpha(0f)
                    ?.setDuration(0)?.start()
                imageViews[nextIndex]?.animate()?.scaleX(0f)?.scaleY(0f)?.alpha(0f)
                    ?.setDuration(0)?.start()
            } else {
                imageView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(1000)
                    .setInterpolator(OvershootInterpolator()).start()
            }
        }

        override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
            // Every card takes the width that initViews worked out from the screen width.
            holder.cardView.setLayoutWidth(widthOffset.toInt())
            val diyFeature = descriptions[position]
            holder.titleView.text = HtmlUtils.fromHtml(diyFeature.title)
            holder.detailView.text = HtmlUtils.fromHtml(diyFeature.detail)
            // Both images are cleared first, so a recycled holder does not show the previous
            // feature while the new images load.
            holder.icon1.setImageDrawable(null)
            ImageLoader.loadImage(context, diyFeature.imageUrl, holder.icon1)
            imageViews[position] = holder.icon2
            holder.icon2.setImageDrawable(null)
            ImageLoader.loadImageWithAnimator(
                context,
                diyFeature.animatedImageUrl,
                holder.icon2,
                imageLoadCallback
            )
            priceText?.let {
                holder.smartPlanButton.visible()
                holder.smartPlanButton.text = context.getString(R.string.get_smart_plan_template, it)
            } ?: holder.smartPlanButton.gone()
        }

        inner class FeatureViewHolder constructor(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ) : RecyclerView.ViewHolder(
            layoutInflater.inflate(
                R.layout.layout_diy_feature_item,
                parent,
                false
            )
        ) {
            val cardView: CardView = itemView.findViewById(R.id.cv_diy_feature)
            val icon1: ImageView = itemView.findViewById(R.id.iv_diy_feature_1)
            val icon2: ImageView = itemView.findViewById(R.id.iv_diy_feature_2)
            val titleView: TextView = itemView.findViewById(R.id.tv_feature_name)
            val detailView: AppCompatTextView = itemView.findViewById(R.id.tv_feature_detail)
            val smartPlanButton: Button = itemView.findViewById(R.id.bt_get_smart_plan)
        }
    }

    private var scrollThreshold = 0
    private var widthOffset: Float = 1f
    private var translationStart: Float = 0f

    /**
     * launch puts source and type into the intent, and readArguments reads them back under the
     * same keys.
     */
    companion object {
        fun launch(
            context: Context,
            source: String?,
            type: String?
        ) {
            Intent(context, DiyFeaturesV4Activity::class.java).apply {
                putExtra("source", source)
                putExtra("type", type)
            }.let {
                context.startActivity(it)
            }
        }
    }

}
