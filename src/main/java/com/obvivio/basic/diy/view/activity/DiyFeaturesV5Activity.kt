/*
 * Runs a plan detail screen with a header video or image, an intro image animation, a collapsing
 * title, a sectioned list of plan options, a month dropdown with a buy button, and a feature card
 * that slides up over a dim overlay. The view model's plansLiveData feeds bindUiModel, which binds
 * the eligible plan to purchasePresenter. bindUiModel then loads the intro image, and when that
 * image settles, showInitialImage builds the top views and attaches the list. The presenter
 * reports its SKUs through onSkusChanged, and setUpPlanUI fills the sections from them. Each
 * purchase path first records the chosen plan in diyFeaturesViewModel through startPurchase, and
 * the later activity-result and billing-sheet handlers read that selection back.
 */
package com.obvivio.basic.diy.view.activity

import com.obvivio.basic.diy.view.activity.DiyFeaturesV5ActivityHiltBase as BindingActivity
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import animations.PlanDetailAnimations
import app.diy.payment.BillingAnalytics
import com.google.android.material.appbar.AppBarLayout
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.widgets.BaseSpinner
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.billing.presentation.fragment.UserChoiceBillingBottomSheetFragment
import com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel
import com.obvivio.basic.diy.data.model.AvailableMonthOption
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.data.model.PlanDetailVideo
import com.obvivio.basic.diy.view.adapter.diyplansv5.PlanAdapter as PlanOptionsAdapter
import com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.helpers.AppBarStateChangeListener
import app.extensions.runOnMainThread
import databinding.ActivityDiyFeaturesV5Binding
import lornevik.LorneVikViewModel as DiyFeaturesViewModel
import lornevik.LorneVikViewModelFactory as DiyFeaturesViewModelFactory
import events.DiyPlanActivatedEvent
import app.diy.ui2.DiyFeaturesAdapter
import app.diy.ui2.FeaturesAdapter as FeatureHighlightsSection
import app.diy.ui2.FeatureHeaderAdapter as PlanHeaderSection
import featuresections.PlanInfoSection
import com.obvivio.base.interfaces.ImageLoadListener as ImageLoadingListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import diy.ui.LorneVikSheetHelper as PaymentPresenter
import diy.ui.SkuSheetListener as PaymentPresenterListener
import app.diy.model.LorneVikDetailV5UiModel as DiyPlanDetailV5UiModel
import app.diy.model.LorneVikSelection
import app.diet.ui.DiyMonthSpinnerAdapter as MonthDropdownAdapter
import adapters2.FooterAdapter as VideoReviewsSection
import com.obvivio.basic.diy.data.util.isDirectPlan
import com.obvivio.basic.diy.data.util.isFreeTrialPlan
import com.obvivio.basic.diy.data.util.isObType
import preferences.FeaturePreferences
import repository.DiyPlanRepository
import app.recycler.concat.ConcatAdapter2 as SectionedAdapter
import billing.userchoice.UserChoiceBillingInfo.BillingOption
import app.landing.video.LandingVideoPlayerHelper as VideoPlayerHelper
import com.obvivio.exoplayer.VideoPlayer
import kotlin.math.abs

/**
 * Acts as the listener for purchasePresenter, which is created with this activity in setupViews.
 * The presenter calls back into onSkusChanged, onPaymentSuccess and onPaymentItemClick.
 */
class DiyFeaturesV5Activity : BindingActivity<ActivityDiyFeaturesV5Binding>(), PaymentPresenterListener {
    /**
     * Set to 80% of the display height. It is used both as the feature card's fixed height and as
     * the off-screen starting translation in highlightFeature. For example, a 2000 px tall display
     * gives 1600.
     */
    private var bottomSheetHeight: Float = 0f
    /**
     * Pixel scroll offset of rvPlans beyond which the bottom bar slides in. At or below this
     * offset the bar slides out.
     */
    private var scrollThreshold: Int = 0
    /**
     * Non-null only while a show or hide animation is running. Each animator's end and cancel
     * callbacks reset it to null, so animateBottomBar never starts a second one of the same kind.
     */
    private var showAnimator: ViewPropertyAnimator? = null
    private var hideAnimator: ViewPropertyAnimator? = null

    /**
     * Built in setUpPlanUI, so this stays null until the presenter first reports SKUs. It also
     * stays null when the model has no descriptions.
     */
    private var featuresAdapter: DiyFeaturesAdapter? = null
    /**
     * Holds the options of the first plan only. Its selected position is kept equal to the
     * spinner's selection by selectPlanMonth.
     */
    private var planAdapter: PlanOptionsAdapter? = null
    /**
     * Supplies the spinner rows and the buy button's current plan and option pair.
     */
    private var monthDropdownPresenter: MonthDropdownAdapter? = null

    /**
     * Created in setupViews and released in onDestroy. It also gets first refusal on back presses
     * and receives the activity results that are not handled before it.
     */
    private var purchasePresenter: PaymentPresenter? = null
    /**
     * Set in bindUiModel. The later setup steps read it and finish the screen when it is still
     * null.
     */
    private var uiModel: DiyPlanDetailV5UiModel? = null
    /**
     * Created only when the model has a non-blank video URL, and released in onDestroy.
     */
    private var videoPlayer: VideoPlayerHelper? = null
    private var source: String? = null
    private var type: String? = null
    /**
     * Read once, on first use in setUpPlanUI, where it decides whether the plan options highlight
     * the total.
     */
    private val isFeatureEnabled: Boolean by lazy { FeaturePreferences.getInstance().isCtaTagsEnabled() }

    private var isSpecialPlanType = false
    private var isTrialPlanType = false
    /**
     * When true, leaving the screen through the final back branch also opens the dashboard's
     * expert tab before finishing.
     */
    private var openExpertTabOnExit = false

    /**
     * viewModels is lazy, so this factory runs on the first access in setupViews. That is after
     * onCreate has stored intentExtra, which is why intentExtra must be read before setupViews.
     */
    private val diyFeaturesViewModel by viewModels<DiyFeaturesViewModel> {
        DiyFeaturesViewModelFactory(application, DiyPlanRepository(), intentExtra)
    }

    private val lorneVikDetailViewModel by viewModels<LorneVikDetailViewModel>()

    /**
     * Supplies the billing sheet events, the payment support check and the payment URLs used by
     * the purchase paths.
     */
    private val viewModel by viewModels<UserChoiceBillingViewModel>()

