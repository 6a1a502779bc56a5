/*
 * Builds and fills plan-card views for a plans list. It inflates either a plan layout or a meal
 * layout off the main thread with AsyncLayoutInflater, then binds text, feature lists, coach
 * lists, social-proof flippers, buttons and discount banners in the inflate callback. Coach data
 * arrives later: bindCoachRecycler leaves a shimmer and an empty CoachListAdapter, and
 * bindCoaches, called with the same uiType, fills that adapter and reveals the list. The discount
 * banner runs as a chain: bindPlanDiscount tags the flipper children to drop and posts
 * positioning, layoutDiscountBanner sizes and moves the views, and the banner animation's end
 * reveals the flipper through onDiscountBannerReady.
 */
package com.obvivio.plans_cards_ui

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.IdRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.obvivio.basic.R
import com.obvivio.base.utils.ButtonDrawableFactory
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import app.ui.list.CoachListAdapter
import app.ui.list.FeatureAdapter
import app.ui.list.FeatureListAdapter
import app.ui.list.ViewActionListener
import app.ui.list.applyShimmerStyle
import app.ui.list.stopAndHideShimmer as hideShimmer
import app.ui.list.showShimmer
import databinding.LegendPlansBinding
import ui.plans.MealPlanCardBinding
import databinding.PlanCardBinding
import databinding.PlanFlipperBinding
import ui.plans.ShimmerListBinding
import app.telvoria.Coach
import app.telvoria.IconTextPair
import app.telvoria.PlanCard
import app.telvoria.PlanCardOther

/**
 * Holds no fields. State that carries between calls lives in the views themselves: tags read by
 * countFlipperChild, visibility checks, and the adapter installed on the coach RecyclerView.
 */
object PlanCardRenderer {

    /**
     * Starts an async inflation and returns at once; binding, attaching to parentView and the
     * resultListener call all happen later, in the callback on the main thread. A uiType of 1
     * selects the plan layout and any other value selects the meal layout, so bindCoaches, which
     * handles only 1 and 2, must be given a matching value. A width and padding of 0 leave the
     * inflated size and margins as they are.
     */
    fun inflatePlanCard(
        layoutInflater: AsyncLayoutInflater,
        parentView: ViewGroup,
        tags: HashMap<Int, Any>,
        onclickListener: View.OnClickListener,
        planCard: PlanCard,
        position: Int,
        resultListener: ViewActionListener? = null,
        width: Int = 0,
        padding: Int = 0
    ) {
        // AsyncLayoutInflater uses parentView only to build layout params and does not attach the
        // view, so bindPlanCardView adds it to ptView itself.
        layoutInflater.inflate(
            if (planCard.uiType == 1) R.layout.planCard else R.layout.mealCard,
            parentView
        ) { view, resId, ptView: ViewGroup? ->
            bindPlanCardView(
                planCard, width, padding, tags, onclickListener, resultListener,
                position, view, resId, ptView
            )
        }
    }

