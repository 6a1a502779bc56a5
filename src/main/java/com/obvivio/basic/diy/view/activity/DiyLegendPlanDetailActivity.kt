/*
 * Shows a landing screen for one plan and runs the purchase of one of its options. onCreate calls
 * setupPlan, which takes the PlanEntry from the intent or from DiyPersistence, styles the views
 * from its plan detail and loads the background image. Both outcomes of that image load start the
 * staged fade-in of the content. Option rows arrive through onSkusLoaded, and the snapping list
 * pushes the selected sku into featuresAdapter; tapping a summary item expands the features panel,
 * and a panel tap or back collapses it. A purchase ends either through onPaymentSuccess (refresh
 * plus progress dialog) or a PaymentSuccessEvent received while the activity is started, which
 * opens the success screen and finishes with RESULT_OK.
 */
package com.obvivio.basic.diy.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

import com.daasuu.ei.Ease
import com.daasuu.ei.EasingInterpolator
import com.obvivio.base.interfaces.ImageLoadCallback
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.EventParamsBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.ViewBackgroundUtils
import com.obvivio.basic.BaseActivity3 as BaseActivity2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.LorneVikSkuWrapper
import com.obvivio.basic.diy.data.model.PlanEntry
import com.obvivio.basic.diy.data.persistence.DiyPersistence
import com.obvivio.basic.diy.data.util.DiySourceUtils
import com.obvivio.basic.diy.view.PaymentController
import com.obvivio.basic.diy.view.PaymentItemListener
import com.obvivio.basic.diy.view.adapter.FeaturesAdapter
import com.obvivio.basic.diy.view.adapter.PlanOptionsAdapter
import com.obvivio.basic.diy.view.viewmodel.PlanViewModel
import com.obvivio.basic.events.PaymentSuccessEvent
import app.extensions.hide
import com.obvivio.path.presentation.isVisible
import com.obvivio.basic.extensions.setTextOrHide
import app.extensions.show
import com.obvivio.basic.extensions.startShimmerIfVisible
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.snappingui.SnappingRecyclerView

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.obvivio.basic.diy.view.KenBurnsView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * DiyLegendPlanDetailActivity shows a landing page for legend diy plans and also handles
 * payment for premium diy plans
 */
