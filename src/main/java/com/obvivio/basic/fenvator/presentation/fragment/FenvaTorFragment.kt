/*
 * Shows a server-driven tab of cards. FenvaTorViewModel publishes a UiState<FenvaTorData>, and the
 * fragment switches between the shimmer, content and error panels. On success it rebuilds
 * llFenvaTorOrder by walking the data's order list and adding one view per recognised tag.
 * ChallengeViewModel supplies failure options and result events, and a successful result triggers
 * a refetch of the whole tab. When the unified coach chat preference is on, a local broadcast
 * receiver (registered in onResume, unregistered in onPause) sets refreshPending and requests
 * join-call info, which is then bound into the CoachesComponent already on screen. The options
 * menu chooses its chat items by paid status and expected tab, and the scroll offset survives each
 * rebuild through scrollY.
 */
package com.obvivio.basic.fenvator.presentation.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obvivio.auth.R as AuthR
import com.obvivio.base.BaseApplication.AppComponentHolder
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.model.AnalyticsActionV2
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.activities.EnterActivationCodeActivity
import com.obvivio.basic.activities.ExpertConnectActivity
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity
import com.obvivio.basic.fenvator.presentation.view.CoachesComponent
import com.obvivio.basic.fenvator.presentation.view.IxtevoStudioComponent
import com.obvivio.basic.fenvator.presentation.view.MetabolicPanelComponent
import com.obvivio.basic.fenvator.presentation.view.MoreDetailsComponent
import com.obvivio.basic.fenvator.presentation.view.MyDevicesComponent
import com.obvivio.basic.fenvator.presentation.view.PlanAndGuidesComponent
import com.obvivio.basic.fenvator.presentation.view.ProBannerComponent
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.challenge.presentation.view.ChallengesBannerComponent
import analytics.sendAnalytics
import challengepref.BannerViewModel
import goals.feedback.FailureOptions
import app.service.ServiceHolder as ChallengeDependencies
import post.usecase.FailureFeedbackUseCase
import post.usecase.FailureOptionsUseCase
import post.usecase.GetChallengeUseCase
import post.usecase.GratificationSeenUseCase
import post.usecase.RegisterChallengeUseCase
import app.challenge2.ChallengeViewModel
import app.challenge2.ChallengeViewModelFactory
import app.binding3.RoundedAvatarBinding
import app.binding3.ShimmerScreenBinding
import app.featureflags2.FeatureFlagPreferences
import fenvator.FenvaTorData
import subscription.api.SubscriptionRepositoryImpl
import app.dashboard.model2.DoctorComponent
import app.dashboard.model2.GroupCoach
import app.dashboard.model2.FenvaTorCallDetails
import mimerix.FenvaTorViewModel
import mimerix.FenvaTorViewModelFactory
import protabviews.ShareStoryComponent
import app.schedulers.CgmRepository
import support.config.SupportIconProvider

class FenvaTorFragment : BaseBindingFragment<ShimmerScreenBinding>() {

    /**
     * The factory lambda runs only when the view model is first created, so the repository
     * instances built here belong to that one view model.
     */
    private val fenvaTorViewModel by viewModels<FenvaTorViewModel> {
        FenvaTorViewModelFactory(
            SubscriptionRepositoryImpl(),
            CgmRepository
        )
    }

    /**
     * Lazy because requireContext() needs an attached fragment; it is first touched in
     * onBannerStateChanged. It is constructed directly rather than through a provider, so it lives
     * as long as this fragment instance.
     */
    private val bannerViewModel by lazy {
        BannerViewModel(requireContext())
    }

    /**
     * Written by the scroll listener and read back at the end of renderFenvaTorData. For example,
     * if the user is at 800px when a refetch rebuilds every card, the list is scrolled back to 800
     * instead of jumping to the top.
     */
    private var scrollY: Int = 0

    /**
     * All five use cases share the single dependencies instance, and CgmRepository is passed
     * alongside them.
     */
    private val componentViewModel by viewModels<ChallengeViewModel> {
        val dependencies = ChallengeDependencies.instance
        ChallengeViewModelFactory(
            GetChallengeUseCase(dependencies),
            FailureOptionsUseCase(dependencies),
            RegisterChallengeUseCase(dependencies),
            GratificationSeenUseCase(dependencies),
            FailureFeedbackUseCase(dependencies),
            CgmRepository,
        )
    }