    /**
     * Branches on the inflated resId rather than on planCard.uiType, so the binding class always
     * matches the layout that was actually produced. The two branches fill the same fields, but
     * the meal branch also hides a blank description, anchors the discount banner only to a
     * visible description, and loads the banner image. The view is attached and the listener
     * notified only after binding, so onViewAction receives a fully bound card.
     */
    private fun bindPlanCardView(
        planCard: PlanCard,
        minWidth: Int,
        marginHorizontal: Int,
        tags: HashMap<Int, Any>,
        onClickListener: View.OnClickListener,
        listener: ViewActionListener?,
        position: Int,
        view: View,
        resId: Int,
        ptView: ViewGroup?
    ) {
        // Holds planCard.features for the FeatureAdapter; the flipper further down takes
        // planCard.socialProofs instead.
        val socialProofs = planCard.features
        if (resId == R.layout.planCard) {
            val binding = PlanCardBinding.bind(view)
            // A positive minWidth comes from the legend container; it fixes the card width and
            // applies marginHorizontal to both sides of the banner card.
            if (minWidth > 0) {
                binding.root.layoutParams = binding.root.layoutParams.apply {
                    width = minWidth
                }
                binding.bannerCard.layoutParams =
                    (binding.bannerCard.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = marginHorizontal
                        marginEnd = marginHorizontal
                    }
            }
            binding.tvPlanName.text = HtmlUtils.fromHtml(planCard.displayName)
            binding.tvPlanDesc.text = HtmlUtils.fromHtml(planCard.description)

            // A blank one-liner hides its view, and that visibility later decides whether the
            // flipper's top line shows.
            if (planCard.oneLiner.isNotBlank()) {
                binding.tvPlanOneLiner?.text = HtmlUtils.fromHtml(planCard.oneLiner)
                binding.tvPlanOneLiner?.visibility = View.VISIBLE
            } else {
                binding.tvPlanOneLiner?.visibility = View.GONE
            }

            // A null feature list and an empty one both hide the list.
            if (!socialProofs.isNullOrEmpty()) {
                binding.recyclerView?.apply {
                    adapter =
                        FeatureAdapter(context, socialProofs, tags, onClickListener)
                    visibility = View.VISIBLE
                }
            } else {
                binding.recyclerView?.visibility = View.GONE
            }
            // With coaches enabled, the section shows only a shimmer for now; bindCoaches supplies
            // the data later.
            if (planCard.showCoaches) {
                binding.llPlanCoach.root?.visibility = View.VISIBLE
                binding.llPlanCoach.bindCoachRecycler(
                    tags,
                    listener?.getScrollListener(),
                    onClickListener
                )
            } else {
                binding.llPlanCoach.root.visibility = View.GONE
            }

            // True only when the one-liner is shown, so the social-proof top line appears only
            // together with the one-liner.
            val socialProofsNonEmpty =
                binding.tvPlanOneLiner?.visibility == View.VISIBLE

            binding.llPlanFlipper.apply {
                bindSocialProofs(
                    planCard.socialProofs,
                    socialProofsNonEmpty
                )
            }

            // Both colour arguments come from planColor, so the button takes the plan's colour;
            // the corner radius is read from resources at bind time.
            ViewUtils2.setViewBackground(
                binding.btnPlanExplore,
                ButtonDrawableFactory.instance.createRoundedRectButtonWithStrokeForPlanColor(
                    planCard.planColor,
                    0,
                    planCard.planColor,
                    view.context.resources.getDimensionPixelSize(R.dimen.radiusMedium),
                    isFullyRounded = true
                )
            )

            binding.btnPlanExplore.text = HtmlUtils.fromHtml(planCard.ctaText.uppercase())
            binding.btnPlanExplore.setOnClickListener(onClickListener)
            binding.bannerCard.setOnClickListener(onClickListener)

            // Every tag pair is copied to both clickable views, so the shared click listener can
            // read the plan context from whichever view was tapped; View.setTag(int, Object)
            // requires keys that are resource ids.
            tags.forEach {
                binding.btnPlanExplore.setTag(it.key, it.value)
                binding.bannerCard.setTag(it.key, it.value)
            }

            // On the plan layout the description is always the anchor, so the banner is placed
            // beside it.
            bindPlanDiscount(
                planCard,
                binding.avfPlanDiscount,
                binding.dbvPlanCardDiscount,
                binding.tvPlanCardDiscount,
                binding.tvPlanCardDiscountExpiry,
                binding.tvPlanDesc,
            )

        } else {
            // Meal layout branch, used for any resId other than the plan layout.
            val binding = MealPlanCardBinding.bind(view)
            if (minWidth > 0) {
                binding.root.layoutParams = binding.root.layoutParams.apply {
                    width = minWidth
                }
                binding.bannerCard.layoutParams =
                    (binding.bannerCard.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = marginHorizontal
                        marginEnd = marginHorizontal
                    }
            }
            binding.tvPlanName.text = HtmlUtils.fromHtml(planCard.displayName)

            // Unlike the plan branch, a blank description is hidden here, and that visibility
            // changes how the discount banner is placed further down.
            if (planCard.description.isNotBlank()) {
                binding.tvPlanDesc?.text = HtmlUtils.fromHtml(planCard.description)
                binding.tvPlanDesc?.visibility = View.VISIBLE
            } else {
                binding.tvPlanDesc?.visibility = View.GONE
            }

            if (planCard.oneLiner.isNotBlank()) {
                binding.tvPlanOneLiner?.text = HtmlUtils.fromHtml(planCard.oneLiner)
                binding.tvPlanOneLiner?.visibility = View.VISIBLE
            } else {
                binding.tvPlanOneLiner?.visibility = View.GONE
            }

            if (!socialProofs.isNullOrEmpty()) {
                binding.recyclerView?.apply {
                    adapter =
                        FeatureAdapter(context, socialProofs, tags, onClickListener)
                    visibility = View.VISIBLE
                }
            } else {
                binding.recyclerView?.visibility = View.GONE
            }
            if (planCard.showCoaches) {
                binding.llPlanCoach.root?.visibility = View.VISIBLE
                binding.llPlanCoach.bindCoachRecycler(
                    tags,
                    listener?.getScrollListener(),
                    onClickListener
                )
            } else {
                binding.llPlanCoach.root?.visibility = View.GONE
            }

            binding.llPlanFlipper.apply {
                bindSocialProofs(
                    planCard.socialProofs,
                    binding.tvPlanOneLiner?.visibility == View.VISIBLE
                )
            }

            ViewUtils2.setViewBackground(
                binding.btnPlanExplore,
                ButtonDrawableFactory.instance.createRoundedRectButtonWithStrokeForPlanColor(
                    planCard.planColor,
                    0,
                    planCard.planColor,
                    view.context.resources.getDimensionPixelSize(R.dimen.radiusMedium),
                    isFullyRounded = true
                )
            )

            binding.btnPlanExplore.text = HtmlUtils.fromHtml(planCard.ctaText.uppercase())
            binding.btnPlanExplore.setOnClickListener(onClickListener)
            binding.bannerCard.setOnClickListener(onClickListener)

            tags.forEach {
                binding.btnPlanExplore.setTag(it.key, it.value)
                binding.bannerCard.setTag(it.key, it.value)
            }

            // A hidden description becomes null here, which sends bindPlanDiscount to its fallback
            // of half the parent width and a fixed 24dp top.
            bindPlanDiscount(
                planCard,
                binding.avfPlanDiscount,
                binding.dbvPlanCardDiscount,
                binding.tvPlanCardDiscount,
                binding.tvPlanCardDiscountExpiry,
                binding.tvPlanDesc?.takeIf { it.visibility == View.VISIBLE },
            )

            ImageLoader2.loadImage(
                binding.avatarImage.context,
                planCard.bannerImageUrl,
                binding.avatarImage
            )

        }
        // Attaching last means the card enters the hierarchy fully bound; a null ptView leaves the
        // card detached.
        ptView?.addView(view)
        // Legend cards pass -1 as the position and no listener, so for them this call does
        // nothing.
        listener?.onViewAction(view, position)
    }

