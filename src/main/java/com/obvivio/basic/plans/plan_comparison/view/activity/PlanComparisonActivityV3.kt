/*
 * Shows the plans for one category as a scrollable list of cards and opens PlanDetailsActivity,
 * DiyFeaturesActivity or LowCostPlanActivity when a card is tapped. Launch arguments set the view
 * model's filters in onCreate. A sticky ResultEvent from EventBus is passed on to the view model,
 * and the LiveData from loadPlans drives the progress dialog, the error-and-finish path or
 * renderData. renderData may first load an expert header over Rx, then renderPlans fills one
 * container in the order of the stored plan-order map. Cards and headers are inflated by one
 * shared AsyncLayoutInflater and added in its callbacks, and taps read the plan back from view
 * tags.
 */
package com.obvivio.basic.plans.plan_comparison.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.obvivio.base.BindingActivity
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.domain.LorneVikInteractor
import com.obvivio.basic.diy.view.activity.DiyFeaturesActivity
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.intercom.bottom_sheet.presenter.IntercomSheetActivity
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.low_cost_plan.view.activity.LowCostPlanActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.plans.plan_detail.PlanDetailsActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.ToastUtils
import app.binding3.FabScreenBinding
import app.binding3.ShimmerLayoutBinding
import app.binding3.TextViewBinding7
import app.ui.events.ResultEvent
import app.featureflags2.FeatureFlagPreferences
import app.midetix.MideTixHelper
import app.analytics2.AnalyticsEvents as IntercomEventLogger
import plans.comparison.PlansComparisonViewModel as PlanComparisonViewModel
import comparisonmodel.CategoryPlansData
import planformat.PlanTextFormatter
import app.plans.pricing.PlanPriceUtils
import plan.cards.render.LowCostUtils
import app.base.rx.ErrorAwareObserver
import rxutils.RxSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.Pair
import kotlin.Triple

class PlanComparisonActivityV3 : BindingActivity<FabScreenBinding>(), View.OnClickListener {

    /**
     * Gradient end colours, left at 0 until onCreate reads them from resources; they are passed as
     * fallbacks to getBgColor/getBgDarkColor and to every LowCostUtils card helper.
     */
    private var lightColor: Int = 0
    private var darkColor: Int = 0
    /**
     * Created on first need by addPlanView, renderPlans or addHeader and then shared by all three,
     * so every card and header in the container goes through the same inflater.
     */
    private var asyncInflater: AsyncLayoutInflater? = null

    private var source: String = "deeplink"
    /**
     * Stays -1 when the arguments carry no "category_id", which is the case for intents built by
     * start().
     */
    private var categoryId: Int = -1

    private val viewModel: PlanComparisonViewModel by viewModels()

