/*
 * Shows one subscription plan's detail screen: the plan comes from the launch arguments, a
 * progress dialog is shown and a plans request starts, and nothing is bound until a sticky
 * PlanUpdateEvent arrives, which re-reads the plan by id and builds a merged list of header,
 * summary, feature-card, video and testimonial sections. The awaitingPlanReload flag links these
 * steps: onCreate sets it, the event handler clears it, and while it is set onStop keeps the
 * pending request alive. Tapping a feature card slides a horizontal overlay of DiyFeatureAdapter
 * cards up over a dark scrim, priced for the selected month; back press or a tap on the scrim
 * slides it away. Otherwise back press may open an exit offer or, once, a help sheet, tracked by
 * exitHandled.
 */
package com.obvivio.basic.plans.plan_detail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.x
import com.obvivio.base.extensions.applyIoSchedulers
import com.obvivio.base.extensions.clearSafely
import com.obvivio.base.extensions.disposeSafely
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CalendarUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.EventParamsBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.ViewBackgroundUtils
import com.obvivio.basic.BaseActivity2
import com.obvivio.basic.R
import com.obvivio.basic.diy.view.adapter.PlanHeaderAdapter
import com.obvivio.basic.diy.view.adapter.PlanVideoAdapter
import app.util5.hideView
import app.util5.isViewVisible
import com.obvivio.basic.extensions.setViewWidth
import com.obvivio.basic.extensions.showOrHideView
import app.util5.showView
import com.obvivio.basic.events.PlanUpdateEvent
import com.obvivio.basic.intercom.bottom_sheet.IntercomSheetTracker
import com.obvivio.basic.intercom.bottom_sheet.presenter.IntercomSheetActivity
import com.obvivio.basic.intercom.bottom_sheet.presenter.IntercomSheetFeatureGate
import com.obvivio.basic.onboarding.adapters.FeatureCardAdapter
import com.obvivio.basic.onboarding.model.FeatureCardItem
import app.dashboard.di.PersistenceFactory
import app.onboarding.model.UserPreferences
import com.obvivio.basic.plans.api.PlansApi
import com.obvivio.basic.plans.helper.PlanHelper
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.CategoryResponse
import com.obvivio.basic.plans.model.Feature
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.rx.SingleObserverAdapter as DefaultObserver
import com.obvivio.basic.testimonial.new_testimonial_ui.TestimonialAdapter
import com.obvivio.basic.utils.FacebookAnalyticsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.UiHelper
import com.obvivio.basic.widgets.LinearLayoutManagerAccurateOffset
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_diy_features_v4.*
import me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Plan Details Screen V5 - UI with DIY Features
 */
