/*
 * Builds the plan cards for a plans screen and the payment-option lists for a purchase bottom
 * sheet. Most add* functions branch on uiType. With 0 they inflate a fixed layout through
 * AsyncLayoutInflater, bind it in the callback and tag the card with name, amount and position for
 * the shared click listener. Any other value builds a PlanCard model and hands it to
 * PlanCardRenderer. Price helpers pick the cheapest per-month duration and show its priceText, and
 * coupon helpers turn a discount triple into label and expiry strings. The two payment-sheet
 * functions build links, drop excluded SKUs, then pick a fallback SKU, a single option, or a full
 * list.
 */
package plan.cards.render

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.binding3.ButtonFrameLayoutBinding
import app.binding3.CardFrameBinding
import app.binding3.CardGuidelineBinding
import app.binding3.CardStatsBinding
import app.binding3.CheckableListBinding
import app.binding3.ShimmerCardBinding
import app.telvoria.IconTextPair
import app.telvoria.PlanCard
import app.plans.pricing.PlanPriceUtils
import app.showcase.BottomsheetAdapter
import app.ui.list.ViewActionListener
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.low_cost_plan.model.LowCostPaymentMethod as PaymentMethod
import com.obvivio.basic.diy.data.model.AvailableMonthOption
import com.obvivio.basic.diy.data.model.BuddyPlanConfig
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.data.model.LegendUiInfo
import com.obvivio.basic.diy.data.model.PaymentInfo
import com.obvivio.basic.diy.view.activity.DiyPlansListActivity
import com.obvivio.basic.low_cost_plan.model.LowCostAvailableMonthOption
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.persistence.CouponPreferences
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.model.SpPlans
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.ViewUtils
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.nativeselling.data.BottomsheetUiModel
import com.obvivio.plans_cards_ui.PlanCardRenderer
import diy.ui.SkuSelectionListener
import java.util.Calendar
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import com.obvivio.basic.plans.us_showcase_plan.PlanConfigUS as PlanConfig

/**
 * Holds no state of its own; the only shared data it reads comes from LorneVikPreference and
 * CouponPreferences. Every inflate function returns before its view exists, because the view is
 * added to its parent inside the inflater callback.
 */
object LowCostUtils {

    /** The plan card's call-to-action text (HTML) that labels "unlock all plans"; null without a plan. */
    fun getUnlockLabel(plan: LowCostPlan?): String? = plan?.baseInfo?.ctaText

    /**
     * A missing response or a missing plan group counts as pageOrder 0, and a tie returns true.
     * For example, cp order 2 with sp order 1 gives true, and no cp group with sp order 3 gives 0
     * >= 3, which is false.
     */
    fun isCpPageAfterSp(response: AllPlansResponse?): Boolean {
        val cpOrder = response?.cpPlans?.pageOrder ?: 0
        val spOrder = response?.spPlans?.pageOrder ?: 0
        return cpOrder >= spOrder
    }

    /**
     * Fills an already inflated guideline card from a LorneVik. If info, baseInfo or the display
     * name is null it returns without touching the card, but the caller still adds the view, so
     * the layout's own content shows. It sets the same three tag ids as the other card binders, so
     * one click listener can read any of these cards.
     */
    private fun bindLorneVikCard(
        lorneVikCardBinding: CardGuidelineBinding,
        lorneVikCardUi: CardView,
        lorneVik: LorneVik,
        defBgColor: Int,
        defBgDarkColor: Int,
        planPositionInUI: Int,
        onClickListener: View.OnClickListener
    ) {
        val info = lorneVik.info ?: return
        val baseInfo = lorneVik.baseInfo ?: return
        val planName = info.displayName ?: return
        // The footer text is built from baseInfo by PlanPriceUtils.joinDescriptions.
        val descriptionText = PlanPriceUtils.joinDescriptions(baseInfo)
        val ctx = lorneVikCardUi.context
        val textColor = ContextCompat.getColor(ctx, R.color.planCardText)
        // Two-stop background gradient taken from the baseInfo colour strings, with the passed
        // default colours given to getParsedColor as the second argument.
        val bgGradient = UIUtils.createGradientDrawable(
            intArrayOf(
                ViewUtils2.getParsedColor(baseInfo.bgColor, defBgColor),
                ViewUtils2.getParsedColor(baseInfo.bgDarkColor, defBgDarkColor)
            )
        )
        lorneVikCardBinding.titleText.text = HtmlUtils.fromHtml(planName)
        lorneVikCardBinding.titleText.setTextColor(textColor)
        // Only priceText is passed, so resolveBestMonthlyPrice searches the plan list stored in
        // LorneVikPreference. The price shown can therefore be the cheapest duration of a
        // different plan than this card's, and it falls back to this plan's priceText only when
        // nothing qualifies.
        lorneVikCardBinding.detailText.text = HtmlUtils.fromHtml(resolveBestMonthlyPrice(info.priceText))
        lorneVikCardBinding.detailText.setTextColor(textColor)
        lorneVikCardBinding.footerText.text = HtmlUtils.fromHtml(descriptionText)
        lorneVikCardBinding.footerText.setTextColor(textColor)
        lorneVikCardBinding.subtitleText.setTextColor(textColor)
        lorneVikCardBinding.image.background = bgGradient
        lorneVikCardBinding.image.scaleType = ImageView.ScaleType.CENTER_CROP
        lorneVikCardBinding.image.setImageResource(R.drawable.aiPlanCardImage)
        // A percent of 1f pushes the start guideline to the far edge, whereas legend cards use
        // 0.68f to make room for their image.
        lorneVikCardBinding.startGuideline.setGuidelinePercent(1f)
        lorneVikCardUi.setOnClickListener(onClickListener)
        // The card carries its name, amount and position as view tags, which is how the shared
        // click listener can tell which plan was tapped.
        lorneVikCardUi.setTag(R.id.resIdTagName3, planName)
        lorneVikCardUi.setTag(R.id.resIdTagAmount3, info.amount)
        lorneVikCardUi.setTag(R.id.resIdTagPosition3, planPositionInUI)
    }

    /**
     * Inflates the uiType 0 card for one LorneVik plan. The null checks run before inflation, so a
     * plan with no info, baseInfo or display name adds nothing at all. The gradient and texts are
     * computed up front and captured by the callback.
     */
    fun inflateLorneVikCard(
        lorneVik: LorneVik,
        defBgColor: Int,
        defBgDarkColor: Int,
        parentView: ViewGroup,
        planPositionInUI: Int,
        inflater: AsyncLayoutInflater,
        onClickListener: View.OnClickListener
    ) {
        val info = lorneVik.info ?: return
        val baseInfo = lorneVik.baseInfo ?: return
        val planName = info.displayName ?: return
        val descriptionText = PlanPriceUtils.joinDescriptions(baseInfo)
        val bgGradient = UIUtils.createGradientDrawable(
            intArrayOf(
                ViewUtils2.getParsedColor(baseInfo.bgColor, defBgColor),
                ViewUtils2.getParsedColor(baseInfo.bgDarkColor, defBgDarkColor)
            )
        )
        // The view is attached only inside the callback; when viewParent is null nothing is added,
        // though the bindings are still filled.
        inflater.inflate(R.layout.lorneVikCardLayout, parentView) { view, _, viewParent ->
            val cardStatsBinding = CardStatsBinding.bind(view)
            ViewUtils2.setViewBackground(cardStatsBinding.content, bgGradient)
            cardStatsBinding.card.setTag(R.id.resIdTagName3, planName)
            cardStatsBinding.card.setTag(R.id.resIdTagAmount3, info.amount)
            cardStatsBinding.card.setTag(R.id.resIdTagPosition3, planPositionInUI)
            cardStatsBinding.card.setOnClickListener(onClickListener)
            cardStatsBinding.tvLorneVikName.text = HtmlUtils.fromHtml(planName)
            cardStatsBinding.tvLorneVikDetails.text = HtmlUtils.fromHtml(descriptionText)
            cardStatsBinding.tvDiyPrice.text = HtmlUtils.fromHtml(resolveBestMonthlyPrice(info.priceText))
            val newSkuWidget = cardStatsBinding.textTwo
            // isNewSku is nullable here, and null is treated like false, hiding the badge.
            if (info.isNewSku ?: false) {
                newSkuWidget.visibility = View.VISIBLE
            } else {
                newSkuWidget.visibility = View.GONE
            }
            viewParent?.addView(view)
        }
    }

