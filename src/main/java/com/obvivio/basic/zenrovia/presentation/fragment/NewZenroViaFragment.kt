/*
 * Builds the coach tab screen: each start asks ZenroViaViewModel to load coach data, and each
 * result rebuilds the left column from scratch, one view component per key in the data's order
 * list. While request id 100 loads, a shimmer replaces that column. A missing result or an error
 * for that request hides the column and shows the right-side layout instead. ChallengeViewModel
 * feeds challenge actions back in, since a successful mark-done or failure feedback triggers
 * another load. When the unified coach chat preference is on, StreamChatViewModel supplies chat
 * previews to the plan component, and a local broadcast registered between onResume and onPause
 * reopens the chat channel.
 */
package com.obvivio.basic.zenrovia.presentation.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import analytics.ChangeObserver
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils

import databinding.ShimmerScreenBinding
import app.challenge2.ChallengeViewModel
import app.challenge2.ChallengeViewModelFactory
import app.coach.ZenroViaData
import app.featureflags2.FeatureFlagPreferences

import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.R as BaseR
import com.obvivio.base.UiState
import com.obvivio.base.utils.R as BaseUtilsR
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.logException
import app.coach5.toast as showToast
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.activities.EnterActivationCodeActivity
import com.obvivio.basic.zenrovia.domain.ZenroViaViewModel
import com.obvivio.basic.zenrovia.presentation.view.BannerWithTitleComponent
import com.obvivio.basic.zenrovia.presentation.view.CoachDetailComponent
import com.obvivio.basic.zenrovia.presentation.view.GridWithTitleComponent
import com.obvivio.basic.zenrovia.presentation.view.RiaAssistantComponent
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.challenge.presentation.view.ChallengesBannerComponent
import com.obvivio.order_management.presentation.activities.OrderManagementIntroActivity

import chat.factory.ViewModelFactory

import kotlin.jvm.JvmStatic

import dispatchers.CoroutineDispatchers

import app.schedulers.CgmRepository

import challengepref.BannerViewModel

import app.service.ServiceHolder as ChallengeDependencyProvider

import post.usecase.FailureFeedbackUseCase
import post.usecase.FailureOptionsUseCase
import post.usecase.GetChallengeUseCase
import post.usecase.GratificationSeenUseCase
import post.usecase.RegisterChallengeUseCase

/**
 * setHasOptionsMenu and onCreateOptionsMenu are deprecated Fragment menu APIs, so the warnings are
 * suppressed for the whole class.
 */
@Suppress("DEPRECATION")
class NewZenroViaFragment : BaseBindingFragment<ShimmerScreenBinding>() {

    /**
     * Built on first use and needs requireContext, so it must not be touched before the fragment
     * is attached; only the gratification observer uses it.
     */
    val router by lazy {
        BannerViewModel(requireContext())
    }

    /**
     * Holds the last vertical offset reported by the scroll listener so each rebuild can restore
     * it; starting at 0 keeps the first render at the top.
     */
    private var scrollY = 0
    private val featureFlags = FeatureFlagPreferences.getInstance()

    /**
     * Assigned in initViews; onResume and onPause both reference it, so touching it before
     * initViews runs throws UninitializedPropertyAccessException.
     */
    private lateinit var broadcastReceiver: BroadcastReceiver


    /**
     * The factory lambda runs only when no ChallengeViewModel exists yet in this fragment's store,
     * and all five use cases share the one ServiceHolder instance.
     */
    private val coachDetailViewModel: ChallengeViewModel by viewModels {
        val dependencies = ChallengeDependencyProvider.instance
        ChallengeViewModelFactory(
            GetChallengeUseCase(dependencies),
            FailureOptionsUseCase(dependencies),
            RegisterChallengeUseCase(dependencies),
            GratificationSeenUseCase(dependencies),
            FailureFeedbackUseCase(dependencies),
            CgmRepository
        )
    }
    private val zenroViaViewModel by viewModels<ZenroViaViewModel>()
    /**
     * Built by the chat ViewModelFactory with CgmRepository and the provided dispatchers instead
     * of the default factory used just above.
     */
    private val streamChatViewModel by viewModels<StreamChatViewModel> {
        ViewModelFactory(CgmRepository, CoroutineDispatchers.provide())
    }

