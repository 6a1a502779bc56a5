/*
 * Shows the details of one plan and lets the user pick a month option and check out. The plan
 * comes from the intent extras or a lookup by id; if the plan or the stored category data is
 * missing, a repository fetch runs and PlanRefreshEvent finishes the setup. setupPlanDetails fills
 * one RecyclerView with a feature list followed by a single row holding a ViewPager of month
 * options. Paging through those options writes the chosen option into selectedPlan, which the
 * proceed button sends to checkout, or to the couples email screen when the option has an extra
 * month. A coupon strip is built from coupon info and rebuilt on resume if the applied state
 * changes, and analytics events are sent for the view, the first scroll, option changes and the
 * button click.
 */
package com.obvivio.basic.plans.plan_detail

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.BaseActivity5
import com.obvivio.basic.R
import com.obvivio.basic.adapters.PagerAdapterBase
import com.obvivio.basic.events.PlanRefreshEvent
import com.obvivio.basic.helpers.ApiScheduler
import com.obvivio.basic.helpers.ViewUtils
import com.obvivio.basic.interfaces.ResultCallback
import com.obvivio.basic.intercom.IntercomHelper
import com.obvivio.basic.plans.data.PlanRepository
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.BottomSheetPlanData
import com.obvivio.basic.plans.model.CategoryResponse
import com.obvivio.basic.plans.model.Feature
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.plans.util.PlanBottomSheetUtils
import com.obvivio.basic.plans.util.PlanPitchUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.CrittericismUtils
import com.obvivio.basic.utils.FacebookAnalyticsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ImageLoader
import com.obvivio.basic.utils.IntentUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_plan_details_v4.*
import kotlinx.android.synthetic.main.layout_adapter_plan_detail.view.*
import kotlinx.android.synthetic.main.layout_diy_plan_feature_item.view.*
import library.recyclerview.merge.adapter.MergeRecyclerAdapter
import java.text.NumberFormat
import java.util.Calendar
import java.util.HashMap
import kotlin.math.roundToInt

class PlanDetailsActivityV4 : BaseActivity5() {

    /**
     * Stays -1 until parseArguments takes it from the parcelled plan or from the "id" extra;
     * onEventMainThread uses it to look the plan up again after a fetch.
     */
    private var planId: Int = -1
    private var plan: PlansV3EachPlan? = null

    /**
     * The option the proceed button checks out. It is first set to the entry flagged isSelected
     * and then replaced by the pager callback; it stays null when no entry is flagged and the user
     * has not changed pages.
     */
    private var selectedPlan: BottomSheetPlanData? = null
    private var isCouple = false
    private var isFromPlanComparison = false
    private var isPlanPitched = false

    /**
     * Comes from the extra bundle and is passed to the coupon helper and to the V2 screen.
     */
    private var availableMonth: AvailableMonth? = null
    private var categoryResponse: CategoryResponse? = null
    /**
     * True only from the fetch started in onCreate until the first PlanRefreshEvent is handled, so
     * later refresh events do not run setup a second time.
     */
    private var isWaitingForPlan: Boolean = false
    private var disposable: io.reactivex.b.a_2? = null
    private var scrollHintAnimator: ValueAnimator? = null
    private var selectedPosition = 0
    private lateinit var featureAdapter: FeatureAdapter

    /**
     * Saved in the instance state so the coupon-shown event is tracked once per screen, even when
     * the activity is recreated.
     */
    private var isDiscountEventFired = false
    /**
     * Set by showCouponStrip: true when the coupon info was read and the strip updated without
     * throwing, false when that threw. onResume compares it with a fresh check.
     */
    private var isCouponApplied = false

    /**
     * Makes the scroll analytics event one-shot for each creation of the activity.
     */
    private var hasScrolled = false

    companion object {
        /**
         * The keys written here, "plan" and "plan_extra_bundle", are the ones parseArguments reads
         * back.
         */
        fun createIntent(context: Context, plan: PlansV3EachPlan?, bundle: Bundle) =
            Intent(context, PlanDetailsActivityV4::class.java).apply {
                putExtra("plan", plan)
                putExtra("plan_extra_bundle", bundle)
            }
    }

    override fun getLayoutResId() = R.layout.activity_plan_details_v4

