/*
 * Builds the plans screen. Plans come from CategoryPlansPreference when the cache is fresh, or
 * from PlansApiClient otherwise. They pass through PlanComparisonRepository on an io thread and
 * reach onPlansLoaded as a Triple. From there the code either places a pitched fragment and hides
 * the carousel, or lays out SP, LP and CP plan cards asynchronously in the page order given by the
 * response. Experts load in parallel from PelmeTorApi, and from the view model when
 * coachesFromConfig is on. populateExpertCards attaches them to the CP cards only once every CP
 * card has inflated and the expert request has finished, whichever comes last. EventBus handlers
 * registered in onCreate reload the carousel or re-render; the scroll listener hides or shows the
 * dashboard bottom bar.
 */
package com.obvivio.basic.plans.plan_showcase

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.schedulers.android.MainScheduler
import app.billing.BillingManager
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.rx.ValueSingleObserver
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.activities.EnterActivationCodeActivity
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.view.activity.DiyFeaturesActivity
import com.obvivio.basic.expert_selection.PelmeTorApi
import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.expert_selection.free_user.AllExpertListActivity
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.fragments.TestimonialsFragment
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.intercom.bottom_sheet.presenter.IntercomSheetActivity
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.low_cost_plan.view.activity.LowCostPlanActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.Carousel
import com.obvivio.basic.plans.model.LowCostPlans
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.model.SpPlans
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.plans.plan_detail.PlanDetailsActivity
import com.obvivio.basic.rest.models.AppConfigData
import com.obvivio.basic.utils.CallOptionsUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import com.ixvatia.plan_detail.presentation.PlanDetailFragment
import welvafen.WelvaFenPreferences
import welvafen.WelvaFenRenderer
import databinding.LayoutB2cFreeUserExpertFragBinding
import databinding.LayoutPlansErrorBinding
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import app.ui.events.TabSelectedEvent
import app.ui.events.SubmitResultEvent as CarouselUpdatedEvent
import events.CoachCallConfigEvent
import events.PlanPurchasedEvent
import events.PlansConfigUpdatedEvent
import events.PlansRefreshEvent
import events.UserInfoUpdatedEvent
import app.featureflags2.FeatureFlagPreferences
import app.velnorex.VelnoRexBanner
import app.velnorex.VelnoRexVisibility
import app.analytics2.AnalyticsEvents
import app.midetix.MideTixHelper
import io.reactivex.Observable
import app.ui.list.ViewActionListener
import snap.lowcost.LowCostPrefs
import org.greenrobot.eventbus.ThreadMode
import comparisonmodel.CategoryPlansData as PitchedPlansInfo
import app.plans.pitched.PitchedPlansFragment
import plan.cards.render.LowCostUtils as PlanCardRenderer
import app.plans.comparison.PlanComparisonRepository
import app.plans.api.PlansApiClient
import app.plans.CarouselPagerAdapter
import app.plans.ExpertConnectViewModel
import app.plans.ExpertListAdapter as ExpertsAdapter
import app.plans.pricing.CarouselColorAnimator
import app.plans.pricing.PlanPriceUtils
import retrofit2.Response
import rxutils.BuilderObserver as OptionalValueObserver
import schedulers.IoScheduler
import util.livedata.ConsumableState as UiState

/**
 * The showcase is decided on the basis of [PlansV3EachPlan] contains pitched
 * plans or not
 *
 * PlansActivity keeps an existing instance of this in its content frame.
 */