    /**
     * Puts the coach section into a loading state: shimmer running, list hidden and an empty
     * CoachListAdapter installed. bindCoaches depends on finding that adapter to deliver the data.
     */
    private fun ShimmerListBinding.bindCoachRecycler(
        tags: HashMap<Int, Any>,
        scrollListener: RecyclerView.OnScrollListener?,
        onclickListener: View.OnClickListener
    ) {
        shimmerLayout.applyShimmerStyle()
        shimmerLayout.showShimmer()

        if (scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener)
        }

        recyclerView.visibility = View.GONE
        // Passing true removes and recycles the views of any previous adapter instead of reusing
        // them for the new one.
        recyclerView.swapAdapter(
            CoachListAdapter(recyclerView.context, tags, onclickListener),
            true
        )
    }

    /**
     * Fills the coach list of a card bound earlier through inflatePlanCard once coach data is
     * available. A uiType of 1 binds the plan layout and 2 binds the meal layout; other values do
     * nothing. A null or empty list stops the shimmer and hides the whole coach section. Any
     * exception, such as binding a view of the other layout, is logged rather than thrown.
     */
    fun bindCoaches(
        uiType: Int,
        view: View,
        coaches: List<Coach>?
    ) {
        when (uiType) {
            1 -> {
                // runCatching is inline, so the return inside it exits bindCoaches itself, not
                // just the lambda.
                runCatching {
                    val binding = PlanCardBinding.bind(view)
                    val coachRecyclerBinding = binding.llPlanCoach
                    if (coaches.isNullOrEmpty()) {
                        coachRecyclerBinding.shimmerLayout.hideShimmer()
                        coachRecyclerBinding.root.visibility = View.GONE
                        return
                    }

                    // The safe cast yields null if bindCoachRecycler never ran on this view; the
                    // shimmer still stops and the list is shown, just with no coaches set.
                    val adapter =
                        coachRecyclerBinding.recyclerView.adapter as? CoachListAdapter
                    adapter?.setCoaches(coaches)

                    coachRecyclerBinding.shimmerLayout.hideShimmer()
                    coachRecyclerBinding.recyclerView.visibility = View.VISIBLE
                }.onFailure {
                    CrashReporter.logException(it)
                }
            }

            2 -> {
                runCatching {
                    val binding = MealPlanCardBinding.bind(view)
                    val coachRecyclerBinding = binding.llPlanCoach
                    if (coaches.isNullOrEmpty()) {
                        coachRecyclerBinding.shimmerLayout.hideShimmer()
                        coachRecyclerBinding.root.visibility = View.GONE
                        return
                    }

                    val adapter =
                        coachRecyclerBinding.recyclerView.adapter as? CoachListAdapter
                    adapter?.setCoaches(coaches)

                    coachRecyclerBinding.shimmerLayout.hideShimmer()
                    coachRecyclerBinding.recyclerView.visibility = View.VISIBLE
                }.onFailure {
                    CrashReporter.logException(it)
                }
            }
        }
    }

    /**
     * Links the banner's colour animation to the flipper: when the animation ends, the flipper
     * passed in is revealed and started through onDiscountBannerReady.
     */
    class DiscountFlipperCallback(private val avfPlanDiscount: ViewFlipper) :
        DiscountBannerView.AnimationListener {
        override fun onAnimationEnd() {
            onDiscountBannerReady(avfPlanDiscount)
        }
    }

    /**
     * Inflates the legend container and fills its horizontal row with one card per legend plan,
     * followed by the optional normal plan, each stretched to 96% of the screen width. Legend
     * cards get legendTags and the normal plan gets tags, so the shared click listener can tell
     * them apart by their tags. An empty legend list with a null normalPlan leaves the row empty.
     */
    fun inflateLegendContainer(
        inflater: AsyncLayoutInflater,
        parentView: ViewGroup,
        legendPlans: List<PlanCard>,
        normalPlan: PlanCard?,
        tags: HashMap<Int, Any>,
        legendTags: HashMap<Int, Any>,
        onClickListener: View.OnClickListener
    ) {
        inflater.inflate(R.layout.legendPlansLayout, parentView) { view, resId, ptView ->
            val binding = LegendPlansBinding.bind(view)

            val metrics = view.context.resources.displayMetrics
            // On a 1080 px wide screen this is (1080 * 0.96).toInt() = 1036 px; marginHorizontal
            // is 4dp, for example 11 px at density 2.75.
            val minWidth = (metrics.widthPixels * 0.96).toInt()
            val marginHorizontal = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f, metrics
            ).toInt()

            // These cards arrive through their own async callbacks, which run after this callback
            // finishes, so they join the row after the container is attached below.
            if (legendPlans.isNotEmpty()) {
                bindLegendPlans(
                    legendPlans,
                    inflater,
                    binding.llHorizontalPlansScroll,
                    legendTags,
                    onClickListener,
                    minWidth,
                    marginHorizontal
                )
            }

            normalPlan?.let { plan ->
                inflatePlanCard(
                    inflater,
                    binding.llHorizontalPlansScroll,
                    tags,
                    onClickListener,
                    plan,
                    -1,
                    width = minWidth,
                    padding = marginHorizontal,
                )
            }

            ptView?.addView(view)

            // Runs 500 ms after attachment; the scroll distance is 8 × marginHorizontal, for
            // example 88 px for an 11 px margin. horizontalScroll is nullable, so a layout without
            // it skips the scroll.
            binding.horizontalScroll?.postDelayed(
                { smoothScrollLegendContainer(binding, marginHorizontal) },
                500
            )

        }
    }

    /**
     * Issues one async inflation per legend plan into the same parent, all with position -1 and
     * the same width and margin.
     */
    private fun bindLegendPlans(
        legendPlans: List<PlanCard>,
        inflater: AsyncLayoutInflater,
        parentView: ViewGroup,
        tags: HashMap<Int, Any>,
        onClickListener: View.OnClickListener,
        minWidth: Int,
        marginHorizontal: Int
    ) {
        legendPlans.forEach {
            inflatePlanCard(
                inflater,
                parentView,
                tags,
                onClickListener,
                it,
                -1,
                width = minWidth,
                padding = marginHorizontal
            )
        }
    }

    /**
     * Scrolls horizontally by 2 × 4 × marginHorizontal pixels; any exception is logged instead of
     * escaping the posted callback.
     */
    private fun smoothScrollLegendContainer(
        binding: LegendPlansBinding,
        marginHorizontal: Int
    ) {
        try {
            binding.horizontalScroll?.smoothScrollBy(marginHorizontal * 2 * 4, 0)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * A non-null list, even an empty one, gets an adapter and starts the flipper; only null hides
     * the whole block, which is how bindOtherPlanCard turns it off. The top line follows
     * socialProofsNonEmpty, which callers derive from the one-liner's visibility, not from this
     * list.
     */
    private fun PlanFlipperBinding.bindSocialProofs(
        socialProofs: List<IconTextPair>?,
        socialProofsNonEmpty: Boolean
    ) {
        if (socialProofs != null) {
            val planSocialProofAdapter = FeatureListAdapter(avfPlanSocialProof.context, socialProofs)
            this.avfPlanSocialProof.adapter = planSocialProofAdapter
            root.visibility = View.VISIBLE
            this.avfPlanSocialProof.startFlipping()

            socialProofTopLine?.visibility = if (socialProofsNonEmpty) View.VISIBLE else View.GONE
        } else {
            root.visibility = View.GONE
        }
    }

    /**
     * Decides whether the discount block appears and which flipper children survive. A discount
     * needs both discountText and discountExpiryText to be non-blank, while EMI needs only
     * non-empty noCostEMIText, so whitespace-only EMI text still counts. Children to drop are
     * tagged false so that countFlipperChild hides them later; the flipper itself is revealed only
     * after the banner animation. Analytics events report both flags on every call.
     */
    private fun bindPlanDiscount(
        planCard: PlanCard,
        avfPlanDiscount: ViewFlipper,
        dbvPlanCardDiscount: DiscountBannerView,
        tvPlanCardDiscount: TextView,
        tvPlanCardDiscountExpiry: TextView,
        anchorViewMain: View?,
    ) {
        val discountText = planCard.discountText
        val discountExpiryText = planCard.discountExpiryText
        val noCostEmiText = planCard.noCostEMIText

        val isDiscountVisible =
            !discountText.isNullOrBlank() && !discountExpiryText.isNullOrBlank()
        val isEmiAvailable = noCostEmiText?.isNotEmpty() == true

        if (isDiscountVisible || isEmiAvailable) {
            // Discount missing but EMI present: the slash and discount cost children are marked so
            // they are hidden when the flipper is revealed. For example, EMI text with a blank
            // expiry leaves only the EMI child counted.
            if (!isDiscountVisible) {
                try {
                    avfPlanDiscount.findViewById<TextView>(R.id.slash).tag = false
                    avfPlanDiscount.findViewById<TextView>(R.id.discountCost).tag = false
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
                CleverTapUtils2.sendEventWithExtra("view_plans_v2", "cp_discount_shown", "false")
            } else {
                CleverTapUtils2.sendEventWithExtra("view_plans_v2", "cp_discount_shown", "true")
            }

            if (isEmiAvailable) {
                try {
                    avfPlanDiscount.findViewById<TextView>(R.id.noCostEmi)
                        ?.apply {
                            text = planCard.noCostEMIText
                        }
                    CleverTapUtils2.sendEventWithExtra(
                        "view_plans_v2", "is_no_cost_emi_available", "true"
                    )
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            } else {
                try {
                    // No EMI: the EMI shimmer child is marked in the same way.
                    avfPlanDiscount.findViewById<ShimmerFrameLayout>(R.id.emiShimmer).tag = false
                    CleverTapUtils2.sendEventWithExtra(
                        "view_plans_v2", "is_no_cost_emi_available", "false"
                    )
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }

            // The banner and its texts are filled whenever either feature applies, even when only
            // EMI is available and discountText is blank.
            dbvPlanCardDiscount.visibility = View.VISIBLE
            tvPlanCardDiscount.text = HtmlUtils.fromHtml(planCard.discountText)
            val discountIcon = ContextCompat.getDrawable(
                tvPlanCardDiscount.context,
                R.drawable.ic_stars_cashback_icon
            )
            // BlendModeColorFilter exists only from API 29 (Q), so older versions use the
            // PorterDuff overload; both tint the icon solid white.
            discountIcon?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    colorFilter = BlendModeColorFilter(Color.WHITE, BlendMode.SRC_IN)
                } else {
                    setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                }
                // Here padding is the icon size: 16dp, or 48 px at density 3. Bounds must be set
                // because setCompoundDrawablesRelative draws the drawable at its own bounds.
                val padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16F, tvPlanCardDiscount.resources.displayMetrics
                ).toInt()
                setBounds(0, 0, padding, padding)
            }
            tvPlanCardDiscount.setCompoundDrawablesRelative(discountIcon, null, null, null)
            tvPlanCardDiscountExpiry.text = HtmlUtils.fromHtml(planCard.discountExpiryText)

            // Positioning reads measured widths, so it is posted to run after the current binding
            // pass. With an anchor, the flipper takes the width left beside the anchor within the
            // anchor's parent, and its top follows the anchor's y.
            if (anchorViewMain != null) {
                anchorViewMain.post {
                    try {
                        val planColor = planCard.planColor
                        val totalWidth = (anchorViewMain.parent as? View)?.width ?: 0
                        val mainWidth = anchorViewMain.width
                        val mainTop = anchorViewMain.y
                        layoutDiscountBanner(
                            planColor, tvPlanCardDiscount, avfPlanDiscount,
                            dbvPlanCardDiscount, totalWidth, mainWidth, mainTop
                        )
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }
            } else {
                // Without an anchor, the flipper's parent is used: half its width counts as taken
                // and the top is fixed at 24dp, for example 72 px at density 3. If the parent is
                // not a View, positioning and the whole reveal chain are skipped.
                try {
                    val parent = avfPlanDiscount.parent
                    if (parent is View) {
                        parent.post {
                            val totalWidth = parent.width
                            val mainWidth = totalWidth / 2
                            val mainTop = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 24F, parent.context.resources.displayMetrics
                            )
                            layoutDiscountBanner(
                                planCard.planColor, tvPlanCardDiscount, avfPlanDiscount,
                                dbvPlanCardDiscount, totalWidth, mainWidth, mainTop
                            )
                        }
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        } else {
            // Neither feature applies: both discount views are hidden and both flags are reported
            // as false.
            avfPlanDiscount.visibility = View.GONE
            dbvPlanCardDiscount.visibility = View.GONE
            CleverTapUtils2.sendEventWithExtra("view_plans_v2", "cp_discount_shown", "false")
            CleverTapUtils2.sendEventWithExtra(
                "view_plans_v2", "is_no_cost_emi_available", "false"
            )
        }

    }

    /**
     * Binds a PlanCardOther synchronously into an existing meal layout binding, without attaching
     * it or notifying a listener. Features, coaches, social proofs and both discount views are
     * hidden, leaving name, description, one-liner, button and banner image. The description is
     * set as plain text rather than parsed as HTML.
     */
    fun bindOtherPlanCard(
        binding: MealPlanCardBinding,
        planCardOther: PlanCardOther,
        onclickListener: View.OnClickListener
    ) {
        binding.tvPlanName.text = HtmlUtils.fromHtml(planCardOther.displayName)

        if (planCardOther.description.isNotBlank()) {
            binding.tvPlanDesc?.text = planCardOther.description
            binding.tvPlanDesc?.visibility = View.VISIBLE
        } else {
            binding.tvPlanDesc?.visibility = View.GONE
        }

        if (planCardOther.oneLiner.isNotBlank()) {
            binding.tvPlanOneLiner?.visibility = View.VISIBLE
            binding.tvPlanOneLiner?.text = HtmlUtils.fromHtml(planCardOther.oneLiner)
        } else {
            binding.tvPlanOneLiner?.visibility = View.GONE
        }

        binding.recyclerView?.visibility = View.GONE
        binding.llPlanCoach.root?.visibility = View.GONE

        binding.llPlanFlipper.apply {
            bindSocialProofs(null, false)
        }

        ViewUtils2.setViewBackground(
            binding.btnPlanExplore,
            ButtonDrawableFactory.instance.createRoundedRectButtonWithStrokeForPlanColor(
                planCardOther.planColor,
                0,
                planCardOther.planColor,
                binding.btnPlanExplore.context.resources.getDimensionPixelSize(R.dimen.radiusMedium),
                isFullyRounded = true
            )
        )

        binding.btnPlanExplore.text = HtmlUtils.fromHtml(planCardOther.ctaText.uppercase())
        binding.btnPlanExplore.setOnClickListener(onclickListener)
        binding.bannerCard.setOnClickListener(onclickListener)
        // The whole PlanCardOther is stored as each view's default tag rather than as keyed tags,
        // so the click listener must read it with getTag().
        binding.btnPlanExplore.tag = planCardOther
        binding.bannerCard.tag = planCardOther

        binding.avfPlanDiscount?.visibility = View.GONE
        binding.dbvPlanCardDiscount?.visibility = View.GONE

        ImageLoader2.loadImage(
            binding.avatarImage.context,
            planCardOther.bannerImageUrl,
            binding.avatarImage
        )
    }

    /**
     * Sizes the flipper to the space beside the main view, moves the flipper and the banner to the
     * same top, and starts the banner's colour animation on the next layout. Worked example at
     * density 3: padding is 6 px, so a totalWidth of 1000 and a mainWidth of 500 give 1000 - 500 -
     * 72 = 428 px, and a mainTop of 120 gives a top of 120 + 18 = 138 px.
     */
    private fun layoutDiscountBanner(
        planColor: Int,
        tvPlanCardDiscount: TextView,
        avfPlanDiscount: ViewFlipper,
        dbvPlanCardDiscount: DiscountBannerView,
        totalWidth: Int,
        mainWidth: Int,
        mainTop: Float
    ) {
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2F, tvPlanCardDiscount.resources.displayMetrics
        ).toInt()

        val availableWidth = totalWidth - mainWidth - (padding * 12)

        val layoutParams = avfPlanDiscount.layoutParams.apply {
            width = availableWidth
        }
        avfPlanDiscount.layoutParams = layoutParams

        val top = mainTop + (padding * 3F)
        // animate().y with zero duration sets the position at once through translation, leaving
        // the layout params unchanged.
        avfPlanDiscount.animate().y(top).setDuration(0).start()
        dbvPlanCardDiscount.animate().y(top).setDuration(0).start()

        // INVISIBLE, unlike GONE, keeps the flipper in layout, so its next layout pass still fires
        // the listener; onDiscountBannerReady later makes it VISIBLE.
        avfPlanDiscount.visibility = View.INVISIBLE
        avfPlanDiscount.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int
            ) {
                // The listener removes itself before anything else, so the animation starts only
                // once even though later layouts happen.
                view.removeOnLayoutChangeListener(this)
                try {
                    dbvPlanCardDiscount.startColorAnimation(
                        planColor, DiscountFlipperCallback(avfPlanDiscount)
                    )
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        })
    }

    /**
     * Reveals the flipper once and picks what it shows; the early return on VISIBLE makes repeat
     * calls do nothing. Each of slash, discountCost and emiShimmer adds one to the count unless it
     * is tagged false, in which case it is hidden, and the second value ends as 2 in every case.
     * Two or more remaining children start flipping; otherwise child index 2 is displayed. For
     * example, with EMI only, the count is 1 and child 2 is shown.
     */
    private fun onDiscountBannerReady(avfPlanDiscount: ViewFlipper) {
        runCatching {
            if (avfPlanDiscount.visibility == View.VISIBLE) return
            avfPlanDiscount.visibility = View.VISIBLE
            val slashChild = countFlipperChild(avfPlanDiscount, R.id.slash, Pair(0, 0))
            val discountCostChild =
                countFlipperChild(avfPlanDiscount, R.id.discountCost, Pair(slashChild.first, 1))
            val childAndPosition =
                countFlipperChild(avfPlanDiscount, R.id.emiShimmer, Pair(discountCostChild.first, 2))
            if (childAndPosition.first > 1) {
                avfPlanDiscount.startFlipping()
            } else {
                avfPlanDiscount.displayedChild = childAndPosition.second
            }
        }.onFailure {
            CrashReporter.logException(it)
        }
    }

    // Children tagged false are hidden; any other child adds one to the count.
    private fun countFlipperChild(
        avfPlanDiscount: ViewFlipper,
        @IdRes viewId: Int,
        childAndPosition: Pair<Int, Int>
    ): Pair<Int, Int> {
        // The position element passes through unchanged in both branches; a view missing from the
        // flipper makes the tag read throw, and the caller's runCatching logs it.
        return if (avfPlanDiscount.findViewById<View>(viewId).tag != false) {
            Pair(childAndPosition.first + 1, childAndPosition.second)
        } else {
            avfPlanDiscount.findViewById<View>(viewId).visibility = View.GONE
            Pair(childAndPosition.first, childAndPosition.second)
        }
    }

}
