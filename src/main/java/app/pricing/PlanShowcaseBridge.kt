/*
 * Adapts the plan-detail screens to this app by reading the stored plan catalogue from
 * CategoryPlansPreference and turning it into PlanDetail view models, checkout intents and
 * exit-offer decisions. The class keeps no state of its own; every lookup goes back to the
 * preference through allPlans. fetchPlanDetails defers loadPlanCardResult into an RxJava Single.
 * That call finds the plan, checks for a pitched month and builds the card with getPlanCardData
 * and its social, feature and expert helpers, then adds cards for the other plans when the plan is
 * pitched. The remaining navigator methods check the host activity type, or move and show the buy
 * bar and bottom navigation as the plan list scrolls.
 */
package app.pricing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.obvivio.basic.R
import com.obvivio.base.BaseFragment
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.Category
import com.obvivio.basic.plans.model.Info
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.plans.plan_detail.PlanExitOfferActivity
import com.obvivio.basic.plans.plan_showcase.B2CFreeUserExpertFragment
import com.obvivio.basic.plans.plan_showcase.PlansActivity
import com.obvivio.basic.utils.CallOptionsUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.PaymentUtils
import com.ixvatia.plan_detail.presentation.PlanDetailActivity
import com.ixvatia.plan_detail.presentation.PlanDetailFragment
import app.midetix.MideTixHelper
import app.telvoria.IconTextPair
import app.telvoria.PlanCardOther
import app.plans.pricing.PlanPriceUtils
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.roundToInt
import plandetail.navigation.PlanDetailNavigator
import plandetail.navigation.PlansRefreshListener
import plan.detail.model.PlanDetail
import plan.detail.model.PlanInfo
import plan.detail.model.PlanLinks
import plan.detail.model.PlanOptions2

/**
 * Implements PlanDetailNavigator around the plan catalogue held in the given preference.
 */