    /**
     * A parcelled plan takes precedence over an id. Only when it is absent or cannot be read are
     * the "id" extra and the stored plan lookup used; a missing "id" gives 0 from getInt.
     */
    override fun parseArguments(bundle: Bundle) {
        isCouple = IntentUtils.getBooleanFromDeepLink(bundle, "couple")

        bundle.getBundle("plan_extra_bundle")?.apply {
            isFromPlanComparison = getBoolean("is_from_plan_comparision")
            isPlanPitched = getBoolean("is_plan_pitched", false)
            availableMonth = getParcelable("plan_available_month")
        }

        PaymentUtils.getAndSaveCouponData(bundle)

        // Reading the parcelable can throw. The error is logged and treated as a missing plan, so
        // the id fallback below still runs.
        plan = try {
            bundle.getParcelable("plan")
        } catch (e: Exception) {
            CrittericismUtils.logHandledException(e)
            null
        }

        plan?.apply {
            planId = id
        }

        // Returning here keeps the planId taken from the parcelled plan.
        if (plan != null) {
            return
        }

        planId = bundle.getInt("id")
        plan = PaymentUtils.getPlanForPlanId(planId)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the one-shot coupon tracking flag before setup can reach showCouponStrip.
        savedInstanceState?.apply {
            isDiscountEventFired = getBoolean("is_discount_event_fired", false)
        }

        hasScrolled = false
        EventBusHelper.register(this)

        supportActionBar?.d()

        val categoryResponse = CategoryPlansPreference.getInstance().categoryResponse
        this.categoryResponse = categoryResponse

        // Setup needs both the plan and the category data; if either is missing, a progress dialog
        // shows until PlanRefreshEvent arrives.
        if (plan == null || categoryResponse == null) {
            showProgressDialog("", getString(R.string.please_wait), true)
            isWaitingForPlan = true
            PlanRepository.fetchPlans(disposable)
        } else {
            setupPlanDetails()
        }

        if (!isFromPlanComparison) {
            FacebookAnalyticsUtils.sendEvent("view_plans")
        }


    }

    /**
     * The hint animator repeats forever, so it is cancelled here; the pending fetch is also
     * disposed.
     */
    override fun onDestroy() {
        EventBusHelper.unregister(this)
        scrollHintAnimator?.cancel()
        scrollHintAnimator = null
        disposable?.apply {
            ApiScheduler.dispose(this)
        }
        super.onDestroy()
    }

    /**
     * Coupon state may have changed while another screen was on top.
     */
    override fun onResume() {
        super.onResume()
        refreshCouponIfChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_discount_event_fired", isDiscountEventFired)
    }

    /**
     * Acts only while a fetch is pending and the activity is not finishing. It re-reads the plan
     * by planId; if it is still missing, setupPlanDetails shows a toast, opens pricing and
     * finishes.
     */
    fun onEventMainThread(event: PlanRefreshEvent) {
        if (isWaitingForPlan && !ObvivioUtils.isFinished(this)) {
            dismissProgressDialog()
            plan = PaymentUtils.getPlanForPlanId(planId)
            isWaitingForPlan = false
            setupPlanDetails()
        }
    }

    /**
     * Rebuilds the strip only when the applied state differs from the one cached by the last
     * showCouponStrip call.
     */
    private fun refreshCouponIfChanged() {
        val newIsCouponApplied = PlanPitchUtils.CouponHelper.isCouponApplied(availableMonth, isPlanPitched)

        if (newIsCouponApplied != isCouponApplied)
            showCouponStrip()
    }