    /**
     * One listener is shared by every doctor card; each card carries its own FenvaTorCallDetails
     * in its view tag, which onCoachCardClick reads.
     */
    private val coachClickListener = View.OnClickListener { view ->
        onCoachCardClick(view)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShimmerScreenBinding {
        return ShimmerScreenBinding.inflate(inflater, container, false)
    }

    /**
     * Created only in initViews when the unified coach flag is on; otherwise it stays null, and
     * the register and unregister calls in onResume and onPause do nothing.
     */
    private var unifiedCoachReceiver: BroadcastReceiver? = null
    /**
     * Set by the unified-coach broadcast and cleared by the next successful joinCallInfo emission.
     * Only while it is true does that emission update the rendered coach view.
     */
    private var refreshPending: Boolean = false
    /**
     * Nothing is read because newInstance creates the fragment without arguments.
     */
    override fun readArguments(extras: Bundle) {
    }

    @Suppress("DEPRECATION")
    override fun initViews() {
        // Without this call the host never invokes onCreateOptionsMenu or onOptionsItemSelected on
        // this fragment.
        setHasOptionsMenu(true)
        // Inside DashboardActivity the content is pushed below the status bar and gets the default
        // bottom margin; other hosts keep the layout's own padding.
        if (activity is DashboardActivity) {
            val resources = resources
            binding.contentLayout.setPaddingRelative(
                0,
                resources.getDimensionPixelSize(R.dimen.status_bar_height),
                0,
                resources.getDimensionPixelSize(R.dimen.margin_default)
            )
        }
        // The flag is read once here. If it was off at this point, the receiver stays null even if
        // onResume later sees the flag on.
        if (HmePref.getInstance().isUnifiedCoachChatEnabled) {
            unifiedCoachReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    refreshPending = true
                    // The answer arrives through joinCallInfo, which renderCoaches observes and
                    // hands to onCoachDataLoaded.
                    fenvaTorViewModel.fetchJoinCallInfo()
                }
            }
        }
        // Requested up front; the result comes back through gratificationState into
        // onBannerStateChanged.
        componentViewModel.loadFailureOptions()
        setupListeners()
        // All four observers are tied to viewLifecycleOwner, so they stop delivering once the view
        // is destroyed.
        fenvaTorViewModel.fenvaTor.observe(viewLifecycleOwner, ::onFenvaTorStateChanged)
        componentViewModel.gratificationState.observe(viewLifecycleOwner, ::onBannerStateChanged)
        componentViewModel.markDoneResult.observeEvents(viewLifecycleOwner, ::onSyncResult)
        componentViewModel.failureFeedbackResult.observeEvents(viewLifecycleOwner, ::onFallbackResult)
    }

    /**
     * A success reloads the whole tab so the card that was marked done re-renders from fresh data.
     * A failure shows the generic error toast; if the toast throws, the exception is recorded
     * instead of propagating, and a call off the main thread is only logged.
     */
    private fun onSyncResult(success: Boolean) {
        if (success) {
            fenvaTorViewModel.fetchFenvaTor()
        } else {
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }
    }

    /**
     * Handled the same way as onSyncResult, but for the failure-feedback result: success
     * refetches, and failure shows the guarded error toast.
     */
    private fun onFallbackResult(success: Boolean) {
        if (success) {
            fenvaTorViewModel.fetchFenvaTor()
        } else {
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }
    }

    /**
     * Only Success is acted on. The payload is cast to FailureOptions, so any other payload type
     * would throw a ClassCastException here.
     */
    private fun onBannerStateChanged(state: UiState<*>) {
        if (state is UiState.Success<*>) {
            bannerViewModel.showFailureOptions(state.data as FailureOptions)
        }
    }

    private fun setupListeners() {
        // The title text doubles as the retry control for the error panel.
        binding.titleText.setOnClickListener { onRetryClicked(it) }
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { view, _, newScrollY, _, _ -> onScrollChanged(view, newScrollY) }
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onScrollChanged(view: NestedScrollView, newScrollY: Int) {
        scrollY = newScrollY
    }

    /**
     * Each state shows exactly one of shimmer, content list or error panel; only Success triggers
     * a rebuild of the cards.
     */
    private fun onFenvaTorStateChanged(state: UiState<FenvaTorData>) {
        when (state) {
            is UiState.Loading -> showLoadingState()
            is UiState.Error -> showErrorState()
            is UiState.Success -> {
                showContentState()
                renderFenvaTorData(state.data)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRetryClicked(view: View) {
        // The error panel is hidden right away, and the Loading state that follows brings up the
        // shimmer.
        binding.leftPanel.visibility = View.GONE
        fenvaTorViewModel.fetchFenvaTor()
    }

    /**
     * Paid user: coach chat is shown when expectedTab is -1 or 1, otherwise plain chat; challenges
     * are hidden, and manage-plan is visible unless getPlanPauseState() returns 4. Free user:
     * plain chat is shown when expectedTab is -1 or 0, otherwise coach chat; manage-plan is always
     * hidden. For example, a free user with expectedTab 1 sees coach chat and no manage-plan item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_pro_tab, menu)
        val profile = ObvivioApp.getInstance().profile
        val expectedTab = ProfileExtrasPref.getInstance().getExpectedTab()
        val norroVanMenuItem = menu.findItem(R.id.action_manage_plan)
        if (profile.isPaidUser()) {
            if (expectedTab == -1 || expectedTab == 1) {
                showSecondaryMenuItem(menu)
            } else {
                showPrimaryMenuItem(menu)
            }
            hideMenuItem(menu)
            norroVanMenuItem.isVisible = profile.getPlanPauseState() != 4
        } else {
            if (expectedTab == -1 || expectedTab == 0) {
                showPrimaryMenuItem(menu)
            } else {
                showSecondaryMenuItem(menu)
            }
            norroVanMenuItem.isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun hideMenuItem(menu: Menu?) {
        // Safe calls make this a no-op when the menu or the item is absent.
        menu?.findItem(R.id.action_challenges)?.isVisible = false
    }

    private fun showPrimaryMenuItem(menu: Menu) {
        menu.findItem(R.id.action_chat).isVisible = true
        menu.findItem(R.id.action_coach_chat).isVisible = false
    }

    private fun showSecondaryMenuItem(menu: Menu) {
        menu.findItem(R.id.action_chat).isVisible = false
        menu.findItem(R.id.action_coach_chat).isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_chat, R.id.action_coach_chat -> {
                // The analytics id is used only on the fallback path that opens the chat activity.
                val analyticsId =
                    if (ObvivioApp.getInstance().profile.isCpProPlanUser) "pro_tab"
                    else "coach_tab_v2"
                val chatUrl = SupportIconProvider.getSupportChatData(requireContext()).deeplink
                // A null or empty deeplink falls back to the chat activity; otherwise the deeplink
                // URL is opened directly.
                if (chatUrl.isNullOrEmpty()) {
                    ExpertConnectUtils.openRelevantCSMChatActivity(
                        requireContext(),
                        analyticsId
                    )
                } else {
                    AppComponentHolder.getInstance().openUrl(requireContext(), chatUrl, null)
                }
            }

            R.id.action_diary -> {
                // In DashboardActivity, the first value of getExpectedZenroVia() decides: when
                // true, the activity handles the diary redirect. In any other case, including
                // other host activities, the tab is refetched and the experts are synced.
                val activity = activity
                var shouldOpenUrl = false
                if (activity is DashboardActivity) {
                    val isDiaryShown = activity.getExpectedZenroVia().first
                    shouldOpenUrl = isDiaryShown
                    if (isDiaryShown) {
                        activity.handleDiaryRedirect()
                    }
                }
                if (!shouldOpenUrl) {
                    fenvaTorViewModel.fetchFenvaTor()
                    ExpertConnectHelper(requireContext()).syncExperts()
                }
            }

            R.id.action_account -> {
                ObvivioUtils.goToActivity(
                    requireContext(),
                    EnterActivationCodeActivity::class.java
                )
            }

            R.id.action_manage_plan -> {
                NorroVanStateActivity.start(requireContext())
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled id consumes the event; unknown ids return the superclass result from the
        // else branch.
        return true
    }

    override fun onPause() {
        // Unregistering here pairs with the registration in onResume, so the receiver listens only
        // while the fragment is resumed.
        unifiedCoachReceiver?.let {
            LocalBroadcastManager.getInstance(
                requireContext()
            ).unregisterReceiver(it)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registration is guarded by the flag, and a failure is logged rather than crashing the
        // resume.
        if (HmePref.getInstance().isUnifiedCoachChatEnabled) {
            try {
                unifiedCoachReceiver?.let {
                    // Any local broadcast with the "unified_coach" action sets refreshPending and
                    // triggers a join-call fetch.
                    LocalBroadcastManager.getInstance(requireContext())
                        .registerReceiver(it, IntentFilter("unified_coach"))
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart with the host activity, not just on first creation.
        fenvaTorViewModel.checkFeatureAvailability(requireActivity())
    }

    /**
     * Both the cards and the error panel are hidden, and the shimmer animation is started.
     */
    private fun showLoadingState() {
        binding.llFenvaTorOrder.visibility = View.GONE
        binding.leftPanel.visibility = View.GONE
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }

    /**
     * Shows the card list and hides both the shimmer and the error panel.
     */
    private fun showContentState() {
        binding.shimmerLayout.visibility = View.GONE
        binding.leftPanel.visibility = View.GONE
        binding.llFenvaTorOrder.visibility = View.VISIBLE
    }

    /**
     * Shows only the error panel, whose title acts as the retry control.
     */
    private fun showErrorState() {
        binding.shimmerLayout.visibility = View.GONE
        binding.llFenvaTorOrder.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
    }

    /**
     * Rebuilds every card from scratch in the order given by fenvaTorData.order. Tags whose data
     * is missing or empty add nothing, and unknown tags are reported and skipped.
     */
    private fun renderFenvaTorData(fenvaTorData: FenvaTorData) {
        val activity = activity
        if (activity is DashboardActivity) {
            // When the dashboard is not on this tab, nothing is rebuilt and the previous cards
            // stay on screen.
            if (!activity.isTabOne) return
            activity.applyToolbarStyle(false, true, false)
            // The server title wins; the string resource is used only when the title is null.
            val title = fenvaTorData.title ?: getString(R.string.pro_tab_title)
            activity.setActionBarTitle(title, false)
        }

        if (activity is ExpertConnectActivity) {
            activity.setupToolbar(true, fenvaTorData.title ?: getString(R.string.pro_tab_title))
        }

        val llFenvaTorOrder = binding.llFenvaTorOrder
        // Clearing first makes each render start from an empty list, so cards from a previous
        // response never accumulate.
        llFenvaTorOrder.removeAllViews()
        llFenvaTorOrder.visibility = View.VISIBLE
        // The three coach tags share one CoachesComponent, so only the first tag whose
        // renderCoaches returns true adds it. For example, order ["call_details",
        // "coach_selection_component", "banner_component"] adds coaches at index 0 with no margin,
        // skips the second tag, and gives the banner a 24dp top margin.
        var isCoachUiRendered = false

        fenvaTorData.order.forEachIndexed { index, tag ->
            when (tag) {
                "banner_component" -> {
                    val bannerComponent = fenvaTorData.banner
                    if (bannerComponent?.bannerData != null) {
                        val proBannerComponent = ProBannerComponent(requireContext())
                        proBannerComponent.setComponentData(bannerComponent)
                        llFenvaTorOrder.addView(proBannerComponent)
                        // The margin check uses the tag's index in order, not its position in the
                        // layout. If the tag at index 0 rendered nothing, the first card actually
                        // shown still gets a margin. addDoctorComponent never applies a margin.
                        if(index != 0) {
                            applyTopMargin(proBannerComponent)
                        }
                    }
                }

                "doctor_component" -> {
                    addDoctorComponent(llFenvaTorOrder, fenvaTorData.doctorComponent)
                }

                "call_details",
                "coach_selection_component",
                "call_options" -> {
                    if (!isCoachUiRendered) {
                        isCoachUiRendered = renderCoaches(fenvaTorData, index)
                    }
                }

                "plan_and_guides_component" -> {
                    // The card appears only when its data list is non-null and non-empty.
                    fenvaTorData.planAndGuides?.data?.takeIf { it.isNotEmpty() }
                        ?.let {
                            val component = PlanAndGuidesComponent(requireContext())

                            component.setData(fenvaTorData.planAndGuides)

                            llFenvaTorOrder.addView(component)
                            if(index != 0) {
                                applyTopMargin(component)
                            }
                        }
                }

                "Challenges" -> {
                    if (!FeatureFlagPreferences.instance.challenges) {
                        // Shown only when the feature flag is on
                        return@forEachIndexed
                    }

                    val challenges = fenvaTorData.myChallenges
                    // An empty list skips the card. When data is null but challenges is not, the
                    // component is still added, just without bindData being called.
                    if (challenges?.data?.isEmpty() == true) {
                        return@forEachIndexed
                    }
                    if (challenges != null) {
                        val component = ChallengesBannerComponent(requireContext()).apply {
                            challenges.data?.let { challengesList ->
                                bindData(
                                    challengesList,
                                    challenges.uiInfo?.title,
                                    componentViewModel
                                )
                            }
                        }
                        llFenvaTorOrder.addView(component)
                        if(index != 0) {
                            applyTopMargin(component)
                        }
                    }
                }

                "features_component" -> {
                    val featuresData = fenvaTorData.features?.proFeaturesDataList
                    // An empty or null feature list adds nothing.
                    if (featuresData != null && featuresData.isNotEmpty()) {
                        val moreDetailsComponent = MoreDetailsComponent(requireContext())

                        moreDetailsComponent.setData(fenvaTorData.features)

                        llFenvaTorOrder.addView(moreDetailsComponent)
                        if(index != 0) {
                            applyTopMargin(moreDetailsComponent)
                        }
                    }
                }

                "share_story_component" -> {
                    val shareSuccessStory = fenvaTorData.shareStoryComponent
                    val data = shareSuccessStory?.data
                    if (data != null) {
                        val shareStoryComponent = ShareStoryComponent(requireContext())
                        shareStoryComponent.setData(shareSuccessStory)

                        llFenvaTorOrder.addView(shareStoryComponent)
                        if(index != 0) {
                            applyTopMargin(shareStoryComponent)
                        }
                    }
                }

                "metabolic_panel" -> {
                    val metabolicPanel = fenvaTorData.metabolicPanel
                    val data = metabolicPanel?.data
                    // The panel appears when any one of the four fields is present.
                    if (data?.nextReportAt != null ||
                        data?.panelDetail != null ||
                        data?.reportCtaDetails != null ||
                        data?.reportDetail != null) {
                        val metabolicPanelComponent = MetabolicPanelComponent(requireContext())

                        metabolicPanelComponent.setData(metabolicPanel)

                        llFenvaTorOrder.addView(metabolicPanelComponent)
                        if(index != 0) {
                            applyTopMargin(metabolicPanelComponent)
                        }
                    }
                }

                "subscription_component" -> {
                    val componentSubscriptionComponent = fenvaTorData.mySubscriptions
                    val componentData = componentSubscriptionComponent?.data
                    // Only a non-null, non-empty subscription list produces the devices card.
                    if (componentData != null && componentData.isNotEmpty()) {
                        val myDevicesComponent = MyDevicesComponent(requireContext())

                        myDevicesComponent.setData(componentSubscriptionComponent)
                        llFenvaTorOrder.addView(myDevicesComponent)
                        if(index != 0) {
                            applyTopMargin(myDevicesComponent)
                        }
                    }
                }

                "studio_component" -> {
                    val studioComponent = fenvaTorData.liveWorkouts
                    val data = studioComponent?.data
                    if (data != null) {
                        val ixtevoStudioComponent = IxtevoStudioComponent(requireContext())
                        ixtevoStudioComponent.setData(studioComponent)
                        llFenvaTorOrder.addView(ixtevoStudioComponent)
                        if(index != 0) {
                            applyTopMargin(ixtevoStudioComponent)
                        }
                    }
                }

                else -> {
                    // Unknown tags are reported as an exception and otherwise ignored, so one bad
                    // tag does not stop the remaining cards from rendering.
                    CrashReporter.recordException(
                        Exception("Invalid Component : $tag"),
                        true
                    )
                }
            }
        }

        // Restores the offset captured by the scroll listener now that the new cards are in place.
        binding.scrollView.scrollTo(0, scrollY)
    }

    /**
     * Returns false without adding anything only when every coach source is absent: coach list
     * null or empty, no group coach, no call options, and call details and ralreRiaComponent null
     * or empty. A false result lets a later coach tag in the order try again.
     */
    private fun renderCoaches(fenvaTorData: FenvaTorData, index: Int): Boolean {
        val coachData = fenvaTorData.coachComponent
        val callDetails = fenvaTorData.callDetails
        val callOptions = fenvaTorData.callOptions
        if (coachData?.data.isNullOrEmpty() && fenvaTorData.groupCoach == null && callOptions == null
            && callDetails.isNullOrEmpty() && fenvaTorData.ralreRiaComponent.isNullOrEmpty()
        ) {
            return false
        }

        val coachesComponent = CoachesComponent(requireContext())
        coachesComponent.bind(
            "pro_tab",
            fenvaTorData.callDetails,
            fenvaTorData.ralreRiaComponent,
            fenvaTorData.callOptions,
            fenvaTorData.groupCoach
        )

        binding.llFenvaTorOrder.addView(coachesComponent)
        if (index != 0) {
            applyTopMargin(coachesComponent)
        }

        if (HmePref.getInstance().isUnifiedCoachChatEnabled) {
            // The previous observer is removed on each render that reaches this point, so only one
            // observer on joinCallInfo holds the fenvaTorData from the latest render.
            fenvaTorViewModel.joinCallInfo.removeObservers(viewLifecycleOwner)
            fenvaTorViewModel.joinCallInfo.observe(viewLifecycleOwner) {
                onCoachDataLoaded(fenvaTorData, it)
            }
        }
        return true
    }

    /**
     * Loading and Error emissions are ignored. Any Success clears refreshPending, even when no
     * broadcast preceded it, so only the first Success after a broadcast updates the view.
     */
    private fun onCoachDataLoaded(fenvaTorData: FenvaTorData, groupCoach: UiState<GroupCoach>) {
        if (groupCoach is UiState.Success) {
            val data = groupCoach.data
            if (refreshPending) {
                // Only runs after the unified-coach broadcast set refreshPending; the view is
                // looked up as the first CoachesComponent child of the rendered list. If none was
                // rendered, the failure is logged instead of updating.
                val coachView = (0 until binding.llFenvaTorOrder.childCount)
                    .map { binding.llFenvaTorOrder.getChildAt(it) }
                    .firstOrNull { it is CoachesComponent } as CoachesComponent?
                if (coachView != null) {
                    coachView.bindGroupCoach(data, refreshPending)
                } else {
                    CrashReporter.logException(java.lang.Exception("No View Found"))
                }
            }
            refreshPending = false
        }
    }

    @Suppress("unused")
    fun refreshUi() {
        fenvaTorViewModel.fetchFenvaTor()
    }

    /**
     * Inflates one doctor card and appends it to the list. It returns early when callDetails is
     * missing, so no empty card is added.
     */
    private fun addDoctorComponent(llFenvaTorOrder: LinearLayout, doctorComponent: DoctorComponent?) {
        if (doctorComponent?.callDetails == null)
            return
        val inflater = LayoutInflater.from(requireActivity())
        val binding = RoundedAvatarBinding.inflate(inflater, llFenvaTorOrder, false)

        val topTextLabel = doctorComponent.headerText ?: getString(R.string.doctor_plan)
        // The header falls back to the doctor_plan string when headerText is null, and both are
        // run through HtmlUtils.fromHtml.
        binding.tvDoctorComponentTitle.text = HtmlUtils.fromHtml(topTextLabel)

        val callDetails = doctorComponent.callDetails ?: return

        binding.tvCoachName.text = HtmlUtils.fromHtml(callDetails.title)

        // The subtitle line is hidden with GONE when there is no subtitle, so it takes no space.
        if (!callDetails.subtitle.isNullOrEmpty()) {
            binding.nameText.text = buildCoachSpannable(callDetails)
        }
        else
            binding.nameText.visibility = View.GONE

        if (!callDetails.callTypeIcon.isNullOrEmpty()) {
            binding.image.visibility = View.VISIBLE
            ImageLoader2.loadImage(requireActivity(), callDetails.callTypeIcon, binding.image, ContextCompat.getDrawable(requireActivity(), AuthR.drawable.calldetail_thumbnail))
        } else {
            // INVISIBLE keeps the icon's space, so the title and avatar stay aligned when there is
            // no call-type icon.
            binding.image.visibility = View.INVISIBLE
        }

        val replacedPath = callDetails.coachImage
        // The logo drawable is the placeholder passed to the loader for the coach avatar.
        ImageLoader2.loadImage(requireActivity(), replacedPath, binding.avatar, ContextCompat.getDrawable(requireActivity(), R.drawable.ixtevo_logo_lower_h5))

        // The click listener relies on this tag; a view tagged with anything else is ignored on
        // click.
        binding.root.tag = doctorComponent.callDetails
        binding.root.setOnClickListener(coachClickListener)

        llFenvaTorOrder.addView(binding.root)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCoachCardClick(view: View) {
        val tag = view.tag
        // Views without FenvaTorCallDetails as their tag are ignored.
        if (tag !is FenvaTorCallDetails) {
            return
        }

        // The CTA opens first, then the click action from analyticsInfo is sent when one exists.
        openCta(tag.cta)

        trackCleverTapAction(tag.analyticsInfo?.findClickAction())
    }

    /**
     * Only a view whose layoutParams are LinearLayout.LayoutParams is changed. Its top margin
     * becomes dpValue (24 by default) converted to pixels, and the other three margins are reset
     * to 0. Failures are logged instead of thrown.
     */
    private fun applyTopMargin(
        view: View,
        dpValue: Int = 24
    ) {
        try {
            (view.layoutParams as? LinearLayout.LayoutParams)?.apply {
                setMargins(0, AppUtils2.dpToPx(dpValue), 0, 0)
            }?.let { params ->
                view.layoutParams = params
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Builds subtitle, newline, then description. The span runs from 0 to the builder's length
     * right after the subtitle is appended, so only the subtitle is coloured. For example,
     * subtitle "Today" and description "4 PM" give "Today\n4 PM" with just the first five
     * characters tinted.
     */
    private fun buildCoachSpannable(callDetails: FenvaTorCallDetails): CharSequence {
        return SpannableStringBuilder().apply {
            if (!callDetails.subtitle.isNullOrEmpty()) {
                append(callDetails.subtitle)

                val colour = callDetails.stateTextColor
                // stateTextColor is parsed by ViewUtils2.getParsedColor, and the n500 colour
                // resource is passed as the fallback.
                val parsedColor = ViewUtils2.getParsedColor(
                    colour,
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.n500
                    )
                )

                setSpan(
                    ForegroundColorSpan(parsedColor),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                append("\n")
            }

            append(callDetails.description)
        }
    }

    private fun openCta(cta: String?) {
        // A null CTA shows the generic error toast and logs the case instead of opening anything.
        if (cta != null) {
            AppComponentHolder.getInstance().openUrl(requireActivity(), cta, "pro_tab")
        } else {
            ToastUtils.showMessage(R.string.genericErrorMessage)
            CrashReporter.logException(Exception("cta is null in openCta"))
        }
    }

    private fun trackCleverTapAction(cleverTapAction: AnalyticsActionV2?) {
        if (cleverTapAction != null) {
            cleverTapAction.sendAnalytics()
        }
    }

    /**
     * newInstance creates the fragment with no arguments, which is why readArguments has nothing
     * to read.
     */
    companion object {

        @JvmStatic
        fun newInstance(): Fragment {
            return FenvaTorFragment()
        }
    }
}