internal class PlanShowcaseBridge(
    private val pref: CategoryPlansPreference,
) : PlanDetailNavigator {

    /**
     * Read from the preference on each access, so callers always get what is stored at that
     * moment; null when no catalogue is stored.
     */
    private val allPlans: AllPlansResponse?
        get() = pref.getAllPlans()

    // ========= Small helpers =========

    private fun isExitOfferDue(
        cpPlan: PlansV3EachPlan,
        selectedAvailableMonth: AvailableMonth,
        isPitchedPlan: Boolean,
    ): Boolean {
        // A valid coupon for this plan and month rules the exit offer out entirely.
        if (PlanPriceUtils.hasValidCoupon(cpPlan.id, selectedAvailableMonth, isPitchedPlan)) return false

        val info = cpPlan.info          // Info?
        // Plans whose info has no exitIntent block never get the offer.
        val exitIntent = info?.exitIntent ?: return false
        val freq = exitIntent.fallbackFrequency

        // Both times are cut to the start of their day, so diff is a whole number of days and the
        // time of day does not count.
        val now = DateUtils2.getStartOfDay(System.currentTimeMillis())
        val ts = CategoryPlansPreference.instance.getExitOfferShownTimestamp()
        val diff = now - DateUtils2.getStartOfDay(ts)
        // A negative diff (stored day later than today) or a negative frequency disables the
        // offer.
        if (diff < 0 || freq < 0) return false

        // Offer again once at least `freq` whole days have passed since it was last shown
        val day = TimeUnit.MILLISECONDS.toDays(diff)
        return day >= freq
    }

    /**
     * Scans categories in order and stops at the first plan with the id; null when categories is
     * null or nothing matches.
     */
    private fun findPlanById(planId: Int, categories: List<Category>?): PlansV3EachPlan? {
        return categories?.asSequence()
            ?.flatMap { it.plans?.asSequence() ?: emptySequence() }
            ?.firstOrNull { it.id == planId }
    }

    private fun buildLabelSpan(context: Context, availableMonth: AvailableMonth, planId: Int): CharSequence {
        val label = SpannableStringBuilder()
        val discount = PlanPriceFormatter.getDiscountLabel(context, availableMonth, true, false, planId)

        // With no discount text the builder stays empty and no icon is added.
        if (discount.isNotBlank()) {
            // The two spaces are a placeholder for the icon; the span is set before the discount
            // is appended, so it covers only those two characters.
            label.append("  ")
            label.setSpan(
                ImageSpan(context, R.drawable.label_icon), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Three spaces separate the icon from the discount text.
            label.append("   ").append(discount)
        }
        return label
    }

    /**
     * Null only when info is null; otherwise the list may be empty, and every pair uses the one
     * colour parsed from bgColor, with black as the fallback.
     */
    private fun buildSocialTexts(planInfo: Info?): MutableList<IconTextPair>? {
        planInfo ?: return null
        return mutableListOf<IconTextPair>().also { list ->
            val textColor = ViewUtils2.getParsedColor(planInfo.bgColor, Color.BLACK)
            planInfo.socialText?.let { texts ->
                texts.forEach { st -> list.add(IconTextPair(st.icon, st.text, textColor)) }
            }
        }
    }

    /**
     * Builds one card per other plan, across all categories, that has info and a pitched month, in
     * category and plan order.
     */
    private fun buildRelatedTelvoRia(
        currentPlanId: Int,
        categories: List<Category>,
    ): List<PlanCardOther> {
        return mutableListOf<PlanCardOther>().apply {
            categories.forEach { cat ->
                cat.plans?.forEach { plan ->
                    if (plan.id == currentPlanId) return@forEach
                    val info = plan.info ?: return@forEach
                    val pitched = info.availableMonths?.firstOrNull { it.isPitched } ?: return@forEach

                    // Title falls back from displayNameV2 to displayName to plan.name, and to an
                    // empty string below if all are missing.
                    val title = info.displayNameV2.takeIf { !it.isNullOrBlank() }
                        ?: info.displayName.takeIf { !it.isNullOrBlank() }
                        ?: plan.name

                    // Uses the application context, so no activity is needed while the card list
                    // is being built.
                    val context = ObvivioApp.getInstance()
                    val drawableBg = ContextCompat.getColor(context, R.color.card_background)
                    val spannable = buildLabelSpan(context, pitched, plan.id)
                    // Joins every feature title with a bullet separator; a plan without features
                    // passes a count of 0.
                    val joinedFeature = PlanPriceUtils.joinFeatureTitles(info, " • ", info.features?.size ?: 0)
                    val ctaText = info.cardCtaText ?: context.getString(R.string.card_click)
                    // Falls back to the card_background colour when bgColor cannot be parsed.
                    val cardBgColor = ViewUtils2.getParsedColor(info.bgColor, drawableBg)

                    // Tapping the card opens this plan's detail screen through its deep link.
                    val deeplink = PlanDetailActivity.buildDeepLink(plan.id)

                    add(
                        PlanCardOther(
                            displayName = title ?: "",
                            description = spannable,
                            oneLiner = joinedFeature,
                            ctaText = ctaText,
                            planColor = cardBgColor,
                            bannerImageUrl = info.primaryImage,
                            action = deeplink,
                        )
                    )
                }
            }
        }
    }

    /**
     * Gives one PlanInfo per feature, with planId set to the feature's zero-based index; empty
     * when info or features are missing.
     */
    private fun buildFeatureItems(cpPlan: PlansV3EachPlan): List<PlanInfo> {
        return mutableListOf<PlanInfo>().also { result ->
            cpPlan.info?.features?.forEachIndexed { index, feature ->
                val item = PlanInfo().apply {
                    planId = index
                    subtitle = feature.featureImage
                    title = feature.imageUrl
                    description = feature.title
                    footer = feature.description
                }
                result.add(item)
            }
        }
    }

    /**
     * Null only when cpPlan is null; with pitchPlan true only pitched months become options.
     */
    private fun getPlanCardData(
        context: Context,
        cpPlan: PlansV3EachPlan?,
        pitchPlan: Boolean,
        variantPlan: Int,
    ): PlanDetail? {
        cpPlan ?: return null

        val planDetails = PlanDetail().apply {
            planCode = cpPlan.info?.displayName
            planTitle = cpPlan.info?.taglineV6
            planSubtitle = cpPlan.info?.primaryImage
            planDescription = cpPlan.info?.bgColor
            testimonials = cpPlan.info?.testimonialSection
            disclaimer = cpPlan.info?.disclaimer
            reviews = cpPlan.info?.reviews

            coaches = cpPlan.info?.coaches

            features = buildSocialTexts(cpPlan.info)
            plans = buildFeatureItems(cpPlan)

            video = cpPlan.info?.planVideo
            links = buildExpertInfo(cpPlan.info)

            ready = pitchPlan
        }

        // Loads the video's first image through the image loader at size 100 on the calling
        // thread; a failure is reported and the card is still built.
        planDetails.video?.let { video ->
            video.initialImage?.let { img ->
                try {
                    ImageLoader2.getBitmap(context, img, 100)
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        }

        val options = mutableListOf<PlanOptions2>()

        cpPlan.info?.let { info ->
            info.availableMonths?.forEach { avMonth ->
                if (pitchPlan && !avMonth.isPitched) return@forEach

                val planOption = PlanOptions2().apply {
                    // Once any kept month is the pitched primary one, enabled stays true for the
                    // rest of the loop.
                    planDetails.enabled = planDetails.enabled || avMonth.isPitchedPrimary
                    durationMonths = cpPlan.id
                    premium = avMonth.isPitched

                    // The note uses the plan's EMI tag name unless it is null or empty, else the
                    // default text; emiInfo is taken from the first EMI month only.
                    if (avMonth.isNoCostEmiAvailable == true) {
                        note = info.noCostEmiInfo?.tagName.takeUnless { it.isNullOrEmpty() }
                            ?: context.getString(R.string.no_cost_emi_text)
                        if (planDetails.emiInfo == null) planDetails.emiInfo = info.noCostEmiInfo
                    }

                    // The coupon discount comes from the first element of getCouponDiscount; only
                    // element 0 of the result, the discounted amount, is used below.
                    val pair = PaymentUtils.getDiscountedAndDiscountAmount(
                        cpPlan, avMonth, 0, 0,
                        PlanPriceUtils.getCouponDiscount(cpPlan.id, avMonth, pitchPlan).first, 1, null,
                        info.upgradeDeduction
                    )

                    val amount = pair[0].roundToInt()
                    // Zero months counts as one, so the per-month division below never divides by
                    // zero.
                    val months = if (avMonth.months == 0) 1 else avMonth.months

                    val discountedPrice = PlanPriceFormatter.getPayableAmount(amount)
                    val maxPrice = PlanPriceFormatter.getAmountForMonths(info, months)
                    // Rounds the per-month figure up; for example 1000 over 3 months is 333.33,
                    // which gives 334.
                    val maxDiscount = ceil(discountedPrice.toFloat() / months).toInt()

                    // Marks the option whose month count equals the plan's default months.
                    free = info.uiInfo?.defaultMonths == months
                    step = variantPlan
                    price = months
                    subtitle = info.currencyInfo?.symbol

                    currency = PlanPriceFormatter.getDiscountLabel(
                        context, avMonth, pitchPlan, true, cpPlan.id
                    )

                    tag = PlanPriceFormatter.getFormattedPrice(context, info)
                    label = PlanPriceFormatter.getCopayDiscountText(avMonth)

                    originalPrice = maxPrice
                    this.discountedPrice = discountedPrice
                    this.maxPrice = info.amount
                    this.maxDiscount = maxDiscount
                }

                options.add(planOption)
            }
        }

        planDetails.sections = options
        return planDetails
    }

    /**
     * Null when info is missing or no month is pitched; the expert is looked up by the first
     * pitched month's expert name, or by an empty name.
     */
    private fun buildExpertInfo(cpPlanInfo: Info?): PlanLinks? {
        cpPlanInfo ?: return null

        val fromPlan = cpPlanInfo.availableMonths?.firstOrNull { it.isPitched } ?: return null
        val expertName = fromPlan.expert ?: ""
        val context = ObvivioApp.getInstance()
        val expert = ExpertConnectUtils.getExpertDataForUserName(context, expertName)

        val links = PlanLinks()
        links.buttonText = expert?.profile_pic
        val first = StringUtils.getFirstName(expert?.name)
        // url holds the " - FirstName" suffix, or an empty string, and is placed into the expert
        // text below.
        links.url = if (!first.isNullOrBlank()) " - $first" else ""

        // Uses the discount wording only when the pitched discount is positive.
        links.text = if (fromPlan.discountPitched > 0) {
            context.getString(R.string.mkp_expert_discount_text, links.url, fromPlan.discountPitched)
        } else {
            context.getString(R.string.mkp_expert_text, links.url)
        }

        links.title = StringUtils.wordCapitalize(context.getString(R.string.plan_expert_connect))
        return links
    }

    // ========= Background loader =========

    private fun loadPlanCardResult(
        bridge: PlanShowcaseBridge,
        planId: Int,
        context: Context,
    ): OptionalValue<PlanDetail?> {
        // An empty OptionalValue means no catalogue, no plan list, or no plan card; a missing plan
        // id reaches getPlanCardData as null and also ends as empty.
        val plansResp = bridge.allPlans ?: return OptionalValue(null)
        // Defaults to 1 when no variant text is set.
        val variantPlan = plansResp.variantInfo?.variantPriceText ?: 1
        val categories = plansResp.cpPlans?.plans ?: return OptionalValue(null)

        val cpPlan = bridge.findPlanById(planId, categories)
        val pitchPlan = bridge.hasPitchedMonth(cpPlan)
        val cardData = bridge.getPlanCardData(context, cpPlan, pitchPlan, variantPlan)

        // Cards for the other plans are added only when this plan has a pitched month.
        if (pitchPlan && cardData != null) {
            cardData.benefits = bridge.buildRelatedTelvoRia(planId, categories)
        }

        return OptionalValue(cardData)
    }

    private fun hasPitchedMonth(plan: PlansV3EachPlan?): Boolean {
        // Covers a null plan, null info, a null list and an empty list; the next line only narrows
        // the type.
        if (plan?.info?.availableMonths.isNullOrEmpty()) {
            return false
        }
        val availableMonths = plan?.info?.availableMonths ?: return false
        return availableMonths.firstOrNull { it.isPitched } != null
    }

    // ========= Navigator operations (delegation + small UI) =========

    override fun isPitchedPlanAllowed(activity: Activity?): Boolean {
        return activity is DashboardActivity || activity is PlansActivity
    }

    /**
     * Returns true only after launching the exit offer screen with source "back_press"; false when
     * the plan or month is not found or the offer is not due.
     */
    override fun canPurchasePlan(
        context: Context,
        planId: Int,
        isPitchedPlan: Boolean,
        month: Int,
    ): Boolean {
        val root = allPlans
        val cpPlans = root?.cpPlans?.plans

        val cpPlan = findPlanById(planId, cpPlans)
        val availableMonth = if (cpPlan != null) PaymentUtils.getAvailableMonth(cpPlan, month) else null
        return if (availableMonth != null && cpPlan != null && isExitOfferDue(cpPlan, availableMonth, isPitchedPlan)) {
            PlanExitOfferActivity.launch(context, "back_press", cpPlan);true
        } else {
            false
        }
    }

    /**
     * Null when the plan or the month cannot be found; the checkout intent is built with the
     * application context.
     */
    override fun getPlanIntent(planId: Int, isPitchedPlan: Boolean, month: Int): Intent? {
        val plansResp = allPlans
        val plans = plansResp?.cpPlans?.plans
        val cpPlan = findPlanById(planId, plans) ?: return null
        val available = PaymentUtils.getAvailableMonth(cpPlan, month) ?: return null
        return PaymentUtils.getCheckoutIntent(
            ObvivioApp.getInstance(), cpPlan, available, isPitchedPlan, null, null, false
        )
    }

    /** Plans can be bought only with Google Play services up to date on the device. */
    override fun isGmsUpdateRequired(activity: Activity?): Boolean {
        // With no activity there is nothing to check, so no update is reported.
        activity ?: return false
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) ==
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
    }

    override fun isPlanPurchaseEnabled(activity: Activity?): Boolean {
        return activity is PlansActivity
    }

    override fun onPlanDetailOpened(activity: Activity?) {
        if (activity is DashboardActivity) {
            val actionBar = activity.supportActionBar
            if (activity.isTabOne && actionBar != null) {
                actionBar.hide()
            }
        }
    }

    override fun onPlanDetailClosed(activity: Activity?) {
        if (activity is DashboardActivity) {
            activity.showDefaultTab()
        }
    }

    override fun openPlanDetailScreen(context: Context) {
        PlanComparisonActivityV3.start(context)
    }

    override fun canShowPlanPitch(activity: Activity?): Boolean {
        return activity is DashboardActivity
    }

    /**
     * Hands the listener to PlanPriceUtils.fetchPlansIfNeeded.
     */
    override fun addPlansRefreshListener(plansRefreshListener: PlansRefreshListener) {
        PlanPriceUtils.fetchPlansIfNeeded(plansRefreshListener)
    }

    override fun fetchPlanDetails(
        context: Context,
        planId: Int,
    ): Single<OptionalValue<PlanDetail?>> {
        // fromCallable runs nothing until subscription, on the subscriber's scheduler, and sends
        // any thrown exception to onError.
        return Single.fromCallable { loadPlanCardResult(this, planId, context) }
    }

    override fun bindBuyButton(fragment: PlanDetailFragment, buyBtnView: View?) {
        // The buy bar's bottom margin grows by the buy button's height on every call; without a
        // host or margin layout params nothing is changed.
        val host = fragment.parentFragment as? B2CFreeUserExpertFragment
        val buyBar = host?.buyBarView
        val lp = buyBar?.layoutParams as? ViewGroup.MarginLayoutParams
        lp?.bottomMargin = (lp?.bottomMargin ?: 0) + (buyBtnView?.height ?: 0)
        host?.buyBarView?.layoutParams = lp
    }

    override fun onPlanListScrolled(
        fragment: BaseFragment,
        recyclerView: RecyclerView,
        dx: Int, dy: Int,
        buyBtnView: View?,
    ) {
        // Acts only for a live PlanDetailFragment inside B2CFreeUserExpertFragment while the
        // dashboard hosts it.
        if (!fragment.isFragmentAlive()) return
        val activity = fragment.activity as? DashboardActivity ?: return
        val planDetailFragment = fragment as? PlanDetailFragment ?: return
        val b2cHost = planDetailFragment.parentFragment as? B2CFreeUserExpertFragment ?: return

        val container = activity
        val bottomNav = container.getBottomNavigationView()
        val fabSnackbar = container.fabSnackbarContainer
        val bottomNavVisible = container.isBottomNavVisible

        // Hides only while the bottom bar is shown, so further downward events do not restart the
        // animation; the bar slides by its own height and the button by the navigation's height.
        if (dy > 0 && bottomNavVisible) {
            CallOptionsUtils.applyScrollDownAnimation(bottomNav, fabSnackbar)
            container.setBottomBarVisible(false)
            b2cHost.buyBarView?.let { bar ->
                MideTixHelper.animateTranslationY(bar, bar.height)
            }
            buyBtnView?.let { btn ->
                MideTixHelper.animateTranslationY(btn, bottomNav.height)
            }
        }
        // Upward scrolling brings both back to their resting place only when the bar was hidden;
        // dy of 0 changes nothing.
        if (dy < 0 && !bottomNavVisible) {
            CallOptionsUtils.applyScrollUpAnimation(bottomNav, fabSnackbar)
            container.setBottomBarVisible(true)
            b2cHost.buyBarView?.let { bar ->
                MideTixHelper.animateTranslationY(bar, 0)
            }
            buyBtnView?.let { btn ->
                MideTixHelper.animateTranslationY(btn, 0)
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    override fun setBuyButtonVisibility(fragment: PlanDetailFragment, show: Boolean) {
        (fragment.parentFragment as? B2CFreeUserExpertFragment)?.buyBarView?.let { bar ->
            bar.visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}

/** The plans tab's buy bar (its bottom block), while the tab's views stand. */
private val B2CFreeUserExpertFragment.buyBarView: View?
    get() = if (canUpdateViews()) binding.llBottomParent else null
