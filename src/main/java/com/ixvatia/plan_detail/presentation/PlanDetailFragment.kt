/*
 * Shows one plan's detail page. Data arrives through the view model's LiveData: a page value first
 * runs an optional intro image animation, then fills the collapsing header and toolbar, then
 * rebuilds one concatenated RecyclerView from per-section adapters. A second RecyclerView holds a
 * full-screen features overlay that slides up when a benefit is tapped and slides away on tap or
 * back press. Scroll listeners drive the bottom call-to-action, one-time section impressions,
 * toolbar icon tint and title fading. A header video plays when a URL is present, and any playback
 * failure falls back to a static image.
 */
package com.ixvatia.plan_detail.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.ixvatia.plan_detail.data.model.PlanVideo
import com.obvivio.basic.helpers.AppBarStateChangeListener
import stripe.card.SpacerAdapter
import description.adapter.DescriptionAdapter
import featureflags.FeatureFlags
import com.obvivio.base.interfaces.ImageLoadListener
import app.plandetail.ui.ImageBannerAdapter as CoachesAdapter
import app.plandetail.ui.DisclaimerAdapter
import app.plandetail.ui.BenefitsAdapter as FeaturesAdapter
import app.plandetail.ui.SingleItemAdapter as FooterAdapter
import app.plandetail.ui.HeaderAdapter
import app.plandetail.ui.MoreAdapter as MorePlansAdapter
import app.plandetail.ui.NoCostEmiAdapter
import app.plandetail.ui.IconTextsAdapter as PlanBenefitsAdapter
import app.plandetail.ui.PlanTabsAdapter as TelvoRiaAdapter
import app.plandetail.ui.RecommendedPlanAdapter as PlanDetailHeaderAdapter
import app.plandetail.ui.ReviewsAdapter
import app.plandetail.ui.PlansAdapter as SecondaryPlansAdapter
import app.plandetail.ui.NestedTestimonialsAdapter as TestimonialsAdapter
import planbinding.PlanDetailBinding
import planhelpers.AnalyticsLogger
import plan.details.ViewAnimations as PlanDetailAnimationUtils
import plan.details.ReviewsHelper as SupportHelper
import plan.detail.model.PlanOptions2 as PlanDetail
import plan.detail.model.PlanDetail as PlanDetailPage
import plan.detail.model.PlanState as SectionHeader
import com.obvivio.basic.diy.data.model.Description
import app.plan.video.PlanDetailVideoHelper
import app.recycler.concat.ConcatAdapter2
import com.obvivio.base.utils.FragmentUtils
import androidx.lifecycle.Observer
import kotlin.math.abs

/**
 * Several behaviours depend on viewModel.isMultiPlanView: the toolbar margin, skipping the intro
 * animation, overlay sizing, back navigation and whether errors finish the activity.
 */
class PlanDetailFragment : BaseBindingFragment<PlanDetailBinding>() {

    /**
     * Scoped to this fragment, so the selected plan and loaded page outlive view recreation but
     * not the fragment.
     */
    private val viewModel: PlanDetailViewModel by viewModels()
    /**
     * Stays at -1 when the arguments lack "plan_id"; handleBackPress treats -1 as missing and
     * skips the view model's back handling.
     */
    private var planId: Int = -1

    /**
     * A single instance for the whole fragment; populateAdaptersAndOtherUi clears it before adding
     * sections again, so a repeated page emission does not stack duplicate sections.
     */
    private val adapter = ConcatAdapter2()
    /**
     * These section adapters are kept in fields because the scroll listener looks up their
     * offsets, and loadMoreClicked and showFeatures call them later; each stays null while its
     * section is absent.
     */
    private var reviewsAdapter: ReviewsAdapter? = null
    private var featuresAdapter: DescriptionAdapter? = null
    private var footerAdapter: FooterAdapter? = null
    private var telvoRiaAdapter: TelvoRiaAdapter? = null
    private var secondaryPlansAdapter: SecondaryPlansAdapter? = null
    private var testimonialsAdapter: TestimonialsAdapter? = null
    /**
     * True while the intro image animation owns the title and tagline alpha; the app bar offset
     * listener leaves their alpha alone until populateTopViews' fade-in ends or the multi-plan
     * path clears it.
     */
    private var initialImageShown = true

    /**
     * Shared by tintToolbarIcons to blend between the expanded and collapsed icon colors set in
     * setupLayout.
     */
    private val argbEvaluator = ArgbEvaluator()
    /**
     * The overlay's dimmed background; showFeatures animates into it and collapseFeatures animates
     * out of it.
     */
    private var featuresBackgroundColor = 0
    /**
     * Starting translationY of the features list when the overlay opens, as a share of screen
     * height computed in setupLayout.
     */
    private var featuresPeekHeight = 0f
    /**
     * Holds 1f until setupLayout replaces it with screen width minus featureCardOffset;
     * DescriptionAdapter gets whichever value is current when it is built.
     */
    private var featureCardWidth = 1f
    private var expandedIconColor = 0
    private var collapsedIconColor = 0
    /**
     * Set false after the first drag on the features list, so "feature_scroll" is sent at most
     * once per fragment instance.
     */
    private var featureScrollTrackable = true
    private var videoPlayer: PlanDetailVideoHelper? = null
    /**
     * Section keys already reported as viewed. The scroll listener adds each key once, so repeated
     * scrolling past a section sends no second event.
     */
    private val trackedImpressions = mutableSetOf<String>()

    /**
     * The key must match the one newInstance writes.
     */
    override fun handleArguments(extras: Bundle) {
        planId = extras.getInt("plan_id", -1)
    }