    /**
     * uiType 0 inflates the fixed LorneVik layout and ignores spPlans and tags. Any other value
     * builds a model, whose price is searched in spPlans' plans when they are given. A null model,
     * as when info, baseInfo or the name is missing, adds nothing.
     */
    fun addPlanCardByUiType(
        context: Context,
        uiType: Int,
        spPlans: SpPlans?,
        lorneVik: LorneVik,
        defBgColor: Int,
        defBgDarkColor: Int,
        parentView: ViewGroup,
        planPositionInUI: Int,
        tags: HashMap<Int, Any>,
        inflater: AsyncLayoutInflater,
        onClickListener: View.OnClickListener
    ) {
        if (uiType == 0) {
            inflateLorneVikCard(lorneVik, defBgColor, defBgDarkColor, parentView, planPositionInUI, inflater, onClickListener)
            return
        }
        val model = buildDiyCardModel(context, uiType, lorneVik, spPlans, defBgColor) ?: return
        PlanCardRenderer.inflatePlanCard(inflater, parentView, tags, onClickListener, model, -1)
    }

    /**
     * Inflates the uiType 0 plans-tab section: a horizontal container with a card per collection
     * plan, one extra top card, and a "view all" button. Plans whose info is null are left out of
     * both groups. Each card is a separate async inflate request made from inside the section's
     * callback. The legend requests are issued before the top card's request, and the section view
     * itself is added to parentView last in that callback.
     */
    fun inflateLorneVikSection(
        diyPlans: List<LorneVik>,
        defBgColor: Int,
        defBgDarkColor: Int,
        cardWidth: Int,
        cardHeight: Int,
        parentView: ViewGroup,
        planPositionInUI: Int,
        inflater: AsyncLayoutInflater,
        onClickListener: View.OnClickListener,
        ctaText: String?
    ) {

        // Legend plans are those with isShowCollectionUi set and not disabled; a null isDisabled
        // counts as enabled.
        val legendPlans = mutableListOf<LorneVik>()
        diyPlans.forEach { plan ->
            val baseInfo = plan.info
            if (baseInfo != null && baseInfo.isShowCollectionUi && !(baseInfo.isDisabled ?: false)) {
                legendPlans.add(plan)
            }
        }

        // Only the first enabled non-collection plan becomes the top card. For example, with [A
        // collection, B non-collection disabled, C non-collection], A goes to the legend list and
        // C is the top card.
        val topLorneVik = diyPlans.firstOrNull { lorneVik ->
            val baseInfo = lorneVik.info
            (baseInfo != null && !baseInfo.isShowCollectionUi && !(baseInfo.isDisabled ?: false))
        }

        inflater.inflate(R.layout.lorneVikSectionLayout, parentView) { view, _, viewParent ->
            val buttonLinearLayoutBinding = ButtonFrameLayoutBinding.bind(view)
            if (legendPlans.isNotEmpty()) {
                val linearLayout = buttonLinearLayoutBinding.llPlansScroll
                inflateLegendCards(legendPlans, cardWidth, cardHeight, inflater, linearLayout, onClickListener)
            }

            // A null or empty ctaText keeps the text the layout already has.
            if (!ctaText.isNullOrEmpty()) {
                buttonLinearLayoutBinding.button.text = ctaText
            }

            topLorneVik?.let { lorneVik ->
                inflater.inflate(R.layout.planTabCardLayout, buttonLinearLayoutBinding.llPlansScroll) { view, resId, viewParent ->
                    bindSizedLorneVikCard(cardWidth, cardHeight, lorneVik, defBgColor, defBgDarkColor, planPositionInUI, onClickListener, view, resId, viewParent)
                }
            }
            // The label is read after the possible override and captured once, so the click event
            // reports the text the button had at bind time.
            val buttonText = buttonLinearLayoutBinding.button.text.toString()
            buttonLinearLayoutBinding.button.setOnClickListener {
                onViewAllAiPlansClicked(buttonText, view, it)
            }
            viewParent?.addView(view)
        }
    }

    /**
     * Sizes a freshly inflated guideline card to cardWidth by cardHeight, binds it as a regular
     * LorneVik card and attaches it. The layout params are reassigned after each change so the new
     * width and height are applied to the root.
     */
    private fun bindSizedLorneVikCard(
        cardWidth: Int,
        cardHeight: Int,
        lorneVik: LorneVik,
        defBgColor: Int,
        defBgDarkColor: Int,
        planPositionInUI: Int,
        onClickListener: View.OnClickListener,
        view: View,
        id: Int,
        viewParent: ViewGroup?
    ) {
        val lorneVikCardBinding = CardGuidelineBinding.bind(view)
        val root = lorneVikCardBinding.root
        val widthParams = root.layoutParams
        widthParams?.width = cardWidth
        root.layoutParams = widthParams
        val heightParams = lorneVikCardBinding.root.layoutParams
        heightParams.height = cardHeight
        lorneVikCardBinding.root.layoutParams = heightParams
        val lorneVikCardUi = lorneVikCardBinding.card
        bindLorneVikCard(lorneVikCardBinding, lorneVikCardUi, lorneVik, defBgColor, defBgDarkColor, planPositionInUI, onClickListener)
        viewParent?.addView(view)
    }

    /**
     * Records a view-all event with the action and the button label, then opens
     * DiyPlansListActivity with "plans_tab" as its second argument.
     */
    private fun onViewAllAiPlansClicked(
        buttonText: String?,
        view: View,
        it: View
    ) {
        val eventProperties = MapBuilder.create(2)
            .put("user_actions", "view_all_ai_plans")
            .put("text", buttonText)
            .build()
        CleverTapUtils2.sendEventWithMap("view_plans_v2", eventProperties)
        DiyPlansListActivity.start(view.context, "plans_tab")
    }