    /**
     * Sets up the view once the binding exists: padding for the dashboard host, the chat broadcast
     * receiver, an initial failure-options request, then click listeners and LiveData observers.
     */
    override fun initViews() {
        setHasOptionsMenu(true)

        if (activity is DashboardActivity) {
            // The same dimension pads top and bottom and leaves start and end at zero, and only
            // inside DashboardActivity.
            val topBottom = resources.getDimensionPixelSize(BaseR.dimen.dashboard_content_padding)
            binding.parent.setPaddingRelative(
                0, topBottom,
                0, topBottom
            )
        }

        broadcastReceiver = object : BroadcastReceiver() {
            // The preference is checked again at delivery time, so a broadcast arriving after the
            // feature is turned off opens no channel.
            override fun onReceive(context: Context?, intent: Intent?) {
                if (HmePref.getInstance().isUnifiedCoachChatEnabled) {
                    streamChatViewModel.observeAndOpenChannel()
                }
            }
        }

        coachDetailViewModel.loadFailureOptions()
        // Apply banner colors directly
        applyBannerColors()
        setupClickListeners()
        observeViewModels()
    }

    private fun applyBannerColors() {
        // The footer text takes the footer colour, while the banner text and both banner icons are
        // tinted plain white through setColorFilter.
        val bgColor = ContextCompat.getColor(requireContext(), R.color.footer_text_color)
        val textColor = Color.WHITE
        val arrowColor = Color.WHITE
        val dismissColor = Color.WHITE


        // Update footer text color
        binding.footerText.setTextColor(bgColor)

        // Update text
        binding.includedLayout.txtBanner.setTextColor(textColor)

        // Update icons
        binding.includedLayout.imgBanner.setColorFilter(arrowColor)
        binding.includedLayout.ibDismissNoInternetBanner.setColorFilter(dismissColor)
    }