    private var showLorneVik = true
    private val planTextFormatter = PlanTextFormatter()

    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    companion object {

        /**
         * Does not put "category_id", so this route always leaves categoryId at -1. A null source
         * is still written under "source", and extractArguments then falls back to "deeplink",
         * because Bundle.getString with a default returns the default for a null value.
         */
        fun start(context: Context, source: String? = null, showLorneVik: Boolean = true) {
            val intent = Intent(context, PlanComparisonActivityV3::class.java)
            intent.putExtra("source", source)
            intent.putExtra("show_diy_plan", showLorneVik)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(): FabScreenBinding {
        return FabScreenBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * The values read here are the ones onCreate hands to viewModel.applyFilters.
     */
    override fun extractArguments(arguments: Bundle) {
        categoryId = arguments.getInt("category_id", -1)
        source = arguments.getString("source", "deeplink")
        showLorneVik = DeepLinkUtils.getBooleanFromDeepLink(arguments, "show_diy_plan", true)
        // save the coupon data passed in the arguments
        PaymentUtils.getAndSaveCouponData(arguments)
    }

    /**
     * Because the subscription is sticky, EventBus delivers the last posted ResultEvent as soon as
     * onCreate calls register, so a result posted before this screen existed still reaches the
     * view model.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAllPlansApiCompleteEvent(e: ResultEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        // The view model receives the event together with a lambda that looks up the ResultEvent
        // instance through EventBusHelper.
        viewModel.onPlansEvent(e) {
            EventBusHelper.getInstance(ResultEvent::class.java)
        }
    }

    private val headerTopMarginLarge = 24
    private val headerTopMarginSmall = 4

    /**
     * The tags read here are the ones addPlanView sets on each card. A missing amount tag counts
     * as 0, and a missing position is passed to tracking as null.
     */
    override fun onClick(v: View?) {
        val planId = v?.getTag(R.id.tag_plan_id) as? Int
        val planDisplayName = v?.getTag(R.id.tag_plan_name) as? String
        val positionInUi = v?.getTag(R.id.tag_plan_position) as? Int
        val planAmount = v?.getTag(R.id.tag_plan_amount) as? Int ?: 0
        // Without a plan id there is nothing to open, so the user gets a generic error and no
        // event is tracked.
        if (planId == null) {
            ToastUtils.showMessage(R.string.generic_error)
            return
        }

        val bundle = Bundle()
        bundle.putString("source", "plan_comparison")
        PlanDetailsActivity.launch(this, planId, bundle)
        // Navigation has already started at this point; the selection is tracked only when the
        // card carries a String name tag.
        planDisplayName?.let {
            trackPlanSelected(planDisplayName, positionInUi, planAmount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.footerInclude.root?.visibility = View.VISIBLE
        // The trailing lambda is empty, so scrolling only switches the overlay.
        bindScrollListener(binding.scrollView) { }
        binding.footerInclude.footerText.text = getString(R.string.plan_comparison_footer)

        // Filters must be set before register below, since registering may deliver the sticky
        // event at once. The DIY flag needs both the launch flag and a false isDiyHidden.
        viewModel.applyFilters(
            categoryId,
            source,
            showLorneVik && !isDiyHidden(),
            !isLowCostHidden()
        )
        EventBusHelper.register(this)
        // Set colors
        lightColor = ContextCompat.getColor(this, R.color.plan_gradient_light)
        // Both colours are set before the observer can call renderData, because LiveData only
        // delivers to an observer once its owner is started.
        darkColor = ContextCompat.getColor(this, R.color.plan_gradient_dark)

        // Start loading
        startProgressDialog("", getString(R.string.loading_plans), false)

        // Observe data
        // loadPlans starts the load and hands back the results; the load answers asynchronously,
        // so the observer attached here sees every state.
        viewModel.loadPlans().observe(this) { resource ->
            if (resource == null || "error" == resource.status || (resource.data == null && "success" == resource.status)) {
                // A resource that reports "success" with no data is treated like an error. For
                // example, status "success" with data null ends here and closes the screen.
                showErrorAndFinish()
                return@observe
            } else if ("loading" == resource.status) {
                // The progress dialog stays up while loading.
                return@observe
            }

            dismissProgressDialog()

            // This catches any other status that arrives without data, since the first branch only
            // covers "error" and "success".
            if (resource.data == null) {
                showErrorAndFinish()
                return@observe
            }

            renderData(resource.data!!)
        }

        setupBanners()
    }

    /**
     * Worked out once, on first use by a card; later changes to the stored plans response are not
     * picked up.
     */
    private val defaultVariant: Boolean by lazy { computeDefaultVariant() }

    override fun onDestroy() {
        // Unregistered before super so that no event is delivered while the activity is being
        // destroyed.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * The Triple holds the LorneVik list first, the category data second and the low-cost plans
     * third.
     */
    private fun renderData(data: Triple<List<LorneVik>, CategoryPlansData, List<LowCostPlan>>) {
        val plansData = data.second
        supportActionBar?.title = plansData.categoryName

        val isLorneVikEnabledFromConfig = LorneVikInteractor().isLorneVikEnabled
        // The category data object is changed in place, so shouldShowLowCost is always the
        // opposite of the LorneVik config flag, whatever the loaded data said.
        plansData.shouldShowLowCost = !isLorneVikEnabledFromConfig

        // In category mode the expert header is hidden and plans are shown at once. The header's
        // inflation is only queued, so the removeAllViews inside renderPlans runs before the
        // header is added and does not clear it.
        if (plansData.isShowCategory) {
            binding.headerInclude.root?.visibility = View.GONE
            if (plansData.pitchedPlans.isNotEmpty()) {
                addHeader(getString(R.string.recommended_plans_header), headerTopMarginSmall)
            }
            renderPlans(
                data.first,
                plansData.pitchedPlans,
                plansData.otherPlans,
                data.third
            )
            return
        }

        // Outside category mode the plans wait for the expert message. Success and error both end
        // in renderPlans, so the list is shown either way, and only the header's visibility
        // differs.
        viewModel.buildExpertMessage(this, plansData.pitchedExpert, plansData.hasPitched)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ErrorAwareObserver<Pair<String, OptionalValue<Expert>>>() {
                override fun onSuccess(result: Pair<String, OptionalValue<Expert>>) {
                    // The callback can arrive after the user has left, so nothing is bound on a
                    // finished activity.
                    if (ObvivioUtils.isFinished(this@PlanComparisonActivityV3)) {
                        return
                    }
                    bindExpert(
                        result,
                        plansData.hasPitched
                    )
                    renderPlans(
                        data.first,
                        plansData.pitchedPlans,
                        plansData.otherPlans,
                        data.third
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(this@PlanComparisonActivityV3)) {
                        return
                    }
                    // On failure the expert header stays hidden rather than showing stale or
                    // partial text.
                    binding.headerInclude.root?.visibility = View.GONE
                    renderPlans(
                        data.first,
                        plansData.pitchedPlans,
                        plansData.otherPlans,
                        data.third
                    )
                }
            })
    }

    /**
     * Used for every unrecoverable state: it closes the dialog, shows the generic error and closes
     * the screen.
     */
    private fun showErrorAndFinish() {
        dismissProgressDialog()
        ToastUtils.showMessage(R.string.generic_error)
        finish()
    }

    private fun bindExpert(
        expertMeta: Pair<String, OptionalValue<Expert>>,
        anyPlanPitched: Boolean
    ) {
        // An absent or null expert hides the header block entirely.
        if (expertMeta.second.isEmpty || expertMeta.second.get() == null) {
            binding.headerInclude.root?.visibility = View.GONE
            return
        }
        val expert = expertMeta.second.get() ?: return
        binding.headerInclude.root?.visibility = View.VISIBLE
        var header = expertMeta.first
        // When the profile has no display name, the title from the view model is replaced by the
        // default header string.
        if (ObvivioUtils.isEmpty(ObvivioApp.getInstance().profile.displayName)) {
            header = getString(R.string.expert_header_default)
        }
        ProfileUtils.setRoundedUserImage(
            binding.headerInclude.image,
            expert.name,
            expert.profile_pic
        )
        binding.headerInclude.title.text = header
        binding.headerInclude.name.text = expert.name
        var expertType = ExpertConnectHelper.getExpertTypeName(this, expert.expertType)
        if (ObvivioUtils.isEmpty(expertType)) {
            expertType = getString(R.string.expert_type_default)
        }

        // When any plan was pitched, the expert type is wrapped in the pitched string; otherwise
        // the bare type is shown.
        binding.headerInclude.subtitle.text =
            if (anyPlanPitched) getString(R.string.expert_type_pitched, expertType) else expertType
    }

    /**
     * Adds one card to the container for a plan from the other-plans list. A plan is skipped
     * silently when it has no info, no display name (info.displayName, else plan.name) or no
     * available months.
     */
    private fun addPlanView(plan: PlansV3EachPlan, planPositionInUI: Int) {
        val info = plan.info ?: return
        val displayName = info.displayName ?: plan.name ?: return
        val diffMonth = info.availableMonths?.takeIf { it.isNotEmpty() }
            ?: return // If available months are null or empty then don't show this plan

        // Price for the first available month. Unlike the recommended cards in renderPlans, no
        // coupon-eligibility argument is passed.
        val monthId = viewModel.getPlanPrice(plan, diffMonth[0], true)
        val featureSummary = PlanPriceUtils.joinFeatureTitles(info)
        val formattedPlanText = planTextFormatter.format(info, diffMonth)
        if (asyncInflater == null) {
            asyncInflater = AsyncLayoutInflater(binding.llPlansOtherContainer.context)
        }

        asyncInflater?.inflate(R.layout.shimmer_layout, binding.llPlansOtherContainer) { mainView, _, parent ->
            val planBinding = ShimmerLayoutBinding.bind(mainView)

            // The text and gradient are set inside post so they run after layout. Until then the
            // TextView's width and height may still be 0, which would make a degenerate shader.
            fun applyGradConfig(textView: TextView, color1: Int, color2: Int, planName: String) {
                val colors = intArrayOf(color1, color2)
                val positions = floatArrayOf(0f, 1f)
                val mode = Shader.TileMode.CLAMP
                textView.post {
                    textView.text = HtmlUtils.fromHtml(planName)
                    // The gradient runs from the left edge across the full width and down to half
                    // the height. CLAMP repeats the end colours beyond those points.
                    val textShader: Shader = LinearGradient(
                        0f,
                        0f,
                        textView.width.toFloat(),
                        textView.height.toFloat() / 2,
                        colors,
                        positions,
                        mode
                    )
                    textView.paint.shader = textShader
                }
            }

            applyGradConfig(
                planBinding.tvPlanName,
                info.getBgColor(lightColor),
                info.getBgDarkColor(darkColor),
                displayName
            )

            // These tags are what onClick reads to open details and track the tap.
            mainView.setTag(R.id.tag_plan_id, plan.id)
            mainView.setTag(R.id.tag_plan_name, displayName)
            mainView.setTag(R.id.tag_plan_amount, info.amount)
            mainView.setTag(R.id.tag_plan_position, planPositionInUI)
            mainView.setOnClickListener(this)

            if (!ObvivioUtils.isEmpty(featureSummary)) {
                planBinding.firstLabel.text = HtmlUtils.fromHtml(featureSummary)
            }

            // Integer arithmetic truncates the result. For example, amount 1000 and first-month
            // price 750 give (250 * 100) / 1000 = 25, while amount 999 and price 700 give 29900 /
            // 999 = 29.
            val discountPercentage = ((info.amount - monthId) * 100) / info.amount
            PlanPriceUtils.showPlanPrice(
                planBinding,
                defaultVariant,
                plan, info.amount, info.currencyInfo?.symbol, discountPercentage,
                mainView,
                planPositionInUI,
                Pair(R.color.plan_price_primary, R.color.plan_price_secondary)
            )

            // The shimmer block is shown and animated only when the formatter produced text for
            // the plan's months.
            if (!formattedPlanText.isNullOrEmpty()) {
                planBinding.shimmerLayout?.visibility = View.VISIBLE
                planBinding.shimmerLayout.startShimmer()
                planBinding.fifthText.text = formattedPlanText
            } else {
                planBinding.shimmerLayout?.visibility = View.GONE
            }
            val newSkuBadge = planBinding.secondText
            if (info.isNewSku) {
                newSkuBadge?.visibility = View.VISIBLE
            } else {
                newSkuBadge?.visibility = View.GONE
            }

            // The card is appended only when its inflation finishes, so cards appear in the order
            // their inflate calls were queued.
            parent?.addView(mainView)
        }
    }

    /**
     * Tapping the card always opens DiyFeaturesActivity. The event is sent only when the view
     * carries a String name tag, with a missing amount tag sent as 0.
     */
    private val recommendedClickListener = View.OnClickListener { view ->
        DiyFeaturesActivity.start(this, "plans_comparison")
        view?.let {
            val planDisplayName = view.getTag(R.id.tag_plan_name) as? String
            planDisplayName?.let {
                val amount = view.getTag(R.id.tag_plan_amount) as? Int ?: 0
                CleverTapUtils.sendEventWithMap(
                    "view_plans_v2",
                    MapBuilder.create(2)
                        .put("plan_click", planDisplayName)
                        .put("plan_amount", amount)
                        .build()
                )
            }
        }
    }


    /**
     * The tapped view is ignored, so every card with this listener opens the same screen.
     */
    private val lowCostClickListener = View.OnClickListener { _ ->
        LowCostPlanActivity.launch(this, "plans_comparison")
    }

    private fun renderPlans(
        diyPlans: List<LorneVik>,
        recommendedPlans: Array<PlansV3EachPlan>,
        otherPlans: Array<PlansV3EachPlan>,
        lowCostPlans: List<LowCostPlan>
    ) {
        // The section order comes from the stored plans response each time this runs, not from the
        // loaded data.
        val planOrder = LowCostUtils.buildPageOrderMap(
            CategoryPlansPreference.instance.getAllPlans()
        )

        // Clears cards from any earlier render, so rendering twice does not duplicate the list.
        binding.llPlansOtherContainer.removeAllViews()

        // With all four lists empty there is nothing to show, so the screen closes with an error.
        if (diyPlans.isNullOrEmpty() && recommendedPlans.isNullOrEmpty() && otherPlans.isNullOrEmpty() && lowCostPlans.isNullOrEmpty()) {
            showErrorAndFinish()
            return
        }

        // Position counter shared by every section. Only the CP branch and the other plans advance
        // it, so SP and LP cards take the current value without using it up. For example, with two
        // usable recommended plans, they get positions 0 and 1, and the first other plan gets 2.
        var currentPositionInRecommendedPlans = 0

        // When only other plans exist, the expert header is hidden and no ordered section is
        // inflated.
        if (diyPlans.isNullOrEmpty() && recommendedPlans.isNullOrEmpty() && lowCostPlans.isNullOrEmpty()) {
            binding.headerInclude.root?.visibility = View.GONE
        } else {
            if (asyncInflater == null) {
                asyncInflater = AsyncLayoutInflater(binding.llPlansOtherContainer.context)
            }
            // Map values other than "SP", "LP" and "CP" fall through the when and add nothing.
            asyncInflater?.let { inflater ->
                planOrder.forEach { planCode ->
                    when (planCode.value) {
                        "SP" -> {
                            // Only the first entry of the list is shown as a card.
                            diyPlans.firstOrNull()?.let { smartPlan ->
                                LowCostUtils.inflateLorneVikCard(
                                    smartPlan,
                                    lightColor,
                                    darkColor,
                                    binding.llPlansOtherContainer,
                                    currentPositionInRecommendedPlans,
                                    inflater,
                                    recommendedClickListener
                                )
                                // Sent once for each SP card that is actually inflated.
                                CleverTapUtils.sendEventWithExtra(
                                    "plans_comparison_v2",
                                    "diy_enabled",
                                    true.toString()
                                )
                            }
                        }
                        "LP" -> {
                            // As with SP, only the first low-cost plan gets a card.
                            lowCostPlans.firstOrNull()?.let { lowCost ->
                                LowCostUtils.inflateLowCostPlanCard(lowCost, lightColor, darkColor, binding.llPlansOtherContainer,
                                    currentPositionInRecommendedPlans,inflater,lowCostClickListener)
                            }
                        }
                        "CP" -> {
                            // Recommended plans without info or with null or empty months are
                            // skipped and do not advance the position counter.
                            for (plan in recommendedPlans) {
                                plan.info?.let { info ->
                                    info.availableMonths?.let { monthRanges ->
                                        if (monthRanges.isNotEmpty()) {

                                            val formattedText = planTextFormatter.format(info, monthRanges)
                                            // This call passes whether any available month is
                                            // coupon eligible, which addPlanView does not.
                                            val monthId =
                                                viewModel.getPlanPrice(plan, monthRanges[0], true, LowCostUtils.hasCouponEligibleMonth(info.availableMonths))
                                            LowCostUtils.inflateSpPlanCard(
                                                defaultVariant,
                                                plan,
                                                currentPositionInRecommendedPlans,
                                                monthId,
                                                formattedText,
                                                inflater,
                                                binding.llPlansOtherContainer,
                                                lightColor,
                                                darkColor,
                                                this,
                                                null
                                            )
                                            currentPositionInRecommendedPlans++
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The other-plans header uses the large top margin and appears only when recommended cards
        // come before it. Other-plan positions continue from the counter above.
        val hasOtherPlans = otherPlans?.isNotEmpty() == true
        val hasRecommendedPlans = recommendedPlans?.isNotEmpty() == true
        if (hasOtherPlans) {
            if (hasRecommendedPlans) {
                addHeader(getString(R.string.other_plans_header), headerTopMarginLarge)
            }

            otherPlans?.forEach { plan ->
                addPlanView(plan, currentPositionInRecommendedPlans++)
            }
        }
    }

    /**
     * Queues a section header. The top margin is given in dp, and the bottom margin is fixed at 16
     * dp.
     */
    private fun addHeader(text: String, topMargin: Int) {
        if (asyncInflater == null) {
            asyncInflater = AsyncLayoutInflater(binding.llPlansOtherContainer.context)
        }

        asyncInflater?.inflate(R.layout.item_plan_header, binding.llPlansOtherContainer) { view1, _, parent1 ->
            val headerBinding = TextViewBinding7.bind(view1)
            headerBinding.text.text = text
            // Inflating against the container gives the view the container's layout params. The
            // cast needs those to extend MarginLayoutParams.
            val params = view1.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                ObvivioUtils.dpToPx(topMargin),
                params.rightMargin,
                ObvivioUtils.dpToPx(16)
            )

            parent1?.addView(view1)
        }
    }

    /**
     * Sets up three independent entry points: footer text, summary card and FAB. Each is shown
     * only if MideTixHelper.shouldShow passes for its number, and that same number is sent to
     * IntercomSheetActivity. Each one shown logs its own view event.
     */
    private fun setupBanners() {
        if (MideTixHelper.shouldShow(3)) {
            if (MideTixHelper.shouldShow(3)) {
                // The footer keeps its layout text when no banner key is returned.
                MideTixHelper.getBannerKey()
                    ?.let { binding.footerInclude.intercomText.text = it }
            }
            binding.footerInclude.intercomText?.visibility = View.VISIBLE
            IntercomEventLogger.logInboundIntercomView("plans_comparison")
            binding.footerInclude.intercomText.setOnClickListener {
                IntercomEventLogger.logInboundIntercomClick("title_bar")
                IntercomSheetActivity.start(
                    this,
                    3,
                    "plans_comparison"
                )
            }
        } else {
            binding.footerInclude.intercomText?.visibility = View.GONE
        }

        if (MideTixHelper.shouldShow(4)) {
            val bannerData = MideTixHelper.getBannerData()
            MideTixHelper.bindBanner(
                this, bannerData, binding.summaryInclude.tvTitle,
                binding.summaryInclude.tvSubTitle, binding.summaryInclude.ivThumb,
                binding.summaryInclude.root
            )
            binding.summaryInclude.root?.visibility = View.VISIBLE
            IntercomEventLogger.logInboundIntercomView("plans_comparison")
            binding.summaryInclude.card.setOnClickListener {
                IntercomEventLogger.logInboundIntercomClick("inbound_car")
                IntercomSheetActivity.start(
                    this,
                    4,
                    "plans_comparison"
                )
            }
        } else {
            binding.summaryInclude.root?.visibility = View.GONE
        }

        if (MideTixHelper.shouldShow(5)) {
            binding.fab?.visibility = View.VISIBLE
            IntercomEventLogger.logInboundIntercomView("plans_comparison")
            binding.fab.setOnClickListener {
                IntercomEventLogger.logInboundIntercomClick("fab")
                IntercomSheetActivity.start(
                    this,
                    5,
                    "plans_comparison"
                )
            }
        } else {
            binding.fab?.visibility = View.GONE
        }
    }

    /**
     * The overlay is hidden only when the view cannot scroll up any further, that is at the top,
     * and shown at any other offset. The combine callback runs after every scroll change.
     */
    private fun bindScrollListener(scrollView : NestedScrollView?, combine:(NestedScrollView)->Unit){
        scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrollView1, _, _, _, _ ->
            if (scrollView1 != null && !scrollView1.canScrollVertically(-1)) {
                binding.overlay?.visibility = View.GONE
            }else{
                binding.overlay?.visibility = View.VISIBLE
            }
            combine(scrollView1)
        })
    }

    /**
     * The DIY section is hidden only when both the release-review flag and the smart-plan turn-off
     * flag are true. For example, with androidReleaseReview false it is never hidden.
     */
    private fun isDiyHidden(): Boolean {
        val featureFlagPreferences = FeatureFlagPreferences.instance
        return featureFlagPreferences.androidReleaseReview && featureFlagPreferences.androidSmartPlanTurnOff
    }

    /**
     * Same rule as isDiyHidden, applied to the low-cost turn-off flag.
     */
    private fun isLowCostHidden(): Boolean {
        val featureFlagPreferences = FeatureFlagPreferences.instance
        return featureFlagPreferences.androidReleaseReview && featureFlagPreferences.androidLowCostPlanTurnOff
    }

    private fun computeDefaultVariant(): Boolean {
        val allPlansResponse = CategoryPlansPreference.instance.getAllPlans()
        // A missing response, variant info or UI type counts as 0, which selects the default
        // variant.
        val variantUiType = allPlansResponse?.variantInfo?.variantUiType ?: 0
        return variantUiType == 0
    }


    /**
     * The position key is left out when it is null, while the amount is always sent.
     */
    private fun trackPlanSelected(planName: String, planPositionInUI: Int?, planAmount: Int) {
        val map = mutableMapOf<String, Any>(
            "plan_select" to planName
        )

        planPositionInUI?.let { map["position"] = it }

        map["plan_amount"] = planAmount

        CleverTapUtils.sendEventWithMap("plans_comparison_v2", map)
    }
}