    /**
     * Called from onResume, so the view model is told each time the screen comes back to the
     * foreground.
     */
    fun reloadPlan() {
        viewModel.onScreenResumed(activity)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PlanDetailBinding {
        return PlanDetailBinding.inflate(inflater, container, false)
    }

    /**
     * Observers are registered before fetchPlanDetail, so a page emitted by the fetch reaches
     * populateInitialImageAndStartAnimation.
     */
    override fun initViews() {
        val metrics = resources.displayMetrics
        // Pivot at the screen's horizontal center and the view's top edge, so any scale applied to
        // the intro image grows from the top center.
        binding.ivInitialImage.pivotX = (metrics.widthPixels / 2).toFloat()
        binding.ivInitialImage.pivotY = 0f
        binding.ivInitialImage.layoutParams.width = metrics.heightPixels

        // In the multi-plan view the toolbar keeps its layout margin; otherwise it is pushed below
        // the status bar.
        if (!viewModel.isMultiPlanView(activity)) {
            val params = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = ViewUtils2.getStatusBarHeight(requireContext())
            binding.toolbar.layoutParams = params
        }

        subscribeToData()
        viewModel.fetchPlanDetail(requireContext(), planId)
        setupLayout()
    }

    /**
     * Blends each icon color from expandedIconColor at fraction 0 to collapsedIconColor at
     * fraction 1, and applies it as an SRC_ATOP filter to the first menu item and the navigation
     * icon.
     */
    private fun tintToolbarIcons(fraction: Float) {
        if (viewModel.isToolbarTintDisabled(activity)) {
            return
        }
        // Only values above 1 are clamped; callers pass an absolute offset ratio, so it is never
        // negative. For example, 1.4 becomes 1 and yields the collapsed color, while 0.5 gives the
        // midpoint blend.
        val normalizedFraction = if (fraction > 1) 1f else fraction
        val color = argbEvaluator.evaluate(
            normalizedFraction,
            expandedIconColor,
            collapsedIconColor,
        ) as Int

        // getItem(0) throws when the menu is empty, for example before populateTopViews inflates
        // it; the catch logs that case instead of crashing.
        try {
            val menuItem = binding.toolbar.menu.getItem(0)
            val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                color,
                BlendModeCompat.SRC_ATOP,
            )
            menuItem?.icon?.colorFilter = colorFilter
            binding.toolbar.navigationIcon?.colorFilter = colorFilter
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Fades out the intro image, then fills the header and the sections list. The view filling
     * runs even when the fade fails or the fragment check fails, with each failure logged
     * separately.
     */
    private fun showPlanPage(planDetailPage: PlanDetailPage, animate: Boolean = true) {
        try {
            // Gates only the fade of the intro image; the population in the second try block is
            // not gated by this check.
            if (FragmentUtils.isAlive(this)) {
                try {
                    // When animated, the header image is shown as the 300 ms fade starts, so it is
                    // visible beneath the fading intro image.
                    if (animate) {
                        binding.ivInitialImage.animate()
                            .alpha(0f)
                            .setDuration(300)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .setListener(
                                object : AnimatorListenerAdapter() {
                                    override fun onAnimationStart(animation: Animator) {
                                        super.onAnimationStart(animation)
                                        try {
                                            binding.ivHeaderImage?.visibility = View.VISIBLE
                                        } catch (e: Exception) {
                                            CrashReporter.logException(e)
                                        }
                                    }

                                    // Cancel and end both hide the intro image, so it does not
                                    // stay half-faded on screen if the animation is interrupted.
                                    override fun onAnimationCancel(animation: Animator) {
                                        super.onAnimationCancel(animation)
                                        if (!canUpdateViews()) {
                                            return
                                        }
                                        hideInitialImage(animate)
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        super.onAnimationEnd(animation)
                                        if (!canUpdateViews()) {
                                            return
                                        }
                                        hideInitialImage(animate)
                                    }
                                },
                            )
                            .start()
                    } else {
                        // The multi-plan path passes animate = false, so the intro image is
                        // removed at once with no listener to clear.
                        hideInitialImage(animate)
                    }
                } catch (e: Exception) {
                    // On failure the intro image is still hidden, so it cannot cover the page.
                    hideInitialImage(animate)
                    CrashReporter.logException(e)
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        // Top views come first, so the title, toolbar menu and app bar listener exist before the
        // list and its scroll listener can touch them.
        try {
            populateTopViews(planDetailPage)
            populateAdaptersAndOtherUi(planDetailPage)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Reverses showFeatures over 500 ms: the background fades from the overlay color to
     * transparent while the list slides down by its own height, then the parent is set to GONE and
     * the view model is told the features are hidden.
     */
    private fun collapseFeatures() {
        // The height is read when collapsing starts, so the slide moves the list fully off its
        // laid-out position.
        val height = binding.rvFeatures.height.toFloat()
        AnimatorSet().apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            val colorAnim: Animator =
                ObjectAnimator.ofObject(
                    binding.llFeaturesParent,
                    "backgroundColor",
                    ArgbEvaluator(),
                    featuresBackgroundColor,
                    Color.TRANSPARENT,
                )
            val animator: Animator = ObjectAnimator.ofFloat(binding.rvFeatures, "translationY", height)
            playTogether(colorAnim, animator)
            addListener(
                object : AnimatorListenerAdapter() {
                    // Cancel is routed to end, so an interrupted collapse still hides the overlay
                    // and updates the view model.
                    override fun onAnimationCancel(animation: Animator) {
                        onAnimationEnd(animation)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        try {
                            binding.llFeaturesParent?.visibility = View.GONE
                            viewModel.setFeaturesHidden(this@PlanDetailFragment, true)
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }
                },
            )
        }.start()
    }

    /**
     * Clearing the listener only after an animated fade stops the fade listener from firing again
     * on later animate() calls on the same view.
     */
    private fun hideInitialImage(animate: Boolean) {
        try {
            binding.ivInitialImage?.visibility = View.GONE
            if (!animate) {
                return
            }
            binding.ivInitialImage.animate().setListener(null)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Hides the video and shows the header image and overlay. With shouldLoadImage false the image
     * already in the header view is kept, which is how onEnded reuses the image loaded in
     * onPlaying.
     */
    private fun showVideoFallback(imageUrl: String?, shouldLoadImage: Boolean = true) {
        try {
            binding.videoView?.visibility = View.GONE
            binding.ivHeaderImage?.visibility = View.VISIBLE
            binding.headerOverlay?.visibility = View.VISIBLE
            if (shouldLoadImage) {
                loadHeaderImage(imageUrl)
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Shows R.drawable.placeholder in the header image view while imageUrl loads.
     */
    private fun loadHeaderImage(imageUrl: String?) {
        ImageLoader2.loadImage(
            requireContext(),
            imageUrl,
            binding.ivHeaderImage,
            R.drawable.placeholder,
        )
    }

    /**
     * Appends the next page of reviews. The current adapter count is the starting offset for
     * getReviews, and the new total decides the adapter's load-more state.
     */
    private fun loadMoreClicked() {
        AnalyticsLogger.sendLoadMoreReviewsClick(isPlanPremium(), viewModel.isMultiPlanView(activity))

        // With no reviews adapter the offset is 0 and addReviews is skipped, so the page fetched
        // is discarded.
        val loadedCount = reviewsAdapter?.getReviewCount() ?: 0
        val reviews = viewModel.getReviews(loadedCount)
        val newCount = loadedCount + reviews.size
        // Worked case: 5 reviews shown and getReviews(5) returns 5, so newCount is 10 and
        // hasMoreReviews(10) becomes the flag passed to addReviews.
        val isAllReviewsLoaded = viewModel.hasMoreReviews(newCount)
        reviewsAdapter?.addReviews(reviews, isAllReviewsLoaded)
    }

    /**
     * Receives the tapped benefit's index and opens the features overlay at that index after
     * sending "feature_click".
     */
    private fun onBenefitClick(position: Int) {
        val isPlusUser = isPlanPremium()
        val isMorePlansLocked = viewModel.isMultiPlanView(activity)
        AnalyticsLogger.sendClickEvent(isPlusUser, isMorePlansLocked, "feature_click")
        showFeatures(position)
    }

    /**
     * Builds the checkout intent from the tapped plan option's duration, premium flag and price.
     * When the view model returns null, the user gets a generic error toast, a non-fatal is logged
     * and nothing starts.
     */
    private fun onBuyClick(planDetail: PlanDetail) {
        val intent = viewModel.getCheckoutIntent(
            planDetail.durationMonths,
            planDetail.premium,
            planDetail.price,
        )
        // The toast is wrapped in try so a toast failure is logged and the non-fatal below is
        // still recorded.
        if (intent == null) {
            val context = requireContext()
            val message =
                getString(R.string.genericError)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logThrowable(e, true)
            }
            CrashReporter.logException(Exception("Buy Checkout Intent null"))
            return
        }
        // Started from the fragment's context, so it fails if the fragment is detached at tap
        // time.
        requireContext().startActivity(intent)
    }

    /**
     * Handler for the no-cost EMI section's details action; null or empty links get a toast and a
     * logged non-fatal instead of navigation.
     */
    private fun onDetailsClicked(deeplink: String?) {
        // isNullOrEmpty smart-casts deeplink to non-null for the handleDeepLink call below.
        if (deeplink.isNullOrEmpty()) {
            val context = requireContext()
            val message =
                getString(R.string.detailsUnavailable)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logThrowable(e, true)
            }
            CrashReporter.logException(Exception("deeplink on onDetailsClicked is Null or Empty"))
            return
        }
        // BaseApplication's handleDeepLink performs the routing; this fragment passes null as its
        // third argument.
        BaseApplication.getInstance()
            .handleDeepLink(requireContext(), deeplink, null)
    }

    /**
     * Opens the features overlay and scrolls to one feature. It slides the list up from
     * featuresPeekHeight to 0 while the background fades in, then scrolls once the animation
     * finishes.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showFeatures(scrollToPosition: Int) {
        // A missing adapter counts as size 0, so no position is valid and the overlay never opens.
        // With 3 features, positions 0 to 2 pass and 3 or -1 return early.
        val adapterSize = featuresAdapter?.itemCount ?: 0
        val isScrollPositionValid =
            scrollToPosition >= 0 && scrollToPosition < adapterSize

        if (!isScrollPositionValid) {
            return
        }

        // Forces a full rebind before the overlay becomes visible, which is why the
        // NotifyDataSetChanged lint warning is suppressed.
        featuresAdapter?.notifyDataSetChanged()

        // Setting the start translation before VISIBLE keeps the list from flashing at its final
        // position for a frame.
        binding.rvFeatures.translationY = featuresPeekHeight
        binding.llFeaturesParent?.visibility = View.VISIBLE

        // The view model is told after the next layout pass, once the parent is actually visible;
        // failures here are ignored.
        binding.llFeaturesParent.post {
            try {
                viewModel.setFeaturesHidden(this, false)
            } catch (_: Exception) {
            }
        }

        // The translation animator has only an end value, so it starts from the peek height set
        // above.
        AnimatorSet().apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()

            val colorAnim = ObjectAnimator.ofObject(
                binding.llFeaturesParent,
                "backgroundColor",
                ArgbEvaluator(),
                Color.TRANSPARENT,
                featuresBackgroundColor,
            )

            val transAnim = ObjectAnimator.ofFloat(
                binding.rvFeatures,
                "translationY",
                0f,
            )

            playTogether(colorAnim, transAnim)

            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        handleFeatureScrollEnd(scrollToPosition)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        handleFeatureScrollEnd(scrollToPosition)
                    }
                },
            )
        }.start()
    }

    /**
     * Fixes the background at the final overlay color even if the animation was cancelled midway,
     * then posts the scroll so it runs after the list has settled at translation 0.
     */
    private fun handleFeatureScrollEnd(scrollToPosition: Int) {
        try {
            binding.llFeaturesParent.setBackgroundColor(featuresBackgroundColor)
            val myAction = Runnable {
                try {
                    binding.rvFeatures.smoothScrollToPosition(scrollToPosition)
                } catch (_: Exception) {
                }
            }
            // Posted to the parent's queue; any exception from the scroll itself is swallowed
            // inside the runnable.
            binding.llFeaturesParent.post(myAction)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Navigation is always delegated to the view model; the analytics event is sent only in the
     * multi-plan view.
     */
    private fun onMorePlansClicked() {
        viewModel.openMorePlans(requireContext())

        if (viewModel.isMultiPlanView(activity)) {
            AnalyticsLogger.sendClickEvent(
                isPlanPremium(),
                true,
                "view_more_plans_click",
            )
        }
    }

    /**
     * Keeps the tab adapter's current choice in the view model; handleBackPress reads its price
     * later.
     */
    private fun onSelectedState(planDetail: PlanDetail) {
        viewModel.selectedPlan = planDetail
    }

    /**
     * Rebuilds the whole sections list from one page, in fixed order: premium header, benefits,
     * plan tabs, no-cost EMI, benefit cards, footer, more plans, coaches, reviews, testimonials,
     * secondary plans and disclaimer. It then wires the scroll listeners, the features overlay
     * list and the bottom call-to-action. A null page logs a non-fatal and shows an error, and
     * outside the multi-plan view that finishes the activity.
     */
    private fun populateAdaptersAndOtherUi(planDetailPage: PlanDetailPage?) {
        if (planDetailPage == null) {
            CrashReporter.logException(Exception("planDetailPage null Exception on populateAdapters"))
            showErrorToast(null)
            return
        }

        // Runs before any addAdapter so a second emission replaces the sections instead of
        // appending them.
        adapter.clearAdapters()
        loadVideo(planDetailPage.video)

        // Computed once and captured by the adapters and listeners below, so later changes in the
        // view model are not seen by them.
        val isMorePlansLocked = viewModel.isMultiPlanView(activity)
        val isPremium = planDetailPage.ready
        val toolbarBgColor = ViewUtils2.getParsedColor(
            planDetailPage.planDescription,
            ContextCompat.getColor(
                requireContext(),
                R.color.planFallback,
            ),
        )

        val context = requireContext()

        // The links header appears only for pages with ready set; isPlanPremium reads the same
        // flag.
        if (isPremium) {
            planDetailPage.links?.let {
                adapter.addAdapter(
                    PlanDetailHeaderAdapter(it),
                )
            }
        }

        planDetailPage.features?.let {
            adapter.addAdapter(PlanBenefitsAdapter(it))
        }

        // The first option is chosen by default, so handleBackPress has a selection before the
        // user taps a tab; an empty list leaves selectedPlan null.
        planDetailPage.sections?.let { plans ->
            val list = plans.toMutableList()
            val selectedPlan = list.firstOrNull()
            viewModel.selectedPlan = selectedPlan

            // The tab adapter gets onBuyClick and onSelectedState, so buying and selection both
            // flow back into this fragment.
            telvoRiaAdapter =
                TelvoRiaAdapter(
                    isPremium,
                    isMorePlansLocked,
                    list,
                    planDetailPage.planDescription,
                    ::onBuyClick,
                    ::onSelectedState,
                )
            adapter.addAdapter(telvoRiaAdapter!!)
        }

        // The EMI event records "true" only when the section is actually added; a null or empty
        // info sends "false".
        val noCostEmiInfo = planDetailPage.emiInfo
        if (noCostEmiInfo != null && !noCostEmiInfo.isEmpty) {
            adapter.addAdapter(
                NoCostEmiAdapter(
                    noCostEmiInfo,
                    toolbarBgColor,
                    ::onDetailsClicked,
                ),
            )
            CleverTapUtils2.sendEventWithExtra(
                "plan_details_v6",
                "is_no_cost_emi_available",
                "true",
            )
        } else {
            CleverTapUtils2.sendEventWithExtra(
                "plan_details_v6",
                "is_no_cost_emi_available",
                "false",
            )
        }

        // planDetailPage.plans feeds both these cards and the overlay's DescriptionAdapter below,
        // one description per entry in the same order, so a tapped card's index can be used as the
        // overlay scroll position.
        planDetailPage.plans?.let {
            adapter.addAdapter(
                FeaturesAdapter(
                    context,
                    it,
                    ::onBenefitClick,
                ),
            )
        }

        // The footer is controlled by a feature flag, not by page data.
        if (FeatureFlags.isFooterEnabled()) {
            footerAdapter = FooterAdapter()
            adapter.addAdapter(footerAdapter!!)
        }

        // The same premium and multi-plan condition later gates the secondary-plans "loaded"
        // event.
        if (isPremium && isMorePlansLocked) {
            adapter.addAdapter(MorePlansAdapter(::onMorePlansClicked))
        }

        // The coaches section is added only when its image URL is non-empty; a blank title falls
        // back to R.string.coachesTitle.
        planDetailPage.coaches?.let { coaches ->
            val coachesImageUrl: String? = coaches.image
            // Each titled section below is preceded by a SpacerAdapter and a HeaderAdapter built
            // from a SectionHeader.
            if (!coachesImageUrl.isNullOrEmpty()) {
                adapter.addAdapter(SpacerAdapter(requireContext()))

                val coachesTitle = coaches.text
                val title = if (coachesTitle.isNullOrEmpty()) {
                    context.getString(R.string.coachesTitle)
                } else {
                    coachesTitle
                }
                val headerData = SectionHeader()
                headerData.code = title
                headerData.label = coaches.icon
                adapter.addAdapter(HeaderAdapter(headerData))

                adapter.addAdapter(CoachesAdapter(coachesImageUrl))
            }
        }

        // Visibility depends on getReviews(0), not on the page's reviews field, which supplies
        // only the title and icon. When getReviews(0) is empty the whole reviews block, spacer and
        // header included, is skipped.
        val reviews = planDetailPage.reviews
        viewModel.getReviews(0)
            .takeUnless { it.isEmpty() }
            ?.let { reviewList ->
                adapter.addAdapter(SpacerAdapter(requireContext()))

                val sectionTitle = reviews?.title
                val title = if (sectionTitle.isNullOrEmpty()) {
                    context.getString(R.string.reviewsTitle)
                } else {
                    sectionTitle
                }
                val headerData = SectionHeader()
                headerData.code = title
                headerData.label = reviews?.icon
                adapter.addAdapter(HeaderAdapter(headerData))

                // A mutable copy is handed over so the adapter can append pages from
                // loadMoreClicked without touching the view model's list.
                val cappedReviews = reviewList.toMutableList()

                // The flag comes from hasMoreReviews called with the first page's size, the same
                // call loadMoreClicked makes with the running total.
                val isAllReviewsLoaded = viewModel.hasMoreReviews(reviewList.size)
                reviewsAdapter = ReviewsAdapter(
                    context,
                    isPremium,
                    isMorePlansLocked,
                    cappedReviews,
                    isAllReviewsLoaded,
                    ::loadMoreClicked,
                )
                adapter.addAdapter(reviewsAdapter!!)
            }

        // The title and icon come from the testimonials container, and the section is added only
        // when its inner list is non-empty.
        planDetailPage
            .testimonials
            ?.testimonials
            ?.takeUnless { it.isEmpty() }
            ?.let { testimonials ->
                adapter.addAdapter(SpacerAdapter(requireContext()))

                val sectionTitle = planDetailPage.testimonials?.title
                val title = if (sectionTitle.isNullOrEmpty()) {
                    context.getString(R.string.testimonialsTitle)
                } else {
                    sectionTitle
                }
                val headerData = SectionHeader()
                headerData.code = title
                headerData.label = planDetailPage.testimonials?.icon
                adapter.addAdapter(HeaderAdapter(headerData))

                testimonialsAdapter =
                    TestimonialsAdapter(
                        isPremium,
                        isMorePlansLocked,
                        testimonials,
                    )
                adapter.addAdapter(testimonialsAdapter!!)
            }

        // Requires both the page's enabled flag and a non-empty benefits list; the header uses a
        // fixed string and passes a drawable id through headerData.count.
        val secondaryPlans = planDetailPage.benefits
        if (planDetailPage.enabled && !secondaryPlans.isNullOrEmpty()) {
            adapter.addAdapter(SpacerAdapter(requireContext()))

            val headerData = SectionHeader()
            headerData.code = context.getString(R.string.secondaryPlansTitle)
            headerData.count = R.drawable.secondaryPlansIcon
            adapter.addAdapter(HeaderAdapter(headerData))

            secondaryPlansAdapter =
                SecondaryPlansAdapter(
                    context,
                    isPremium,
                    isMorePlansLocked,
                    secondaryPlans,
                )
            adapter.addAdapter(secondaryPlansAdapter!!)

            if (isPremium && isMorePlansLocked) {
                AnalyticsLogger.sendSecondaryPlansStatus("loaded")
            }
        }

        // The concatenated adapter is attached here, after all sections above are added.
        binding.rvPlanDetail.apply {
            this.adapter = this@PlanDetailFragment.adapter

            // The fade-in layout animation is applied only to non-premium pages.
            if (!isPremium) {
                val layoutAnimationController = AnimationUtils.loadLayoutAnimation(
                    requireContext(),
                    R.anim.layoutFadeIn,
                )
                layoutAnimation = layoutAnimationController
            }

            // Each scroll reports to the view model, toggles the bottom call-to-action and records
            // section impressions. Positions are global indices in the concatenated list, found
            // with getAdapterOffset.
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        viewModel.onPlanListScrolled(
                            this@PlanDetailFragment,
                            recyclerView,
                            dx,
                            dy,
                            binding.bottomCta,
                        )

                        // Looked up on every scroll rather than cached, so it reflects the current
                        // adapter layout.
                        val firstSecondaryTelvoRiaPosition =
                            this@PlanDetailFragment.adapter.getAdapterOffset(telvoRiaAdapter)

                        (binding.rvPlanDetail.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                            val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                            val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                            // Example: with the plan tabs at offset 2, the call-to-action shows
                            // once the first completely visible item is at index 4 or later, and
                            // hides again when the list scrolls back.
                            val shouldShow = firstVisiblePosition > (firstSecondaryTelvoRiaPosition + 1)

                            binding.bottomCta?.let {
                                it.visibility = if (shouldShow) View.VISIBLE else View.GONE
                            }

                            // Only sections not yet in trackedImpressions are checked, and the
                            // secondary plan card only in the multi-plan view.
                            val newImpressions = mutableSetOf<String>()
                            if (isMorePlansLocked && !trackedImpressions.contains("secondary_plan_card")) {
                                val secondaryCardsPosition =
                                    this@PlanDetailFragment.adapter.getAdapterOffset(secondaryPlansAdapter)
                                if (secondaryCardsPosition >= 0) {
                                    val visibleAdapterPosition = secondaryCardsPosition + 1
                                    // The check uses the position one past the section's offset.
                                    // Example: reviews at offset 12 and completely visible items
                                    // 10 to 14 means 13 is in range, so "reviews" is recorded.
                                    if (firstVisiblePosition <= visibleAdapterPosition && visibleAdapterPosition <= lastVisiblePosition) {
                                        newImpressions.add("secondary_plan_card")
                                    }
                                }
                            }

                            if (!trackedImpressions.contains("reviews")) {
                                val reviewsPosition =
                                    this@PlanDetailFragment.adapter.getAdapterOffset(reviewsAdapter)
                                if (reviewsPosition >= 0) {
                                    val visibleAdapterPosition = reviewsPosition + 1
                                    if (firstVisiblePosition <= visibleAdapterPosition && visibleAdapterPosition <= lastVisiblePosition) {
                                        newImpressions.add("reviews")
                                    }
                                }
                            }

                            // Both sections seen in one scroll go into one event, and adding them
                            // to trackedImpressions stops any repeat.
                            if (newImpressions.isNotEmpty()) {
                                AnalyticsLogger.sendSectionsViewedEvent(isPremium, isMorePlansLocked, newImpressions)
                                trackedImpressions.addAll(newImpressions)
                            }
                        }
                    }
                },
            )
        }

        // The overlay list is set up only when the page has plans; otherwise featuresAdapter keeps
        // its previous value.
        val features = planDetailPage.plans
        if (features != null) {
            binding.rvFeatures.apply {
                // Each plan entry maps to a Description built from its footer, subtitle and
                // description, with every other field null or false.
                featuresAdapter =
                    DescriptionAdapter(
                        requireContext(),
                        toolbarBgColor,
                        features.map { Description(it.footer, it.subtitle, null, it.description, null, null, false, null) },
                        featureCardWidth,
                    )
                adapter = featuresAdapter!!

                // Sends "feature_scroll" on the first drag only; featureScrollTrackable is never
                // set back to true.
                addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int,
                        ) {
                            super.onScrollStateChanged(recyclerView, newState)
                            // Only SCROLL_STATE_DRAGGING counts, so the smooth scroll from
                            // handleFeatureScrollEnd does not trigger the event.
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && featureScrollTrackable) {
                                AnalyticsLogger.sendClickEvent(
                                    isPremium,
                                    isMorePlansLocked,
                                    "feature_scroll",
                                )
                                featureScrollTrackable = false
                            }
                        }
                    },
                )
            }
        }

        // The disclaimer sits between two spacers; links tapped inside its text go to
        // openDeeplinkFromText, and viewing it sends a "cancellation_disclaimer" event.
        planDetailPage.disclaimer?.let {
            adapter.addAdapter(SpacerAdapter(requireContext()))
            adapter.addAdapter(DisclaimerAdapter(it) { deeplink -> openDeeplinkFromText(deeplink) })
            adapter.addAdapter(SpacerAdapter(requireContext()))
            CleverTapUtils2.sendEventWithExtra(
                "plan_details_v6",
                "cancellation_disclaimer",
                "view",
            )
        }

        // The 56 dp bottom margin and setupBottomCta apply only when the view model asks for the
        // margin; the background color and click handler are set either way.
        binding.bottomCta.apply {
            if (viewModel.shouldAddBottomCtaMargin(activity)) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    56f,
                    resources.displayMetrics,
                ).toInt()
                layoutParams = params

                // The margin change above is written back to layoutParams before the view model
                // configures the view.
                viewModel.setupBottomCta(this@PlanDetailFragment, binding.bottomCta)
            }
            // toolbarBgColor is parsed from planDescription, with R.color.planFallback used when
            // parsing yields no color.
            setBackgroundColor(toolbarBgColor)
            setOnClickListener { view -> onBottomCtaClick(isPremium, isMorePlansLocked, view) }
        }
    }

    /**
     * Unlike onDetailsClicked, an empty link is ignored silently here, with no toast or log.
     */
    private fun openDeeplinkFromText(deeplink: String?) {
        if (deeplink.isNullOrEmpty()) {
            return
        }

        BaseApplication.getInstance()
            .handleDeepLink(requireContext(), deeplink, null)
    }

    /**
     * Sends "bottom_cta_click", then scrolls the list to the top and expands the app bar, the
     * reverse of the scroll that revealed the button.
     */
    private fun onBottomCtaClick(isPremium: Boolean, isMorePlansLocked: Boolean, view: View?) {
        AnalyticsLogger.sendClickEvent(isPremium, isMorePlansLocked, "bottom_cta_click")

        try {
            // Both calls animate, so the list and the app bar move together.
            binding.rvPlanDetail.smoothScrollToPosition(0)
            binding.appBar.setExpanded(true, true)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Entry point for each page emission. It loads the header image, then either shows the page at
     * once in the multi-plan view or plays the intro image expansion first and shows the page when
     * that ends. When the intro image fails to load, the page is shown with no expansion.
     */
    private fun populateInitialImageAndStartAnimation(planDetailPage: PlanDetailPage?) {
        if (planDetailPage == null) {
            CrashReporter.logException(Exception("planDetailPage null Exception on populateInitialImageAndStartAnimation"))
            showErrorToast(null)
            return
        }

        val planVideo = planDetailPage.video
        // The initial image is used only when both it and the video name are non-empty; otherwise
        // finalImage is used for the header and the intro.
        var imageUrl = planVideo?.initialImage
        val videoName = planDetailPage.video?.video

        // Example: a video with no initialImage, or an initialImage with no video, both switch to
        // finalImage.
        if (videoName.isNullOrEmpty() || imageUrl.isNullOrEmpty()) {
            imageUrl = planDetailPage.video?.finalImage
        }

        loadHeaderImage(imageUrl)

        // The multi-plan view skips the intro entirely and clears initialImageShown so the app bar
        // listener controls title alpha from the start.
        if (viewModel.isMultiPlanView(activity)) {
            initialImageShown = false
            showPlanPage(planDetailPage, false)
            return
        }

        // Title texts start transparent and the expanded title is hidden, so only the intro image
        // shows until populateTopViews fades the texts in.
        try {
            if (FragmentUtils.isAlive(this)) {
                binding.apply {
                    collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT)
                    tvPlanTitle.alpha = 0f
                    tvPlanTagline.alpha = 0f

                    // Set again here because a second emission can arrive after the first intro
                    // has already cleared it.
                    initialImageShown = true
                    ivInitialImage?.visibility = View.VISIBLE
                    ImageLoader2.loadImage(
                        requireContext(),
                        imageUrl,
                        ivInitialImage,
                        R.drawable.placeholder,
                        object : ImageLoadListener {
                            override fun onLoadingFailed(
                                imageUri: String?,
                                imageView: ImageView?,
                                errorDrawable: Drawable?,
                            ) {
                                // Load failure still shows the page, with the default animated
                                // fade.
                                showPlanPage(planDetailPage)
                            }

                            override fun onLoadingSuccess(
                                imageUri: String?,
                                imageView: ImageView?,
                                loadedImageDrawable: Drawable?,
                            ) {
                                // The page is shown only after the expansion ends or is cancelled,
                                // and only while views can still be updated.
                                PlanDetailAnimationUtils.animateViewExpansion(
                                    ivInitialImage,
                                    object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            if (!canUpdateViews()) {
                                                return
                                            }
                                            showPlanPage(planDetailPage)
                                        }

                                        override fun onAnimationCancel(animation: Animator) {
                                            onAnimationEnd(animation)
                                        }
                                    },
                                )
                            }
                        },
                    )
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Fills the title and tagline, rebuilds the toolbar menu and navigation, and attaches the app
     * bar listener that ties collapse progress to icon tint, title alpha and elevation. The
     * expanded-title bottom margin is set once the tagline has been laid out.
     */
    private fun populateTopViews(planDetailPage: PlanDetailPage?) {
        if (planDetailPage == null) {
            CrashReporter.logException(Exception("planDetailPage null Exception on populateTopViews"))
            showErrorToast(null)
            return
        }

        try {
            if (FragmentUtils.isAlive(this)) {
                binding.apply {
                    // A null code or title becomes an empty string, so previous text is cleared
                    // rather than kept.
                    tvPlanTitle.text = planDetailPage.planCode ?: ""
                    tvPlanTagline.text = planDetailPage.planTitle ?: ""

                    AnalyticsLogger.sendPageViewEvent(
                        planDetailPage.ready,
                        viewModel.isMultiPlanView(activity),
                        planDetailPage.planCode ?: "",
                    )

                    toolbar.apply {
                        title = planDetailPage.planCode ?: ""

                        // Clearing before inflating stops menu items from doubling when the page
                        // is emitted again.
                        menu.clear()
                        inflateMenu(R.menu.planDetail)
                        // Only the support item is handled; returning false leaves the menu event
                        // unconsumed.
                        setOnMenuItemClickListener { menuItem ->
                            if (menuItem?.itemId == R.id.support) {
                                val isPremium = planDetailPage.ready
                                val isMorePlansLocked = viewModel.isMultiPlanView(activity)
                                AnalyticsLogger.sendClickEvent(isPremium, isMorePlansLocked, "support_cta_click")
                                SupportHelper.openIntercomBottomSheet(requireContext())
                            }
                            // The support handler reads ready and multi-plan view at tap time, not
                            // when the menu was built.
                            false
                        }

                        if (viewModel.isMultiPlanView(activity)) {
                            setNavigationIcon(R.drawable.navigationIcon)
                        }

                        // The multi-plan view navigates back through the view model; otherwise the
                        // whole activity finishes.
                        setNavigationOnClickListener { view ->
                            if (viewModel.isMultiPlanView(activity)) {
                                viewModel.navigateBack(activity)
                            } else {
                                requireActivity().finish()
                            }
                        }
                    }

                    // Read at the time this method runs; the result sets the collapse distance
                    // used by the offset ratio below.
                    val appBarLayoutHeight = appBar.height.toFloat()
                    val toolbarCollapsedHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        81f,
                        resources.displayMetrics,
                    )
                    // Collapse distance in pixels. Example: a 600 px app bar with 81 dp at density
                    // 2 (162 px) gives 438 px.
                    val dividerCenterPosition =
                        appBarLayoutHeight - toolbarCollapsedHeight

                    val toolbarHeight = resources.getDimensionPixelSize(R.dimen.toolbarHeight)

                    // Used as the collapsing toolbar's expanded title color once the custom title
                    // texts are fully faded.
                    val collapsedColor = Color.parseColor("#b7ffffff")
                    // The listener starts in the EXPANDED state and only raises elevation while
                    // COLLAPSED.
                    appBar.addOnOffsetChangedListener(
                        object : AppBarStateChangeListener(AppBarStateChangeListener.State.EXPANDED) {
                            override fun onStateChanged(
                                appBarLayout: AppBarLayout,
                                state: AppBarStateChangeListener.State,
                            ) {
                                // runIfBound guards against callbacks arriving after the binding
                                // is gone.
                                runIfBound {
                                    appBar.elevation = if (state == AppBarStateChangeListener.State.COLLAPSED) {
                                        resources.getDimension(R.dimen.appBarElevation)
                                    } else {
                                        0f
                                    }
                                }
                            }

                            override fun onOffset(
                                appBarLayout: AppBarLayout,
                                verticalOffset: Int,
                            ) {
                                // Offsets are 0 when expanded and grow negative as the bar
                                // collapses, so abs gives a 0-based ratio.
                                runIfBound {
                                    // Fade the title and tagline out as the app bar collapses
                                    val offsetFraction = abs(verticalOffset * 1f / dividerCenterPosition * 1f)
                                    // Example with a 438 px distance: offset -219 gives ratio 0.5
                                    // and alpha 0.5; offset -300 gives ratio about 0.685, alpha
                                    // about 0.315, quartered to about 0.079 by the next step.
                                    var textAlpha = 1 - offsetFraction
                                    if (textAlpha < 0.5f) {
                                        textAlpha /= 4f
                                    }
                                    // Any offset past half the toolbar height forces alpha to 0.
                                    // With a 112 px toolbar that happens beyond 56 px, which
                                    // overrides the ratio-based value.
                                    if (abs(verticalOffset) > toolbarHeight / 2f) {
                                        textAlpha = 0f
                                    }
                                    try {
                                        tintToolbarIcons(offsetFraction)
                                        // While the intro still owns the texts their alpha is left
                                        // alone, but icon tint and the expanded title color still
                                        // update.
                                        if (!initialImageShown) {
                                            tvPlanTitle.animate().alpha(textAlpha).setDuration(0).start()
                                            tvPlanTagline.animate().alpha(textAlpha).setDuration(0).start()
                                        }
                                        // The collapsing toolbar's own title shows only once the
                                        // custom texts have reached alpha 0, so the two never show
                                        // at once.
                                        collapsingToolbar.setExpandedTitleColor(
                                            if (textAlpha <= 0f) collapsedColor else Color.TRANSPARENT,
                                        )
                                    } catch (e: Throwable) {
                                        CrashReporter.logException(e)
                                    }
                                }
                            }
                        },
                    )

                    // Posted so the title container, title and collapsing toolbar have measured
                    // heights before the margin is computed.
                    tvPlanTagline.post {
                        try {
                            if (canUpdateViews()) {
                                try {
                                    // Example: container y 300, title height 60 and toolbar height
                                    // 112 give 248; with a 600 px collapsing toolbar the bottom
                                    // margin becomes 352.
                                    val titleHeight =
                                        titleContainer.y + tvPlanTitle.height - toolbarHeight
                                    collapsingToolbar.setExpandedTitleMarginBottom(
                                        (collapsingToolbar.height - titleHeight).toInt(),
                                    )
                                } catch (e: Throwable) {
                                    CrashReporter.logException(e)
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }

                    // Clears initialImageShown when the fade-in ends or is cancelled, handing
                    // title alpha over to the offset listener.
                    PlanDetailAnimationUtils.animateViewsFadeIn(
                        listOf(tvPlanTitle, tvPlanTagline),
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                initialImageShown = false
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                onAnimationEnd(animation)
                            }
                        },
                    )
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Resolves the colors and sizes used later by the toolbar tint, the features overlay and its
     * list margins, then makes a tap on the overlay parent collapse it.
     */
    private fun setupLayout() {
        // With tinting disabled both ends use the collapsed color; tintToolbarIcons also returns
        // early in that case.
        expandedIconColor = if (viewModel.isToolbarTintDisabled(activity)) {
            ContextCompat.getColor(
                requireContext(),
                R.color.toolbarIconCollapsed,
            )
        } else {
            ContextCompat.getColor(
                requireContext(),
                R.color.toolbarIconExpanded,
            )
        }
        collapsedIconColor =
            ContextCompat.getColor(
                requireContext(),
                R.color.toolbarIconCollapsed,
            )

        featuresBackgroundColor =
            ContextCompat.getColor(
                requireContext(),
                R.color.featuresOverlay,
            )

        // Peek height is 70% of the screen in the multi-plan view and 80% otherwise.
        val screenHeight = (resources.displayMetrics.heightPixels)
        featuresPeekHeight =
            (screenHeight * (if (viewModel.isMultiPlanView(activity)) 0.7 else 0.8)).toFloat()

        // Example for a 2000 px screen: 80% gives a peek of 1600 and a top margin of 200; in the
        // multi-plan view 1400 gives 300.
        val marginTop =
            ((screenHeight - featuresPeekHeight) / 2).toInt()

        // Outside the multi-plan view the bottom margin mirrors the top, centering the list
        // vertically; otherwise a fixed dimension is used.
        val marginBottom =
            if (viewModel.isMultiPlanView(activity)) {
                resources.getDimensionPixelSize(R.dimen.featuresBottomMargin)
            } else {
                marginTop
            }

        // Passed to DescriptionAdapter when the overlay list is built.
        featureCardWidth =
            resources.displayMetrics.widthPixels.toFloat() -
            resources.getDimension(R.dimen.featureCardOffset)

        // If the list is not inside a LinearLayout the cast yields null, and the margins are not
        // applied.
        val params = binding.rvFeatures.layoutParams as? LinearLayout.LayoutParams
        params?.topMargin = marginTop
        params?.bottomMargin = marginBottom
        binding.rvFeatures.layoutParams = params

        // Tapping outside the feature cards, on the parent itself, collapses the overlay.
        binding.llFeaturesParent.setOnClickListener { view -> collapseFeatures() }
    }

    /**
     * Shows the message, or the generic error when it is null, then finishes the activity except
     * in the multi-plan view. The null page paths and the errors observer all end here.
     */
    private fun showErrorToast(errorMessage: String?) {
        val context = requireContext()
        val message = errorMessage ?: getString(R.string.genericError)
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logThrowable(e, true)
        }
        // In the multi-plan view the fragment stays on screen after the toast.
        if (!viewModel.isMultiPlanView(activity)) {
            requireActivity().finish()
        }
    }

    /**
     * Without a video URL the header shows whatever image is already loaded. With one, a
     * PlanDetailVideoHelper bound to the view lifecycle plays it, and its listener switches
     * between video and image.
     */
    private fun loadVideo(video: PlanVideo?) {
        val videoUrl: String? = video?.video
        val imageUrl: String? = video?.finalImage

        try {
            // The image is not reloaded here because populateInitialImageAndStartAnimation has
            // already loaded the header image.
            if (videoUrl.isNullOrEmpty()) {
                showVideoFallback(imageUrl = null, shouldLoadImage = false)
                return
            }

            binding.videoView?.visibility = View.VISIBLE
            binding.headerOverlay?.visibility = View.VISIBLE

            // Kept in videoPlayer so onEnded can replay it and onDestroyView can unbind it.
            val helper = PlanDetailVideoHelper()
            videoPlayer = helper
            helper.prepare(
                viewLifecycleOwner.lifecycle,
                binding.videoView,
                videoUrl,
                object :
                    PlanDetailVideoHelper.Listener {
                    // The header image is hidden under the playing video while finalImage loads
                    // into it, so a later fallback can show it without loading again.
                    override fun onPlaying() {
                        try {
                            binding.ivHeaderImage?.visibility = View.GONE
                            // Loads finalImage, which may differ from the initial image chosen
                            // earlier.
                            loadHeaderImage(imageUrl)
                            AnalyticsLogger.sendVideoPlayEvent(
                                isPlanPremium(),
                                viewModel.isMultiPlanView(activity),
                                true,
                            )
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }

                    // Loops when the view model requests it; otherwise it falls back to the image
                    // already loaded during onPlaying.
                    override fun onEnded() {
                        try {
                            if (viewModel.shouldLoopVideo) {
                                videoPlayer?.play()
                                return
                            }
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                        // Also reached when the replay attempt throws.
                        showVideoFallback(imageUrl = null, shouldLoadImage = false)
                    }

                    // Sends a failed play event, logs the message as a non-fatal, and shows the
                    // header with finalImage loaded.
                    override fun onError(throwable: Throwable) {
                        try {
                            AnalyticsLogger.sendVideoPlayEvent(
                                isPlanPremium(),
                                viewModel.isMultiPlanView(activity),
                                false,
                            )
                            CrashReporter.logException(
                                Exception(
                                    "Video Play Error: ${throwable.localizedMessage}",
                                ),
                            )
                            // Unlike onEnded, this path reloads the image, since playback may have
                            // failed before onPlaying ran.
                            showVideoFallback(imageUrl = imageUrl)
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }

                    override fun onBuffering() { }
                },
            )
        } catch (e: Exception) {
            // Setup failures also fall back with finalImage loaded.
            CrashReporter.logException(e)
            showVideoFallback(imageUrl)
        }
    }

    /**
     * All three observers use viewLifecycleOwner, so they stop when the view is destroyed and
     * attach again with a new view.
     */
    private fun subscribeToData() {
        // A visible loading state shows a non-cancelable progress dialog; any other state hides
        // it.
        viewModel.loading.observe(
            viewLifecycleOwner,
            Observer { state ->
                if (state.isVisible) {
                    showProgressDialog(
                        "",
                        getString(R.string.loading),
                        false,
                    )
                } else {
                    hideProgressDialog()
                }
            },
        )

        viewModel
            .errors
            .observe(
                viewLifecycleOwner,
                Observer { errorState -> showErrorToast(errorState.message) },
            )

        // Each page emission restarts the flow in populateInitialImageAndStartAnimation, intro
        // included.
        viewModel.planDetailPage.observe(
            viewLifecycleOwner,
            Observer(::populateInitialImageAndStartAnimation),
        )
    }

    /**
     * Unbinds before super, while viewLifecycleOwner still refers to this view's lifecycle.
     */
    override fun onDestroyView() {
        videoPlayer?.unbind(viewLifecycleOwner.lifecycle)
        super.onDestroyView()
    }

    /**
     * Runs on every resume, including the first, after initViews has already started a fetch.
     */
    override fun onResume() {
        super.onResume()
        reloadPlan()
    }

    /**
     * False until a page has been loaded, and also when ready is false.
     */
    fun isPlanPremium(): Boolean = viewModel.planDetailPage.value?.ready == true

    /**
     * The plans tab (B2CFreeUserExpertFragment) hands the toolbar to this screen: the icons take
     * the expanded tint, as before any scroll.
     */
    fun setupToolbar() = tintToolbarIcons(0f)

    /**
     * Returns true when the back press was consumed. An open features overlay is collapsed first;
     * premium pages and missing ids pass the press on; otherwise the view model decides.
     */
    fun handleBackPress(): Boolean {
        if (binding.llFeaturesParent?.visibility == View.VISIBLE) {
            collapseFeatures()
            return true
        }

        val isPlusUser = isPlanPremium()
        if (isPlusUser) {
            return false
        }

        // The selected option's price is passed as the selected id, and -1 stands for no
        // selection.
        val selectedPlanId: Int = viewModel.selectedPlan?.price ?: -1
        val isPlanIdMissing = planId == -1 || selectedPlanId == -1
        if (isPlanIdMissing) {
            return false
        }

        // isPlanPremium is false at this point, since premium pages returned above.
        return viewModel.handleBackPress(
            requireContext(),
            planId,
            isPlanPremium(),
            selectedPlanId,
        )
    }

    /**
     * newInstance is the intended way to create this fragment, so the plan id reaches
     * handleArguments.
     */
    companion object {
        /**
         * Any Int is stored as given; -1 matches the default for a missing id.
         */
        fun newInstance(planId: Int) =
            PlanDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("plan_id", planId)
                }
            }
    }
}