    private fun observeViewModels() {
        // Every observer is bound to viewLifecycleOwner, so callbacks stop when the view is
        // destroyed and never reach a stale binding.
        zenroViaViewModel.result.observe(viewLifecycleOwner) { data ->
            val valueData = data.getOrNull()
            if (valueData == null) {
                setBannerVisibility(false)
            } else {
                binding.rightLayout?.isVisible = false
                // Only an explicit true shows the banner; null or false hides the banner but the
                // data is still rendered into the left column.
                if (valueData.expanded == true) {
                    setBannerVisibility(true)
                } else {
                    binding.includedLayout.root.isVisible = false
                }
                renderZenroViaData(valueData)
            }
        }

        // Only loading updates tagged with request id 100 drive the shimmer; other request ids are
        // ignored here.
        zenroViaViewModel.loading.observe(viewLifecycleOwner, ChangeObserver { loadingState ->
            if (loadingState.requestId == 100) {
                if (loadingState.isVisible) {
                    // While loading, the content column is hidden and the shimmer shows in its
                    // place. The column is shown again by renderZenroViaData, not by the end of
                    // loading.
                    binding.leftLayout?.isVisible = false
                    binding.shimmerLayout?.isVisible = true
                    binding.shimmerLayout.startShimmer()
                } else {
                    binding.shimmerLayout?.isVisible = false
                }
            }
        })

        // An error for request id 100 hides the content column and banner and shows the right-side
        // layout, the same as a result with no value.
        zenroViaViewModel.errors.observe(viewLifecycleOwner, ChangeObserver { errorState ->
            if (errorState.requestId == 100) {
                setBannerVisibility(false)
            }
        })

        // Only a Success state reaches the router, carrying its data to showFailureOptions;
        // loading and other states are dropped.
        coachDetailViewModel.gratificationState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Success -> {
                    router.showFailureOptions(state.data)
                }

                else -> {}
            }
        }

        // A successful mark-done reloads coaches, so the rebuilt column shows the updated
        // challenge; a failure only shows the generic error toast.
        coachDetailViewModel.markDoneResult.observeEvents(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                zenroViaViewModel.loadCoaches()
            } else {
                requireContext().showToast(BaseUtilsR.string.generic_error_message)
            }
        }

        // Handled the same way as mark-done: reload on success, generic error toast on failure.
        coachDetailViewModel.failureFeedbackResult.observeEvents(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                zenroViaViewModel.loadCoaches()
            } else {
                requireContext().showToast(BaseUtilsR.string.generic_error_message)
            }
        }
    }

    private fun setupClickListeners() {
        // Tapping the empty-state title works as a retry: it hides the right-side layout before
        // asking for a fresh load.
        binding.emptyTitle.setOnClickListener {
            binding.rightLayout?.isVisible = false
            zenroViaViewModel.loadCoaches()
        }
        binding.includedLayout.ibDismissNoInternetBanner.setOnClickListener {
            // Hides the banner only until the next result with expanded true shows it again.
            binding.includedLayout.root.isVisible = false
        }

        // The saved offset lets the rebuild in renderZenroViaData restore the reader's position,
        // because removing and re-adding every component would otherwise reset the scroll.
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                this.scrollY = scrollY
            }
        )
    }

    /**
     * Clears the column and adds one component per recognised key, in order; unknown keys and keys
     * whose data is null add nothing. The 24dp top margin depends on the key's index in the order
     * list, not on how many views were added. For example, with order ["banner", "features"] and a
     * null banner, features sits at index 1, so it gets the margin while being the first visible
     * view.
     */
    private fun renderZenroViaData(zenroViaData: ZenroViaData) {
        binding.leftLayout?.removeAllViews()
        binding.leftLayout?.isVisible = true
        for ((index, layoutId) in zenroViaData.order.withIndex()) {
            // With the challenges flag off, "Challenges" matches none of the later branches and is
            // skipped.
            if (layoutId == "Challenges" && featureFlags.challenges) {
                // A present but empty challenge list is skipped. A null myChallenges adds nothing
                // through the let below. A non-null myChallenges with null data still adds the
                // component, just without calling bindData.
                if (zenroViaData.myChallenges != null && zenroViaData.myChallenges?.data?.size == 0) {
                    continue
                }
                zenroViaData.myChallenges?.let { myChallenges ->
                    val challengeComponent = ChallengesBannerComponent(requireContext())
                    myChallenges.data?.let {
                        challengeComponent.bindData(
                            it,
                            myChallenges.uiInfo?.title,
                            coachDetailViewModel
                        )
                    }

                    binding.leftLayout?.addView(challengeComponent)
                    if (index != 0) {
                        challengeComponent.applyTopMargin(24)
                    }
                    // Fires on every rebuild that adds the challenge card, so reloads send the
                    // view event again.
                    CleverTapUtils.sendEventWithExtra(
                        "challenges",
                        "user_action",
                        "view_card"
                    )
                }
            } else if (layoutId == "banner") {
                val bannerComponent = zenroViaData.banner?.let { banner ->
                    (BannerWithTitleComponent(requireContext())).apply {
                        setComponentData(banner)
                    }
                }
                bannerComponent?.let { component ->
                    binding.leftLayout?.addView(component)
                    if (index != 0) {
                        component.applyTopMargin(24)
                    }
                }
            } else if (layoutId == "features") {
                val featureComponent = zenroViaData.features?.let { featureData ->
                    GridWithTitleComponent(requireContext()).apply {
                        setDataInGrid(featureData)
                    }
                }
                featureComponent?.let { component ->
                    binding.leftLayout?.addView(component)
                    if (index != 0) {
                        component.applyTopMargin(24)
                    }
                }
            } else if (layoutId == "ria") {
                // The assistant is added only when both ria and its riaData are non-null.
                zenroViaData.ria?.let { ria ->
                    if (ria.riaData != null) {
                        val riaComponent = RiaAssistantComponent(requireContext())
                        riaComponent.setAssistantData(ria)
                        binding.leftLayout?.addView(riaComponent)
                        if (index != 0) {
                            riaComponent.applyTopMargin(24)
                        }
                    }
                }
            } else if (layoutId == "plan_and_coach_component") {
                zenroViaData.planAndCoachDetail?.let { planAndCoachDetail ->
                    val planDetailView = CoachDetailComponent(requireContext()).apply {
                        setData(planAndCoachDetail)
                    }
                    binding.leftLayout?.addView(planDetailView)
                    if (index != 0) {
                        planDetailView.applyTopMargin(24)
                    }
                    val componentsList =
                        planAndCoachDetail.data?.coachDetailedComponents
                    // The chat preview observer is attached only when the plan has coach
                    // components and unified chat is on. Earlier observers are removed first so
                    // repeated rebuilds don't stack callbacks that point at discarded views.
                    if (!componentsList.isNullOrEmpty() && HmePref.getInstance().isUnifiedCoachChatEnabled) {
                        streamChatViewModel.getFileInfoLive().removeObservers(viewLifecycleOwner)
                        streamChatViewModel.getFileInfoLive().observe(
                            viewLifecycleOwner,
                            ChangeObserver { infoPair ->
                                updatePlanDetail(planDetailView, infoPair)
                            }
                        )
                    }
                }
            }
        }
        // Runs after the rebuild so the column returns to the offset saved by the scroll listener.
        binding.scrollView.scrollTo(
            /* x = */ 0,
            /* y = */ scrollY
        )
    }

    /**
     * The two branches are mirror images: the content column and banner show together exactly when
     * the right-side layout is hidden.
     */
    private fun setBannerVisibility(showBanner: Boolean) {
        if (showBanner) {
            binding.leftLayout?.isVisible = true
            binding.includedLayout.root.isVisible = true
            binding.rightLayout?.isVisible = false
        } else {
            binding.leftLayout?.isVisible = false
            binding.includedLayout.root.isVisible = false
            binding.rightLayout?.isVisible = true
        }
    }

    private fun updatePlanDetail(
        planDetailView: CoachDetailComponent,
        infoPair: Triple<Int, String?, String?>
    ) {
        // The Triple holds the message count, latest message text and time-ago text. A null
        // time-ago becomes an empty string while a null message text passes through, so (3, "Hi",
        // null) calls updateChatPreview(3, "Hi", "").
        val (totalMessages, latestMessageText, timeAgoText) = infoPair
        planDetailView.updateChatPreview(
            totalMessages,
            latestMessageText,
            timeAgoText ?: ""
        )
    }

    /**
     * Converts the dp value to pixels and sets it as the top margin, keeping the other sides at
     * zero. Views whose params are not LinearLayout.LayoutParams are left unchanged. Reassigning
     * layoutParams asks for a new layout, and any exception is logged instead of thrown.
     */
    private fun View.applyTopMargin(margin: Int) {
        runCatching {
            (layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                params.setMargins(0, BaseUtils.dpToPx(margin), 0, 0)
                layoutParams = params
            }
        }.onFailure { throwable ->
            throwable.logException()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShimmerScreenBinding {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return ShimmerScreenBinding.inflate(
            inflater,
            container,
            false
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return NewZenroViaFragment()
        }
    }

    /**
     * The two chat entries are mutually exclusive: this one shows chat_coach and hides
     * message_coach, and the next does the reverse.
     */
    private fun showSecondMenuItem(menu: Menu) {
        menu.findItem(R.id.message_coach).isVisible = false
        menu.findItem(R.id.chat_coach).isVisible = true
    }

    private fun showFirstMenuItem(menu: Menu) {
        menu.findItem(R.id.message_coach).isVisible = true
        menu.findItem(R.id.chat_coach).isVisible = false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is built when the fragment is not hosted by DashboardActivity, or when that
        // activity reports isTabOne.
        val isTab1 = activity !is DashboardActivity || (activity as DashboardActivity).isTabOne
        if (isTab1) {
            inflater.inflate(R.menu.menu_coach, menu)
            val profile = ObvivioApp.getInstance().profile
            val curVerNo = ProfileExtrasPref.getInstance().zenroViaVersion

            val menuItem = menu.findItem(R.id.manage_plan_menu_item)
            // A version of -1 picks chat_coach for paid users but message_coach for others. For
            // example, a paid user with version 1 sees chat_coach, while an unpaid user with
            // version 1 also gets chat_coach through the else branch. Manage plan shows only for
            // paid users whose planPauseState is not 4.
            if (profile.isPaidUser) {
                if (curVerNo == -1 || curVerNo == 1) {
                    showSecondMenuItem(menu)
                } else {
                    showFirstMenuItem(menu)
                }
                menuItem.isVisible =
                    profile.planPauseState != 4
            } else {
                if (curVerNo == -1 || curVerNo == 0) {
                    showFirstMenuItem(menu)
                } else {
                    showSecondMenuItem(menu)
                }
                menuItem.isVisible = false
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        // Both chat entries open the same chat screen; only the screen name passed along differs,
        // by whether the profile is on the pro plan.
        if (itemId == R.id.message_coach || itemId == R.id.chat_coach) {
            val screenName = if (
                ObvivioApp.getInstance().profile.isCpProPlanUser
            ) {
                "pro_tab"
            } else {
                "coach_tab_v2"
            }
            ExpertConnectUtils.openRelevantCSMChatActivity(
                requireContext(),
                screenName
            )
            return true
        } else if (itemId == R.id.call_coach) {
            return true
        } else if (itemId == R.id.menu_add_expert) {
            // When the dashboard expects a redirect, it handles it through handleDiaryRedirect.
            // Only when no redirect happens are coaches reloaded and experts synced.
            val goneToBeAdded = if (activity is DashboardActivity) {
                val dashboardActivity = (activity as DashboardActivity)
                val expectedGoToZenroVia = dashboardActivity.getExpectedZenroVia()

                if (expectedGoToZenroVia.first) {
                    dashboardActivity.handleDiaryRedirect()
                }
                expectedGoToZenroVia.first
            } else {
                false
            }

            if (!goneToBeAdded) {
                zenroViaViewModel.loadCoaches()
                ExpertConnectHelper(requireContext()).syncExperts()
            }
            return true
        } else if (itemId == R.id.menu_have_activation_code) {
            ObvivioUtils.goToActivity(context, EnterActivationCodeActivity::class.java)
            return true
        } else if (itemId == R.id.order_management) {
            OrderManagementIntroActivity.start(requireContext())
        } else if (itemId == R.id.manage_plan_menu_item) {
            NorroVanStateActivity.start(
                requireContext(),
                "coach_tab"
            )
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        // Unregistering pairs with the registration in onResume, so broadcasts are received only
        // while the fragment is resumed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Listens only for the "unified_coach" action, and only while the preference is on; a
        // registration failure is logged rather than thrown.
        if (HmePref.getInstance().isUnifiedCoachChatEnabled) {
            runCatching {
                LocalBroadcastManager.getInstance(requireContext())
                    .registerReceiver(broadcastReceiver, IntentFilter("unified_coach"))
            }.onFailure {
                it.logException()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading on every start refreshes the tab whenever it becomes visible again, and opens
        // the chat channel right away when unified chat is on.
        zenroViaViewModel.loadCoaches()
        if (HmePref.getInstance().isUnifiedCoachChatEnabled) {
            streamChatViewModel.observeAndOpenChannel()
        }
    }
}