    /**
     * Runs once, either straight from onCreate or after the fetch. It binds the title, the proceed
     * button, both adapters, the scroll hint, the tint and the coupon strip.
     */
    private fun setupPlanDetails() {

        val plan = plan
        val info = plan?.info

        // Without a plan or its info nothing can be shown, so the user is sent to pricing and this
        // screen closes.
        if (plan == null || info == null) {
            ObvivioUtils.showToast(R.string.plan_info_not_available)
            PremiumAppUtils.goToDashboardAndOpenPricing(this)
            finish()
            return
        }

        // The category data may only have become available through the fetch started in onCreate.
        if (categoryResponse == null) {
            categoryResponse = CategoryPlansPreference.getInstance().categoryResponse
        }

        // Plans built for the older layout are shown by the V2 screen instead
        if (info.uiVersion == 2) {
            val bundle = Bundle().apply {
                putParcelable("plan_available_month", availableMonth)
                putBoolean("is_plan_pitched", isPlanPitched)
            }
            PlanDetailsActivityV2.start(this, plan, bundle)
            finish()
            return
        }

        IntercomHelper.logEvent("CHECKOUT STEP 2")

        val cleverTapProperties = HashMap<String, Any?>()
        cleverTapProperties["plan_name"] = plan.name ?: "null"
        cleverTapProperties["plan_id"] = planId
        cleverTapProperties["screen_name"] = "plans_detail_v4"
        CleverTapUtils.sendEventWithMap("plan_detail", cleverTapProperties)


        // Falls back to the plan name, and to an empty title when both are null.
        val planTitle = info.displayName ?: plan.name.orEmpty()

        ViewUtils.setText(tv_plan_name, planTitle)

        // With no option chosen, the failure is logged, a toast is shown, and the list scrolls to
        // its last item, which is the options row when there is one.
        btn_plan_proceed.setOnClickListener {
            selectedPlan?.apply { startCheckout(this) }
                    ?: run {

                        CrittericismUtils.logHandledException(Exception("selected plan is null"))
                        ToastUtils.showMessage(R.string.please_choose_a_plan)

                        // Any failure while scrolling, such as an empty or missing adapter, is
                        // only logged.
                        try {
                            rv_plan_details.smoothScrollToPosition(rv_plan_details.adapter.itemCount - 1)
                        } catch (e: Exception) {
                            CrittericismUtils.logHandledException(e)
                        }
                    }
        }

        val defaultColor = ContextCompat.getColor(this, R.color.plans_primary_color)

        // Features are added first and the options row last, so the row is always the final item.
        val concatAdapter = MergeRecyclerAdapter()

        val features = info.features ?: emptyList()

        val bgColor = info.getBgColor(defaultColor)
        featureAdapter = FeatureAdapter(this, bgColor, features)
        concatAdapter.addAdapter(featureAdapter)

        rv_plan_details.layoutManager = LinearLayoutManager(this)
        // Snaps the vertical list so one item settles at a time after a fling.
        PagerSnapHelper().attachToRecyclerView(rv_plan_details)

        // The disclaimer entry is split out and shown as a header in the options row; every other
        // entry becomes one page.
        val bottomSheetPlans = PlanBottomSheetUtils.getBottomSheetPlans(this, plan, categoryResponse?.customHeader, true, isCouple)
        if (bottomSheetPlans != null && bottomSheetPlans.isNotEmpty()) {

            selectedPlan = bottomSheetPlans.firstOrNull { it.isSelected }

            val disclaimer = bottomSheetPlans.firstOrNull { it.isDisclaimer }

            val pagerData = bottomSheetPlans.filterNot { it.isDisclaimer }

            // Each page change in the options row replaces selectedPlan, so the proceed button
            // always uses the option on screen.
            val pagerAdapter = PlanPagerAdapter(this, pagerData, selectedPlan, disclaimer, bgColor, object : ResultCallback<BottomSheetPlanData> {
                override fun onResult(t: BottomSheetPlanData) {
                    selectedPlan = t
                }
            })

            concatAdapter.addAdapter(pagerAdapter)
        }

        rv_plan_details.adapter = concatAdapter

        // Bounces the scroll hint up and down to invite the user to scroll
        val animator = ValueAnimator.ofInt(0, -10, 0, 10, 0)
        // Kept in a field so onDestroy can cancel it.
        scrollHintAnimator = animator
        // The values are pixels: the views go up 10, back to 0, down 10 and back, with the four
        // legs sharing each 2000 ms cycle.
        animator.addUpdateListener { valueAnimator ->
            val verticalTranslation = (valueAnimator.animatedValue as Int).toFloat()
            tv_scroll.translationY = verticalTranslation
            iv_diy_indicator.translationY = verticalTranslation
        }
        animator.duration = 2000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()


        ViewUtils.show(iv_diy_indicator)
        ViewUtils.show(tv_scroll)

        // Tints the indicator, the separator and the list with the same colour the feature images
        // use as a placeholder.
        plan.info?.let {
            val extraColor = it.getBgColor(defaultColor)
            iv_diy_indicator.setColorFilter(extraColor, PorterDuff.Mode.SRC_IN)
            v_plan_name_separator.setBackgroundColor(extraColor)

            ViewUtils.applyColor(rv_plan_details, extraColor)
        }


        // Also records the first applied state, which onResume compares against.
        showCouponStrip()

        rv_plan_details.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only a downward content scroll larger than the touch slop counts, and only the
                // first one is reported.
                if (dy > ViewConfiguration.get(this@PlanDetailsActivityV4).scaledTouchSlop && !hasScrolled) {
                    val cleverTapProperties = HashMap<String, Any?>()
                    cleverTapProperties["user_action"] = "scroll"
                    cleverTapProperties["screen_name"] = "plans_detail_v4"
                    CleverTapUtils.sendEventWithMap("plan_detail", cleverTapProperties)
                    hasScrolled = true
                }

                // Any vertical movement, or reaching the bottom, hides the hint.
                if (Math.abs(dy) > 0 || recyclerView?.canScrollVertically(1) == false) {
                    ViewUtils.hide(iv_diy_indicator)
                    ViewUtils.hide(tv_scroll)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Records the last visible position each time the scroll state changes.
                selectedPosition = (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                        ?: 0

                // Shows the hint again once the list settles with more content below.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView?.canScrollVertically(1) == true) {
                    ViewUtils.show(iv_diy_indicator)
                    ViewUtils.show(tv_scroll)
                }
            }
        })
    }

    /**
     * Builds the strip from the coupon percentage, name and expiry. The strip text is set only
     * when the percentage is above 0 and the name is not empty; any exception hides the strip.
     */
    private fun showCouponStrip() {

        var couponExpiryDate: Calendar? = null
        try {
            val (couponPercentage, couponName, couponExpiryTimestap) = PlanPitchUtils.CouponHelper.getCouponInfo(availableMonth, isPlanPitched)
            couponExpiryDate = couponExpiryTimestap

            var couponApplyText: String? = couponName

            val isCouponApplied = couponPercentage > 0 && !ObvivioUtils.isEmpty(couponApplyText)

            if (isCouponApplied) {

                // Passes the percentage as a float together with the coupon name into the offer
                // string.
                val offApplyText = getString(R.string.off_using_coupon, couponPercentage.toFloat(), couponApplyText)

                var expiryText = ""
                // Expiry text is added only for a future date, as a relative span at minute
                // resolution; otherwise it is empty and the strip shows the offer text alone.
                if (couponExpiryDate != null && CalendarUtils.isDateInFutureFromToday(couponExpiryDate)) {
                    val relativeDate = DateUtils.getRelativeTimeSpanString(couponExpiryDate.timeInMillis,
                            System.currentTimeMillis(),
                            DateUtils.MINUTE_IN_MILLIS)
                    expiryText = getString(R.string.coupon_expires, relativeDate.toString())
                }

                ViewUtils.show(tv_coupon_expiry_strip)
                tv_coupon_expiry_strip.text = getString(R.string.concat_two_strings, offApplyText, expiryText)
            } else {
                // A null name tells the tracker that no coupon was shown.
                couponApplyText = null
            }

            // Tracked once, guarded by the flag that is kept across recreation.
            if (!isDiscountEventFired) {
                PlanPitchUtils.CouponHelper.trackCouponShown("plan_detail", couponApplyText, "plans_detail_v4")
                isDiscountEventFired = true
            }
            this.isCouponApplied = true
        } catch (e: Exception) {
            CrittericismUtils.logHandledException(e)
            this.isCouponApplied = false
            ViewUtils.hide(tv_coupon_expiry_strip)
        }
    }

    /**
     * A usable option needs both a plan and an available month; otherwise a toast is shown and
     * nothing starts.
     */
    private fun startCheckout(bottomSheetPlanData: BottomSheetPlanData) {

        val availableMonth: AvailableMonth? = bottomSheetPlanData.availableMonth
        val plan = bottomSheetPlanData.plan

        if (plan == null || availableMonth == null) {
            ToastUtils.showMessage(R.string.plan_info_not_available)
            return
        }

        val extraMonth = bottomSheetPlanData.extraMonth
        // An option is treated as a couple plan exactly when it has an extra month.
        val isCouple = extraMonth != null

        val months = bottomSheetPlanData.month

        val cleverTapProperties = HashMap<String, Any?>()
        cleverTapProperties["plan_type"] = if (isCouple) "couple" else "normal"
        // The same built name, for example "G6", is sent as both plan_name and buy_now_plan_name.
        cleverTapProperties["plan_name"] = buildPlanName(plan, months)
        cleverTapProperties["plan_id"] = planId
        cleverTapProperties["screen_name"] = "plans_detail_v4"
        cleverTapProperties["buy_now_plan_name"] = buildPlanName(plan, months)
        cleverTapProperties["user_action"] = "cta_click"
        CleverTapUtils.sendEventWithMap("plan_detail", cleverTapProperties)

        if (isCouple) {
            // Couple plans go to the email screen with the month count and the extra month; every
            // other option goes straight to checkout.
            startActivity(PlanCouplesEmailActivity.createIntent(this, plan.id, availableMonth.months, extraMonth, null))
        } else {
            CleverTapUtils.sendEventWithExtra("plan_checkout", "source", "plans_detail_v4")
            launchCheckout(plan, availableMonth, isPlanPitched)
        }
    }

    /**
     * With a display name it uses the upper-cased first letter plus the months, so "gold" and 6
     * give "G6". Otherwise it uses the plan name plus the months, and a null name gives "null6"
     * through Kotlin string concatenation.
     */
    private fun buildPlanName(plan: PlansV3EachPlan, months: Int): String {
        var planName: String? = null
        val displayName = plan.info?.displayName ?: ""

        if (displayName.isNotEmpty()) {
            planName = displayName.substring(0, 1).toUpperCase() + months
        } else {
            planName = plan.name + months
        }
        return planName
    }

    /**
     * A null checkout intent is logged with the plan and month, and the user gets a toast instead.
     */
    private fun launchCheckout(plan: PlansV3EachPlan, availableMonth: AvailableMonth, isPlanPitched: Boolean) {
        val intent = PaymentUtils.getCheckoutIntent(this, plan, availableMonth, isPlanPitched, null, null, false)

        if (intent != null) {
            startActivity(intent)
        } else {
            CrittericismUtils.logHandledException(IllegalStateException("Checkout Intent null : plan $plan : availableMonth $availableMonth"))
            ToastUtils.showMessage(R.string.plan_info_not_available)
        }
    }

    /**
     * One row per feature, showing title, description and the first icon; the second icon is
     * always hidden.
     */
    private class FeatureAdapter(private val context: Context, @ColorInt private val bgColor: Int, private val features: List<Feature>) : RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeatureViewHolder(inflater, parent)

        override fun getItemCount() = features.size

        override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
            val featureItem = features[position]

            ViewUtils.setText(holder.titleView, featureItem.title)
            ViewUtils.setText(holder.descriptionView, featureItem.description)

            ViewUtils.hide(holder.icon2)

            // Loads after layout so the image view's size is known
            holder.icon1.post {
                // An image load failure is only logged, so the other rows still bind.
                try {
                    ImageLoader.loadImageWithCrossFade(context, featureItem.featureImage, holder.icon1, bgColor, holder.icon1.width, holder.icon1.height)
                } catch (e: Exception) {
                    CrittericismUtils.logHandledException(e)
                }
            }
        }

        class FeatureViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_diy_plan_feature_item, parent, false)) {
            val icon1: ImageView = itemView.iv_diy_feature_1
            val icon2: ImageView = itemView.iv_diy_feature_2
            val titleView: TextView = itemView.tv_diy_feature_title
            val descriptionView: TextView = itemView.tv_diy_feature_desc
        }
    }

    /**
     * Always exposes exactly one row, which hosts a ViewPager of month options. It relays page
     * changes to the activity through listener and keeps the pager and the option cards in step.
     */
    class PlanPagerAdapter(
            context: Context,
            private val plans: List<BottomSheetPlanData>,
            private val selectedPlan: BottomSheetPlanData?,
            private val disclaimer: BottomSheetPlanData?,
            private val bgColor: Int,
            private val listener: ResultCallback<BottomSheetPlanData>) :
            RecyclerView.Adapter<PlanPagerAdapter.PagerViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        // Each card takes 63% of the screen width; the padding centres it and lets the neighbours peek in
        private val screenWidth = context.resources.displayMetrics.widthPixels
        /**
         * For example, a screen 1080 px wide gives a card width of 680 px (680.4 rounded) and 200
         * px of padding on each side.
         */
        private val itemWidth = (0.63f * screenWidth).roundToInt()
        private val sidePadding = (screenWidth - itemWidth) / 2

        /**
         * -1 when selectedPlan is null or not among the pages; onBindViewHolder then leaves the
         * pager where it is.
         */
        private var currentIndex = plans.indexOf(selectedPlan)

        /**
         * Created once and shared with every pager this adapter inflates.
         */
        private val planAdapter = PlanOptionPagerAdapter(context, plans, bgColor, currentIndex)

        private val pagerListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // Sends the analytics event, records the index, recolours the cards and reports the
            // option to the activity.
            override fun onPageSelected(position: Int) {

                val cleverTapProperties = HashMap<String, Any?>()
                cleverTapProperties["month_option_click"] = "${plans[position].title}"
                cleverTapProperties["screen_name"] = "plans_detail_v4"
                CleverTapUtils.sendEventWithMap("plan_detail", cleverTapProperties)

                currentIndex = position
                planAdapter.selectItem(position)
                listener.onResult(plans[position])
            }
        }

        /**
         * Wires the pager to the shared option adapter. Each new holder replaces
         * selectionListener, so card taps drive the most recently created pager.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {

            val holder = PagerViewHolder(inflater, parent)
            val pager = holder.pager
            pager.adapter = planAdapter
            pager.pageMargin = pager.context.resources.getDimensionPixelSize(R.dimen.card_padding)

            pager.addOnPageChangeListener(pagerListener)

            // Padding with clipToPadding off lets the neighbouring cards show beside the centred
            // one.
            pager.clipToPadding = false
            pager.setPaddingRelative(sidePadding, 0, sidePadding, 0)

            planAdapter.selectionListener = object : ResultCallback<Int> {
                override fun onResult(t: Int) {
                    // Setting the current item fires onPageSelected, so a tap goes through the
                    // same selection path as a swipe.
                    pager.currentItem = t
                }
            }

            // The disclaimer's title and extra text act as a header above the pager; without one,
            // both views are hidden.
            if (disclaimer != null) {
                holder.titleView.text = disclaimer.title
                holder.subtitleView.text = disclaimer.extra
                ViewUtils.show(holder.subtitleView)
                ViewUtils.show(holder.titleView)
            } else {
                ViewUtils.hide(holder.subtitleView)
                ViewUtils.hide(holder.titleView)
            }

            return holder
        }

        /**
         * Posted so the pager has been laid out before it jumps to the remembered index;
         * exceptions are ignored.
         */
        override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
            val pager = holder.pager
            pager.post {
                try {
                    if (currentIndex >= 0)
                        pager.currentItem = currentIndex
                } catch (e: Exception) {
                }
            }
        }

        override fun getItemCount() = 1

        class PagerViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_adapter_plan_detail, parent, false)) {
            val pager: ViewPager = itemView.vp_adapter_plan_detail
            val titleView: TextView = itemView.tv_disclaimer_title
            val subtitleView: TextView = itemView.tv_disclaimer_text
        }
    }

    /**
     * Builds one card per option and keeps the live card views in itemViews, indexed by position,
     * so selectItem can recolour them without rebinding. selectedIndex is -1 when nothing is
     * selected.
     */
    private class PlanOptionPagerAdapter internal constructor(private val context: Context, private val plans: List<BottomSheetPlanData>, @ColorInt private val selectedCardColor: Int, private var selectedIndex: Int) : PagerAdapterBase() {

        @ColorInt
        private var normalCardColor = ContextCompat.getColor(context, R.color.white)
        @ColorInt
        private var normalTextColor = ContextCompat.getColor(context, R.color.text_color_black)
        private val inflater = LayoutInflater.from(context)
        private val priceFormat = NumberFormat.getInstance()
        /**
         * One slot per option; a slot is filled when its card is created and cleared when the card
         * is destroyed.
         */
        private val itemViews = arrayOfNulls<View>(plans.size)

        var selectionListener: ResultCallback<Int>? = null

        /**
         * Reads the position that createItemView stored in the tag and passes it to
         * selectionListener.
         */
        private val itemClickListener = View.OnClickListener { view ->
            val position = view.getTag(R.id.tag_position) as? Int
            if (position != null)
                selectionListener?.onResult(position)
        }

        private val recommendBackgroundSize = context.resources.getDimensionPixelSize(R.dimen.flip_item_height)
        private val contentGutter = context.resources.getDimensionPixelSize(R.dimen.content_gutter)

        /**
         * Resets the previous card to a white background with black text and gives the new card
         * the selected colour with white text. selectedIndex is updated first, so a card created
         * later still picks up the selection; recolouring is skipped when the new card does not
         * exist yet.
         */
        fun selectItem(position: Int) {

            val oldPosition = selectedIndex
            selectedIndex = position

            if (itemViews.size > position && itemViews.size > oldPosition) {
                val newItemView = itemViews[position] ?: return
                val oldItemView = if (oldPosition >= 0) itemViews[oldPosition] else null

                if (oldItemView != null) {
                    oldItemView.findViewById<CardView>(R.id.cv_plan_detail).setCardBackgroundColor(normalCardColor)
                    oldItemView.findViewById<TextView>(R.id.tv_plan_detail_name).setTextColor(normalTextColor)
                    oldItemView.findViewById<TextView>(R.id.tv_plan_detail_extra).setTextColor(normalTextColor)
                    oldItemView.findViewById<AppCompatTextView>(R.id.tv_plan_detail_price).setTextColor(normalTextColor)
                }

                (newItemView.findViewById<CardView>(R.id.cv_plan_detail)).setCardBackgroundColor(selectedCardColor)
                (newItemView.findViewById<TextView>(R.id.tv_plan_detail_name)).setTextColor(normalCardColor)
                (newItemView.findViewById<TextView>(R.id.tv_plan_detail_extra)).setTextColor(normalCardColor)
                (newItemView.findViewById<AppCompatTextView>(R.id.tv_plan_detail_price)).setTextColor(normalCardColor)
            }
        }

        override fun getCount(): Int {
            return plans.size
        }

        /**
         * Fills the title, subtitle and price. Options flagged isSelected show the recommended
         * badge, and the end padding is widened to leave room for it.
         */
        override fun bindItem(container: View, position: Int) {
            val planData = plans[position]

            val planNameTextView = container.findViewById<TextView>(R.id.tv_plan_detail_name)
            planNameTextView.text = planData.title
            if (planData.isSelected) {
                // Leaves room for the recommended badge
                planNameTextView.setPaddingRelative(
                        planNameTextView.paddingStart,
                        planNameTextView.paddingTop,
                        recommendBackgroundSize, planNameTextView.paddingBottom)
                ViewUtils.show(container.findViewById(R.id.iv_plan_detail_recommended))
            } else {
                ViewUtils.hide(container.findViewById(R.id.iv_plan_detail_recommended))
                planNameTextView.setPaddingRelative(
                        planNameTextView.paddingStart,
                        planNameTextView.paddingTop,
                        contentGutter, planNameTextView.paddingBottom)
            }
            container.findViewById<TextView>(R.id.tv_plan_detail_extra).text = planData.subtitle

            val priceText = SpannableStringBuilder()
            // With a struck amount, the price reads as the crossed-out original, five spaces, then
            // the current amount; both are formatted with the default locale's number format.
            if (planData.strikedAmount > 0) {
                priceText.append(context.getString(R.string.rs_cost_string, planData.currencySymbol, priceFormat.format(planData.strikedAmount)))
                // The span is set before the spaces are appended, so only the original price is
                // struck through.
                priceText.setSpan(StrikethroughSpan(), 0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                priceText.append("     ")
            }
            priceText.append(context.getString(R.string.rs_cost_string, planData.currencySymbol, priceFormat.format(planData.amount)))
            container.findViewById<AppCompatTextView>(R.id.tv_plan_detail_price).text = priceText


            // Binding resets the text colours, so the selection colouring is applied again
            // afterwards.
            if (selectedIndex != -1) {
                selectItem(selectedIndex)
            }
        }

        /**
         * Tags the card with its position for the click listener and stores the view for
         * recolouring. If nothing is selected yet, creating card 0 selects it, which sets
         * selectedIndex to 0.
         */
        override fun createItemView(position: Int, collection: ViewGroup): View {
            val view = inflater.inflate(R.layout.layout_plan_detail_item, collection, false)
            view.findViewById<ConstraintLayout>(R.id.cl_plan_detail).setTag(R.id.tag_position, position)
            view.findViewById<ConstraintLayout>(R.id.cl_plan_detail).setOnClickListener(itemClickListener)

            itemViews[position] = view

            if (position == 0 && selectedIndex == -1) {
                selectItem(0)
            } else if (selectedIndex >= 0) {
                selectItem(selectedIndex)
            }
            return view
        }

        /**
         * Clearing the slot makes selectItem skip cards the pager has removed.
         */
        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            super.destroyItem(container, position, view)
            itemViews[position] = null
        }
    }
}