class DiyLegendPlanDetailActivity : BaseActivity2(), PlanOptionsAdapter.Listener,
    FeaturesAdapter.Listener, PaymentItemListener {

    /**
     * Stays null until onSkusLoaded builds it, so the snap listener, onBuyClicked and the
     * scroll-to-middle steps all treat a missing adapter as "no options yet".
     */
    private var optionsAdapter: PlanOptionsAdapter? = null
    /**
     * Built in setupPlan from the same items list as the summary rows, so a row index is also a
     * position in this adapter.
     */
    private var featuresAdapter: FeaturesAdapter? = null

    private lateinit var viewModel: PlanViewModel
    /**
     * -1 means no specific plan was requested; setupPlan then falls back to the first live,
     * non-parent plan that has a product id.
     */
    private var planId = -1
    /**
     * Either passed in through the intent or resolved by setupPlan; null after setupPlan means the
     * screen shows an error and finishes.
     */
    private var lorneVik: PlanEntry? = null
    private var source: String? = null
    /**
     * Screen width minus the workout_item_width dimension, e.g. 1080 px − 120 px = 960 px, handed
     * to FeaturesAdapter as the card width.
     */
    private var itemWidth: Float = 1f
    /**
     * 80% of screen height; onBenefitSelected starts the features list this far down before
     * sliding it to 0.
     */
    private var collapsedTranslationY: Float = 0f

    /**
     * Stays 0 until setupPlan parses it, and onSkusLoaded only auto-scrolls when it is non-zero.
     */
    @ColorInt
    private var accentColor: Int = 0

    @ColorInt
    private var transparentColor: Int = 0

    @ColorInt
    private var overlayColor: Int = 0
    /**
     * Shared by every fade in animateContentIn.
     */
    private val interpolator = AccelerateDecelerateInterpolator()
    /**
     * Created at the end of a successful setupPlan; it receives activity results, back presses and
     * onDestroy from this screen.
     */
    private var paymentController: PaymentController? = null

    /**
     * Each of these getters calls findViewById on every access; nothing is cached.
     */
    private val tb_diy_legend_plan_detail: Toolbar get() = findViewById(R.id.tb_diy_legend_plan_detail)
    private val col_legend_detail: CoordinatorLayout get() = findViewById(R.id.col_legend_detail)
    private val kbv_legend: KenBurnsView get() = findViewById(R.id.kbv_legend)
    private val iv_legend_plan_detail_bg: ImageView get() = findViewById(R.id.iv_legend_plan_detail_bg)
    private val bg_gradient_overlay: View get() = findViewById(R.id.bg_gradient_overlay)
    private val iv_close_legend_detail: ImageView get() = findViewById(R.id.iv_close_legend_detail)
    private val tv_legend_plan_subtitle: TextView get() = findViewById(R.id.tv_legend_plan_subtitle)
    private val shimmer_text: ShimmerFrameLayout get() = findViewById(R.id.shimmer_text)
    private val tv_plan_name: TextView get() = findViewById(R.id.tv_plan_name)
    private val tv_plan_oneliner: TextView get() = findViewById(R.id.tv_plan_oneliner)
    private val ll_legend_plan_items: LinearLayout get() = findViewById(R.id.ll_legend_plan_items)
    private val tv_watch_video: TextView get() = findViewById(R.id.tv_watch_video)
    private val rv_legend_plan_options: SnappingRecyclerView get() = findViewById(R.id.rv_legend_plan_options)
    private val ll_plan_features: LinearLayout get() = findViewById(R.id.ll_plan_features)
    private val rv_diy_features: RecyclerView get() = findViewById(R.id.rv_diy_features)
    /**
     * Runs when the snapping options list settles on an item: marks that position selected, passes
     * the selected sku to the features list and logs a plan_swipe event.
     */
    private val snapListener = object : SnappingRecyclerView.OnViewSelectedListener {
        override fun onViewSelected(view: View, position: Int) {
            // If no options have loaded yet, there is nothing to select and nothing is logged.
            val adapter = optionsAdapter ?: return
            adapter.selectPosition(position)
            optionsAdapter?.selectedSku?.let { updateSelectedSku(it) }

            val paramsBuilder = EventParamsBuilder.create(2)
            paramsBuilder.addParam("user_action", "plan_swipe")
            paramsBuilder.addParam(
                "plan_name",
                lorneVik?.meta()?.planDetail()?.name() ?: "noname"
            )
            AnalyticsUtils.sendEventWithMap("legend_plan_detail", paramsBuilder.build())
        }
    }

    /**
     * Shared by all summary rows; it reads the index and text stored as tags when setupPlan
     * inflated the row. A missing or non-Int position falls back to 0.
     */
    private val legendItemClickListener = View.OnClickListener { v ->
        onBenefitSelected(
            v.getTag(R.id.tag_position) as? Int ?: 0,
            v.getTag(R.id.tag_data) as? String
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_diy_legend_plan_detail
    }

    /**
     * A missing PLAN_ID gives -1, which later selects the fallback lookup.
     */
    override fun readArguments(arguments: Bundle) {
        planId = arguments.getInt(PLAN_ID, -1)
        lorneVik = arguments.getParcelable(EXTRA_DIY_PLAN)
        source = arguments.getString(EXTRA_SOURCE)
    }

    /**
     * Resolves the plan, styles every view, wires listeners and logs the screen view. Each early
     * exit goes through showPlanError, which finishes the activity.
     */
    private fun setupPlan() {
        // Get plan to show
        val plan0Response = DiyPersistence().diyPlans ?: run {
            showPlanError()
            return
        }
        val plan0 = plan0Response.planSkus() ?: run {
            showPlanError()
            return
        }
        // Searches the cached list only when no plan came with the intent; an empty or null list
        // leaves lorneVik null and ends in the error below.
        if (lorneVik == null) {
            val plans = plan0Response.plans()
            if (!plans.isNullOrEmpty()) {
                lorneVik = if (planId != -1) {
                    // Given a specific plan to show
                    plans.firstOrNull {
                        val plan = it.planInfo() ?: return@firstOrNull false
                        // A requested id matches only a live plan that is not a parent; otherwise
                        // the result is null and the screen errors out.
                        plan.isLive && it.planEntityId == planId && plan.isParent != true
                    }
                } else {
                    // Pick the first live plan that has products
                    plans.firstOrNull {
                        val plan = it.planInfo() ?: return@firstOrNull false
                        // Without an id, the first live, non-parent plan with a non-empty product
                        // id wins.
                        plan.isLive && !plan.productId.isNullOrEmpty() && plan.isParent != true
                    }
                }
            }
        }

        // Copies the field to a local val so the null check smart-casts for the rest of the
        // method.
        val lorneVik = this.lorneVik
        // Rejects parent plans even when the plan came directly from the intent.
        if (lorneVik == null || lorneVik.planInfo()?.isParent == true) {
            showPlanError()
            return
        }

        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        setSupportActionBar(tb_diy_legend_plan_detail)
        // Toolbar is shown without a title
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            title = ""
        }

        val planDetail = lorneVik.meta()?.planDetail() ?: run {
            showPlanError()
            return
        }

        // Sizes are taken from the display metrics here, before any view measures.
        itemWidth = resources.displayMetrics.widthPixels -
                resources.getDimension(R.dimen.workout_item_width)

        val screenHeightPx = resources.displayMetrics.heightPixels
        collapsedTranslationY = 0.8.times(screenHeightPx).toFloat()
        transparentColor = ContextCompat.getColor(this, R.color.transparent)
        overlayColor = ContextCompat.getColor(this, R.color.black_40_perc)
        // The remaining 20% of screen height, e.g. 2000 px − 1600 px = 400 px, becomes the
        // features list top margin.
        val marginPx = (screenHeightPx - collapsedTranslationY).toInt()

        // If the layout params are not LinearLayout params the cast gives null, and null is
        // assigned back.
        val featuresLayoutParams = rv_diy_features.layoutParams as? LinearLayout.LayoutParams
        featuresLayoutParams?.topMargin = marginPx
        rv_diy_features.layoutParams = featuresLayoutParams

        viewModel = ViewModelProvider(this).get(PlanViewModel::class.java)
        val defaultTextColor = ContextCompat.getColor(this, R.color.white)
        // Falls back to white when the plan's text colour cannot be parsed; the accent falls back
        // to diy_green.
        @ColorInt val textColor =
            ViewBackgroundUtils.getParsedColor(planDetail.textColor(), defaultTextColor)
        accentColor = ViewBackgroundUtils.getParsedColor(
            planDetail.accentColor(),
            ContextCompat.getColor(this, R.color.diy_green)
        )
        tv_legend_plan_subtitle.setTextColor(textColor)
        tv_plan_oneliner.setTextColor(textColor)

        tv_legend_plan_subtitle.text = planDetail.name()
        tv_plan_name.setTextColor(textColor)
        tv_plan_name.setTextOrHide(planDetail.title())
        tv_watch_video.setTextColor(accentColor)
        tv_watch_video.setTextOrHide(planDetail.videoText())

        // Shimmer effect in the accent colour
        val shimmerBuilder = Shimmer.ColorHighlightBuilder()
        // Builds a 45° highlight sweep in the accent colour over a white base, running 1200 ms
        // with 4 repeats spaced 400 ms; it only starts later through animateContentIn or onResume.
        val highlightBuilder = shimmerBuilder.setDirection(0).setTilt(45f).setBaseAlpha(1f).setDropoff(1f)
        highlightBuilder.setHighlightColor(accentColor)
        highlightBuilder.setBaseColor(ContextCompat.getColor(this, R.color.white))
        shimmer_text.setShimmer(highlightBuilder.setDuration(1200).setRepeatCount(4).setRepeatDelay(400).build())

        tv_plan_oneliner.setTextOrHide(planDetail.oneLiner())
        // Sets alpha to 0 before the image request, so animateContentIn always has something to
        // fade in, whichever way the load ends.
        hideContentForAnimation()

        ImageLoader.getBitmapAsync(this, planDetail.backgroundImageUrl(), object : ImageLoadCallback {
            override fun onLoadFailed(url: String, errorDrawable: Drawable?) {
                // A failed image still brings in the content, just without a background.
                animateContentIn()
            }

            override fun onLoadSucceeded(url: String, loadedImage: Bitmap?) {
                // The callback can arrive after the screen has closed; nothing is touched in that
                // case.
                if (ObvivioUtils.isFinished(this@DiyLegendPlanDetailActivity)) return

                iv_legend_plan_detail_bg.setImageBitmap(loadedImage)
                iv_legend_plan_detail_bg.animate()
                    .alpha(1f)
                    .setDuration(600)
                    .setInterpolator(EasingInterpolator(Ease.EASE_IN_OUT_EXPO))
                    .start()
                // The background fades in over 600 ms while KenBurnsView animates it.
                kbv_legend.animateImage(iv_legend_plan_detail_bg)
                animateContentIn()
            }
        })

        val gradientDrawable = DiySourceUtils.getGradient(this, planDetail.gradient())
        ViewBackgroundUtils.setViewBackground(bg_gradient_overlay, gradientDrawable)

        val inflater = LayoutInflater.from(this)
        // Inflates one summary row per item with attachToRoot false, then adds it by hand; the
        // index tag lets legendItemClickListener open the matching feature card.
        planDetail.items()?.forEachIndexed { index, it ->
            val view = inflater.inflate(
                R.layout.layout_legend_plan_summary_item,
                ll_legend_plan_items,
                false
            )

            // Each row may carry its own text colour, else the plan default.
            val color = ViewBackgroundUtils.getParsedColor(it.textColor(), defaultTextColor)

            val imageUrl = it.iconUrl()
            ImageLoader.loadImage(this, imageUrl, view.findViewById<ImageView>(R.id.iv_icon))
            view.findViewById<TextView>(R.id.tv_text).text = it.text()
            view.findViewById<TextView>(R.id.tv_text).setTextColor(color)

            view.setTag(R.id.tag_position, index)
            view.setTag(R.id.tag_data, it.text())
            view.setOnClickListener(legendItemClickListener)

            ll_legend_plan_items.addView(view)
        }

        rv_diy_features.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        LinearSnapHelper().attachToRecyclerView(rv_diy_features)
        featuresAdapter =
            FeaturesAdapter(
                this, planDetail.items() ?: emptyList(), accentColor, this, itemWidth
            )
        // optionsAdapter may still be null at this point, in which case null is passed; later
        // selections arrive through updateSelectedSku.
        featuresAdapter?.setSelectedSku(optionsAdapter?.selectedSku?.sku())
        rv_diy_features.adapter = featuresAdapter

        // Tapping the dimmed panel area runs the collapse animation.
        ll_plan_features.setOnClickListener { animateFeaturesPanel(true) }

        // Given this activity, the coordinator layout and this listener, then the resolved plan
        // and its skus.
        paymentController =
            PaymentController(this, col_legend_detail as CoordinatorLayout, this).also {
                it.setPlan(lorneVik, plan0)
            }

        // Swipe and scroll are both turned on so the snap listener fires as the user pages through
        // options.
        rv_legend_plan_options.isScrollEnabled = true
        rv_legend_plan_options.isSwipeEnabled = true
        rv_legend_plan_options.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        rv_legend_plan_options.setOnViewSelectedListener(snapListener)

        iv_close_legend_detail.setOnClickListener { finish() }
        val tintedDrawable = ViewBackgroundUtils.getCompatTintedDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_close_white
            ), textColor
        )
        iv_close_legend_detail.setImageDrawable(tintedDrawable)

        tv_watch_video.setOnClickListener {
            // Opens the plan's video URL and logs the click with the plan name.
            UrlUtils.openStackedActivitiesOrWebView(this, planDetail.videoUrl(), null, null, null)

            val paramsBuilder = EventParamsBuilder.create(2)
            paramsBuilder.addParam("user_action", "legend_video_click")
            paramsBuilder.addParam(
                "plan_name",
                lorneVik.meta()?.planDetail()?.name() ?: "noname"
            )
            AnalyticsUtils.sendEventWithMap("legend_plan_detail", paramsBuilder.build())
        }

        // Screen-view event, logged once per successful setup, carrying the launch source.
        val paramsBuilder = EventParamsBuilder.create(2)
        paramsBuilder.addParam("source", source)
        paramsBuilder.addParam(
            "plan_name",
            lorneVik.meta()?.planDetail()?.name() ?: "noname"
        )
        AnalyticsUtils.sendEventWithMap("legend_plan_detail", paramsBuilder.build())
    }

    /**
     * Gateway and plan name are added only when non-null, so the event can carry one to three
     * params.
     */
    private fun sendPaymentForkEvent(forkEvent: String, gateway: String?) {
        val paramsBuilder = EventParamsBuilder.create(3)
        paramsBuilder.addParam("legend_payment_method_fork_v2", forkEvent)
        gateway?.let { paramsBuilder.addParam("gateway", it) }
        lorneVik?.meta()?.planDetail()?.name()
            ?.let { paramsBuilder.addParam("plan_name", it) }
        AnalyticsUtils.sendEventWithMap("legend_plan_detail", paramsBuilder.build())
    }

    /**
     * Zero-duration alpha animations make these views invisible at once, ahead of
     * animateContentIn.
     */
    private fun hideContentForAnimation() {
        tv_plan_name.animate().alpha(0f).setDuration(0).start()
        tv_legend_plan_subtitle.animate().alpha(0f).setDuration(0).start()
        ll_legend_plan_items.animate().alpha(0f).setDuration(0).start()
        tv_plan_oneliner.animate().alpha(0f).setDuration(0).start()
        rv_legend_plan_options.animate().alpha(0f).setDuration(0).start()
        tv_watch_video.animate().alpha(0f).setDuration(0).start()
        iv_close_legend_detail.animate().alpha(0f).setDuration(0).start()
    }

    /**
     * Shows a toast, then closes the screen; setupPlan returns right after each call.
     */
    private fun showPlanError() {
        ToastUtils.showMessage(R.string.plan_info_not_available)
        finish()
    }

    /**
     * Staged entrance: the title fades in from 800 ms to 2000 ms, and at 1500 ms the other views
     * fade in over 800 ms. At 1700 ms the options list jumps to its middle item, and at 2300 ms
     * the shimmer starts. Every delayed step checks isFinished again, because the activity may
     * close in between.
     */
    private fun animateContentIn() {
        if (ObvivioUtils.isFinished(this)) return
        tv_plan_name.animate()
            .alpha(1f)
            .setStartDelay(800)
            .setDuration(1200)
            .setInterpolator(interpolator)
            .start()
        tv_plan_name.postDelayed({
            if (ObvivioUtils.isFinished(this)) return@postDelayed
            // The start delay is reset to 0 so these fades begin at once rather than carrying any
            // earlier delay.
            tv_legend_plan_subtitle.animate().setStartDelay(0).alpha(1f).setDuration(800)
                .setInterpolator(interpolator).start()
            ll_legend_plan_items.animate().setStartDelay(0).alpha(1f)
                .setDuration(800).setInterpolator(interpolator)
                .start()
            tv_plan_oneliner.animate().setStartDelay(0).alpha(1f).setDuration(800)
                .setInterpolator(interpolator).start()
            rv_legend_plan_options.animate().setStartDelay(0).alpha(1f).setDuration(800)
                .setInterpolator(interpolator).start()
            tv_watch_video.animate().setStartDelay(0).alpha(1f).setDuration(800)
                .setInterpolator(interpolator).start()
            iv_close_legend_detail.animate().setStartDelay(0).alpha(1f).setDuration(800)
                .setInterpolator(interpolator).start()
            rv_legend_plan_options.postDelayed({
                if (ObvivioUtils.isFinished(this)) return@postDelayed
                // Elvis binds tighter than >, so this reads (itemCount ?: 0) > 0; integer division
                // centres the list, e.g. 5 items → position 2, 4 items → position 2.
                if (optionsAdapter?.itemCount ?: 0 > 0) {
                    rv_legend_plan_options.scrollToPosition(
                        optionsAdapter?.itemCount?.div(2) ?: 0
                    )
                }
            }, 200)
            shimmer_text.postDelayed({
                if (ObvivioUtils.isFinished(this)) return@postDelayed
                shimmer_text.startShimmerIfVisible()
            }, 800)
        }, 1500)
    }

    /**
     * Asks the view model to reload plans and shows a modal progress dialog; the dialog is
     * dismissed in onEventMainThread when PaymentSuccessEvent arrives.
     */
    private fun refreshAfterPurchase() {
        viewModel.refreshPlans()
        showProgressDialog(
            getString(R.string.fetching_data),
            getString(R.string.please_wait),
            false
        )
        PaymentUtils.startRefreshAfterLorneVikActivation(ObvivioApp.getInstance(), true)
    }

    /**
     * swapAdapter with true drops the old views, since the new list may differ in size.
     */
    override fun onSkusLoaded(skus: MutableList<LorneVikSkuWrapper>) {
        optionsAdapter = PlanOptionsAdapter(this, skus, this, accentColor).also {
            rv_legend_plan_options.swapAdapter(it, true)
        }
        // A non-zero accent shows that setupPlan has run; after 200 ms the list smooth-scrolls to
        // its middle option.
        if (accentColor != 0) {
            rv_legend_plan_options.postDelayed({
                if (ObvivioUtils.isFinished(this)) return@postDelayed
                if (optionsAdapter?.itemCount ?: 0 > 0) {
                    rv_legend_plan_options.smoothScrollToPosition(optionsAdapter?.itemCount?.div(2) ?: 0)
                }
            }, 200)
        }
    }

    /**
     * Does nothing until an option is selected; otherwise it hides the features panel, opens the
     * payment options and logs the buy click.
     */
    override fun onBuyClicked() {
        optionsAdapter?.selectedSku?.let {
            animateFeaturesPanel()
            onPlanSelected(it)
            AnalyticsUtils.sendEventWithExtra(
                "legend_plan_detail",
                "user_action",
                "legend_benefit_buy_click"
            )
        }
    }

    /**
     * Logs the sku title with its HTML stripped and marks the payment fork as shown, then lets
     * PaymentController display the payment methods.
     */
    override fun onPlanSelected(lorneVikSkuWrapper: LorneVikSkuWrapper) {
        val paramsBuilder = EventParamsBuilder.create(2)
        paramsBuilder.addParam(
            "legend_button_click",
            HtmlUtils.fromHtml(lorneVikSkuWrapper.sku().title()).toString()
        )
        paramsBuilder.addParam(
            "plan_name",
            lorneVikSkuWrapper.plan().meta()?.planDetail()?.name() ?: "noname"
        )
        paramsBuilder.addParam("legend_payment_method_fork_v2", "shown")
        AnalyticsUtils.sendEventWithMap("legend_plan_detail", paramsBuilder.build())

        paymentController?.showPaymentOptions(lorneVikSkuWrapper)
    }

    /**
     * Forwarded so PaymentController can finish flows it started for a result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        paymentController?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back closes the most recent layer first: the features panel, then anything PaymentController
     * reports it handled, and only then the activity.
     */
    override fun onBackPressed() {
        if (ll_plan_features.isVisible()) {
            animateFeaturesPanel(true)
            return
        }
        paymentController?.let {
            if (it.handleBackPress()) {
                return
            }
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupPlan()
    }

    override fun onDestroy() {
        paymentController?.onDestroy()
        super.onDestroy()
    }

    /**
     * Delivered on the main thread only while registered (onStart to onStop); it clears payment
     * state, opens the success screen and returns RESULT_OK to the caller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PaymentSuccessEvent) {
        if (ObvivioUtils.isFinished(this)) return
        viewModel.onPaymentCompleted()
        dismissProgressDialog()
        DiyPaymentSuccessActivity.start(this, source = "post_payment")
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Pauses the shimmer while in the background; onResume restarts it if the view is visible.
     */
    override fun onPause() {
        super.onPause()
        if (shimmer_text.isVisible()) shimmer_text.stopShimmer()
    }

    /**
     * Events without a fork name are not logged.
     */
    override fun onPaymentItemClick(forkEvent: String?, gateway: String?) {
        forkEvent?.let {
            sendPaymentForkEvent(forkEvent, gateway)
        }
    }

    /**
     * PaymentController's success path: reload plans and wait behind the progress dialog.
     */
    override fun onPaymentSuccess() {
        refreshAfterPurchase()
    }

    override fun onResume() {
        super.onResume()
        if (shimmer_text.isVisible()) shimmer_text.startShimmer()
    }

    /**
     * Register and unregister are paired with onStart and onStop, so success events are not
     * delivered while stopped.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtils.register(this)
    }

    override fun onStop() {
        EventBusUtils.unregister(this)
        super.onStop()
    }

    /**
     * Called by the snap listener so the feature cards reflect the option the user swiped to.
     */
    fun updateSelectedSku(lorneVikSkuWrapper: LorneVikSkuWrapper) {
        featuresAdapter?.setSelectedSku(lorneVikSkuWrapper.sku())
    }

    /**
     * With show false the panel hides at once. With show true the list slides down by its own
     * height while the overlay fades to transparent over 500 ms, and the panel hides at the end or
     * on cancel.
     */
    private fun animateFeaturesPanel(show: Boolean = false) {
        if (!show) {
            hidePlanPanel()
            return
        }

        // Read before the animation so the slide distance matches the list's current measured
        // height.
        val collapsedTranslate = rv_diy_features.height.toFloat()

        ll_plan_features.show()
        val panelAnim = AnimatorSet().apply {
            val bgAnim =
                ObjectAnimator.ofObject(
                    ll_plan_features, "backgroundColor", ArgbEvaluator(), overlayColor,
                    transparentColor
                )
            val collapseAnim =
                ObjectAnimator.ofFloat(rv_diy_features, "translationY", collapsedTranslate)
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator?) {
                    hidePlanPanel()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    hidePlanPanel()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            playTogether(bgAnim, collapseAnim)
        }
        panelAnim.start()
    }

    /**
     * Resets the background to transparent so the next expand starts its colour fade from a known
     * state.
     */
    private fun hidePlanPanel() {
        ll_plan_features.hide()
        ll_plan_features.setBackgroundColor(transparentColor)
    }

    /**
     * Opens the features panel on the tapped benefit: the list starts 80% of the screen down and
     * slides to 0 while the background fades to the overlay colour over 500 ms.
     */
    private fun onBenefitSelected(position: Int, data: String?) {
        rv_diy_features.translationY = collapsedTranslationY
        ll_plan_features.show()
        // Jumps to the card first so it is already in place as the list slides up.
        rv_diy_features.scrollToPosition(position)

        val panelAnim = AnimatorSet().apply {
            val bgAnim =
                ObjectAnimator.ofObject(
                    ll_plan_features, "backgroundColor", ArgbEvaluator(),
                    transparentColor, overlayColor
                )
            val expandAnim =
                ObjectAnimator.ofFloat(rv_diy_features, "translationY", 0f)
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator?) {
                    ll_plan_features.setBackgroundColor(overlayColor)
                    // Sets the final overlay and selects the card once the list has laid out, both
                    // when the animation ends and when it is cancelled.
                    rv_diy_features.post {
                        featuresAdapter?.selectItem(position, false)
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                    ll_plan_features.setBackgroundColor(overlayColor)
                    rv_diy_features.post {
                        featuresAdapter?.selectItem(position, false)
                    }
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {

                }
            })
            playTogether(bgAnim, expandAnim)
        }
        panelAnim.start()

        // Logs which benefit text was tapped.
        AnalyticsUtils.sendEventWithExtra("legend_plan_detail", "legend_benefit_click", data)
    }

    /**
     * Intent keys read back in readArguments.
     */
    companion object {
        private const val PLAN_ID = "id"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_DIY_PLAN = "diy_plan"

        /**
         * Passes only the plan and source, so planId stays -1 and setupPlan uses the passed plan
         * directly.
         */
        fun start2(context: Context, lorneVik: PlanEntry, source: String?) {
            Intent(context, DiyLegendPlanDetailActivity::class.java).let {
                it.putExtra(EXTRA_DIY_PLAN, lorneVik)
                it.putExtra(EXTRA_SOURCE, source)
                context.startActivity(it)
            }
        }
    }
}