    /**
     * uiType 0 delegates to the section layout, and ctaText is used only there. For other types,
     * plans that PlanPriceUtils reports active and not disabled become legend models, built with
     * isLegend true. The first non-active, non-disabled plan becomes the single extra card, which
     * is null when no such plan exists or its model cannot be built. A null info counts as not
     * disabled here, but buildDiyCardModel returns null for it anyway.
     */
    fun addPlanTabCards(
        context: Context,
        uiType: Int,
        spPlans: SpPlans?,
        diyPlans: List<LorneVik>,
        defBgColor: Int,
        defBgDarkColor: Int,
        cardWidth: Int,
        cardHeight: Int,
        parentView: ViewGroup,
        planPositionInUI: Int,
        tags: HashMap<Int, Any>,
        legendTags: HashMap<Int, Any>,
        inflater: AsyncLayoutInflater,
        onClickListener: View.OnClickListener,
        ctaText: String?
    ) {
        if (uiType == 0) {
            inflateLorneVikSection(
                diyPlans,
                defBgColor,
                defBgDarkColor,
                cardWidth,
                cardHeight,
                parentView,
                planPositionInUI,
                inflater,
                onClickListener,
                ctaText
            )
            return
        }

        val activeDiyPlans = diyPlans.filter { PlanPriceUtils.isLorneVikActive(it) && it.info?.isDisabled != true }
        val legendCards = buildLegendCardModels(context, uiType, defBgColor, activeDiyPlans, spPlans)
        val nonActivePlan = diyPlans.firstOrNull { !PlanPriceUtils.isLorneVikActive(it) && it.info?.isDisabled != true }
        val nonActiveCard = buildDiyCardModel(context, uiType, nonActivePlan, spPlans, defBgColor)
        PlanCardRenderer
            .inflateLegendContainer(inflater, parentView, legendCards, nonActiveCard, tags, legendTags, onClickListener)
    }

    /**
     * Binds a legend card from legendUiInfo instead of the plan's own fields. Text and background
     * colours fall back to resource colours when the strings do not parse. The title is rendered
     * as HTML, while subText and oneLiner are set as plain text. The image is loaded from
     * cardImageUrl into the image view.
     */
    private fun bindLegendCard(
        lorneVikCardBinding: CardGuidelineBinding,
        legendUi: CardView,
        lorneVik: LorneVik,
        legendUiInfo: LegendUiInfo,
        onClickListener: View.OnClickListener,
    ) {
        val ctx = legendUi.context
        val textColor = ViewUtils2.getParsedColor(
            legendUiInfo.textColor,
            ContextCompat.getColor(ctx, R.color.planCardText)
        )
        val bgColor = ViewUtils2.getParsedColor(
            legendUiInfo.bgColorDark,
            ContextCompat.getColor(ctx, R.color.legendCardBg)
        )
        lorneVikCardBinding.titleText.text = HtmlUtils.fromHtml(legendUiInfo.title)
        lorneVikCardBinding.titleText.setTextColor(textColor)
        lorneVikCardBinding.detailText.text = legendUiInfo.subText
        lorneVikCardBinding.detailText.setTextColor(textColor)
        lorneVikCardBinding.footerText.text = legendUiInfo.oneLiner
        lorneVikCardBinding.footerText.setTextColor(textColor)
        lorneVikCardBinding.subtitleText.setTextColor(textColor)
        // At 0.68f the start guideline leaves space for the loaded legend image.
        lorneVikCardBinding.startGuideline.setGuidelinePercent(0.68f)
        lorneVikCardBinding.image.adjustViewBounds = true
        ImageLoader2.loadImage(ctx, legendUiInfo.cardImageUrl, lorneVikCardBinding.image)
        legendUi.setCardBackgroundColor(bgColor)
        legendUi.setOnClickListener(onClickListener)
        // The whole LorneVik is stored on the card so the click handler can tell which legend was
        // tapped.
        legendUi.setTag(R.id.resIdTagLegend3, lorneVik)
    }

    /**
     * The uiType 0 card for a low-cost plan, with the same null checks, tags and new-SKU badge as
     * the LorneVik card. Unlike that card, its price comes from resolveLowCostPrice, which looks
     * only at this plan's own durations.
     */
    fun inflateLowCostPlanCard(
        lowCostPlan: LowCostPlan,
        defBgColor: Int,
        defBgDarkColor: Int,
        parentView: ViewGroup,
        planPositionInUI: Int,
        inflater: AsyncLayoutInflater,
        onClickListener: View.OnClickListener
    ) {
        val info = lowCostPlan.info ?: return
        val baseInfo = lowCostPlan.baseInfo ?: return
        val planName = info.displayName ?: return
        // Footer text joined from the low-cost baseInfo by PlanPriceUtils.joinLowCostDescriptions.
        val descriptionText = PlanPriceUtils.joinLowCostDescriptions(baseInfo)
        val bgGradient = UIUtils.createGradientDrawable(
            intArrayOf(
                ViewUtils2.getParsedColor(baseInfo.bgColor, defBgColor),
                ViewUtils2.getParsedColor(baseInfo.bgDarkColor, defBgDarkColor)
            )
        )
        inflater.inflate(R.layout.lowCostPlanCardLayout, parentView) { view, _, viewParent ->
            val cardFrameBinding = CardFrameBinding.bind(view)
            ViewUtils2.setViewBackground(cardFrameBinding.content, bgGradient)
            cardFrameBinding.card.setTag(R.id.resIdTagName3, planName)
            cardFrameBinding.card.setTag(R.id.resIdTagAmount3, info.amount)
            cardFrameBinding.card.setTag(R.id.resIdTagPosition3, planPositionInUI)
            cardFrameBinding.card.setOnClickListener(onClickListener)
            cardFrameBinding.labelOne.text = HtmlUtils.fromHtml(planName)
            cardFrameBinding.valueOne.text = HtmlUtils.fromHtml(descriptionText)
            cardFrameBinding.labelTwo.text =
                HtmlUtils.fromHtml(resolveLowCostPrice(info.priceText, lowCostPlan))
            val newSkuWidget = cardFrameBinding.valueTwo
            if (info.isNewSku ?: false) {
                newSkuWidget.visibility = View.VISIBLE
            } else {
                newSkuWidget.visibility = View.GONE
            }
            // It is the binding's root that gets attached, not the raw callback view.
            viewParent?.addView(cardFrameBinding.root)
        }
    }

    /**
     * uiType 0 inflates the fixed low-cost layout; any other value builds a PlanCard model. A plan
     * without info, baseInfo or a name adds nothing.
     */
    fun addLowCostPlanCard(
        context: Context,
        uiType: Int,
        lowCostPlan: LowCostPlan,
        defBgColor: Int,
        defBgDarkColor: Int,
        parentView: ViewGroup,
        planPositionInUI: Int,
        tags: HashMap<Int, Any>,
        inflater: AsyncLayoutInflater,
        onClickListener: View.OnClickListener
    ) {
        if (uiType == 0) {
            inflateLowCostPlanCard(
                lowCostPlan, defBgColor, defBgDarkColor, parentView, planPositionInUI, inflater, onClickListener
            )
            return
        }
        val model = buildLowCostCardModel(context, uiType, lowCostPlan, defBgColor) ?: return
        PlanCardRenderer
            .inflatePlanCard(inflater, parentView, tags, onClickListener, model, -1)
    }