    /**
     * The resolved overlay colours are the two ends of the overlay fade. Opening the feature card
     * fades from default to active, and closing it fades back.
     */
    @ColorInt
    private var defaultOverlayColor = 0

    @ColorInt
    private var activeOverlayColor = 0

    /**
     * Starts as a resource colour but is replaced in populateTopViews by the model's parsed title
     * colour. It is the alpha-0 end of the navigation icon tint.
     */
    @ColorInt
    private var toolbarTitleColor = 0

    @ColorInt
    private var toolbarIconColor = 0
    /**
     * Set in bindUiModel and read by redirectToPaymentFailure. While this is false, back presses
     * never redirect to the payment failure screen.
     */
    private var isPaymentRetryAllowed = false
    private var intentExtra: String? = null
    /**
     * Stays at -1 until bindUiModel looks up the plan index. It is passed to getCooldownDays when
     * deciding the failure redirect.
     */
    private var selectedMonthIndex: Int = -1
    /**
     * True while the intro title animation runs. The app bar offset listener only drives title
     * alpha once the animation has ended or been cancelled and this has become false.
     */
    private var isTitleExpanded = true
    /**
     * Reused on every app bar offset change by tintNavigationIcon, as is the interpolator below by
     * animateBottomBar.
     */
    private val argbEvaluator = ArgbEvaluator()
    private val accelerateInterpolator = AccelerateInterpolator()
    /**
     * Sections are appended in display order. setUpPlanUI clears them first, so each SKU report
     * replaces the list rather than adding to it.
     */
    private var planSectionAdapter = SectionedAdapter()