class PlanDetailsActivityV5 : BaseActivity2(), PlanDetailContract.PlanDetailCallbacks,
    FeatureCardAdapter.FeatureSelectionListener, FeatureCardAdapter.FeatureClickListener {

    /**
     * Set in readArguments from the "plan" parcelable or by looking up the "id" argument, then
     * replaced after the update event by the stored plan for planId; when it has no info,
     * bindPlanDetails sends the user to pricing and finishes.
     */
    private var plan: PlansV3EachPlan? = null
    /**
     * Stays -1 only until readArguments runs; the event handler uses it to fetch the refreshed
     * plan.
     */
    private var planId = -1

    //Extra data
    private var isFromPlanComparison = false
    /**
     * Passed together with availableMonth to PlanHelper for the pitched check, the redirect
     * decision and the discount details.
     */
    private var isPlanPitched = false
    private var availableMonth: AvailableMonth? = null
    /**
     * Last month reported through onAvailableMonthSelected; onFeatureSelected prefers it over the
     * summary adapter's selection when pricing the overlay.
     */
    private var selectedMonth: AvailableMonth? = null

    private var summaryAdapter: PlanSummaryAdapter? = null
    private var featureAdapter: DiyFeatureAdapter? = null
    private var testimonialAdapter: TestimonialAdapter? = null
    /**
     * bindPlanDetails hands it the header, summary, feature-card, video and testimonial adapters
     * in that order, and it backs rv_smart_plan_summary.
     */
    private var mergeAdapter = RecyclerViewMergeAdapter()
    private val obtainDisposable by lazy { CompositeDisposable() }

    private var categoryResponse: CategoryResponse? = null
    /**
     * Falls back to "notifications" when the argument is missing and is sent as the "source"
     * parameter of the plan_detail_v2 event.
     */
    private var source = "notifications"

    /**
     * True from onCreate until the first PlanUpdateEvent is handled, so only that one event binds
     * the screen.
     */
    private var awaitingPlanReload = false

    /**
     * Saved and restored under EXTRA_DISCOUNT_EVENT_FIRED so the value survives activity
     * recreation.
     */
    private var discountEventFired = false

    // Diy features animation
    private var cardWidth = 1f
    /**
     * Set to 80% of the screen height in bindPlanDetails; the overlay's list starts this far down
     * before sliding up to translationY 0.
     */
    private var diyPeekOffset = 0f
    /**
     * Vertical scroll offset in pixels beyond which fl_buy_now is shown.
     */
    private var buyNowScrollThreshold = 0
    /**
     * Zero until bindPlanDetails loads it; the overlay background animates between transparent and
     * this color.
     */
    private var scrimColor = 0

    /**
     * First value of PlanHelper's discount triple; handed to both the summary adapter and the
     * overlay adapter for pricing.
     */
    private var discountAmount = 0f

    /**
     * Set once the toolbar help link, the exit offer or the back-press help sheet has been opened;
     * only the help-sheet branch of onBackPressed reads it, so that sheet opens at most once.
     */
    private var exitHandled = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_diy_features_v4
    }

    /**
     * Called with the launch extras; reads extras from the optional nested bundle, then resolves
     * the plan.
     */
    override fun readArguments(args: Bundle) {
        DeepLinkUtils.getBooleanFromDeepLink(args, "couple")
        source = args.getString("source", "notifications")
        val planExtraBundle = args.getBundle("plan_extra_bundle")
        if (planExtraBundle != null) {
            isFromPlanComparison = planExtraBundle.getBoolean("is_from_plan_comparision")
            isPlanPitched = planExtraBundle.getBoolean("is_plan_pitched", false)
            availableMonth = planExtraBundle.getParcelable("plan_available_month")
        }
        PaymentUtils.getAndSaveCouponData(args)

        var planInfo: PlansV3EachPlan? = null
        // Reading the parcelable can throw; the error is logged and the id lookup below is used
        // instead.
        try {
            planInfo = args.getParcelable("plan")
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

        if (planInfo != null) {
            plan = planInfo
            planId = planInfo.id
        } else {
            // getInt returns 0 when "id" is absent, so the lookup then runs with id 0.
            planId = args.getInt("id")
            plan = PaymentUtils.getPlanForPlanId(planId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so onCreate can restore it after recreation.
        outState.putBoolean(EXTRA_DISCOUNT_EVENT_FIRED, discountEventFired)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            discountEventFired = savedInstanceState.getBoolean(EXTRA_DISCOUNT_EVENT_FIRED)
        }
        // Registered here and unregistered in onDestroy, pairing with the sticky PlanUpdateEvent
        // handler.
        EventBusUtils.register(this)
        supportActionBar?.m()

        val categoryPlansPreference = CategoryPlansPreference.getInstance()
        categoryResponse = categoryPlansPreference.getCategoryResponse()

        // The dialog stays up until the event handler hides it.
        showProgressDialog("", getString(R.string.please_wait), true)
        awaitingPlanReload = true
        // Uses the plan id from the arguments, or null when no plan was resolved; the observer
        // below only keeps the Disposable, so binding waits for PlanUpdateEvent.
        val observable = PlansApi.getAllPlans(plan?.id)
            .applyIoSchedulers()
        observable.b(object : DefaultObserver<Response<AllPlansResponse?>?>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Kept so the request is disposed in onDestroy.
                obtainDisposable.b(d)
            }
        })

        // Not sent when the screen was opened from plan comparison.
        if (!isFromPlanComparison) {
            FacebookAnalyticsUtils.sendEvent(this, "view_plans")
        }
        val planName = plan?.info?.displayName
        planName?.let {
            UserPreferences.getInstance().setLastViewedPlanName(it)
        }
        PersistenceFactory.getInstance().onPlanDetailViewed()
        setupToolbar()
    }

    /**
     * Help-sheet feature gate 3 decides whether the toolbar shows; tapping its help link sets
     * exitHandled so a later back press goes straight past the help sheet.
     */
    private fun setupToolbar() {
        if (IntercomSheetFeatureGate.isEnabled(3)) {
            showView(toolbar)
            IntercomSheetTracker.setScreen("plan_detail")
            tv_need_help.setOnClickListener {
                exitHandled = true
                IntercomSheetTracker.setSource("title_bar")
                openIntercomSheet(3)
            }
        } else {
            hideView(toolbar)
        }
    }

    private fun isPitchedPlan(): Boolean {
        return PlanHelper.isPitchedPlan(availableMonth, isPlanPitched)
    }

    /**
     * Compares whole days: with the popup last shown on day D, today D+3 and a fallback frequency
     * of 2, days is 3 and the offer shows; with a frequency of 5 it does not. Pitched plans, plans
     * without exitIntent, a last-shown day in the future or a negative frequency always return
     * false.
     */
    private fun shouldShowExitOffer(): Boolean {
        if (isPitchedPlan()) {
            return false
        }
        val exitIntent = plan?.info?.exitIntent ?: return false
        val frequencyInDays = exitIntent.fallbackFrequency
        val store = CategoryPlansPreference.getInstance()
        val lastTimePlanPopupUIShown = store.getLastShownTime()
        val current = CalendarUtils.getStartOfDay(System.currentTimeMillis())
        val diff = current.timeInMillis - CalendarUtils.getStartOfDay(lastTimePlanPopupUIShown).timeInMillis
        if (diff < 0 || frequencyInDays < 0) {
            return false
        }
        // toDays truncates, but both times are start of day, so diff is a whole number of days.
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        return days >= frequencyInDays
    }

    /**
     * Checks in order: close the open overlay, show the exit offer, show the help sheet once, then
     * default back handling; each earlier branch consumes the press.
     */
    override fun onBackPressed() {

        if (isViewVisible( ll_diy_features )) {
            animateDiyFeatures( true )
            return
        }

        if (shouldShowExitOffer()) {
            PlanExitOfferActivity.start(this, "back_press", plan)
            exitHandled = true
            return
        }

        if (!exitHandled && IntercomSheetFeatureGate.canShow(2)) {
            IntercomSheetTracker.setScreen("plan_detail")
            IntercomSheetTracker.setSource("back_press")
            IntercomSheetActivity.start(
                this,
                2,
                "plan_detail"
            )
            exitHandled = true
            return
        }

        super.onBackPressed()
    }

    /**
     * Sticky, so an event posted before registration is still delivered; it is acted on only while
     * a reload is awaited and the activity is not finishing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(planUpdateEvent: PlanUpdateEvent) {
        if (awaitingPlanReload && !ObvivioUtils.isFinished(this)) {
            // Removed so the same sticky event is not delivered again on a later registration.
            EventBusUtils.removeStickyEvent(PlanUpdateEvent::class.java)
            hideProgressDialog()
            // Re-reads by planId, replacing the plan parcel from the arguments with the refreshed
            // one.
            plan = PaymentUtils.getPlanForPlanId(planId)
            awaitingPlanReload = false
            bindPlanDetails()
        }
    }

    override fun onStop() {
        // Pending requests are dropped when the screen stops, unless the plan reload is still
        // awaited; the composite stays usable because it is only cleared here and disposed in
        // onDestroy.
        if (!awaitingPlanReload) {
            clearSafely(obtainDisposable)
        }
        super.onStop()
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        // Final cleanup of the request subscription; the lazy composite is not used after this.
        disposeSafely(obtainDisposable)
        super.onDestroy()
    }

    /**
     * With show=true it slides rv_diy_features down by its own height while fading the scrim to
     * transparent, then hides the overlay; with the default false it hides at once without
     * animation, as the buy button does before checkout.
     */
    private fun animateDiyFeatures(show: Boolean = false) {
        if (!show) {
            hideDiyFeatures()
            return
        }
        // Used as the end value: a one-value ofFloat animates from the current translationY to
        // this height.
        val cardStartPosition = rv_diy_features.height.toFloat()

        showView(ll_diy_features)

        val set = AnimatorSet()
        val backgroundColor =
            ObjectAnimator.ofObject(ll_diy_features, "backgroundColor", ArgbEvaluator(), scrimColor, 0)
        val cardPosition = ObjectAnimator.ofFloat(rv_diy_features, "translationY", cardStartPosition)
        set.duration = 500
        set.interpolator = AccelerateDecelerateInterpolator()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // NA
            }

            override fun onAnimationEnd(animation: Animator) {
                // Run on both end and cancel so the overlay is never left visible after the slide.
                hideDiyFeatures()
            }

            override fun onAnimationCancel(animation: Animator) {
                hideDiyFeatures()
            }

            override fun onAnimationRepeat(animation: Animator) {
                // NA
            }

        })
        set.playTogether(backgroundColor, cardPosition)
        set.start()
    }


    /**
     * Hides the overlay and resets its background to transparent so the scrim does not linger for
     * the next opening.
     */
    private fun hideDiyFeatures() {
        hideView(ll_diy_features)
        val bColor = 0
        ll_diy_features.setBackgroundColor(bColor)
    }

    /**
     * Sends the month-option analytics event, with plan_amount 0 when the plan has no amount and a
     * label such as "6 months", then opens checkout for that month with its pitched flag.
     */
    override fun startCheckout(availableMonth: AvailableMonth) {
        // Send month option click event
        val map = EventParamsBuilder.create(2)
        map.put("plan_amount", plan?.info?.amount ?: 0)
        map.put("month_option_click", availableMonth.months.toString() + " months")
        AnalyticsUtils.sendEventWithMap("plan_detail_v2", map.build())

        val intent = PaymentUtils.getCheckoutIntent(this, plan, availableMonth, availableMonth.isPitched(), null, null, false)
        startActivity(intent)
    }

    /**
     * Builds the whole screen after the plan reload; stops early, finishing the activity, when the
     * plan has no info, and stops without binding when PlanHelper redirects.
     */
    private fun bindPlanDetails() {
        val all = plan?.info
        if (all == null) {
            ObvivioUtils.showToast(R.string.plan_info_not_available)
            PremiumAppUtils.goToDashboardAndOpenPricing(this)
            finish()
            return
        }

        if (categoryResponse == null) {
            categoryResponse = CategoryPlansPreference.getInstance().getCategoryResponse()
        }

        if (PlanHelper.redirectIfRequired(this, plan, availableMonth, isPlanPitched)) {
            return
        }

        val discountDetails = PlanHelper.getDiscountDetails(availableMonth, isPlanPitched)
        discountAmount = discountDetails.first
        val discountCoupon = discountDetails.second
        val monthlyCoupon = discountDetails.third

        // Send analytics
        val map = EventParamsBuilder.create(3)
        map.put("plan_name", all.displayName)
        // A blank coupon is reported as the string "false", otherwise the coupon text itself.
        map.put("discount_applied", if (discountCoupon.isBlank()) {
            "false"
        } else {
            discountCoupon
        })
        map.put("source", source)
        AnalyticsUtils.sendEventWithMap("plan_detail_v2", map.build())

        mergeAdapter.N()

        // DIY Feature animations
        cardWidth = (resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.workout_item_width))
        val screenHeight = resources.displayMetrics.heightPixels
        diyPeekOffset = screenHeight.times(0.8).toFloat()
        // The list's top margin is the remaining 20%, e.g. a 2000 px screen gives diyPeekOffset
        // 1600 and topMargin 400.
        val topMargin = (screenHeight - diyPeekOffset).toInt()
        val diyLayoutParams = rv_diy_features.layoutParams as? LinearLayout.LayoutParams
        diyLayoutParams?.topMargin = topMargin
        rv_diy_features.layoutParams = diyLayoutParams
        scrimColor = ContextCompat.getColor(this, R.color.black_40_perc)

        val layoutManager = LinearLayoutManagerAccurateOffset(this)
        rv_smart_plan_summary.layoutManager = layoutManager
        rv_smart_plan_summary.adapter = mergeAdapter

        buyNowScrollThreshold = resources.getDimensionPixelSize(R.dimen._300dp)
        rv_smart_plan_summary.m(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The listener compares the total scroll offset against the threshold on every
                // scroll, showing fl_buy_now beyond it and hiding it otherwise.
                val totalScrollOffset = recyclerView.computeVerticalScrollOffset()
                showOrHideView(fl_buy_now, totalScrollOffset > buyNowScrollThreshold)
            }
        })

        fl_buy_now.setOnClickListener {
            rv_smart_plan_summary.w1(0)
        }

        // Tapping the scrim around the overlay slides it away.
        ll_diy_features.setOnClickListener {
            animateDiyFeatures(true)
        }

        // Falls back to plans_primary_color; the same color styles the header, summary, feature
        // cards, overlay buttons and v_plan_color.
        val color = all.getBgColor(ContextCompat.getColor(this, R.color.plans_primary_color))
        val lorneVikInfoAdapter = PlanHeaderAdapter(this, all.displayName ?: "", all.oneLiner ?: "", color)


        mergeAdapter.K(lorneVikInfoAdapter)

        summaryAdapter = PlanSummaryAdapter(this, plan, color, discountAmount, this)
        mergeAdapter.K(summaryAdapter)

        // Help-sheet feature gate 4 decides whether feature cards offer the support call to
        // action.
        val canShowIntercomSupportCta = IntercomSheetFeatureGate.isEnabled(4)
        val diyFeatureContentAdapter = FeatureCardAdapter(this, this, this, canShowIntercomSupportCta)
        // One card per feature with its image, title and the plan color; an empty list when the
        // plan has no features.
        val ezFeaturesForDb = all.features?.map { feature -> FeatureCardItem(feature.imageUrl, feature.title, color) }?.toList() ?: emptyList()
        diyFeatureContentAdapter.setFeatures(ezFeaturesForDb)

        val headerText = this.getString(R.string.testimonial_plans_header_text)
        val data = all.testimonials ?: emptyList()
        testimonialAdapter = TestimonialAdapter(this, headerText, data)

        val videoEventName = Triple("plan_detail_v2", "user_actions", "video_click")
        val videoAdapter = PlanVideoAdapter(this, videoEventName)
        // Rating, download count and video link each fall back to fixed values when the plan lacks
        // them.
        videoAdapter.setRating(all.rating ?: "4.6")
        videoAdapter.setDownloadCount(all.downloadCount ?: "15")
        videoAdapter.setVideoLink(all.uiInfo?.videoLink ?: "https://www.youtube.com/watch?v=4HVfSbH_03E&t=17s")

        mergeAdapter.K(diyFeatureContentAdapter)
        mergeAdapter.K(videoAdapter)

        testimonialAdapter?.let { mergeAdapter.K(it) }

        // One full refresh after all sections are in place.
        mergeAdapter.notifyDataSetChanged()

        val priceDiscount = discountAmount
        val featuresForDiy = all.features ?: emptyList()
        // Built from the same feature list as the cards, so a card's position matches the overlay
        // position onFeatureSelected receives.
        val diyFeatureAdapter = DiyFeatureAdapter(this, color, priceDiscount, featuresForDiy)
        featureAdapter = diyFeatureAdapter
        // Priced at once with the summary adapter's current month so the overlay's buy buttons
        // have a label from the start.
        diyFeatureAdapter.updateCostPerMonth(summaryAdapter?.getSelectedMonth())
        rv_diy_features.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        x().b(rv_diy_features)
        rv_diy_features.adapter = diyFeatureAdapter
        v_plan_color.setBackgroundColor(color)
    }

    override fun onAvailableMonthSelected(availableMonth: AvailableMonth) {
        selectedMonth = availableMonth
    }

    /**
     * Opens the help sheet for the given position under the "plan_detail" screen name.
     */
    override fun openIntercomSheet(position: Int) {
        IntercomSheetActivity.start(
            this,
            position,
            "plan_detail"
        )
    }

    /**
     * Ignores positions outside the overlay adapter, all of them when that adapter is null;
     * otherwise reprices the cards, places the list at diyPeekOffset, shows the overlay and
     * animates it up to 0 while fading the scrim in from transparent.
     */
    override fun onFeatureSelected(position: Int, featureName: String?) {
        if (position < 0 || position >= featureAdapter?.itemCount ?: 0) {
            return
        }
        val monthSelectionForPlanHeader = selectedMonth ?: summaryAdapter?.getSelectedMonth()
        featureAdapter?.updateCostPerMonth(monthSelectionForPlanHeader)
        featureAdapter?.notifyDataSetChanged()

        rv_diy_features.translationY = diyPeekOffset
        showView(ll_diy_features)
        rv_diy_features.o1( position )

        val set = AnimatorSet()
        val backgroundColor =
            ObjectAnimator.ofObject(ll_diy_features, "backgroundColor", ArgbEvaluator(), 0, scrimColor)
        val cardPosition = ObjectAnimator.ofFloat(rv_diy_features, "translationY", 0f)
        set.duration = 500
        set.interpolator = AccelerateDecelerateInterpolator()

        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // NA
            }

            // Pins the final scrim color whether the animation ends or is cancelled.
            override fun onAnimationEnd(animation: Animator) {
                val bColor = scrimColor
                ll_diy_features.setBackgroundColor(bColor)
            }

            override fun onAnimationCancel(animation: Animator) {
                val bColor = scrimColor
                ll_diy_features.setBackgroundColor(bColor)
            }

            override fun onAnimationRepeat(animation: Animator) {
                // NA
            }
        })

        set.playTogether(backgroundColor, cardPosition)
        set.start()
    }

    companion object {

        private const val EXTRA_DISCOUNT_EVENT_FIRED = "is_discount_event_fired"

        /**
         * Puts the plan and extras under the "plan" and "plan_extra_bundle" keys that
         * readArguments reads.
         */
        fun createIntent(context: Context, plan: PlansV3EachPlan?, planExtraBundle: Bundle?): Intent {
            val intent = Intent(context, PlanDetailsActivityV5::class.java)
            intent.putExtra("plan", plan)
            intent.putExtra("plan_extra_bundle", planExtraBundle)
            return intent
        }
    }

    /**
     * Inner class so it can read the activity's plan and summary adapter; shows one card per
     * Feature with a buy button labelled by the current monthly cost.
     */
    inner class DiyFeatureAdapter(
        private val context: Context,
        private val planColor: Int,
        private val priceDiscount: Float,
        private val descriptionList: List<Feature>
    ) : RecyclerView.Adapter<DiyFeatureAdapter.DiyFeatureViewHolder>() {
        /**
         * Null until updateCostPerMonth receives a month; while null, bound cards hide the buy
         * button.
         */
        private var costPerMonthText: String? = null
        private val inflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyFeatureViewHolder {
            val holder = DiyFeatureViewHolder(inflater, parent)

            val buttonDrawable = UiHelper.createCapsuleButton48dpForPlanColor(context, planColor)
            ViewBackgroundUtils.setViewBackground(holder.buyButton, buttonDrawable)

            // Reads the summary adapter's month at click time and does nothing when there is none;
            // otherwise hides the overlay instantly and starts checkout.
            holder.buyButton.setOnClickListener {
                val checkoutMonth = summaryAdapter?.getSelectedMonth() ?: return@setOnClickListener
                animateDiyFeatures()

                startCheckout(checkoutMonth)
            }

            return holder
        }

        override fun onBindViewHolder(holder: DiyFeatureViewHolder, position: Int) {
            // Set on every bind because cardWidth is computed in bindPlanDetails.
            setViewWidth(holder.cardView, cardWidth.toInt())

            val featureAt = descriptionList[position]
            holder.nameText.text = HtmlUtils.fromHtml(featureAt.title)
            holder.detailText.text = HtmlUtils.fromHtml(featureAt.description)
            // Cleared before loading so a recycled card does not show the previous feature's
            // image; the second icon is only cleared.
            holder.featureIcon1.setImageDrawable(null)
            ImageLoader.loadImage(context, featureAt.featureImage, holder.featureIcon1)
            holder.featureIcon2.setImageDrawable(null)
            val costText = costPerMonthText
            if (costText != null) {
                showView(holder.buyButton)
                holder.buyButton.text = context.getString(R.string.buy_now_at_price, costText)
            } else {
                hideView(holder.buyButton)
            }
        }

        override fun getItemCount(): Int {
            return descriptionList.size
        }

        /**
         * A null month leaves the previous text; the adapter does not refresh itself, so callers
         * must notify it after a change.
         */
        fun updateCostPerMonth(month: AvailableMonth?) {
            if (month != null) {
                // Falls back to a fixed symbol when the plan has no currency info.
                val curr = plan?.info?.currencyInfo?.getCurrencySymbol() ?: "\u20b9"
                val deduction = plan?.info?.upgradeDeduction ?: 0.0f
                val discountInfo = PaymentUtils.getDiscountedAndDiscountAmount(
                    plan,
                    month,
                    0,
                    0,
                    priceDiscount,
                    1,
                    null,
                    deduction
                )
                val mon = month.months
                val costPerMonth = if (mon == 0) {
                    plan?.info?.amount
                } else {
                    // Rounded total divided by months in integer math, e.g. 2999.6 becomes 3000
                    // and over 7 months gives 428; a 0-month option uses the plan amount instead.
                    discountInfo[0].roundToInt() / mon
                }

                costPerMonthText = context.getString(R.string.cost_per_month, curr, costPerMonth)
            }
        }

        /**
         * Looks up each card view once when the holder is created.
         */
        inner class DiyFeatureViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
                layoutInflater.inflate(R.layout.layout_diy_feature_item, parent, false)) {
            val cardView: CardView = itemView.findViewById(R.id.cv_diy_feature)
            val featureIcon1: ImageView = itemView.findViewById(R.id.iv_diy_feature_1)
            val featureIcon2: ImageView = itemView.findViewById(R.id.iv_diy_feature_2)
            val nameText: TextView = itemView.findViewById(R.id.tv_feature_name)
            val detailText: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_feature_detail)
            val buyButton: Button = itemView.findViewById(R.id.bt_get_smart_plan)

        }
    }
}