    /**
     * Inflates the uiType 0 card for an SP plan. The name comes from displayName, or plan.name
     * when that is null, and the card gets a plan-id tag on top of the usual three. The optional
     * ViewActionListener hears about the view only after it is attached.
     */
    fun inflateSpPlanCard(
        showOldPriceText: Boolean,
        plan: PlansV3EachPlan,
        planPositionInUI: Int,
        discountedAmount: Int,
        noCostEmiText: String?,
        layoutInflater: AsyncLayoutInflater,
        parentView: ViewGroup,
        defBgColor: Int,
        defBgDarkColor: Int,
        clickListener: View.OnClickListener,
        listener: ViewActionListener?
    ) {
        val info = plan.info ?: return
        // Both names null means no card is inflated and the listener is never called.
        val planName = (info.displayName ?: plan.name) ?: return
        val descriptionText = PlanPriceUtils.joinFeatureTitles(info)
        val bgGradient = UIUtils.createGradientDrawable(
            intArrayOf(
                info.getBgColor(defBgColor),
                info.getBgDarkColor(defBgDarkColor)
            )
        )

        layoutInflater.inflate(R.layout.spPlanCardLayout, parentView) { view, _, viewParent ->
            val shimmerCardBinding = ShimmerCardBinding.bind(view)
            ViewUtils2.setViewBackground(shimmerCardBinding.container, bgGradient)
            shimmerCardBinding.card.setTag(R.id.resIdTagPlanId3, plan.id)
            shimmerCardBinding.card.setTag(R.id.resIdTagName3, planName)
            shimmerCardBinding.card.setTag(R.id.resIdTagAmount3, info.amount)
            shimmerCardBinding.card.setTag(R.id.resIdTagPosition3, planPositionInUI)
            shimmerCardBinding.card.setOnClickListener(clickListener)
            shimmerCardBinding.label2.text = HtmlUtils.fromHtml(planName)
            // A description that ObvivioUtils.isEmpty rejects leaves label1 with its layout text.
            if (!ObvivioUtils.isEmpty(descriptionText)) {
                shimmerCardBinding.label1.text = HtmlUtils.fromHtml(descriptionText)
            }
            // Integer percentage, truncated. For example, amount 1000 with discountedAmount 750
            // gives 250 * 100 / 1000 = 25, and amount 999 with 500 gives 49900 / 999 = 49, not 50.
            val discPercentage = ((info.amount - discountedAmount) * 100) / info.amount
            PlanPriceUtils.showPitchedPrice(
                shimmerCardBinding, showOldPriceText, plan, info.amount,
                info.currencyInfo?.symbol, discPercentage, view, planPositionInUI
            )
            val newSkuWidget = shimmerCardBinding.text2
            if (info.isNewSku) {
                newSkuWidget.visibility = View.VISIBLE
            } else {
                newSkuWidget.visibility = View.GONE
            }
            // Any non-empty noCostEmiText shows the shimmer row, starts its animation and fills
            // its text; otherwise the whole row is hidden.
            if (!noCostEmiText.isNullOrEmpty()) {
                val shimmerView = shimmerCardBinding.shimmer
                shimmerView.visibility = View.VISIBLE
                shimmerView.startShimmer()
                shimmerCardBinding.value3.text = noCostEmiText
            } else {
                shimmerCardBinding.shimmer.visibility = View.GONE
            }
            viewParent?.addView(view)
            // Runs after addView, so the listener receives a view that is already in the
            // hierarchy, along with its position.
            listener?.onViewAction(view, planPositionInUI)
        }
    }

    /**
     * uiType 0 uses the fixed SP layout with the old price shown. Otherwise the name is chosen
     * first, then a model is built with the price line, coupon texts, features and social proofs,
     * and the result listener and position are passed to PlanCardRenderer.
     */
    fun addSpPlanCard(
        context: Context,
        uiType: Int,
        plan: PlansV3EachPlan,
        planPositionInUI: Int,
        discountedAmount: Int,
        noCostEmiText: String?,
        layoutInflater: AsyncLayoutInflater,
        parentView: ViewGroup,
        tags: HashMap<Int, Any>,
        defBgColor: Int,
        defBgDarkColor: Int,
        clickListener: View.OnClickListener,
        resultListener: ViewActionListener?
    ) {
        if (uiType == 0) {
            inflateSpPlanCard(
                true,
                plan,
                planPositionInUI,
                discountedAmount,
                noCostEmiText,
                layoutInflater,
                parentView,
                defBgColor,
                defBgDarkColor,
                clickListener,
                resultListener
            )
            return
        }

        val baseInfo = plan.info ?: return
        // displayNameV2 wins unless blank, then displayName, then plan.name. For example, V2 ""
        // and displayName "Pro" give "Pro", and both blank fall back to plan.name; a blank result
        // adds no card.
        val name = (if (baseInfo.displayNameV2.isNullOrBlank()) baseInfo.displayName else baseInfo.displayNameV2)
            .takeIf { !it.isNullOrBlank() } ?: plan.name
        if (name.isNullOrBlank()) return

        val bgColor = ViewUtils2.getParsedColor(baseInfo.bgColor, defBgColor)
        val features = mutableListOf<IconTextPair>()
        baseInfo.features?.let {
            for (feature in it) {
                val title = feature.title
                // Features with blank titles are skipped and do not use up the
                // countOfDetailsToShow limit. For example, a limit of 2 with titles [A, "", B, C]
                // keeps A and B.
                if (!title.isNullOrBlank() && features.size < baseInfo.countOfDetailsToShow) {
                    features += IconTextPair(feature.imageUrl, title, Color.BLACK)
                }
            }
        }
        // The price line is the cheapest per-month price with an optional struck-out full amount,
        // and coupons gives the discount label (first) and expiry text (second).
        val price = buildPriceText(context, plan)
        val coupons = buildCouponTexts(context, plan)
        // Every socialText entry becomes an icon pair here, blank text included, while the
        // low-cost and DIY model builders drop entries with blank text.
        PlanCardRenderer.inflatePlanCard(
            layoutInflater,
            parentView,
            tags,
            clickListener,
            PlanCard(
                uiType = uiType,
                displayName = name,
                description = price,
                oneLiner = baseInfo.taglineV6 ?: "",
                ctaText = baseInfo.cardCtaText ?: context.getString(R.string.cardCtaWithName, name),
                planColor = bgColor,
                discountText = coupons.first,
                discountExpiryText = coupons.second,
                showCoaches = true,
                bannerImageUrl = baseInfo.primaryImage,
                socialProofs = baseInfo.socialText?.mapNotNull {
                    IconTextPair(it.icon, it.text, bgColor)
                },
                features = features,
                noCostEMIText = noCostEmiText
            ),
            planPositionInUI,
            resultListener
        )
    }