    /**
     * Reads the launch keys that start() also writes. type must be filled here before onCreate
     * derives the plan flags from it.
     */
    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        type = arguments.getString("type")
    }

    override fun inflateBinding(): ActivityDiyFeaturesV5Binding = ActivityDiyFeaturesV5Binding.inflate(layoutInflater)

    /**
     * Derives the plan type flags and intent extra before setupViews, because setupViews triggers
     * the view model factory that consumes intentExtra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isSpecialPlanType = isDirectPlan(type)
        isTrialPlanType = isFreeTrialPlan(type)
        openExpertTabOnExit = isObType(type)
        intentExtra = intent.extras?.getString("intent")

        // Content is drawn under the status bar. setupViews offsets the toolbar by the status bar
        // height to compensate.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        setupViews()
    }

    /**
     * Resolves the colours first because the animation and tint callbacks read them. When there is
     * no active plan, the screen finishes before any observer or presenter is created.
     */
    private fun setupViews() {
        defaultOverlayColor = ContextCompat.getColor(this, R.color.featureOverlayStart)
        activeOverlayColor = ContextCompat.getColor(this, R.color.overlayActive)
        toolbarTitleColor = ContextCompat.getColor(this, R.color.toolbarTitle)
        toolbarIconColor = ContextCompat.getColor(this, R.color.toolbarIcon)

        if (!lorneVikDetailViewModel.hasActivePlan()) {
            showErrorAndFinish()
            return
        }

        resources.displayMetrics.let { dm ->
            bottomSheetHeight = (resources.displayMetrics.heightPixels * 0.8).toFloat()
            // Set height programmatically
            binding.rvFeatures.layoutParams =
                (binding.rvFeatures.layoutParams as? FrameLayout.LayoutParams)?.apply {
                    height = bottomSheetHeight.toInt()
                }

            // Snaps the feature card list one item at a time, so scrollToPosition in
            // highlightFeature shows a single feature.
            PagerSnapHelper().attachToRecyclerView(binding.rvFeatures)

            scrollThreshold = resources.getDimensionPixelSize(R.dimen.featuresScrollThreshold)
            // Recomputes the absolute offset on every scroll and asks for the bar in the matching
            // state. For example, with a threshold of 200 px, an offset of 250 shows the bar and
            // 150 hides it. animateBottomBar ignores repeats when the bar is already there.
            binding.rvPlans.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val offset = recyclerView.computeVerticalScrollOffset()
                        animateBottomBar(offset > scrollThreshold)
                        if (offset > scrollThreshold) {
                            AppLogger.d("SPFeatures", "Offset: $offset, setting visible")
                        } else {
                            AppLogger.d("SPFeatures", "Offset: $offset, setting gone")
                        }
                    }
                },
            )

            // Puts the intro image's pivot at the top centre of the display, so any scaling of it
            // grows downward from the top edge.
            binding.ivInitialImage.pivotX = (dm.widthPixels / 2).toFloat()
            binding.ivInitialImage.pivotY = 0.0f
            // Makes the intro image as wide as the display is tall.
            binding.ivInitialImage.layoutParams.width = dm.heightPixels
        }

        // Pushes the toolbar below the status bar, which the translucent flag in onCreate
        // otherwise lets it overlap.
        binding.toolbar.layoutParams =
            (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = ViewUtils2.getStatusBarHeight(this@DiyFeaturesV5Activity)
            }

        // The only entry into the page setup chain. A null model is logged and ends the screen
        // instead of leaving the loading view up.
        diyFeaturesViewModel.plansLiveData.observe(this) { model ->
            if (model != null) {
                bindUiModel(model)
            } else {
                ErrorLogger.logException(Exception("DiyPlanDetailV5UiModel null Exception on getUiData:observe method"))
                showErrorAndFinish()
            }
        }

        // Tapping the dim area closes the feature card with the reverse slide and fade.
        binding.featuresOverlay.setOnClickListener {
            showBottomBar(true)
        }

        // Receives the coordinator layout and this activity as its listener. Until bindPlan runs
        // in bindUiModel, no SKUs are reported.
        purchasePresenter = PaymentPresenter(this, binding.coordinatorLayout, this)

        // Choosing a payment option in the billing sheet is the only event here that continues the
        // purchase. The other events only send billing analytics.
        viewModel.onOptionClicked.observeEvents(this) { selection ->
            BillingAnalytics.logPaymentForkSelected(selection.title)
            handlePurchaseResult(selection)
        }

        viewModel.onBillingInfoShown.observeEvents(this) {
            BillingAnalytics.logPlayBillingInfoSheetShown()
        }

        viewModel.onCloseClicked.observeEvents(this) {
            BillingAnalytics.logPaymentForkShown()
        }

        viewModel.onRetryClicked.observeEvents(this) {
            BillingAnalytics.logPlayBillingInfoContinueClick()
        }

        viewModel.onRefreshClicked.observeEvents(this) {
            BillingAnalytics.logPlayBillingInfoLearnMoreClick()
        }
    }

    private fun loadHeaderImage(imageUrl: String?) {
        ImageLoader2.loadImage(
            this,
            imageUrl,
            binding.ivHeaderImage,
            R.drawable.imagePlaceholder,
        )
    }

    /**
     * Reached from onActivityResult when request 18828 returns result code 45434. It relies on
     * startPurchase having stored selectedSku, and shows a generic error when nothing was stored.
     * The buddy flag sets the presenter's checked state, and its negation is passed with the token
     * to selectSku.
     */
    private fun onAlternatePaymentRedirect(alternativePaymentLink: String?) {
        val option = diyFeaturesViewModel.selectedSku
        if (option == null) {
            ErrorLogger.logException(IllegalStateException("Last selected plan is null in onAlternatePaymentRedirect"))
            showToast(R.string.genericError)
            return
        }

        val isStrikeOffCta = diyFeaturesViewModel.isBuddySelected

        purchasePresenter?.let { presenter ->
            BillingAnalytics.logPaymentForkIxtevoSelected()
            presenter.setCheckedState(isStrikeOffCta)
            presenter.selectSku(option, !isStrikeOffCta, alternativePaymentLink)
        }
    }

    /**
     * Handles back presses in priority order. An open feature card is closed first, then the
     * presenter may consume the press, then a payment failure redirect may take it. Only when none
     * of these applies does the screen finish. The empty branches mean the press was already
     * consumed.
     */
    private fun onBackNavigation() {
        if (binding.featuresOverlay?.visibility == View.VISIBLE) {
            showBottomBar(true)
        } else if (purchasePresenter?.handleBackPress() == true) {
        } else if (redirectToPaymentFailure()) {
        } else {
            if (openExpertTabOnExit) {
                PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
            }
            finish()
        }
    }

    /**
     * Closes the feature card. Without animate it just hides the overlay at once; the feature
     * card's buy callback uses that form. With animate it reverses highlightFeature over 300 ms.
     */
    private fun showBottomBar(animate: Boolean = false) {
        if (!animate) {
            hideBottomBar()
            return
        }

        // Sliding down by the card's own current height moves it just out of its resting place.
        // For example, a 1600 px card ends at translationY 1600.
        val cardHeight = binding.rvFeatures.height.toFloat()

        // Kept visible during the animation so the colour fade can be seen. hideBottomBar removes
        // it afterwards.
        binding.featuresOverlay?.visibility = View.VISIBLE

        val animatorSet =
            AnimatorSet().apply {
                val alphaAnimator =
                    ObjectAnimator.ofObject(
                        binding.featuresOverlay,
                        "backgroundColor",
                        ArgbEvaluator(),
                        activeOverlayColor,
                        defaultOverlayColor,
                    )
                val slideAnimator = ObjectAnimator.ofFloat(binding.rvFeatures, "translationY", cardHeight)

                duration = 300
                interpolator = AccelerateDecelerateInterpolator()
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                        }

                        // Both end and cancel finish in the same closed state, so an interrupted
                        // close never leaves the overlay showing.
                        override fun onAnimationEnd(animator: Animator) {
                            hideBottomBar()
                        }

                        override fun onAnimationCancel(animator: Animator) {
                            hideBottomBar()
                        }

                        override fun onAnimationRepeat(animator: Animator) {
                            // No action needed
                        }
                    },
                )
                playTogether(alphaAnimator, slideAnimator)
            }

        animatorSet.start()
    }

    /**
     * Resets the overlay colour as well as hiding it, so the next open fades from the default
     * colour.
     */
    private fun hideBottomBar() {
        binding.featuresOverlay?.visibility = View.GONE
        binding.featuresOverlay.setBackgroundColor(defaultOverlayColor)
    }

    /**
     * Always hides the intro image. With clearStuff it also removes the listener left on the
     * image's property animator by showInitialImage, so that fade callback cannot fire on a later
     * animation.
     */
    private fun hideInitialImage(clearStuff: Boolean) {
        binding.ivInitialImage?.visibility = View.GONE

        if (!clearStuff) {
            return
        }

        try {
            binding.ivInitialImage.animate().setListener(null)
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }

    /**
     * Switches the header to the static image and hides the video view. The gradient follows
     * hideGradient, and the image is reloaded only when shouldLoadImage is true. Callers pass
     * false when the header image was already loaded elsewhere.
     */
    private fun showVideo(
        imageUrl: String?,
        shouldLoadImage: Boolean = true,
        hideGradient: Boolean = false,
    ) {
        binding.videoView?.visibility = View.GONE
        binding.ivHeaderImage?.visibility = View.VISIBLE
        binding.headerGradient?.visibility = if (hideGradient) View.GONE else View.VISIBLE
        if (shouldLoadImage) {
            loadHeaderImage(imageUrl)
        }
    }

    /**
     * Called by the features section with the tapped item's index. Indexes outside the card
     * adapter are ignored, including every index while the adapter is null. For example, with 5
     * cards, position 5 returns at once.
     */
    private fun highlightFeature(
        position: Int,
        featureName: String?,
    ) {
        if (position < 0 || position >= (featuresAdapter?.itemCount ?: 0)) {
            return
        }
        // Passes the currently selected plan and option to the card adapter so the card can show a
        // price for it.
        featuresAdapter?.setPlanPrice(planAdapter?.getSelectedPlanAndOption())
        // Starts the card a full bottomSheetHeight below its place and the overlay at the default
        // colour, then slides the card to 0 while fading the overlay to the active colour over 500
        // ms.
        binding.rvFeatures.translationY = bottomSheetHeight

        binding.featuresOverlay?.visibility = View.VISIBLE

        binding.rvFeatures.scrollToPosition(position)

        val animatorSet =
            AnimatorSet().apply {
                val alphaAnimator =
                    ObjectAnimator.ofObject(
                        binding.featuresOverlay,
                        "backgroundColor",
                        ArgbEvaluator(),
                        defaultOverlayColor,
                        activeOverlayColor,
                    )
                val slideAnimator = ObjectAnimator.ofFloat(binding.rvFeatures, "translationY", 0f)

                duration = 500
                interpolator = AccelerateDecelerateInterpolator()
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                        }

                        // On end or cancel the overlay is pinned to the active colour. The item
                        // refresh is posted, so it runs after the card has been laid out at the
                        // scrolled position.
                        override fun onAnimationEnd(animator: Animator) {
                            binding.featuresOverlay.setBackgroundColor(activeOverlayColor)
                            binding.rvFeatures.post {
                                featuresAdapter?.notifyItemChanged(position)
                            }
                        }

                        override fun onAnimationCancel(animator: Animator) {
                            binding.featuresOverlay.setBackgroundColor(activeOverlayColor)
                            binding.rvFeatures.post {
                                featuresAdapter?.notifyItemChanged(position)
                            }
                        }

                        override fun onAnimationRepeat(animator: Animator) {
                            // No action needed
                        }
                    },
                )
                playTogether(alphaAnimator, slideAnimator)
            }

        animatorSet.start()
        // Sends the feature name as plain text, with any HTML markup removed by fromHtml.
        AnalyticsUtils2.sendEventWithMap(
            "diy_plan_detail",
            EventMapBuilder.create(2)
                .put("benefit_click", HtmlUtils.fromHtml(featureName).toString())
                .put("experiment_version", "variant_3")
                .build(),
        )
    }

    /**
     * Stores the chosen plan and option in the view model, keeping the current buddy flag, then
     * takes one of three paths. If payment is supported and the option has a buddy config, it
     * opens the add-on screen with request 18828. If payment is supported without a config, it
     * opens the billing sheet. Otherwise the presenter charges the SKU directly.
     */
    private fun startPurchase(
        plan: LorneVik,
        option: AvailableMonthOption,
    ) {
        val lastPayableAmount = LorneVikSelection(plan, option)
        diyFeaturesViewModel.setSelectedSkuAndBuddy(lastPayableAmount, diyFeaturesViewModel.isBuddySelected)
        val buddyPlanConfig = option.buddyPlanConfig
        val buddyAddonsApplicable = viewModel.isPaymentSupported(this, option)
        if (buddyAddonsApplicable && buddyPlanConfig != null) {
            // Uses an empty image string when the config has none. The result comes back through
            // the 18828 branch of onActivityResult.
            BuddyAddonActivity.startForResult(this, 18828, buddyPlanConfig.image ?: "")
            return
        }
        if (buddyAddonsApplicable) {
            openBillingSheet()
            return
        }
        purchasePresenter?.selectSku(lastPayableAmount)
    }

    /**
     * Continues after a billing sheet option is chosen, using the selection stored by
     * startPurchase. A non-Google option opens the payment URL from getPaymentMessage with request
     * 18828, and a missing URL shows an error. A Google option goes to the presenter with the
     * buddy flag as its checked state.
     */
    private fun handlePurchaseResult(it: BillingOption) {
        val option = diyFeaturesViewModel.selectedSku
        if (option == null) {
            showToast(R.string.genericError)
            return
        }

        val isStrikeOffCta = diyFeaturesViewModel.isBuddySelected

        if (!it.isGoogle) {
            val buddyAddonUrl =
                viewModel.getPaymentMessage(
                    this,
                    option.availableMonthOption,
                    isStrikeOffCta,
                    false,
                )
            if (buddyAddonUrl != null) {
                UrlUtils.openStackedActivitiesOrWebView(
                    this,
                    buddyAddonUrl,
                    null,
                    null,
                    18828,
                )
            } else {
                showToast(R.string.genericError)
            }
        } else {
            purchasePresenter?.let { presenter ->
                presenter.setCheckedState(isStrikeOffCta)
                presenter.selectSku(option, !isStrikeOffCta)
            }
        }
    }

    /**
     * Reached from openBillingSheet when the billing info was already shown. It skips the sheet
     * and opens the URL from getPaymentMessage, passing true as the final flag where
     * handlePurchaseResult passes false. Its results return under request 18828.
     */
    private fun openUserChoiceBillingNativeBottomSheet() {
        val option = diyFeaturesViewModel.selectedSku
        if (option == null) {
            ErrorLogger.logException(IllegalStateException("Last selected plan is null in openUserChoiceBillingNativeBottomSheet"))
            showToast(R.string.genericError)
            return
        }

        val isStrikeOffCta = diyFeaturesViewModel.isBuddySelected
        val buddyAddonUrl =
            viewModel.getPaymentMessage(
                this,
                option.availableMonthOption,
                isStrikeOffCta,
                true,
            )
        if (buddyAddonUrl != null) {
            UrlUtils.openStackedActivitiesOrWebView(
                this,
                buddyAddonUrl,
                null,
                null,
                18828,
            )
        } else {
            showToast(R.string.genericError)
        }
    }

    /**
     * showErrorAndFinish returns Unit, so run executes the return and nothing below runs without a
     * model. The buy bar is shown here and the section adapter attached, but the sections
     * themselves are filled later by setUpPlanUI.
     */
    private fun setupPlanList() {
        val model = uiModel ?: showErrorAndFinish().run { return }

        setUpVideo(model.planVideo)

        binding.buyBarBackground?.visibility = View.VISIBLE
        binding.spinnerMonths?.visibility = View.VISIBLE
        binding.btnBuy?.visibility = View.VISIBLE

        binding.rvPlans.adapter = planSectionAdapter
        binding.rvPlans.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.itemsEnter)
        binding.btnBuy.setOnClickListener {
            // The dropdown selection is a plan and option pair, and the buy button purchases it.
            // When there is no selection, the failure is logged and the screen finishes.
            monthDropdownPresenter?.selection?.let {
                startPurchase(it.first, it.second)
                AnalyticsUtils2.sendEventWithMap(
                    "diy_plan_detail",
                    EventMapBuilder.create(2)
                        .put("variant_3_actions", "buy_bottom_click")
                        .put("variant_3_payment_method_fork", "shown")
                        .build(),
                )
            } ?: ErrorLogger.logException(IllegalStateException("Available months for selected plan is empty")).run {
                showErrorAndFinish()
            }
        }
    }

    /**
     * Chooses the image, hides both custom titles and the toolbar's expanded title, and starts
     * loading the intro image. Both outcomes end in showInitialImage, which goes on to build the
     * rest of the page, so that setup waits for this load.
     */
    private fun populateInitialImageAndStartAnimation() {
        val model =
            uiModel ?: run {
                ErrorLogger.logException(Exception("DiyPlanDetailV5UiModel null Exception on populateInitialImageAndStartAnimation"))
                showErrorAndFinish()
                return
            }

        val video = model.planVideo
        // The initial image is used only when both it and the video URL are non-blank; otherwise
        // the final image is used. For example, a blank video URL with a set initial image still
        // yields the final image.
        val initialImageUrl =
            video?.initialImage.takeIf {
                !video?.videoUrl.isNullOrBlank() && !it.isNullOrBlank()
            } ?: video?.finalImage

        loadHeaderImage(initialImageUrl)
        binding.collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT)
        binding.tvPlanTitle.alpha = 0f
        binding.tvPlanSubtitle.alpha = 0f
        isTitleExpanded = true

        binding.ivInitialImage?.visibility = View.VISIBLE
        ImageLoader2.loadImage(
            this,
            initialImageUrl,
            binding.ivInitialImage,
            R.drawable.imagePlaceholder,
            object : ImageLoadingListener {
                override fun onLoadingSuccess(
                    imageUri: String?,
                    imageView: ImageView?,
                    loadedImage: Drawable?,
                ) {
                    // After a successful load the intro animation plays, and its end starts the
                    // fade-out through showInitialImage(true). A failed load hides the image at
                    // once instead.
                    PlanDetailAnimations.animateInitialImage(
                        binding.ivInitialImage,
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                showInitialImage(true)
                            }
                        },
                    )
                }

                override fun onLoadingFailed(
                    imageUri: String?,
                    imageView: ImageView?,
                    failDrawable: Drawable?,
                ) {
                    showInitialImage()
                }
            },
        )
    }

    /**
     * Clamps the factor to at most 1, then blends from the title colour at 0 to the icon colour at
     * 1. For example, 0.5 gives the midpoint colour and 1.8 is treated as 1.
     */
    private fun tintNavigationIcon(alpha: Float) {
        val factor = if (alpha > 1f) 1f else alpha
        val tintColor = argbEvaluator.evaluate(factor, toolbarTitleColor, toolbarIconColor) as Int

        try {
            val porterDuffColorFilter =
                BlendModeColorFilterCompat
                    .createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_ATOP)
            binding.toolbar.navigationIcon?.colorFilter = porterDuffColorFilter
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }

    /**
     * Fills the title views and toolbar from the model, then wires the collapse behaviour. The
     * parsed title colour also replaces toolbarTitleColor, so the navigation icon tint starts from
     * it.
     */
    private fun populateTopViews() {
        val model =
            uiModel ?: run {
                ErrorLogger.logException(Exception("uiModel null Exception on populateTopViews"))
                showErrorAndFinish()
                return
            }

        binding.tvPlanTitle.text = HtmlUtils.fromHtml(model.title)
        binding.tvPlanSubtitle.text =
            getString(
                R.string.planSubtitleFormat,
                HtmlUtils.fromHtml(model.subtitle),
            )

        val collapsingToolbarColor =
            ViewUtils2.getParsedColor(
                model.titleColor,
                ContextCompat.getColor(
                    this,
                    R.color.defaultTitle,
                ),
            )

        binding.toolbar.apply {
            title = model.title
            toolbarTitleColor = collapsingToolbarColor
            setTitleTextColor(collapsingToolbarColor)
            setNavigationOnClickListener {
                onBackNavigation()
            }
        }
        binding.tvPlanTitle.setTextColor(collapsingToolbarColor)
        binding.tvPlanSubtitle.setTextColor(collapsingToolbarColor)

        // The collapse span is the app bar height minus 81 dp. For example, a 300 px bar at
        // density 2 gives 300 − 162 = 138 px.
        val collapseThreshold =
            binding.appBarLayout.height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81f, resources.displayMetrics)
        val limitThreshold = resources.getDimensionPixelSize(R.dimen.titleCollapseOffset)
        // A fixed colour applied as the toolbar's expanded title colour once the custom titles
        // have faded to zero.
        val transparent = Color.parseColor("#B7FFFFFF")

        binding.appBarLayout.addOnOffsetChangedListener(
            object : AppBarStateChangeListener(AppBarStateChangeListener.State.EXPANDED) {
                override fun onOffset(
                    appBarLayout: AppBarLayout,
                    verticalOffset: Int,
                ) {
                    // The offset is negative while collapsing. With a span of 138, an offset of
                    // −69 gives 0.5, so newAlpha is 0.5 and is kept. An offset of −100 gives about
                    // 0.725, so newAlpha is about 0.275 and, being under 0.5, is divided by 4 to
                    // about 0.069.
                    val flippedAlpha = (verticalOffset * 1f / collapseThreshold) * 1f
                    try {
                        val newAlpha = 1 - (abs(flippedAlpha))
                        val dividedAlpha = if (newAlpha < 0.5) newAlpha / 4 else newAlpha

                        // Past half of limitThreshold the custom titles are forced fully
                        // transparent, whatever the ratio gives.
                        val isOffScreen = abs(verticalOffset) > limitThreshold / 2f
                        val outerOpacity =
                            if (isOffScreen) {
                                0f
                            } else {
                                dividedAlpha
                            }

                        // Uses the absolute ratio, which can exceed 1 near full collapse and is
                        // clamped in tintNavigationIcon.
                        tintNavigationIcon(abs(flippedAlpha))
                        // Leaves the titles alone until the intro animation has finished, so the
                        // two never set alpha at the same time.
                        if (!isTitleExpanded) {
                            binding.tvPlanTitle.animate().alpha(outerOpacity).setDuration(0).start()
                            binding.tvPlanSubtitle.animate().alpha(outerOpacity).setDuration(0).start()
                        }

                        // The toolbar's expanded title takes the fixed colour only once the custom
                        // titles are invisible, and is transparent otherwise.
                        binding.collapsingToolbar.setExpandedTitleColor(
                            if (outerOpacity <= 0) {
                                transparent
                            } else {
                                Color.TRANSPARENT
                            },
                        )
                    } catch (ex: Throwable) {
                        ErrorLogger.logException(ex)
                    }
                }

                override fun onStateChanged(
                    appBarLayout: AppBarLayout,
                    state: AppBarStateChangeListener.State,
                ) {
                    try {
                        // Elevation appears only in the collapsed state and is removed in every
                        // other state.
                        binding.appBarLayout.elevation =
                            if (state == AppBarStateChangeListener.State.COLLAPSED) {
                                resources.getDimensionPixelSize(R.dimen.appBarElevation).toFloat()
                            } else {
                                0f
                            }
                    } catch (ex: Throwable) {
                        ErrorLogger.logException(ex)
                    }
                }
            },
        )

        // Posted so the heights and positions are measured. The margin places the collapsing
        // toolbar's expanded title at the custom title's bottom edge, shifted by limitThreshold.
        binding.tvPlanSubtitle.post {
            try {
                binding.collapsingToolbar.expandedTitleMarginBottom =
                    (
                        binding.collapsingToolbar.height -
                            (binding.titleContainer.y + binding.tvPlanTitle.height - limitThreshold)
                    ).toInt()
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
            }
        }

        // When the intro title animation ends or is cancelled, the offset listener takes over
        // title alpha.
        PlanDetailAnimations.animateTitles(
            listOf(binding.tvPlanTitle, binding.tvPlanSubtitle),
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isTitleExpanded = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    isTitleExpanded = false
                }
            },
        )
    }

    /**
     * An empty plan list ends the screen, while a missing model returns without any change. The
     * sections are rebuilt in this order: header, plan options, features if present, testimonials
     * if present, and footer.
     */
    private fun setUpPlanUI(items: List<LorneVik>) {
        if (items.isEmpty()) {
            ErrorLogger.logMessage("No plans to show")
            showErrorAndFinish()
            return
        }

        val model = uiModel ?: return
        planSectionAdapter.clearAdapters()

        planSectionAdapter.addAdapter(
            PlanHeaderSection(this, model.headerText, model.socialProofText, model.socialProofIconUrl, model.headerIconUrl),
        )

        // Only show plans in the tab
        val first = items.first()

        // Parsed from the first plan's background colour, falling back to the theme resource. The
        // same computation tints the buy button at the end of this method.
        val planThemeColor =
            ViewUtils2.getParsedColor(
                first.baseInfo?.bgColor,
                ContextCompat.getColor(
                    this,
                    R.color.planTheme,
                ),
            )

        // Tapping an option first syncs the spinner, dropdown and plan adapter to its index, then
        // starts the purchase and logs the click.
        planAdapter =
            PlanOptionsAdapter(
                this,
                first,
                { selectedIndex, plan, option ->
                    selectPlanMonth(selectedIndex)
                    startPurchase(plan, option)
                    AnalyticsUtils2.sendEventWithMap(
                        "diy_plan_detail",
                        EventMapBuilder.create(2)
                            .put("variant_3_button_click", option.months)
                            .put("variant_3_payment_method_fork", "shown")
                            .build(),
                    )
                },
                selectedPlanPosition = 0,
                showTotalHighlighted = isFeatureEnabled,
            ).also { planSectionAdapter.addAdapter(it) }

        model.features?.let {
            planSectionAdapter.addAdapter(FeatureHighlightsSection(this, it, ::highlightFeature))
        }

        model.testimonials?.let {
            planSectionAdapter.addAdapter(PlanInfoSection(this, model.testimonialsHeaderText, it, planThemeColor))
        }

        planSectionAdapter.addAdapter(
            VideoReviewsSection(
                this,
                Triple(
                    "diy_plan_detail",
                    "variant_3_actions",
                    "video_click",
                ),
            ).apply {
                // Fixed fallback values stand in for a missing rating or download count, and an
                // empty string for a missing video URL.
                rating = model.rating ?: "4.6"
                downloadCount = model.downloadCount ?: "25"
                youtubeUrl = model.videoUrl ?: ""
                footerData = model.footerUiData
            },
        )

        // Built from the same first plan as the plan options, so one index means the same month in
        // both. selectPlanMonth depends on that.
        monthDropdownPresenter =
            MonthDropdownAdapter.create(
                this,
                R.layout.monthDropdownItem,
                first,
            )

        // A selection counts only after a touch, so the spinner's initial auto select is ignored
        val dropdownListener =
            object : AdapterView.OnItemSelectedListener, View.OnTouchListener {
                private var isUserSelection = false

                // The flag is reset after each handled selection. The programmatic setSelection in
                // selectPlanMonth therefore does not feed back into another selectPlanMonth call.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (isUserSelection) {
                        selectPlanMonth(position)
                        isUserSelection = false
                        AnalyticsUtils2.sendEventWithExtra("diy_plan_detail", "variant_3_actions", "buy_month_dropdown_selected")
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                // Returns false so the spinner still processes the touch and opens its popup.
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    isUserSelection = true
                    return false
                }
            }

        binding.spinnerMonths.apply {
            setPopupBackgroundDrawable(ContextCompat.getDrawable(this@DiyFeaturesV5Activity, R.drawable.spinnerPopupBackground))
            adapter = monthDropdownPresenter
            eventListener =
                object : BaseSpinner.SpinnerEventListener {
                    // The dropdown's arrow is shown only while the popup is open.
                    override fun onSpinnerOpened(spinner: Spinner?) {
                        monthDropdownPresenter?.setShowArrow(true)
                        AnalyticsUtils2.sendEventWithExtra("diy_plan_detail", "variant_3_actions", "buy_month_dropdown_opened")
                    }

                    override fun onSpinnerDismissed(spinner: Spinner?) {
                        monthDropdownPresenter?.setShowArrow(false)
                    }
                }
            setOnTouchListener(dropdownListener)
            onItemSelectedListener = dropdownListener
        }

        // The card adapter exists only when the model has descriptions. Its buy action closes the
        // card without animation and purchases the plan option currently selected in the list.
        model.descriptions?.let { features ->
            featuresAdapter =
                DiyFeaturesAdapter(
                    this,
                    features,
                    {
                        planAdapter?.getSelectedPlanAndOption()?.let { (plan, option) ->
                            showBottomBar()
                            AnalyticsUtils2.sendEventWithExtra("diy_plan_detail", "variant_3_actions", "buy_benefit_details_click")
                            startPurchase(plan, option)
                        }
                    },
                    planThemeColor,
                )
        }

        binding.rvFeatures.adapter = featuresAdapter
        // Another scroll listener on rvPlans. When scrolling stops, it redraws the item
        // decorations.
        binding.rvPlans.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.invalidateItemDecorations()
                    }
                }
            },
        )

        binding.btnBuy.backgroundTintList =
            ColorStateList.valueOf(
                ViewUtils2.getParsedColor(
                    first.baseInfo?.bgColor,
                    ContextCompat.getColor(
                        this,
                        R.color.planTheme,
                    ),
                ),
            )
    }

    /**
     * Shows the content and stores the model, then binds the eligible plan to the presenter. A
     * missing eligible plan, a null bind result (including when there is no presenter) and a
     * thrown exception each end in error and finish. Only a successful bind starts the intro and
     * sends the page analytics.
     */
    private fun bindUiModel(uiModel: DiyPlanDetailV5UiModel) {
        binding.loadingView?.visibility = View.GONE
        binding.coordinatorLayout?.visibility = View.VISIBLE
        this.uiModel = uiModel

        val unwrappedPlans = uiModel.plans
        val parentPlan = lorneVikDetailViewModel.findEligiblePlan(unwrappedPlans)

        if (parentPlan != null) {
            val planSet =
                try {
                    purchasePresenter?.bindPlan(parentPlan, uiModel.paymentMethods)
                } catch (ex: Exception) {
                    ErrorLogger.logException(IllegalStateException("No plans available in expected format", ex))
                    showErrorAndFinish()
                    return
                }

            if (planSet != null) {
                // Both values feed redirectToPaymentFailure on back press.
                isPaymentRetryAllowed = lorneVikDetailViewModel.hasRecommendedPlan(unwrappedPlans)
                selectedMonthIndex = lorneVikDetailViewModel.getPlanIndex(unwrappedPlans)

                populateInitialImageAndStartAnimation()

                val extraData =
                    mutableMapOf<String, Any>(
                        "source" to (source.orEmpty()),
                        "experiment_version" to "variant_3",
                        "credits_available" to (unwrappedPlans.find { it.info?.creditsAvailable == true } != null).toString(),
                    )

                AnalyticsUtils2.sendEventWithMap("diy_plan_detail", extraData)
                lorneVikDetailViewModel.sendHmeAnalyticsEvent("diy_plan_detail", extraData)
                return
            }
        }

        ErrorLogger.logException(IllegalStateException("No plans available in expected format"))
        showErrorAndFinish()
    }

    private fun showErrorAndFinish() {
        ToastUtils.showMessage(R.string.planLoadError)
        finish()
    }

    /**
     * Any failure to show the toast is reported instead of thrown. A call off the main thread is
     * only logged as a debug message.
     */
    private fun showToast(messageRes: Int) {
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e, true)
        }
    }

    /**
     * initialImage holds the model's final image. With no video URL, the static header is shown
     * without reloading, because populateInitialImageAndStartAnimation already loaded it.
     * Otherwise the video plays bound to the activity lifecycle, and any setup exception falls
     * back to the static image with the final image loaded.
     */
    private fun setUpVideo(videoConfig: PlanDetailVideo?) {
        val videoUrl = videoConfig?.videoUrl
        val initialImage = videoConfig?.finalImage
        try {
            if (videoUrl.isNullOrBlank()) {
                showVideo(null, false, videoConfig?.removeOverlay ?: false)
                return
            }
            binding.videoView?.visibility = View.VISIBLE
            binding.headerGradient?.visibility = View.VISIBLE

            videoPlayer = VideoPlayerHelper()
            videoPlayer?.start(
                lifecycle,
                binding.videoView,
                videoUrl,
                object : VideoPlayerHelper.PlaybackCallback {
                    // Hides the static header while the video plays and preloads the final image
                    // into it, ready for the fallback.
                    override fun onPlaying() {
                        try {
                            binding.ivHeaderImage?.visibility = View.GONE
                            loadHeaderImage(initialImage)
                        } catch (e: Exception) {
                            ErrorLogger.logException(e)
                        }
                    }

                    override fun onEnded() {
                        try {
                            // Replays when the view model allows a retry. Otherwise it switches to
                            // the already loaded static image.
                            if (diyFeaturesViewModel.canRetry()) {
                                videoPlayer?.play()
                                return
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logException(e)
                        }
                        showVideo(null, false)
                    }

                    override fun onBuffering() {
                        // No-op
                    }

                    override fun onError(error: Throwable) {
                        // Show fallback image
                        try {
                            ErrorLogger.logException(Exception("Video Play Error: ${error.localizedMessage}"))
                            // Falls back to the final image, keeping or removing the gradient as
                            // the model's removeOverlay flag says.
                            showVideo(imageUrl = initialImage, hideGradient = videoConfig?.removeOverlay ?: false)
                        } catch (ex: Exception) {
                            ErrorLogger.logException(ex)
                        }
                    }
                },
            )
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            showVideo(imageUrl = initialImage, hideGradient = videoConfig?.removeOverlay ?: false)
        }
    }

    override fun onPaymentSuccess() {
        onPlanActivated()
    }

    /**
     * setUpPlanUI changes views, so it is run through runOnMainThread. Only the plan of each SKU
     * is kept.
     */
    override fun onSkusChanged(skus: List<LorneVikSelection>) {
        val plans = skus.map { it.lorneVik }
        runOnMainThread { setUpPlanUI(plans) }
    }

    /**
     * The hidden position is 124 dp below the resting place. Each direction cancels the opposite
     * animation, returns early when the bar already sits at its target, and starts a new animator
     * only when none of its kind is running. For example, a bar at 60 px mid-hide that is asked to
     * show has the hide cancelled and animates from 60 to 0.
     */
    private fun animateBottomBar(show: Boolean) {
        val hideTranslation = ObvivioUtils.dpToPx(124).toFloat()
        if (show) {
            hideAnimator?.cancel()
            val currentTranslation = binding.bottomBar.translationY
            AppLogger.d("SPFeatures", "Current translation: $currentTranslation, showAnimator null: ${showAnimator == null}")

            if (currentTranslation == 0f) {
                return // Already visible
            }

            if (showAnimator == null) {
                showAnimator =
                    binding.bottomBar
                        .animate()
                        .translationY(0f)
                        .setInterpolator(accelerateInterpolator)
                        .setListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    showAnimator = null
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    super.onAnimationCancel(animation)
                                    showAnimator = null
                                }
                            },
                        ).setDuration(300)
                showAnimator?.start()
            }
        } else {
            showAnimator?.cancel()
            val currentTranslation = binding.bottomBar.translationY
            AppLogger.d("SPFeatures", "Current translation: $currentTranslation, hideAnimator null: ${hideAnimator == null}")

            if (currentTranslation == hideTranslation) {
                return // Already hidden
            }

            if (hideAnimator == null) {
                hideAnimator =
                    binding.bottomBar
                        .animate()
                        .translationY(hideTranslation)
                        .setDuration(300)
                        .setListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    hideAnimator = null
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    super.onAnimationCancel(animation)
                                    hideAnimator = null
                                }
                            },
                        )
                hideAnimator?.start()
            }
        }
    }

    /**
     * Applies one index to the spinner, the dropdown and the plan options. It assumes all three
     * were built from the same plan.
     */
    private fun selectPlanMonth(position: Int) {
        binding.spinnerMonths.setSelection(position)
        monthDropdownPresenter?.setSelectedIndex(position)
        planAdapter?.setSelectedPlanPosition(position)
    }

    override fun onPaymentItemClick(
        identifier: String,
        trackingData: String,
    ) {
        identifier.let {
            lorneVikDetailViewModel.sendAnalyticsEvent(
                "variant_3_payment_method_fork",
                identifier,
                trackingData,
            )
        }
    }

    /**
     * The event bus is registered before the pending check. If a plan is pending, activation
     * starts as soon as the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)

        if (lorneVikDetailViewModel.hasPendingPlan()) {
            onPlanActivated()
        }
    }

    /**
     * Unregistering in onStop means activation events are delivered only while the screen is
     * started.
     */
    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    /**
     * The presenter and the player are released before the base class tears down.
     */
    override fun onDestroy() {
        purchasePresenter?.onDestroy()
        videoPlayer?.release()
        super.onDestroy()
    }

    /**
     * Ignored when the activity is already finishing. Otherwise it clears the plan state, closes
     * the progress dialog opened by onPlanActivated, opens the success screen, and finishes with
     * RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DiyPlanActivatedEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        lorneVikDetailViewModel.clearPlanState()

        dismissProgressDialog()
        DiyPaymentSuccessActivity.start(
            context = this,
            source = "post_payment",
        )
        setResult(RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        onBackNavigation()
    }

    /**
     * Redirects only when a retry is allowed and the cooldown for the selected month index is not
     * −1. It opens the web payment screen with request 18827, and returning true tells
     * onBackNavigation that the press was used.
     */
    private fun redirectToPaymentFailure(): Boolean {
        if (isPaymentRetryAllowed.not()) {
            return false
        }
        if (lorneVikDetailViewModel.getCooldownDays(selectedMonthIndex) == -1) {
            return false
        }
        startActivityForResult(DiyWebPaymentActivityV2.createIntent(this, "payment_failure"), 18827)
        return true
    }

    /**
     * Request 18828 with result code 45434 is handled first and never reaches the presenter. Every
     * other result goes to the presenter before the local checks.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 18828 && resultCode == 45434) {
            onAlternatePaymentRedirect(data?.getStringExtra("alternative_payment_token"))
            return
        }
        purchasePresenter?.onActivityResult(
            requestCode,
            resultCode,
            data,
        )

        when (requestCode) {
            // The web payment screen's OK or cancelled result is passed on as this activity's
            // result and ends it. Other result codes are ignored.
            18827 -> {
                when (resultCode) {
                    RESULT_OK, RESULT_CANCELED -> {
                        setResult(resultCode)
                        finish()
                    }
                }
            }

            // The add-on screen and the payment URL both use 18828, so either of their OK results
            // with data reaches this branch. A result_data of 2 marks the add-on as chosen, and a
            // missing value defaults to 1, meaning not chosen.
            18828 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val addonSelected = data.getIntExtra("result_data", 1) == 2
                    diyFeaturesViewModel.setBuddySelected(addonSelected)
                    openBillingSheet()
                }
            }
        }
    }

    /**
     * Shows a progress dialog and starts the refresh. The dialog is closed in onEventMainThread
     * when DiyPlanActivatedEvent arrives.
     */
    private fun onPlanActivated() {
        lorneVikDetailViewModel.resetPlan()
        startProgressDialog(getString(R.string.planActivationTitle), getString(R.string.planActivationMessage), false)
        PaymentUtils.startRefreshAfterLorneVikActivation(
            ObvivioApp.getInstance(),
            true,
        )
    }

    /**
     * When the billing info was already shown, it goes straight to the URL path. Otherwise it
     * shows the sheet, whose option clicks are observed in setupViews and reach
     * handlePurchaseResult.
     */
    private fun openBillingSheet() {
        if (viewModel.isBillingInfoShown()) {
            openUserChoiceBillingNativeBottomSheet()
            return
        }
        UserChoiceBillingBottomSheetFragment.show(supportFragmentManager)
    }

    /**
     * finishActivity only selects a 300 ms fade instead of an immediate hide; it does not finish
     * the activity. The header image is revealed as the fade starts. In every case the top views
     * and plan list are built right away, without waiting for the fade, and setup errors are
     * reported.
     */
    private fun showInitialImage(finishActivity: Boolean = true) {
        try {
            if (finishActivity) {
                binding.ivInitialImage
                    .animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                try {
                                    binding.ivHeaderImage?.visibility = View.VISIBLE
                                } catch (ex: Exception) {
                                    ErrorLogger.logException(ex)
                                }
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                hideInitialImage(finishActivity)
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                super.onAnimationCancel(animation)
                                hideInitialImage(finishActivity)
                            }
                        },
                    ).start()
            } else {
                hideInitialImage(finishActivity)
            }
        } catch (ex: Exception) {
            hideInitialImage(finishActivity)
            ErrorLogger.logException(ex)
        }

        try {
            populateTopViews()
            setupPlanList()
        } catch (ex: Exception) {
            ErrorLogger.reportException(ex)
        }
    }

    /**
     * The extra keys match those read by extractArguments and by onCreate.
     */
    companion object {
        fun start(
            context: Context,
            source: String?,
            type: String?,
            intentExperiment: String?,
        ) {
            val intent =
                Intent(context, DiyFeaturesV5Activity::class.java).apply {
                    putExtra("source", source)
                    putExtra("type", type)
                    putExtra("intent", intentExperiment)
                }
            context.startActivity(intent)
        }
    }
}