class B2CFreeUserExpertFragment() : BaseBindingFragment<LayoutB2cFreeUserExpertFragBinding>(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener {

    /**
     * Passed to CarouselColorAnimator on every carousel page-scroll callback, together with
     * scrollOffset and screenWidth.
     */
    private var argbEvaluator: ArgbEvaluator = ArgbEvaluator()

    /**
     * Set to true by onPlansLoaded when pitched plans exist, and reset to false by
     * renderFallbackPlans. While true it keeps the carousel hidden, makes isCoachCallEnabled
     * false, stops setupVelnoRex from showing the fab, and picks the plan-detail branch in
     * updateToolbar.
     */
    private var planDetailShown: Boolean = false

    /**
     * Used for shouldRefresh in loadAllPlans and for isDiyUser in isPaidUser; fetchDiyPlans builds
     * its own separate instance.
     */
    private val lorneVikManager = LorneVikManager()

    /**
     * Assigned only when hosted in DashboardActivity; getFabViewOrNull returns it.
     */
    private var fabView: View? = null
    private var billingManager: BillingManager? = null
    /**
     * The dashboard's bottom navigation view. While it is null, onScrollChange forwards scrolling
     * to PlansActivity instead of animating a bottom bar.
     */
    private var bottomBarView: View? = null
    private var fabSnackbarContainer: View? = null
    /**
     * Captured in onCreateOptionsMenu only when the menu is inflated. onPlansLoaded changes its
     * icon in the pitched-tab case, and the call does nothing while it is still null.
     */
    private var chatMenuItem: MenuItem? = null
    private val planComparisonRepository = PlanComparisonRepository()
    /**
     * Latest all-plans response, from preferences or the network. Its variantInfo selects the card
     * UI type, the pitched-tab variant, the greeting and subtitle visibility, and the subtitle
     * text.
     */
    private var plansResponse: AllPlansResponse? = null
    /**
     * Filled from preferences by loadCarousel and set to null by updateCarouselVisibility before a
     * sync. Page callbacks read it with null checks.
     */
    private var carousels: List<Carousel>? = null
    private var carouselBackground: GradientDrawable? = null
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var primaryColor: Int = 0
    private var secondaryColor: Int = 0
    /**
     * When false, setExpertList and renderFallbackPlans lay sections out as INVISIBLE (space kept)
     * instead of VISIBLE.
     */
    private var hasExpertsResult: Boolean = false
    /**
     * Remembered so updateSectionsVisibility can bring the experts list back after hideCarousel or
     * loadCarousel has run.
     */
    private var expertSectionShown: Boolean = false
    /**
     * Set when fallback cards are laid out and cleared when a pitched plan is shown.
     * updateSectionsVisibility uses it to re-show llPlans and the footer.
     */
    private var planSectionShown: Boolean = false
    private var carouselAdapter: CarouselPagerAdapter? = null
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the page indicator. It lets a
     * settling carousel count as a user swipe.
     */
    private var touchActive: Boolean = false
    /**
     * True while the eligible-experts request from loadExpertSection is in flight. It blocks
     * populateExpertCards and stops onResume from starting a second load.
     */
    private var expertsLoading: Boolean = false
    /**
     * Makes updateToolbar log the inbound view event at most once per fragment instance.
     */
    private var zenroViaTracked: Boolean = false
    private var inboundBanner: VelnoRexBanner? = null
    /**
     * Collects the all-plans fetch and plan-comparison subscriptions. onDestroyView clears it so
     * their callbacks stop once the view is gone.
     */
    private val disposables = CompositeDisposable()
    /**
     * Inflated CP card views keyed by plan id, kept in insertion order. showExpertCards receives
     * this map; each fallback re-render empties it.
     */
    private val cardViews = LinkedHashMap<Int, View>()
    /**
     * One flag per CP card expected in the current render; null before the first render. While any
     * flag is false, renderFallbackPlans will not start over. When none is false, the card
     * callback fills in the expert cards.
     */
    private var renderedFlags: MutableList<Boolean>? = null
    /**
     * Binding for the error layout, inflated from errorStub the first time it is needed and reused
     * after that.
     */
    private var diyBinding: LayoutPlansErrorBinding? = null
    private val viewModel: ExpertConnectViewModel by viewModels()
    /**
     * Counts retry taps. The post-payment error layout is shown only while it is 2 or less, so
     * after the third retry it stays hidden.
     */
    private var expertTapCount: Int = 0
    /**
     * Minimal expert records from the last successful eligible-experts response; the error path
     * sets it to an empty array.
     */
    private var expertInfos: Array<ExpertMinimalInfo>? = null
    /**
     * Previous positionOffsetPixels of the carousel, -1 before the first scroll. It is handed to
     * CarouselColorAnimator along with the new offset.
     */
    private var scrollOffset: Int = -1
    /**
     * Lets the cp_coach_section_scroll event fire only once per fragment instance.
     */
    private var carouselScrollable = true
    /**
     * True until populateExpertCards runs with a non-null expert list. Each fallback render sets
     * it back to true, so new CP cards get expert cards again.
     */
    private var expertsPending: Boolean = true

    override fun handleArguments(extras: Bundle) {
    }

    /**
     * Sets up the screen in a fixed order. The experts observer is registered before
     * loadExpertSection can trigger viewModel.fetchExperts, and plans start loading from cache or
     * network before the dashboard-specific bottom bar wiring runs.
     */
    override fun initViews() {
        observeDiyPlans()
        inboundBanner = VelnoRexBanner(requireContext())
        val displayMetrics = resources.displayMetrics
        val appBarHeight = resources.getDimensionPixelSize(R.dimen.actionBarHeight)
        val bottomBarHeight = resources.getDimensionPixelSize(R.dimen.bottom_nav_height)
        // Usable content height: for example, a 2000 px display with a 150 px action bar and a 160
        // px bottom nav gives 1690.
        screenHeight = displayMetrics.heightPixels - (appBarHeight + bottomBarHeight)
        screenWidth = displayMetrics.widthPixels
        activity?.let { act ->
            primaryColor = ContextCompat.getColor(act, R.color.planCardText)
            secondaryColor = ContextCompat.getColor(act, R.color.planCardText)
        }
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
        loadAllPlans(forceSync = false)
        showCoachFragment()
        setupPaidUserView()
        // The coaches button gets a listener only for non-paid users; onClick itself routes
        // btn_view_coaches without checking.
        if (!isPaidUser) {
            binding.btnViewCoaches.setOnClickListener(this)
        }
        loadExpertSection()
        binding.scrollView.smoothScrollTo(0, 0)
        // Each scroll goes to onScrollChange, which hides or restores the dashboard bottom bar.
        binding.scrollView.setOnScrollChangeListener(this)

        if (activity is DashboardActivity) {
            val dashboardActivity = activity as DashboardActivity
            fabSnackbarContainer = dashboardActivity.fabSnackbarContainer
            bottomBarView = dashboardActivity.getBottomNavigationView()
            fabView = binding.fabChat

            // Posted so the bottom navigation has been laid out and its height is real when used
            // as the bottom margin. canUpdateViews covers a view that has gone by then, and any
            // exception is swallowed.
            bottomBarView?.post {
                try {
                    if (canUpdateViews()) {
                        showPlanSectionsAfterHeader(
                            dashboardActivity.getBottomNavigationView().height,
                            binding.layoutVelnoRex.root
                        )
                    }
                } catch (ignored: Exception) {
                }
            }
        } else {
            // Without a dashboard there is no bottom bar to clear, so the margin is 0.
            showPlanSectionsAfterHeader(0, binding.layoutVelnoRex.root)
        }
    }

    /**
     * Shows the chat fab and bottom container only when no pitched plan is shown and
     * MideTixHelper.shouldShow(5) allows it; otherwise it hides both. Exceptions are logged, not
     * thrown.
     */
    private fun setupVelnoRex() {
        try {
            if (!planDetailShown && MideTixHelper.shouldShow(5)) {
                binding.llBottomParent.visibility = View.VISIBLE
                binding.fabChat.visibility = View.VISIBLE
                AnalyticsEvents.logInboundIntercomView("plans")
                binding.fabChat.setOnClickListener { onFabClick() }
            } else {
                binding.fabChat.visibility = View.GONE
                binding.llBottomParent.visibility = View.GONE
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Logs the fab click, then opens IntercomSheetActivity with 5 and the plans source.
     */
    private fun onFabClick() {
        AnalyticsEvents.logInboundIntercomClick("fab")
        IntercomSheetActivity.start(requireContext(), 5, "plans")
    }

    /**
     * Lifts the bottom container above the bottom bar by the given height. It then either shows
     * the active banner inside the given parent and stops, or hides that parent and falls back to
     * setupVelnoRex.
     */
    private fun showPlanSectionsAfterHeader(bottomBarSize: Int, inboundParentView: View?) {
        (binding.llBottomParent.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            bottomBarSize

        if (VelnoRexVisibility.hasActiveVelnoRex()) {
            binding.llBottomParent.visibility = View.VISIBLE
            inboundBanner?.show(inboundParentView)
            return
        }

        inboundParentView?.visibility = View.GONE
        setupVelnoRex()

    }

    private fun observeDiyPlans() {
        // Tied to viewLifecycleOwner so updates stop with the view. Values come from
        // viewModel.fetchExperts, started by loadExpertsIfNeeded.
        viewModel.experts.observe(viewLifecycleOwner) { state -> onDiyPlansState(state) }
    }

    /**
     * A failure, or a null or empty list, hides the experts section. A non-empty list shows it
     * with a fresh ExpertsAdapter. Any other state leaves the section as it is.
     */
    private fun onDiyPlansState(state: UiState<*>?) {
        if (state is UiState.Failure<*>) {
            binding.llExperts.visibility = View.GONE
        } else if (state is UiState.Success<*>) {
            @Suppress("UNCHECKED_CAST")
            val experts = state.value as List<Expert>?
            if (experts.isNullOrEmpty()) {
                binding.llExperts.visibility = View.GONE
            } else if (view != null) {
                binding.llExperts.visibility = View.VISIBLE
                binding.rvExperts.adapter = ExpertsAdapter(requireContext(), experts, false)
            }
        }
    }

    private fun loadExpertsIfNeeded() {
        // Config-sourced experts are requested only for non-paid users with coachesFromConfig on;
        // the result arrives in onDiyPlansState.
        if (isPaidUser || !FeatureFlagPreferences.getInstance().coachesFromConfig) {
            return
        }

        viewModel.fetchExperts(requireContext())
    }

    /**
     * Handles API-sourced experts, so it stops when coachesFromConfig is on and onDiyPlansState
     * owns the list. Fewer than 3 experts hides the section. With 3 or 4 the list shows without
     * the view-all button, and with 5 or more both show. For example, 4 experts gives the button
     * GONE and the list VISIBLE or INVISIBLE depending on hasExpertsResult.
     */
    private fun setExpertList(experts: List<Expert>) {
        val featureFlags = FeatureFlagPreferences.getInstance()
        if (featureFlags.coachesFromConfig) {
            return
        }
        if (!featureFlags.coachesSection) {
            binding.llExperts.visibility = View.GONE
            return
        }
        if (isPaidUser) {
            return
        }
        val size = experts.size
        if (size < 3) {
            expertSectionShown = false
            binding.llExperts.visibility = View.GONE
            return
        }
        if (size < 5) {
            binding.btnViewCoaches.visibility = View.GONE
        } else {
            binding.llExperts.visibility = View.VISIBLE
            binding.btnViewCoaches.visibility = View.VISIBLE
        }
        // With no attached activity the section state is left unchanged.
        activity?.let { act ->
            expertSectionShown = true
            if (hasExpertsResult) {
                binding.llExperts.visibility = View.VISIBLE
            } else {
                binding.llExperts.visibility = View.INVISIBLE
            }
            binding.rvExperts.adapter = ExpertsAdapter(act, experts)
        }
    }

    /**
     * Places TestimonialsFragment in fl_testimonials when the testimonials flag is on. replace()
     * swaps out any fragment already in that container, so repeat calls do not stack instances.
     * Errors are logged.
     */
    private fun showCoachFragment() {
        if (!FeatureFlagPreferences.getInstance().testimonials) {
            return
        }
        try {
            binding.flTestimonials.visibility = View.VISIBLE
            val testimonialsFragment = TestimonialsFragment.newInstance(false)
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(
                R.id.fl_testimonials,
                testimonialsFragment,
                TestimonialsFragment::class.java.name
            )
            transaction.commit()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Paid users get the info row with a white-tinted icon that opens the web page when tapped;
     * for everyone else the row is hidden.
     */
    private fun setupPaidUserView() {
        if (!isPaidUser) {
            binding.llPaidUserInfo.visibility = View.GONE
            return
        }
        binding.llPaidUserInfo.visibility = View.VISIBLE
        binding.ivPaidUserInfo.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        binding.llPaidUserInfo.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, so handlers can run while no view exists;
        // each one returns early unless canUpdateViews().
        EventBusHelper.register(this)
    }

    /**
     * Inside the dashboard, the menu is added only while the plans tab is selected. Paid users see
     * action_chat_paid and others see action_chat. When the menu is not inflated, chatMenuItem
     * keeps its previous value.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val shouldAddMenu = if (activity is DashboardActivity) {
            (activity as DashboardActivity).isPlansTabSelected()
        } else {
            true
        }
        if (shouldAddMenu) {
            inflater.inflate(R.menu.menu_plans, menu)
            chatMenuItem = menu.findItem(R.id.action_chat_paid)
            if (isPaidUser) {
                menu.findItem(R.id.action_chat)?.isVisible = false
                chatMenuItem?.isVisible = true
            } else {
                menu.findItem(R.id.action_chat)?.isVisible = true
                chatMenuItem?.isVisible = false
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * True when config plans are on and no pitched plan is shown. renderPlans and loadAllPlans
     * then show config cards instead of building the comparison.
     */
    private fun isCoachCallEnabled() = !planDetailShown && FeatureFlagPreferences.getInstance().isConfigPlansEnabled()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        if (id == R.id.action_chat) {
            ExpertConnectUtils.openRelevantCSMChatActivity(activity, null)
            return true
        } else if (id == R.id.action_chat_paid) {
            ExpertConnectUtils.openRelevantCSMChatActivity(activity, null)
            return true
        } else if (id == R.id.action_refresh) {
            val isFreeUser = if (activity is DashboardActivity) {
                val triple = (activity as DashboardActivity).getExpectedZenroVia()
                if (triple.first) {
                    (activity as DashboardActivity).switchToTab(1, false)
                    true
                } else {
                    false
                }
            } else {
                false
            }
            if (!isFreeUser) {
                ToastUtils.showMessage(R.string.refreshing_plans)
                PaymentUtils.clearPlanRelatedPrefs(false, true)
                loadAllPlans(forceSync = true)
                loadExpertSection()
            }
            return true
        } else if (id == R.id.action_activation_code) {
            ObvivioUtils.goToActivity(activity, EnterActivationCodeActivity::class.java)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): LayoutB2cFreeUserExpertFragBinding {
        return LayoutB2cFreeUserExpertFragBinding.inflate(inflater, root, false)
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the experts section each time the fragment returns to the foreground.
        updateExpertSectionOnResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: CarouselUpdatedEvent) {
        if (!canUpdateViews()) {
            return
        }

        loadCarousel()
    }

    /**
     * Sticky, so a purchase posted before registration is still delivered when register runs.
     * Plans are re-read from preferences rather than fetched, then re-rendered, and the expert
     * section reloads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: PlanPurchasedEvent) {

        if (!canUpdateViews()) {
            return
        }

        EventBusHelper.getFactoryInstance(PlanPurchasedEvent::class.java)
        plansResponse = CategoryPlansPreference.instance.getAllPlans()
        renderPlans()
        loadExpertSection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserInfoUpdatedEvent) {
        // Only updateType() == 1 refreshes the toolbar.
        if (canUpdateViews() && event.updateType() == 1) {
            updateToolbar()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlansConfigUpdatedEvent) {
        if (!canUpdateViews()) {
            return
        }

        loadCarousel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: PlansRefreshEvent) {
        if (!canUpdateViews()) {
            return
        }

        renderPlans()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: CoachCallConfigEvent) {
        // Ignored while a pitched plan is shown or when config plans are off.
        if(!canUpdateViews() || !isCoachCallEnabled()){
            return
        }
        showPlansFromConfig()
    }

    override fun onStart() {
        super.onStart()
        updateToolbar()
    }

    /**
     * Both the primary and the discount check require the pitched-plans flag; renderPlans passes
     * their negations to the repository.
     */
    private fun isPitchedEnabled() = FeatureFlagPreferences.getInstance().let { it.isPitchedPlansEnabled() && it.isPitchedPrimaryEnabled() }
    private fun isPitchedSecondary() = FeatureFlagPreferences.getInstance().let { it.isPitchedPlansEnabled() && it.isPitchedDiscountEnabled() }

    /**
     * With config plans active it shows those and never touches the repository. Otherwise it
     * builds the comparison from the current plansResponse, which may be null, on the io
     * scheduler. The Triple goes to completableObserver on the main thread, which calls
     * onPlansLoaded.
     */
    private fun renderPlans() {

        if (isCoachCallEnabled()) {
            showPlansFromConfig()
            return
        }

        planComparisonRepository.getPlanComparisonData(
            plansResponse,
            -1,
            !isPitchedEnabled(),
            !isPitchedSecondary()
        ).subscribeOn(IoScheduler.io()).observeOn(
            MainScheduler.mainThread()
        ).subscribe(completableObserver)
    }

    /**
     * Updates the toolbar buttons and the pay button depending on the plans state.
     * */
    private fun updateToolbar() {

        if (activity == null) {
            return
        }

        // Used both as the action bar title and as the first footer text of the payment banner.
        val chatIcon = getString(R.string.plans_title)

        if (activity is DashboardActivity) {

            val dashboardActivity = activity as DashboardActivity

            // The normal plans toolbar applies only when the plans tab is selected and the
            // plan-detail page is not shown.
            if (dashboardActivity.isPlansTabSelected() && isPitchedVisibleOrNotDiy()) {

                var shouldShowPay = false

                // shouldShow(3) decides whether the pay banner is shown; its view event is logged
                // once per fragment through zenroViaTracked.
                val hasCoachingPayment = MideTixHelper.shouldShow(3)
                if (hasCoachingPayment) {
                    shouldShowPay = true
                    if (!zenroViaTracked) {
                        zenroViaTracked = true
                        AnalyticsEvents.logInboundIntercomView("plans")
                    }
                    val paymentText = MideTixHelper.getBannerKey()
                    if (paymentText != null) {
                        dashboardActivity.getNeedHelpTextView().text = paymentText
                    }
                    dashboardActivity.binding.footerBinding.firstText.text = chatIcon
                }

                dashboardActivity.applyToolbarStyle(
                    false /* show */,
                    true  /* enable */,
                    shouldShowPay
                )
                dashboardActivity.setActionBarTitle(chatIcon, false)

            } else if (planDetailShown) {

                // On the plan-detail page the dashboard toolbar is switched off, and the
                // PlanDetailFragment tagged planDetailV6 sets up its own.
                val fragment = childFragmentManager.findFragmentByTag("planDetailV6")
                dashboardActivity.applyToolbarStyle(false, false, false)
                if (fragment is PlanDetailFragment) {
                    fragment.setupToolbar()
                }

            }


        } else if (activity is PlansActivity) {
            val plansActivity = activity as PlansActivity
            // Inside PlansActivity the toolbar uses the default tint and shows the plans title.
            plansActivity.setToolbarState(false /* visible */, chatIcon)
        }
    }

    /**
     * False only when a pitched plan is shown with the plan-detail variant rather than the tab
     * variant.
     */
    fun isPitchedVisibleOrNotDiy() = !planDetailShown || isPitchedTabVariant

    /**
     * Started after a successful plans fetch, with true passed. The result is dropped and errors
     * go to the empty adapter.
     */
    private fun fetchDiyPlans() {
        LorneVikManager().fetchDiyPlans(true).subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .ignoreElement()
            .subscribe(object : CompletableObserverAdapter() {})
    }

    /**
     * Returns true when a network fetch or the config path was started, and false when plans are
     * disabled or cached plans were rendered. For example, a cached, fresh response with forceSync
     * false and no post-payment state renders right away and returns false.
     */
    private fun loadAllPlans(forceSync: Boolean): Boolean {

        val preference = CategoryPlansPreference.instance

        if (!FeatureFlagPreferences.getInstance().isPlansEnabled()) {
            // With plans disabled, the stored category plans are cleared and the carousel and plan
            // sections are hidden.
            preference.setCategoryPlans(null).applyChanges()
            hideCarousel()
            return false
        }

        val isPostPayment = (activity as? DashboardActivity)?.isPostPayment() ?: false

        // After payment the stored plans are wiped. The in-memory plansResponse keeps its value
        // until the fetch replaces it or its error path clears it.
        if (isPostPayment) {
            preference.setAllPlans(null).applyChanges()
        } else {
            plansResponse = preference.getAllPlans()
        }

        // The cache is used only when it exists, is not stale, lorneVikManager does not want a
        // refresh, no sync is forced and the user is not post-payment.
        if (plansResponse != null && !preference.isAllPlansStale() && !lorneVikManager.shouldRefresh() &&
            !forceSync && !isPostPayment
        ) {
            renderPlans()
            return false
        }

        if (isCoachCallEnabled()) {
            showPlansFromConfig()

        } else {

            // Runs on io and answers on the main thread. A success also starts fetchDiyPlans as a
            // side task.
            PlansApiClient.fetchAllPlans(null /* entity */)
                .subscribeOn(IoScheduler.io()).observeOn(
                    MainScheduler.mainThread()
                )
                .doOnSuccess { fetchDiyPlans() }
                .subscribe(object : SingleObserverAdapter<Response<AllPlansResponse>>() {
                    // On failure after payment the in-memory response is dropped too, so
                    // renderPlans runs with null. Otherwise the previous response is rendered
                    // again.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (!canUpdateViews()) {
                            return
                        }

                        try {
                            if (isPostPayment) {
                                plansResponse = null
                                preference.setAllPlans(null).applyChanges()
                            }

                            renderPlans()
                        } catch (e2: Throwable) {
                            CrashReporter.logException(e2)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Added to disposables so onDestroyView cancels the request.
                        disposables.add(d)
                    }

                    // The body is saved to preferences even when the view is gone, so the next
                    // load can use it; only the UI work is skipped. A null body is saved and
                    // rendered as null.
                    override fun onSuccess(response: Response<AllPlansResponse>) {
                        super.onSuccess(response)
                        val plansResponse1 = response.body()
                        CategoryPlansPreference.instance.setAllPlans(plansResponse1).applyChanges()

                        if (!canUpdateViews()) {
                            return
                        }
                        plansResponse = plansResponse1
                        try {
                            renderPlans()
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }
                })
        }
        return true
    }

    /**
     * Does nothing when config plans are off. Otherwise it renders the stored plan config into
     * this fragment's view, refreshes the toolbar and shows the carousel.
     */
    private fun showPlansFromConfig() {

        if(!FeatureFlagPreferences.getInstance().isConfigPlansEnabled()){
            return
        }

        val cardDetail = WelvaFenPreferences.instance.getPlanConfig()
        WelvaFenRenderer.setupWelvaFen(requireContext(), view, cardDetail)
        updateToolbar()
        updateCarouselVisibility(true)

    }

    /**
     * Value for the plan_card_variant event; null or any unlisted type gives default.
     */
    private fun pitchedTypeName(type: Int?): String =
        when (type) {
            1 -> "variant_a"
            2 -> "variant_b"
            else -> "default"
        }

    /**
     * Receives the comparison result; null means the comparison failed and leads to fallback
     * rendering with nothing, i.e. the empty or error state. With pitched plans, either
     * PitchedPlansFragment fills flPitchedPlans (tab variant) or a PlanDetailFragment for one
     * chosen plan fills flPlanDetail. The carousel then shows only when no pitched plan is shown.
     */
    private fun onPlansLoaded(result: Triple<SpPlans, PitchedPlansInfo, LowCostPlans>?) {

        val carouselMapper = result?.second

        if (carouselMapper != null && carouselMapper.hasPitched) {
            planDetailShown = true
            planSectionShown = false
            diyBinding?.root?.visibility = View.GONE
            if (isPitchedTabVariant) {
                val frameLayout = binding.flPitchedPlans
                val pitchedPlansFragment = PitchedPlansFragment
                    .newInstance(carouselMapper.pitchedPlans, carouselMapper.pitchedExpert)
                FragmentUtils.replaceFragment(
                    childFragmentManager,
                    pitchedPlansFragment,
                    frameLayout.id
                )
                chatMenuItem?.setIcon(R.drawable.ic_chat)
            } else {
                val frameLayout = binding.flPlanDetail

                // Later matches overwrite earlier ones. The pick is the last plan with a
                // pitched-primary month, else the last with any pitched month, else the last plan.
                // For example, [A pitched, B pitched-primary, C plain] gives B, [A pitched, C
                // plain] gives A, and a list with no pitched months gives C.
                var recommendedPlanId: Int? = null
                for (plan in carouselMapper.pitchedPlans) {
                    if (plan.info?.availableMonths?.any { it.isPitched && it.isPitchedPrimary } == true) {
                        recommendedPlanId = plan.id
                    }
                }

                if (recommendedPlanId == null) {
                    for (plan in carouselMapper.pitchedPlans) {
                        if (plan.info?.availableMonths?.any { it.isPitched } == true) {
                            recommendedPlanId = plan.id
                        }
                    }
                }

                if (recommendedPlanId == null) {
                    recommendedPlanId = carouselMapper.pitchedPlans.lastOrNull()?.id
                }

                // With an empty pitchedPlans array no fragment is added, while planDetailShown
                // stays true.
                if (recommendedPlanId != null) {
                    FragmentUtils.replaceFragmentWithTag(
                        childFragmentManager,
                        PlanDetailFragment.newInstance(recommendedPlanId),
                        frameLayout.id,
                        "planDetailV6"
                    )
                }

                (activity as? DashboardActivity)?.applyToolbarStyle(false, false, false)
            }
        } else {
            val recommendedPlanList = carouselMapper?.pitchedPlans ?: emptyArray()
            val lorneVikList = result?.first
            val lowCostPlanList = result?.third
            renderFallbackPlans(recommendedPlanList, lorneVikList, lowCostPlanList)
        }

        // Runs after planDetailShown is settled, because both calls read it.
        updateCarouselVisibility(!planDetailShown)
        updateToolbar()

        if (isPitchedTabVariant) {
            CleverTapUtils.sendEventWithExtra(
                "view_plans_v2", "pitched_plan",
                if (planDetailShown) "true" else "false"
            )
        }
    }

    /**
     * Variant 0, or no variant, shows only the title. Other variants hide the title and show
     * greeting and subtitle only for variantUiType 1 or 2.
     */
    private fun updatePitchedVisibility() {

        if (isVariantZero()) {
            binding.tvPlansTitle.visibility = View.VISIBLE
            binding.tvPlansGreeting.visibility = View.GONE
            binding.tvPlansSubtitle.visibility = View.GONE
        } else {
            binding.tvPlansTitle.visibility = View.GONE

            val uiType = plansResponse?.variantInfo?.variantUiType
            if (uiType == null || 1 != uiType && 2 != uiType) {
                binding.tvPlansGreeting.visibility = View.GONE
                binding.tvPlansSubtitle.visibility = View.GONE
            } else {
                binding.tvPlansGreeting.visibility = View.VISIBLE
                binding.tvPlansSubtitle.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Lays out the non-pitched page. When there is nothing to show it sets up the empty or error
     * state. Otherwise it clears old cards, sets section visibility and text, creates one flag per
     * expected CP card, and adds SP, LP and CP cards in page order through the async inflater.
     * Cards arrive later through callbacks.
     */
    private fun renderFallbackPlans(
        recommendedPlanList: Array<PlansV3EachPlan>,
        lorneVikList: SpPlans?,
        lowCostPlanList: LowCostPlans?
    ) {

        planDetailShown = false

        val hiitDiyPlans = lorneVikList?.plans
        val lowCostPlans = lowCostPlanList?.plans

        // With no recommended plans and no SP plans every plan section hides. Post-payment users
        // then see the error and retry layout until they have retried 3 times.
        if (recommendedPlanList.isEmpty() && hiitDiyPlans.isNullOrEmpty()) {

            binding.tvPlansTitle.visibility = View.GONE
            binding.tvPlansGreeting.visibility = View.GONE
            binding.tvPlansSubtitle.visibility = View.GONE
            binding.llPlans.visibility = View.GONE
            binding.plansFooter.visibility = View.GONE

            val userInfo = (activity as? DashboardActivity)?.isPostPayment() ?: false

            if (userInfo && expertTapCount <= 2) {
                // A ViewStub loses its parent once inflated, so only the first call inflates and
                // binds; later calls just show it again.
                if (binding.errorStub.parent != null) {
                    diyBinding = LayoutPlansErrorBinding.bind(binding.errorStub.inflate())
                } else {
                    diyBinding?.root?.visibility = View.VISIBLE
                }
                diyBinding?.pbLoading?.visibility = View.GONE
                diyBinding?.ivError?.visibility = View.VISIBLE
                diyBinding?.btnRetry?.visibility = View.VISIBLE
                diyBinding?.tvMessage?.text = getString(R.string.plans_load_error)
                diyBinding?.btnRetry?.setOnClickListener(this)
                CleverTapUtils.sendEventWithExtra(
                    "view_plans_v2",
                    "error_state",
                    "pitched_api_error"
                )
            } else {
                diyBinding?.root?.visibility = View.GONE
            }
            return
        }

        // A render whose CP cards are still inflating is not started over.
        if (renderedFlags?.contains(false) == true) {
            return
        }

        val containerLayout = binding.llPlans

        // Old cards and their view map are dropped before rebuilding so expert cards never attach
        // to removed views.
        containerLayout.removeAllViews()
        diyBinding?.root?.visibility = View.GONE

        cardViews.clear()

        if (isVariantZero()) {
            containerLayout.setBackgroundColor(Color.WHITE)
            binding.plansFooter.setBackgroundColor(Color.WHITE)
        } else {
            containerLayout.setBackgroundColor(Color.TRANSPARENT)
            binding.plansFooter.setBackgroundColor(Color.TRANSPARENT)
        }

        // Allows populateExpertCards to fill the new CP cards.
        expertsPending = true
        planSectionShown = true

        // Without an experts result the sections take up space but stay invisible; otherwise they
        // are shown outright.
        if (hasExpertsResult) {
            updatePitchedVisibility()
            containerLayout.visibility = View.VISIBLE
            binding.plansFooter.visibility = View.VISIBLE
        } else {
            if (isVariantZero()) {
                binding.tvPlansTitle.visibility = View.INVISIBLE
                binding.plansFooter.visibility = View.GONE
                binding.plansFooter.visibility = View.GONE
            } else {
                binding.tvPlansTitle.visibility = View.GONE
                val uiType = plansResponse?.variantInfo?.variantUiType
                if (uiType == 2) {
                    binding.plansFooter.visibility = View.INVISIBLE
                    binding.plansFooter.visibility = View.INVISIBLE
                } else {
                    binding.plansFooter.visibility = View.GONE
                    binding.plansFooter.visibility = View.GONE
                }
            }
            containerLayout.visibility = View.INVISIBLE
            binding.plansFooter.visibility = View.INVISIBLE
        }

        binding.btnViewOtherPlans.setOnClickListener(this)

        binding.tvPlansTitle.text = HMeStringUtils.stringCapitalize(getString(R.string.recommended_plans_title))
        // Names equal to Me or shorter than 4 characters are replaced by default_user_name; a
        // 3-letter name becomes the default.
        var userName = ObvivioApp.getInstance().profile.shortDisplayName
        if (userName == "Me" || userName.length < 4) {
            userName = getString(R.string.default_user_name)
        }
        binding.tvPlansGreeting.text = HMeStringUtils.stringCapitalize(getString(R.string.plans_greeting, userName))
        binding.tvPlansSubtitle.text = plansResponse?.variantInfo?.subTitleText

        val asyncLayoutInflater = AsyncLayoutInflater(containerLayout.context)
        // There is one flag per recommended plan card that will be shown, and all start false.
        // onViewInflated sets a flag to true using the index it receives.
        val mappings = PlanCardRenderer.isCpPageAfterSp(plansResponse)
        val renderers = PlanCardRenderer.buildPageOrderMap(plansResponse)
        // Sized to the plans that have months, but only when the page order includes CP; otherwise
        // it is empty so nothing blocks the next render. For example, 3 plans of which 1 has no
        // months gives [false, false].
        renderedFlags = MutableList<Boolean>(
            if (renderers.containsValue("CP")) recommendedPlanList.count { !it.info?.availableMonths.isNullOrEmpty() } else 0
        ) { false }

        // Cards are added in the map's iteration order. Only SP, LP and CP are handled; any other
        // id is skipped.
        renderers.forEach { (order, id) ->
            when (id) {
                "SP" -> bindDiyCards(
                    asyncLayoutInflater, containerLayout,
                    hiitDiyPlans, lorneVikList
                )

                "LP" -> bindLowCostCards(
                    asyncLayoutInflater, containerLayout,
                    lowCostPlans
                )

                "CP" -> bindTelvoRia(
                    asyncLayoutInflater, containerLayout,
                    recommendedPlanList
                )
            }
        }
        CleverTapUtils.sendEventWithMap("view_plans_v2",
            MapBuilder.create(3)
                .put("plan_card_variant", pitchedTypeName(plansResponse?.variantInfo?.variantUiType))
                .put("plan_card_order", if (mappings) "sp_first" else "cp_first")
                .put("lowcostplan_enabled", renderers.containsValue("LP"))
                .build()
        )
    }

    /**
     * Missing variant info counts as variant 0.
     */
    private fun isVariantZero() = (plansResponse?.variantInfo?.variantUiType ?: 0) == 0

    /**
     * Draws the SP section. An empty list draws nothing and sends diy_enabled false. When no plan
     * is active and enabled, a single card for the first plan is added. Otherwise tab cards are
     * added with the active plan under tag_diy_plan. Tab card size is 70% of screen width by 60%
     * of that, so 1080 px gives 756 × 453.
     */
    private fun bindDiyCards(
        factory: AsyncLayoutInflater,
        container: ViewGroup,
        diyPlans: List<LorneVik>?,
        spPlans: SpPlans?
    ) {
        val cardWidth = (resources.displayMetrics.widthPixels * 0.7).toInt()
        val cardHeight = (cardWidth * 0.6).toInt()

        if (diyPlans.isNullOrEmpty()) {
            CleverTapUtils.sendEventWithExtra(
                "view_plans_v2", "diy_enabled", "false")
            return
        }

        val rcHiitPlan = diyPlans.firstOrNull {
            PlanPriceUtils.isLorneVikActive(it) && it.info?.isDisabled != true
        }

        if (rcHiitPlan == null) {
            PlanCardRenderer.addPlanCardByUiType(
                requireContext(),
                plansResponse?.variantInfo?.variantUiType ?: 0,
                spPlans,
                diyPlans[0],
                primaryColor,
                secondaryColor,
                container,
                0,
                hashMapOf<Int, Any>().apply {
                    set(R.id.tag_plan_name, diyPlans[0].info?.title ?: "")
                    set(R.id.tag_plan_amount, diyPlans[0].info?.amount ?: 0)
                }, factory, diyClickListener,
            )
        } else {
            // CTA text comes from app config, with diy_plans_title and diy_plans_cta as the
            // defaults.
            val ctaText = AppConfigPreference.getInstance().getDiyPlansTextConfig(
                AppConfigData.DiyPlansTextConfig(
                    getString(R.string.diy_plans_title),
                    getString(R.string.diy_plans_cta)
                )
            ).ctaText
            PlanCardRenderer.addPlanTabCards(
                requireContext(),
                plansResponse?.variantInfo?.variantUiType ?: 0,
                spPlans,
                diyPlans,
                primaryColor,
                secondaryColor,
                cardWidth,
                cardHeight,
                container,
                0,
                hashMapOf<Int, Any>().apply {
                    set(R.id.tag_plan_name, diyPlans[0].info?.title ?: "")
                    set(R.id.tag_plan_amount, diyPlans[0].info?.amount ?: 0)
                },
                hashMapOf<Int, Any>().apply {
                    set(R.id.tag_plan_name, rcHiitPlan.info?.title ?: "")
                    set(R.id.tag_plan_amount, rcHiitPlan.info?.amount ?: 0)
                    set(R.id.tag_diy_plan, rcHiitPlan)
                },
                factory, diyClickListener, ctaText
            )
        }
        CleverTapUtils.sendEventWithExtra(
            "view_plans_v2", "diy_enabled", "true")
    }

    /**
     * Adds one CP card per plan that has info and months, numbered from 0 so each card's callback
     * flips its own flag in renderedFlags. Plans without info or months are skipped without using
     * an index, which keeps the count equal to the flags. The copay uses the plan's first month.
     */
    private fun bindTelvoRia(factory: AsyncLayoutInflater, container: ViewGroup, plans: Array<PlansV3EachPlan>) {
        var renderIndex = 0
        for (plan in plans) {
            val info = plan.info ?: continue
            val availableMonths = info.availableMonths
            if (availableMonths.isNullOrEmpty()) {
                continue
            }
            val package2 = planComparisonRepository.getNoCostEmiText(info, availableMonths)
            PlanCardRenderer.addSpPlanCard(
                requireContext(),
                plansResponse?.variantInfo?.variantUiType ?: 0,
                plan,
                renderIndex,
                planComparisonRepository.getPlanCopayAmount(
                    plan,
                    availableMonths[0],
                    false,
                    PlanCardRenderer.hasCouponEligibleMonth(info.availableMonths)
                ),
                package2,
                factory, container, hashMapOf<Int, Any>().apply {
                    set(R.id.tag_plan_id, plan.id)
                    set(R.id.tag_plan_name, info.displayName ?: plan.name ?: "")
                    set(R.id.tag_plan_amount, info.amount)
                    set(R.id.tag_cta_text, info.cardCtaText ?: "")
                }, primaryColor, secondaryColor, planClickListener,
                object : ViewActionListener {
                    // Called once per inflated card with its index. It marks that flag, records
                    // the view by plan id, and once no flag is false fills expert cards with the
                    // current expertInfos. The null expert list keeps expertsPending set, so a
                    // later expert result still fills the cards.
                    override fun onViewAction(view: View, any: Any) {
                        val index = any as? Int
                        val flags = renderedFlags
                        if (flags != null && index != null) {
                            flags[index] = true
                        }
                        cardViews[plan.id] = view
                        if (renderedFlags?.contains(false) == false) {
                            populateExpertCards(expertInfos ?: emptyArray(), null)
                        }
                    }

                    // The same listener goes to every card, so the scroll event is shared across
                    // them.
                    override fun getScrollListener(): RecyclerView.OnScrollListener {
                        return recyclerScrollListener
                    }
                })
            renderIndex++
        }
    }

    /**
     * Only the first low-cost plan gets a card, and only when the low-cost preference is on.
     */
    private fun bindLowCostCards(
        asyncLayoutInflater: AsyncLayoutInflater,
        container: ViewGroup,
        lowCostPlans: List<LowCostPlan>?
    ) {
        if (lowCostPlans.isNullOrEmpty() || !LowCostPrefs().isLowCostEnabled) {
            return
        }

        PlanCardRenderer.addLowCostPlanCard(
            requireContext(),
            plansResponse?.variantInfo?.variantUiType ?: 0,
            lowCostPlans.first(),
            primaryColor,
            secondaryColor,
            container,
            0,
            hashMapOf<Int, Any>().apply {
                set(R.id.tag_plan_name, lowCostPlans[0].info?.title ?: "")
                set(R.id.tag_plan_amount, lowCostPlans[0].info?.amount ?: 0)
            }, asyncLayoutInflater,
            lowCostClickListener
        )
        CleverTapUtils.sendEventWithExtra(
            "plan_detail_v2",
            "lowcostplan_enabled", "true")


    }

    /**
     * Shows the carousel or hides it together with the plan sections.
     * */
    private fun updateCarouselVisibility(visible: Boolean) {

        if (visible) {
            binding.flCarousel.visibility = View.VISIBLE
            binding.flPitchedPlans.visibility = View.GONE
            binding.flPlanDetail.visibility = View.GONE

            // Cleared before the sync; loadCarousel fills it again from preferences.
            carousels = null
            val carouselLayout = binding.flCarousel
            val params = carouselLayout.layoutParams
            if (params != null) {
                // Height is screen width × 0.62222224, so a 1080 px wide screen gives 672 px.
                params.height = (resources.displayMetrics.widthPixels
                        * 0.62222224f).toInt()
            }
            carouselLayout.layoutParams = params

            PlansApiClient.syncCarousels(true)

        } else {
            hideCarousel()
        }
    }

    private fun hideCarousel() {
        // Hides the carousel and the plan sections, showing the pitched container if needed
        val layoutB2cFreeUserExpertFragBinding = binding
        layoutB2cFreeUserExpertFragBinding.flCarousel.visibility = View.GONE
        if (planDetailShown) {
            if (isPitchedTabVariant) {
                layoutB2cFreeUserExpertFragBinding.flPitchedPlans.visibility = View.VISIBLE
            } else {
                layoutB2cFreeUserExpertFragBinding.flPlanDetail.visibility = View.VISIBLE
            }
        }
        layoutB2cFreeUserExpertFragBinding.tvPlansTitle.visibility = View.GONE
        layoutB2cFreeUserExpertFragBinding.tvPlansGreeting.visibility = View.GONE
        layoutB2cFreeUserExpertFragBinding.tvPlansSubtitle.visibility = View.GONE
        layoutB2cFreeUserExpertFragBinding.llPlans.visibility = View.GONE
        layoutB2cFreeUserExpertFragBinding.plansFooter.visibility = View.GONE

        // Sections already marked as shown come back right after being hidden.
        updateSectionsVisibility()
    }

    /**
     * Shows again whatever was recorded as shown; it never hides anything.
     */
    private fun updateSectionsVisibility(){
        if (planSectionShown){
            updatePitchedVisibility()
            binding.llPlans.visibility = View.VISIBLE
            binding.plansFooter.visibility = View.VISIBLE
        }
        if (expertSectionShown){
            binding.llExperts.visibility = View.VISIBLE
        }
    }

    /**
     * Load carousel on the plan view if carousel is there and should be loaded.
     */
    private fun loadCarousel() {

        if (activity == null) {
            return
        }

        try {
            val preference = CategoryPlansPreference.instance
            // A read error is logged and leaves the previous list in place.
            carousels = preference.getCarouselList()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        if (carousels.isNullOrEmpty()) {
            hideCarousel()
            return
        }

        carouselAdapter =
            CarouselPagerAdapter(childFragmentManager, carousels!!)
        binding.vpCarousel.adapter = carouselAdapter
        // Keeps two pages on each side of the current one attached.
        binding.vpCarousel.offscreenPageLimit = 2
        binding.pageIndicator.setViewPager(binding.vpCarousel)
        binding.pageIndicator.setOnPageChangeListener(pageChangeListener)
        binding.pageIndicator.setOnTouchListener(touchListener)

        try {
            // Starts at the first page, and the event below reports that page's rule name.
            binding.vpCarousel.currentItem = 0
        } catch (ignored: Exception) {
        }

        binding.carouselPlaceholder.visibility = View.GONE
        CleverTapUtils.sendEventWithExtra(
            "view_plans_v2",
            "carousel_creation", carousels!![0].ruleName
        )

        updateSectionsVisibility()

    }

    /**
     * Used after loadExpertSection fails. It takes expert infos saved by an earlier success, picks
     * up to six and resolves them on io. With no saved infos, or on error, the section gets an
     * empty list.
     */
    private fun fetchExperts() {
        val storedInfos = PelmeTorPref.getInstance().getExpertMinimalInfo()
        if (storedInfos != null) {
            Observable.defer {
                Observable.just(
                    OptionalValue(
                        ExpertConnectHelper.getExpertsForInfos(activity, selectExperts(storedInfos), null)
                    )
                )
            }
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : OptionalValueObserver<List<Expert>>() {
                    override fun onValue(t: List<Expert>?) {
                        if (!canUpdateViews()) {
                            return
                        }
                        setExpertList(t ?: emptyList())
                        populateExpertCards(expertInfos ?: emptyArray(), t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        setExpertList(emptyList())
                        populateExpertCards(expertInfos ?: emptyArray(), emptyList())
                    }
                })
            return
        }
        setExpertList(emptyList())
        populateExpertCards(expertInfos ?: emptyArray(), emptyList())
    }

    /**
     * Runs only when CP card views exist, no expert request is in flight, infos are non-null and
     * expertsPending is set. A non-null expert list uses up the pending state so it runs once per
     * render; a null list from card callbacks does not. A missing variantUiType maps to 3 here.
     */
    private fun populateExpertCards(experts: Array<ExpertMinimalInfo>?, twoCardList: List<Expert>?) {
        if (cardViews.isEmpty() || expertsLoading || experts == null || !expertsPending){
            return
        }
         if (twoCardList != null) {
             expertsPending = false
         }
        val type = plansResponse?.variantInfo?.variantUiType ?: 3

        planComparisonRepository.showExpertCards(
            type, experts, twoCardList, cardViews
        )

    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            pos: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
            CarouselColorAnimator.onPageScrolled(
                pos, positionOffset, positionOffsetPixels,
                carousels,
                carouselBackground,
                binding.vBackground,
                scrollOffset,
                argbEvaluator, screenWidth, binding.ivCarousel
            )
            // Saved after the animator call so the next call gets the previous offset.
            scrollOffset = positionOffsetPixels
        }

        // Posts TabSelectedEvent and logs the page's rule name; an out-of-range index or any other
        // exception is swallowed.
        override fun onPageSelected(pos: Int) {
            try {
                TabSelectedEvent(pos).post()

                carousels?.let { carousels ->
                    val ruleName: String? = carousels[pos].ruleName
                    ruleName?.let {
                        CleverTapUtils.sendEventWithExtra(
                            "view_plans_v2", "carousel_creation",
                            it
                        )
                    }
                }
            } catch (ignored: Exception) {
            }

        }

        override fun onPageScrollStateChanged(state: Int) {
            // ViewPager state 1 is dragging and 2 is settling. A drag always counts as a swipe;
            // settling counts only while a finger is down on the indicator.
            if (state == 2 && touchActive || state == 1) {
                CleverTapUtils.sendEventWithExtra(
                    "view_plans_v2",
                    "user_actions",
                    "carousel_swipe"
                )
            }
        }
    }

    private val touchListener = View.OnTouchListener { view, event ->
        this.onCarouselTouch(view, event)
    }

    // Tracks whether the carousel is being dragged by the user
    private fun onCarouselTouch(view: View, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> touchActive = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchActive = false
        }
        // Returns false so the indicator still handles the touch itself.
        return false
    }

    private val recyclerScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The first non-idle scroll of any CP card's list sends the event; after that
                // carouselScrollable blocks repeats.
                if (newState != RecyclerView.SCROLL_STATE_IDLE && carouselScrollable) {
                    CleverTapUtils.sendEventWithExtra(
                        "view_plans_v2",
                        "user_actions",
                        "cp_coach_section_scroll"
                    )
                    carouselScrollable = false
                }
            }
        }

    /**
     * Routes only the coaches, paid-info, other-plans and retry ids; any other click does nothing.
     */
    override fun onClick(v: View?) {

        if (v == null || !canUpdateViews()) {
            return
        }

        val id = v.id

        if (id == R.id.btn_view_coaches) {
            activity?.also {
                CleverTapUtils.sendEventWithExtra(
                    "view_plans_v2",
                    "user_actions",
                    "view_our_coaches"
                )
                AllExpertListActivity.startWithSource(it, 3)
            }
        } else if (id == R.id.ll_paid_user_info) {
            openWebView()
        } else if (id == R.id.btn_view_other_plans) {
            activity?.also {
                CleverTapUtils.sendEventWithExtra(
                    "view_plans_v2",
                    "user_actions",
                    "view_other_plans"
                )
                PlanComparisonActivityV3.start(it)
            }
        } else if (id == R.id.btn_retry) {
            // Retry counts toward the error-layout limit, shows a loading state and forces a
            // network reload.
            expertTapCount++
            diyBinding?.pbLoading?.visibility = View.VISIBLE
            diyBinding?.ivError?.visibility = View.GONE
            diyBinding?.btnRetry?.visibility = View.GONE
            diyBinding?.tvMessage?.text = getString(R.string.loading_plans)
            loadAllPlans(forceSync = true)
        }
    }

    /**
     * Kept as fields so every card of a kind gets the same listener instance.
     */
    private val diyClickListener = View.OnClickListener {
        this.onDiyCardClick(it)
    }

    private val planClickListener = View.OnClickListener {
        this.onPlanCardClick(it)
    }

    private val lowCostClickListener = View.OnClickListener {
        this.onLowCostCardClick(it)
    }

    /**
     * Opens the features screen first, then logs the name and amount tags set in bindDiyCards. No
     * event is sent without a name tag, and a non-Int amount becomes 0.
     */
    private fun onDiyCardClick(view: View?) {
        val activity = activity ?: return
        DiyFeaturesActivity.start(activity, "view_plans_v2")
        val planName = view?.getTag(R.id.tag_plan_name) as? String
        val planAmount = view?.getTag(R.id.tag_plan_amount) as? Int ?: 0
        if (planName != null) {
            CleverTapUtils.sendEventWithMap(
                "view_plans_v2",
                MapBuilder.create(2).put("plan_click", planName).put("plan_amount", planAmount).build()
            )
        }
    }

    private fun onLowCostCardClick(view: View?) {
        val activity = activity ?: return
        LowCostPlanActivity.launch(activity, "view_plans_v2")
        val planName = view?.getTag(R.id.tag_plan_name) as? String
        val planAmount = view?.getTag(R.id.tag_plan_amount) as? Int ?: 0
        if (planName != null) {
            CleverTapUtils.sendEventWithMap(
                "view_plans_v2",
                MapBuilder.create(2).put("plan_click", planName).put("plan_amount", planAmount).build()
            )
        }
    }

    /**
     * Needs the tag_plan_id set in bindTelvoRia; without it a toast is shown and nothing opens.
     */
    private fun onPlanCardClick(view: View) {
        val planId = view.getTag(R.id.tag_plan_id) as? Int
        val planName = view.getTag(R.id.tag_plan_name) as? String
        val planAmount = view.getTag(R.id.tag_plan_amount) as? Int ?: 0
        val ctaText = view.getTag(R.id.tag_cta_text) as? String ?: ""
        if (planId == null) {
            ToastUtils.showMessage(R.string.something_went_wrong)
            return
        }
        PlanDetailsActivity.launch(view.context, planId)
        if (planName != null) {
            CleverTapUtils.sendEventWithMap(
                "view_plans_v2",
                MapBuilder.create(2).put("plan_click", planName).put("plan_amount", planAmount)
                    .put("cta_text", ctaText).build()
            )
        }
    }

    private fun openWebView() {
        WebViewActivityv2.start(requireContext(), AppConfigPreference.getSpTabWebUrl(), null)
    }

    /**
     * In the dashboard, a downward scroll (not the first move from 0) on the plans tab hides a
     * visible bottom bar and moves the bottom container down by the bar's height. Scrolling up
     * while the bar is hidden restores both, and reaching the top shows the bar. For example, 40 →
     * 80 hides it and 80 → 40 restores it. Elsewhere scrolling goes to PlansActivity for its
     * divider.
     */
    override fun onScrollChange(
        v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {

        if (!canUpdateViews()) {
            return
        }

        if (activity !is DashboardActivity || bottomBarView == null) {
            (activity as? PlansActivity)?.onScrollChanged(v)
            return
        }

        val dashboardActivity = activity as DashboardActivity
        dashboardActivity.updateGoToTopVisibility(v)

        val shouldShrink = dashboardActivity.isBottomNavVisible

        if (oldScrollY != 0 && scrollY > oldScrollY && shouldShrink && dashboardActivity.isPlansTabSelected()) {
            bottomBarView?.let {
                CallOptionsUtils.applyScrollDownAnimation(it, fabSnackbarContainer)
                dashboardActivity.setBottomBarVisible(false)
                MideTixHelper.animateTranslationY(binding.llBottomParent, it.height)
            }
        } else if (scrollY < oldScrollY && !shouldShrink) {
            bottomBarView?.let {
                CallOptionsUtils.applyScrollUpAnimation(it, fabSnackbarContainer)
                dashboardActivity.setBottomBarVisible(true)
            }
            MideTixHelper.animateTranslationY(binding.llBottomParent, 0)
        } else if (scrollY == 0) {
            bottomBarView?.let {
                CallOptionsUtils.applyScrollUpAnimation(it, fabSnackbarContainer)
                dashboardActivity.setBottomBarVisible(true)
            }
        }
    }

    /**
     * Removes every child of the scroll view; errors are logged.
     */
    fun clearCards() {
        try {
            binding.scrollView.removeAllViews()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun getFabViewOrNull(): View? {
        return fabView
    }

    /**
     * Passes back presses to the PlanDetailFragment tagged planDetailV6; returns false when there
     * is none, no view, or an error.
     */
    fun handleBackPress(): Boolean {
        try {
            if (!canUpdateViews()) {
                return false
            }
            val fragment = childFragmentManager.findFragmentByTag("planDetailV6") as? PlanDetailFragment
            return fragment?.handleBackPress() ?: false
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return false
        }
    }

    override fun onDestroy() {
        clearCards()
        EventBusHelper.unregister(this)
        billingManager?.destroy()
        inboundBanner?.hide()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear() disposes the current requests but leaves the container usable for a view created
        // later.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Paid users lose the section. A hidden section with no request running is reloaded, which
     * also retries sections hidden for having too few experts.
     */
    private fun updateExpertSectionOnResume() {
        if (isPaidUser) {
            binding.llExperts.visibility = View.GONE
        }
        if (binding.llExperts.visibility == View.GONE && !expertsLoading) {
            loadExpertSection()
        }
    }

    /**
     * Shared by every renderPlans call. Errors become onPlansLoaded(null), so a failed comparison
     * ends in the fallback or empty path.
     */
    private val completableObserver = object : SingleObserverAdapter<Triple<SpPlans, PitchedPlansInfo, LowCostPlans>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            onPlansLoaded(null)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            disposables.add(d)
        }

        override fun onSuccess(t: Triple<SpPlans, PitchedPlansInfo, LowCostPlans>) {
            super.onSuccess(t)
            onPlansLoaded(t)
        }
    }

    /**
     * Starts both expert sources. The eligible-experts response is mapped into Expert models on
     * io, because the map sits upstream of subscribeOn. On error the saved infos are tried through
     * fetchExperts and expertInfos becomes empty.
     */
    private fun loadExpertSection() {
        loadExpertsIfNeeded()

        if (!FeatureFlagPreferences.getInstance().coachesSection) {
            binding.llExperts.visibility = View.GONE
            return
        }

        expertsLoading = true
        PelmeTorApi.getEligibleExpertsForDisplay(true)
            .map {
                buildExpertsFromResponse(it)
            }
            .subscribeOn(IoScheduler.io()).observeOn(
                MainScheduler.mainThread()
            )
            .subscribe(object : ValueSingleObserver<List<Expert>>() {
                override fun onValue(t: List<Expert>?) {
                    if (!canUpdateViews()) {
                        return
                    }

                    // Cleared before populateExpertCards, which refuses to run while it is set.
                    expertsLoading = false
                    val experts = t ?: emptyList()
                    setExpertList(experts)
                    populateExpertCards(expertInfos ?: emptyArray(), experts)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    if (!canUpdateViews()) {
                        return
                    }

                    expertsLoading = false

                    fetchExperts()

                    expertInfos = emptyArray()
                    populateExpertCards(expertInfos ?: emptyArray(), emptyList())
                }
            })
    }

    /**
     * An unsuccessful response or missing body shows the error toast and yields an empty optional.
     * Otherwise the body is cast to expert infos, kept in expertInfos and saved to PelmeTorPref. A
     * non-empty array is resolved through selectExperts; an empty one falls back to filterExperts
     * over locally known experts.
     */
    private fun buildExpertsFromResponse(it: Response<*>): OptionalValue<List<Expert>> =
        if (!it.isSuccessful || it.body() == null) {
            ApiErrorUtils.showResponseErrorToast(it)
            OptionalValue(null)
        } else {
            @Suppress("UNCHECKED_CAST")
            expertInfos = it.body() as Array<ExpertMinimalInfo>
            PelmeTorPref.getInstance().saveExpertMinimalInfo(expertInfos)

            val minimalInfo = expertInfos

            if (minimalInfo.isNullOrEmpty()) {
                OptionalValue(filterExperts(
                    ExpertConnectHelper.getExperts(activity, null, true)))

            } else {
                OptionalValue(
                    ExpertConnectHelper.getExpertsForInfos(activity,
                        selectExperts(minimalInfo), null))
            }
        }

    // Picks up to two experts of each type, then fills up to six from the remaining ones
    private fun filterExperts(details: List<Expert>?): List<Expert> {

        // For example, 3 dietitians, 1 yoga and 4 trainers in that order: the first pass takes 2 +
        // 1 + 2 = 5 and sets aside the third dietitian and the last 2 trainers; the fill then adds
        // the third dietitian to reach 6. Types other than the listed ones are dropped.
        val filteredExpert = mutableListOf<Expert>()
        if (!details.isNullOrEmpty()) {
            var dietCount = 0
            var yogaCount = 0
            var trainerCount = 0
            val allowedList = mutableListOf<Expert>()
            details.forEach {
                when (it.expertType) {
                    "dietitian", "nutritionist" -> {
                        if (dietCount < 2) {
                            filteredExpert.add(it)
                            dietCount ++
                            if (filteredExpert.size == 6) return filteredExpert
                        } else {
                            allowedList.add(it)
                        }
                    }
                    "yoga" -> {
                        if (yogaCount < 2) {
                            filteredExpert.add(it)
                            yogaCount ++
                            if (filteredExpert.size == 6) return filteredExpert
                        } else {
                            allowedList.add(it)
                        }
                    }
                    "trainer" -> {
                        if (trainerCount < 2) {
                            filteredExpert.add(it)
                            trainerCount ++
                            if (filteredExpert.size == 6) return filteredExpert
                        } else {
                            allowedList.add(it)
                        }
                    }
                }
            }
            if (filteredExpert.size < 6 && allowedList.size > 0) {
                var index = 0
                do {
                    filteredExpert.add(allowedList[index++])
                } while (filteredExpert.size < 6 && index < allowedList.size)
            }
        }
        return filteredExpert
    }

    // Picks up to two eligible experts of each type, then fills up to six from the remaining ones
    private fun selectExperts(
        selectedExpert: Array<ExpertMinimalInfo>?
    ): Array<ExpertMinimalInfo> {

        // Infos without eligible plans, or with a key other than 1, 2 or 5, are dropped. Reaching
        // 6 in the first pass returns at once, and leftovers fill in input order.
        val filteredExpert = mutableListOf<ExpertMinimalInfo>()
        if (!selectedExpert.isNullOrEmpty()) {
            var dietCount = 0
            var yogaCount = 0
            var trainerCount = 0
            val allowedList = mutableListOf<ExpertMinimalInfo>()
            selectedExpert.forEach {
                if (!it.eligiblePlans.isNullOrEmpty())
                    when (it.expertTypeKey) {
                        1 -> {
                            if (dietCount < 2) {
                                filteredExpert.add(it)
                                dietCount ++
                                if (filteredExpert.size == 6) return filteredExpert.toTypedArray()
                            } else {
                                allowedList.add(it)
                            }
                        }
                        2 -> {
                            if (yogaCount < 2) {
                                filteredExpert.add(it)
                                yogaCount ++
                                if (filteredExpert.size == 6) return filteredExpert.toTypedArray()
                            } else {
                                allowedList.add(it)
                            }
                        }
                        5 -> {
                            if (trainerCount < 2) {
                                filteredExpert.add(it)
                                trainerCount ++
                                if (filteredExpert.size == 6) return filteredExpert.toTypedArray()
                            } else {
                                allowedList.add(it)
                            }
                        }
                    }
            }
            if (filteredExpert.size < 6 && allowedList.size > 0) {
                var index = 0
                do {
                    filteredExpert.add(allowedList[index++])
                } while (filteredExpert.size < 6 && index < allowedList.size)
            }
        }
        return filteredExpert.toTypedArray()
    }

    /**
     * A variantPitchedTab of 0 or missing selects PitchedPlansFragment; any other value selects
     * the plan-detail page.
     */
    private val isPitchedTabVariant: Boolean
        get() {
            val uiType = plansResponse?.variantInfo?.variantPitchedTab ?: 0
            return uiType == 0
        }

    /**
     * A paid profile counts only when lorneVikManager does not report a DIY user.
     */
    private val isPaidUser: Boolean
        get() = ObvivioApp.getInstance().profile.isPaidUser && !lorneVikManager.isDiyUser()

    companion object

    class B2CFreeUserExpertBase : CompletableCallback()
}