    /**
     * Builds and requests one card per PlanConfig, each with an empty tag map and a click handler
     * that opens that config's deep link. An exception thrown while building or requesting a card
     * is logged and stops the cards after it.
     */
    fun addPlanConfigCards(
        context: Context,
        planConfigs: List<PlanConfig>,
        parentView: ViewGroup,
        inflater: AsyncLayoutInflater
    ) {
        try {
            planConfigs.forEach { planConfig ->
                val card = buildPlanConfigCard(context, planConfig)
                PlanCardRenderer.inflatePlanCard(
                    inflater,
                    parentView,
                    HashMap(0),
                    { onPlanConfigClicked(context, planConfig, it) },
                    card,
                    -1
                )
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * A null ctaDeeplink is passed as an empty string, and any exception from the deep-link
     * handler is logged instead of thrown.
     */
    private fun onPlanConfigClicked(context: Context, planConfig: PlanConfig, v: View) {
        try {
            BaseApplication.getInstance().handleDeepLink(context, planConfig.ctaDeeplink ?: "", null)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * A month counts only when exclude_coupons equals false, and a null list gives false.
     */
    fun hasCouponEligibleMonth(availableMonths: List<AvailableMonth>?): Boolean =
        availableMonths?.any { it.exclude_coupons == false } ?: false

    /**
     * Shows the payment options for one low-cost duration. It returns false when the plan has no
     * info, when no option is left (after trying the fallback SKU or showing an error), or when
     * the single remaining option has been selected directly. It returns true when the list is
     * shown, and also when the binding is null, in which case nothing is done.
     */
    fun showLowCostPaymentSheet(
        checkableListBinding: CheckableListBinding?,
        lowCostPlan: LowCostPlan,
        availableMonthOption: LowCostAvailableMonthOption,
        bottomSheetOptions: HashMap<String, PaymentMethod>?,
        excludedSkus: List<String>,
        listener: SkuSelectionListener,
        alternativeTransactionToken: String?
    ): Boolean {
        val lowCostInfo = lowCostPlan.info ?: return false

        checkableListBinding?.let { binding ->
            val bottomSheetAdapter = binding.list.adapter as? BottomsheetAdapter
            val currency = lowCostInfo.currency
            val strikeAmount = availableMonthOption.strikeAmount

            val uiOptionsList = ArrayList<BottomsheetUiModel>()

            // Only keys present in both paymentInfo and bottomSheetOptions produce an option, and
            // an entry with a blank paymentLink is skipped.
            for ((key, paymentInfo) in availableMonthOption.paymentInfo) {
                bottomSheetOptions?.get(key)?.let { bottomSheetOption ->
                    if (paymentInfo.paymentLink.isNullOrBlank()) return@let

                    var finalLink = paymentInfo.paymentLink
                    // The separator depends on whether the link already has a query. For example,
                    // a link with no "?" and 3 months gains "?months=3", while one that already
                    // has "?sku=abc" gains "&months=3".
                    finalLink += (if (finalLink!!.contains("?")) "&" else "?") + "months=${availableMonthOption.months}"

                    if (alternativeTransactionToken != null)
                        finalLink += (if (finalLink.contains("?")) "&" else "?") + "transaction_token=$alternativeTransactionToken"

                    // Once months has been added the link always contains "?", so the fixed "&"
                    // separator is correct here.
                    finalLink += "&is_low_cost=true"

                    // The SKU is read from the finished link, and an option whose SKU is in
                    // excludedSkus is dropped.
                    val sku = extractSkuFromLink(finalLink)
                    if (sku != null && excludedSkus.contains(sku)) return@let

                    uiOptionsList.add(
                        BottomsheetUiModel(
                            bottomSheetOption.icon,
                            finalLink,
                            paymentInfo.price,
                            bottomSheetOption.subText,
                            bottomSheetOption.text,
                            bottomSheetOption.upiHelpText,
                            strikeAmount ?: 0,
                            currency
                        )
                    )
                }
            }

            // With no options, a non-empty googlePaySku goes straight to the listener with true as
            // its second argument (the DIY sheet passes false). Otherwise a toast is shown and an
            // exception is logged; false is returned either way.
            if (uiOptionsList.isEmpty()) {
                if (hasLowCostFallbackLink(availableMonthOption)) {
                    availableMonthOption.googlePaySku?.let { sku -> listener.onSkuSelected(sku, true) }
                } else {
                    ToastUtils.showMessage(binding.root.context.getString(R.string.paymentOptionsError))
                    CrashReporter.logException(Exception("no payment_info"))
                }
                return false
            }

            // A single option skips the sheet and is handed to the listener with its text and
            // link.
            if (uiOptionsList.size == 1) {
                listener.onSingleOptionSelected(uiOptionsList.get(0).text, uiOptionsList.get(0).paymentLink)
                return false
            }

            // An existing BottomsheetAdapter is refilled in place; any other adapter, or none, is
            // replaced with a new one.
            if (bottomSheetAdapter == null)
                binding.list.adapter = BottomsheetAdapter(binding.root.context, uiOptionsList, listener)
            else
                bottomSheetAdapter.setItems(uiOptionsList)

            // Low-cost plans have no buddy option, so the buddy bar, avatar, checkbox and divider
            // are always hidden.
            binding.bottomBar.visibility = View.GONE
            binding.avatar.visibility = View.GONE
            binding.checkBox.visibility = View.GONE
            binding.topDivider.visibility = View.GONE
            return true
        }

        return true
    }

    /**
     * Same flow as the low-cost sheet, but the option map comes from buildBuddyPaymentOptions, no
     * is_low_cost flag is added, and buddy controls can be shown. The return values follow the
     * low-cost sheet: false when there is no info, no option, or a single option chosen directly
     * without buddy options; true otherwise, including a null binding.
     */
    fun showDiyPaymentSheet(
        checkableListBinding: CheckableListBinding?,
        overrideBuddyCheck: Boolean,
        lorneVik: LorneVik,
        availableMonthOption: AvailableMonthOption,
        bottomSheetOptions: HashMap<String, PaymentMethod>?,
        excludedSkus: List<String>,
        listener: SkuSelectionListener,
        triggerEvent: Boolean = false,
        buddyPlanConfig: BuddyPlanConfig? = null,
        alternativeTransactionToken: String? = null
    ): Boolean {
        val lorneVikInfo = lorneVik.info ?: return false

        checkableListBinding?.let { binding ->
            val isBuddyPlanSelected = if (overrideBuddyCheck) {
                // an overridden buddy check starts unchecked
                binding.checkBox.isChecked = false
                false
            } else binding.checkBox.isChecked

            val buddyPlanOptions = buildBuddyPaymentOptions(
                isBuddyPlanSelected, availableMonthOption, buddyPlanConfig
            )

            val bottomSheetAdapter = binding.list.adapter as? BottomsheetAdapter
            val currency = lorneVikInfo.currency
            val strikeAmount = availableMonthOption.strikeAmount

            val uiOptionsList = ArrayList<BottomsheetUiModel>()

            // buddyPlanOptions.second is the buddy map when the checkbox is ticked and buddy
            // options exist; otherwise it is the regular map.
            for ((key, paymentInfo) in buddyPlanOptions.second) {
                bottomSheetOptions?.get(key)?.let { bottomSheetOption ->
                    if (paymentInfo.paymentLink.isNullOrBlank()) return@let

                    var finalLink = paymentInfo.paymentLink
                    finalLink += (if (finalLink!!.contains("?")) "&" else "?") + "months=${availableMonthOption.months}"

                    if (alternativeTransactionToken != null)
                        finalLink += (if (finalLink.contains("?")) "&" else "?") + "transaction_token=$alternativeTransactionToken"

                    val sku = extractSkuFromLink(finalLink)
                    if (sku != null && excludedSkus.contains(sku)) return@let

                    uiOptionsList.add(
                        BottomsheetUiModel(
                            bottomSheetOption.icon,
                            finalLink,
                            paymentInfo.price,
                            bottomSheetOption.subText,
                            bottomSheetOption.text,
                            bottomSheetOption.upiHelpText,
                            strikeAmount ?: 0,
                            currency
                        )
                    )
                }
            }

            if (uiOptionsList.isEmpty()) {
                if (hasFallbackLink(availableMonthOption)) {
                    availableMonthOption.googlePaySku?.let { sku -> listener.onSkuSelected(sku, false) }
                } else {
                    ToastUtils.showMessage(binding.root.context.getString(R.string.paymentOptionsError))
                    CrashReporter.logException(Exception("no payment_info"))
                }
                return false
            }

            // When buddy options exist the sheet is shown even for one option, so the user can
            // still toggle the buddy checkbox.
            if (uiOptionsList.size == 1 && !buddyPlanOptions.first) {
                listener.onSingleOptionSelected(uiOptionsList.get(0).text, uiOptionsList.get(0).paymentLink)
                return false
            }

            if (bottomSheetAdapter == null)
                binding.list.adapter = BottomsheetAdapter(binding.root.context, uiOptionsList, listener)
            else
                bottomSheetAdapter.setItems(uiOptionsList)

            // The event carries whether buddy content was shown, as "true" or "false".
            if (triggerEvent)
                CleverTapUtils2.sendEventWithExtra(
                    "diy_plan_detail",
                    "buddy_plan_content_shown",
                    buddyPlanOptions.first.toString()
                )

            // Without buddy options the buddy controls are hidden, and the avatar image and
            // checkbox text are left untouched.
            if (!buddyPlanOptions.first) {
                binding.bottomBar.visibility = View.GONE
                binding.avatar.visibility = View.GONE
                binding.checkBox.visibility = View.GONE
                binding.topDivider.visibility = View.GONE
                return true
            }

            binding.bottomBar.visibility = View.VISIBLE
            binding.avatar.visibility = View.VISIBLE
            binding.checkBox.visibility = View.VISIBLE
            binding.topDivider.visibility = View.VISIBLE
            // The image load is posted to the avatar's queue, after the visibility change. Its
            // exception is logged, and an exception thrown while logging is ignored.
            binding.avatar.post {
                try {
                    ImageLoader2.loadImage(binding.root.context, buddyPlanConfig?.image, binding.avatar)
                } catch (e: Exception) {
                    try {
                        CrashReporter.logException(e)
                    } catch (e: Exception) {}
                }
            }
            // A null config or checkBoxText leaves the checkbox with empty text.
            binding.checkBox.text = buddyPlanConfig?.checkBoxText ?: ""
        }

        return true
    }

    /**
     * Makes one inflate request per legend plan, sizes each card and attaches it. A plan without
     * legendUiInfo is still added, but with the layout's own content and no click listener or tag.
     */
    private fun inflateLegendCards(
        legendPlans: List<LorneVik>,
        cardWidth: Int,
        cardHeight: Int,
        inflater: AsyncLayoutInflater,
        parentView: ViewGroup,
        onClickListener: View.OnClickListener
    ) {
        legendPlans.forEach { plan ->
            inflater.inflate(R.layout.planTabCardLayout, parentView) { view, resId, viewParent ->
                val lorneVikCardBinding = CardGuidelineBinding.bind(view)

                val root = lorneVikCardBinding.root
                val widthParams = root.layoutParams
                widthParams?.width = cardWidth
                root.layoutParams = widthParams
                val heightParams = lorneVikCardBinding.root.layoutParams
                heightParams.height = cardHeight
                lorneVikCardBinding.root.layoutParams = heightParams
                val legendUiInfo = plan.baseInfo?.legendUiInfo
                legendUiInfo?.let {
                    val legendCardUi = lorneVikCardBinding.card
                    bindLegendCard(lorneVikCardBinding, legendCardUi, plan, it, onClickListener)
                }
                viewParent?.addView(view)
            }
        }
    }

    /**
     * Returns the sku query value only when the link's last path segment equals "InAppPayment",
     * ignoring case. For example, a path ending in "inappPayment" with "?sku=abc&months=3" gives
     * "abc", while any other last segment, or a missing or empty sku, gives null.
     */
    fun extractSkuFromLink(paymentLink: String?): String? {
        if (paymentLink.isNullOrEmpty()) return null

        val uri = Uri.parse(paymentLink) ?: return null
        val path = uri.lastPathSegment ?: return null

        val sku = uri.getQueryParameter("sku")

        if ("InAppPayment".equals(path, true) && !sku.isNullOrEmpty()) return sku

        return null
    }

    @VisibleForTesting
    fun hasFallbackLink(availableMonthOption: AvailableMonthOption) = !availableMonthOption.googlePaySku.isNullOrEmpty()

    @VisibleForTesting
    fun hasLowCostFallbackLink(availableMonthOption: LowCostAvailableMonthOption) = !availableMonthOption.googlePaySku.isNullOrEmpty()

    /**
     * The first value tells whether buddy options exist, and the second is the map to list. If
     * regular paymentInfo is empty the result is (false, empty) even with a buddy config. If the
     * buddy map is null or empty the result is (false, regular map). Otherwise the result is true,
     * with the buddy map when selected and the regular map when not.
     */
    fun buildBuddyPaymentOptions(
        isBuddyPlanSelected: Boolean,
        availableMonthOption: AvailableMonthOption,
        buddyPlanConfig: BuddyPlanConfig?
    ): Pair<Boolean, Map<String, PaymentInfo>> {
        val paymentInfo = availableMonthOption.paymentInfo
        val buddyPlanOptions = buddyPlanConfig?.paymentInfo
        if (paymentInfo.isEmpty()) {
            return Pair(false, emptyMap())
        }
        if (buddyPlanOptions.isNullOrEmpty()) {
            return Pair(false, paymentInfo)
        }
        return Pair(true, if (isBuddyPlanSelected) buddyPlanOptions else paymentInfo)
    }

    /**
     * Starts from the full amount and lowers it to each duration's per-month figure when that is
     * strictly cheaper. The per-month figure is the first value from
     * getDiscountedAndDiscountAmount divided by the month count, with 0 months treated as 1. For
     * example, amount 1000 and a 3-month duration whose first value is 2400 give 800 per month, so
     * the text pairs 800 with a struck-out 1000. If no duration beats the amount, pricePaid stays
     * 0 and the plain monthly text is used.
     */
    fun buildPriceText(context: Context, plan: PlansV3EachPlan): String {
        val priceBuilder = StringBuilder()
        priceBuilder.append(plan.info?.currencyInfo?.symbol)
        var pricePayable = plan.info?.amount ?: 0
        var pricePaid = 0
        val couponAppliedDiscount =
            if (PlanPriceUtils.isCouponApplicable(plan.id)) CouponPreferences.getInstance().discountPercentage else 0f
        plan.info?.availableMonths?.forEach { month ->
            val discountInfo = PaymentUtils.getDiscountedAndDiscountAmount(
                plan,
                month,
                0,
                0,
                couponAppliedDiscount,
                1,
                null,
                plan.info?.upgradeDeduction ?: 0f
            )
            val months = if (month.months != 0) month.months else 1
            val discountedAmount = discountInfo[0].div(months)
            if (discountedAmount < pricePayable) {
                pricePayable = discountedAmount.toInt()
                pricePaid = plan.info?.amount ?: 0
            }
        }
        var finalPayableValue = pricePayable
        // A negative computed price is shown as 0.
        if (finalPayableValue < 0) {
            finalPayableValue = 0
        }

        priceBuilder.append(ViewUtils.getDisplayNumber(finalPayableValue.toDouble()))
        val payablePriceText = priceBuilder.toString()
        val savingsValue = (pricePaid - finalPayableValue).toDouble()
        // Zero or negative savings give the plain monthly string; otherwise the string also gets
        // the full amount to strike out.
        if (savingsValue <= 0) {
            return context.getString(R.string.monthlyPriceText, payablePriceText)
        } else {
            priceBuilder.clear()
            val strikeoutText = priceBuilder
                .append(plan.info?.currencyInfo?.symbol)
                .append(ViewUtils.getDisplayNumber(pricePaid.toDouble()))
                .toString()
            return context.getString(R.string.monthlyPriceWithStrikeText, payablePriceText, strikeoutText)
        }
    }

    /**
     * Uses the plan's first available month, false for the third argument, and whether any month
     * is coupon-eligible to get the discount, then formats it.
     */
    fun buildCouponTexts(context: Context, plan: PlansV3EachPlan): Pair<String?, String?> {
        return buildCouponLabels(
            context,
            PlanPriceUtils.getCouponDiscount(
                plan.id,
                plan.info?.availableMonths?.firstOrNull(),
                false,
                hasCouponEligibleMonth(plan.info?.availableMonths)
            )
        )
    }

    /**
     * The first value is the discount percentage and the third the optional expiry calendar. Both
     * labels are null when the percentage is 0 or less. The expiry text is added only when a date
     * exists and CalendarUtils does not report it in the past.
     */
    fun buildCouponLabels(
        context: Context,
        couponDiscountInfo: Triple<Float, String, Calendar?>
    ): Pair<String?, String?> {
        val couponDiscountPercentage = couponDiscountInfo.first

        val couponExpiryDate = couponDiscountInfo.third
        val now = System.currentTimeMillis()

        var couponText: String? = null
        var couponSubText: String? = null

        if (couponDiscountPercentage > 0) {
            couponText = context.getString(R.string.couponDiscountText, couponDiscountPercentage)

            if (couponExpiryDate != null) {
                if (!CalendarUtils.isDateInPast(now, couponExpiryDate.timeInMillis)) {
                    couponSubText = formatCouponExpiry(context, now, couponExpiryDate.timeInMillis)
                }
            }
        }
        return Pair(couponText, couponSubText)
    }

    /**
     * Reports the largest whole unit left, using truncating TimeUnit conversions. For example, 2
     * days 5 hours gives the days string with 2, 3 hours 20 minutes gives hours 3, and 45 minutes
     * gives minutes 45. Under one minute, including exactly zero, gives the "soon" string, and a
     * time already past gives an empty string.
     */
    @VisibleForTesting
    fun formatCouponExpiry(context: Context, nowInMilli: Long, couponExpiryInMilli: Long): String {
        var couponSubText: String? = null
        if (nowInMilli > couponExpiryInMilli) {
            couponSubText = ""
        } else {
            val diff = couponExpiryInMilli - nowInMilli
            val days = TimeUnit.MILLISECONDS.toDays(diff)
            if (days > 0) {
                couponSubText = context.getString(R.string.couponExpiryDays, days)
            } else {
                val hours = TimeUnit.MILLISECONDS.toHours(diff)
                if (hours > 0) {
                    couponSubText = context.getString(R.string.couponExpiryHours, hours)
                } else {
                    val mins = TimeUnit.MILLISECONDS.toMinutes(diff)
                    if (mins > 0) {
                        couponSubText = context.getString(R.string.couponExpiryMinutes, mins)
                    } else {
                        couponSubText = context.getString(R.string.couponExpirySoon)
                    }
                }
            }
        }

        return couponSubText
    }

    /**
     * Returns null when the plan, info or baseInfo is missing, or when both display names are
     * null. displayNameV2 is used unless blank. Features skip blank titles and are capped at
     * baseInfo.show, and the description wraps resolveLowCostPrice in the "from" string.
     */
    fun buildLowCostCardModel(
        context: Context,
        uiType: Int,
        lowCostPlan: LowCostPlan?,
        defBgColor: Int
    ): PlanCard? {
        val info = lowCostPlan?.info ?: return null
        val baseInfo = lowCostPlan.baseInfo ?: return null
        val name = (info.displayNameV2.takeIf { !it.isNullOrBlank() }
            ?: info.displayName) ?: return null

        val bgColor = ViewUtils2.getParsedColor(baseInfo.bgColor, defBgColor)
        val features = mutableListOf<IconTextPair>()
        baseInfo.descriptionList?.let {
            for (description in it) {
                if (!description.title.isNullOrBlank() && features.size < baseInfo.show) {
                    features += IconTextPair(
                        description.iconImageUrl.orEmpty(), description.title, Color.BLACK
                    )
                }
            }
        }

        return PlanCard(
            uiType = uiType,
            displayName = name,
            description = context.getString(R.string.priceFromText, resolveLowCostPrice(info.priceText, lowCostPlan)),
            oneLiner = baseInfo.tagline ?: "",
            ctaText = baseInfo.ctaText ?: context.getString(R.string.cardCtaWithName, name),
            planColor = bgColor,
            bannerImageUrl = baseInfo.bannerImageUrl,
            socialProofs = baseInfo.socialTexts?.mapNotNull { socialText ->
                if (socialText.text.isBlank()) null else
                    IconTextPair(socialText.icon, socialText.text, bgColor)
            },
            features = features
        )
    }

    /**
     * Picks this plan's cheapest per-month duration. Index 0 always seeds the result; a later
     * duration replaces it only if it has a googlePaySku or payment info and is strictly cheaper,
     * using integer division. For example, [1 month 500, 3 months 1200 with SKU, 12 months 3600
     * with neither] gives 500, then 400 (wins), then 300 (skipped). The 3-month priceText is
     * returned, falling back to priceText when it is null.
     */
    fun resolveLowCostPrice(priceText: String?, lowCostPlan: LowCostPlan?): String? {
        val info = lowCostPlan?.info
        val durations = info?.availableMonths
        val bestMonthlyPriceIndex = if (lowCostPlan == null || info == null || durations == null) -1
        else durations.foldIndexed(-1 to Int.MAX_VALUE) { index, best, duration ->
            val months = if (duration.months == 0) 1 else duration.months
            val monthlyPrice = duration.subscriptionAmount / months
            if (index == 0 || (!duration.googlePaySku.isNullOrBlank() || duration.paymentInfo.isNotEmpty()) && monthlyPrice < best.second)
                index to monthlyPrice else best
        }.first

        // No plan, no info, no duration list, or an empty list leaves the fold seed of -1, so the
        // passed text is returned unchanged.
        if (bestMonthlyPriceIndex == -1) return priceText
        return lowCostPlan?.info?.availableMonths?.getOrNull(bestMonthlyPriceIndex)?.priceText ?: priceText
    }

    /**
     * Maps each non-empty plan group to its pageOrder, with a missing order counting as 0. The
     * TreeMap iterates in ascending order. Equal orders overwrite in code order, so SP replaces CP
     * and LP replaces both. For example, CP 1, SP 1 and LP 0 give {0: "LP", 1: "SP"}.
     */
    fun buildPageOrderMap(response: AllPlansResponse?): TreeMap<Int, String> {
        val pageOrderMap = TreeMap<Int, String>()

        if (!response?.cpPlans?.plans.isNullOrEmpty()) {
            pageOrderMap[response?.cpPlans?.pageOrder ?: 0] = "CP"
        }
        if (!response?.spPlans?.plans.isNullOrEmpty()) {
            pageOrderMap[response?.spPlans?.pageOrder ?: 0] = "SP"
        }
        if (!response?.lowCostPlans?.plans.isNullOrEmpty()) {
            pageOrderMap[response?.lowCostPlans?.pageOrder ?: 0] = "LP"
        }

        return pageOrderMap
    }

    /**
     * isLegend switches every source field to legendUiInfo: name, colour, features, tagline, CTA
     * and image. A null name, missing info or missing baseInfo returns null. Features are capped
     * at baseInfo.show in both modes. Legend features use black icons and description text, while
     * regular ones use the plan colour and titles.
     */
    fun buildDiyCardModel(
        context: Context,
        uiType: Int,
        lorneVik: LorneVik?,
        spPlans: SpPlans?,
        defBgColor: Int,
        isLegend: Boolean = false
    ): PlanCard? {
        val info = lorneVik?.info ?: return null
        val baseInfo = lorneVik.baseInfo ?: return null
        val name = if (isLegend) baseInfo.legendUiInfo?.title else
            (info.displayNameV2.takeIf { !it.isNullOrBlank() } ?: info.displayName)
        name ?: return null

        val bgColor = ViewUtils2.getParsedColor(
            if (isLegend) baseInfo.legendUiInfo?.bgColorDark else baseInfo.bgColor, defBgColor
        )
        val features = mutableListOf<IconTextPair>()
        if (isLegend)
            baseInfo.legendUiInfo?.let { legendUiInfo ->
                legendUiInfo.legendDescriptionList?.let { legendDescriptionList ->
                    for (description in legendDescriptionList) {
                        if (!description.description.isNullOrBlank() && features.size < baseInfo.show)
                            features += IconTextPair(
                                description.iconImageUrl.orEmpty(), description.description.orEmpty(), Color.BLACK
                            )
                    }
                }
            }
        else
            baseInfo.descriptionList?.let {
                for (description in it) {
                    if (!description.title.isNullOrBlank() && features.size < baseInfo.show) {
                        features += IconTextPair(
                            description.iconImageUrl.orEmpty(), description.title, bgColor
                        )
                    }
                }
            }

        // With spPlans given, the cheapest duration is searched among its plans; without them, the
        // stored plan list is used. A blank result leaves the description empty.
        val price = resolveBestMonthlyPrice(info.priceText, spPlans?.plans)
        val priceText = if (price.isNullOrBlank()) "" else context.getString(R.string.priceFromText, price)

        return PlanCard(
            uiType = uiType,
            displayName = name,
            description = priceText,
            oneLiner = (if (isLegend) baseInfo.legendUiInfo?.description else baseInfo.tagline) ?: "",
            ctaText = (if (isLegend) baseInfo.legendUiInfo?.cardCtaText else baseInfo.ctaText)
                ?: context.getString(R.string.cardCtaWithName, name),
            planColor = bgColor,
            bannerImageUrl = if (isLegend) baseInfo.legendUiInfo?.cardImageUrl else baseInfo.bannerImageUrl,
            socialProofs = baseInfo.socialTexts?.mapNotNull { socialText ->
                if (socialText.text.isBlank()) null else
                    IconTextPair(socialText.icon, socialText.text, bgColor)
            },
            features = features
        )
    }

    /**
     * Builds legend models in input order, silently skipping plans whose model comes back null.
     */
    fun buildLegendCardModels(
        context: Context,
        uiType: Int,
        defBgColor: Int,
        diyPlans: List<LorneVik>,
        spPlans: SpPlans?
    ): List<PlanCard> {
        val legendCards = mutableListOf<PlanCard>()
        for (lorneVik in diyPlans) {
            buildDiyCardModel(context, uiType, lorneVik, spPlans, defBgColor, true)?.let {
                legendCards.add(it)
            }
        }
        return legendCards
    }

    /**
     * Searches every plan that is neither disabled nor a backpress plan for the duration with the
     * lowest integer per-month price, and returns that duration's priceText. Without a passed list
     * it reads the stored DIY response. For example, plan A [600 for 1 month, 1500 for 3 months
     * with SKU] and plan B [450 for 1 month with SKU] give 600, then 500, then 450, so B's first
     * priceText is returned.
     */
    fun resolveBestMonthlyPrice(priceText: String?, plans: List<LorneVik>? = null): String? {
        val diyPlans = plans ?: LorneVikPreference.instance.getDiyPlansResponse()?.diyPlans
        var bestIdx = -1
        var bestMonths = -1
        var monthlyPrice = 0
        var bestMonthlyPrice = 0
        if (diyPlans != null)
            for ((planIdx, plan) in diyPlans.withIndex()) {
                val info = plan.info
                if (info?.isDisabled == true) continue
                if (info?.isBackpress == true) continue
                // an intro offer plan takes the best plan slot without a price comparison
                if (info?.defaultOptions?.asJsonObject?.has("intro_offer") == true) {
                    // bestMonths is left as it was, so the duration index returned for this plan
                    // is whichever index the earlier winner had, or -1 if there was none.
                    bestIdx = planIdx
                    bestMonthlyPrice = monthlyPrice
                    continue
                }

                info?.availableMonths?.forEachIndexed { index, duration ->
                    val months = if (duration.months == 0) 1 else duration.months
                    monthlyPrice = duration.subscriptionAmount / months
                    // && binds tighter than ||. The first duration of the first plan that takes
                    // part is taken as the seed, whatever its SKU or payment info. Any other
                    // duration wins only if it has a Google Pay SKU or payment info and is
                    // strictly cheaper, so on a tie the earlier one stays.
                    if (bestIdx == -1 && index == 0 || (!duration.googlePaySku.isNullOrBlank() || duration.paymentInfo.isNotEmpty()) && monthlyPrice < bestMonthlyPrice) {
                        bestIdx = planIdx
                        bestMonths = index
                        bestMonthlyPrice = monthlyPrice
                    }
                }
            }
        // An empty or null plan list, or no qualifying duration, returns the passed text; so does
        // a chosen duration with null priceText.
        if (bestIdx == -1 || bestMonths == -1) return priceText
        return diyPlans?.getOrNull(bestIdx)?.info?.availableMonths?.getOrNull(bestMonths)?.priceText ?: priceText
    }

    /**
     * Always builds a uiType 2 model with an empty oneLiner. Title and description default to
     * empty strings, the CTA to a default resource string, and the colour to the planConfigCardBg
     * resource when themeColor does not parse. Features and social proofs with empty text are
     * dropped.
     */
    fun buildPlanConfigCard(
        context: Context,
        planConfig: PlanConfig
    ): PlanCard {
        val defaultColor = ContextCompat.getColor(context, R.color.planConfigCardBg)
        val bgColor = ViewUtils2.getParsedColor(planConfig.themeColor, defaultColor)
        val featureItems = planConfig.featuresList
            ?.filter { it.text.isNotEmpty() }
            ?.map { IconTextPair(it.iconUrl, it.text, Color.BLACK) }
            ?: emptyList()

        return PlanCard(
            uiType = 2,
            displayName = planConfig.title ?: "",
            description = planConfig.description ?: "",
            oneLiner = "",
            ctaText = planConfig.ctaText ?: context.getString(R.string.cardCtaDefault),
            planColor = bgColor,
            bannerImageUrl = planConfig.imageUrl,
            socialProofs = planConfig.socialProofs?.mapNotNull {
                if (it.text.isNotEmpty()) IconTextPair(it.iconUrl, it.text, bgColor) else null
            },
            features = featureItems
        )
    }
}
