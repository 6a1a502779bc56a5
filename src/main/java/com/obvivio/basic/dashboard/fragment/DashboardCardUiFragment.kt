package com.obvivio.basic.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dashboard.adapter.ActivityHost
import app.dashboard.adapter.BannerHookAdapter
import app.dashboard.adapter.EmailVerificationAdapter
import app.dashboard.adapter.HookAdapter
import app.dashboard.adapter.OneConnectCardAdapter
import app.dashboard.adapter.ShimmerBannerAdapter
import app.dashboard.adapter.TrackerAdapter2
import app.dashboard.adapter.UserNameHookAdapter
import app.dashboard.tracking.DashboardRtcController
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel
import com.obvivio.basic.fragments.PointsStreakFragment
import com.obvivio.basic.helpers.DashboardBannerUtils
import com.obvivio.basic.help_and_support.utils.EmailVerificationStatus
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.utils.DashboardUtils
import com.obvivio.base.utils.DateUtils2
import databinding.ShimmerCardBinding
import food.intro.FoodCardIntroCallback
import java.util.Calendar

/**
 * The dashboard's home tab: the points and streak menu of [PointsStreakFragment] over a
 * pull-to-refresh page holding the home list, one section after another (email verification,
 * greeting, daily banner, banner hooks, the day's trackers, 1connect card, metabolic panel). The
 * sections share the dashboard's view models and follow the dashboard's answer.
 * The dashboard adds it under PointsStreakFragment's class name and finds it again by that tag.
 */
class DashboardCardUiFragment : PointsStreakFragment<DashboardCardUiFragmentBinding>() {

    private val trackerViewModel: TrackerViewModel by activityViewModels()
    private val dashboardViewModel: DashboardViewModel by activityViewModels()

    private var trackerAdapter: TrackerAdapter2? = null
    private var emailVerification: EmailVerificationAdapter? = null
    private var userName: UserNameHookAdapter? = null
    private var dailyBanner: ShimmerBannerAdapter? = null
    private var banners: BannerHookAdapter? = null
    private var oneConnect: OneConnectCardAdapter? = null
    private var metabolicPanel: HookAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DashboardCardUiFragmentBinding =
        DashboardCardUiFragmentBinding.inflate(inflater, container, false)

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? =
        if (canUpdateViews()) binding.refreshLayout else null

    /** The daily banner is the list's own section ([ShimmerBannerAdapter]), bound when it shows. */
    override val dailyLog: ShimmerCardBinding?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        trackerAdapter = TrackerAdapter2(
            context, trackerViewModel, dashboardViewModel,
            activity as? FoodCardIntroCallback, activity as? ActivityHost
        )
        emailVerification = EmailVerificationAdapter(context)
        userName = UserNameHookAdapter(context, ObvivioApp.getInstance().profile, true)
        dailyBanner = ShimmerBannerAdapter(context)
        banners = BannerHookAdapter(context)
        oneConnect = OneConnectCardAdapter(context)
        metabolicPanel = HookAdapter(context, FeatureFlagPreferences.instance)
        binding.dailyLog.root.visibility = View.GONE
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = ConcatAdapter(sections())
        // The smart scale card follows the dashboard's answer (kept in AppDashboardPref).
        trackerViewModel.getDashboardResponse().observe(viewLifecycleOwner) {
            trackerAdapter?.setGarbeRioData(it.garbeRioCardStateData)
        }
        dashboardViewModel.getDashboardResponse().observe(viewLifecycleOwner) { r ->
            userName?.setHookCta(r?.hooks?.userNameHook)
            userName?.setTrackedFood(r?.isFirstFoodTracked == true)
            banners?.setBanners(listOfNotNull(r?.messageCard?.let { DashboardRtcController.toBannerHookData(it) }) + r?.hooks?.bannerHooks.orEmpty())
            oneConnect?.setCardData(r?.oneConnectCard, r?.hooks?.gardeLinCardHook?.firstOrNull())
            metabolicPanel?.setMetabolicData(r?.metabolicPanelState)
        }
        dailyBanner?.setNewHookBannerAvailable(DashboardBannerUtils.isBannersEnabled())
        loadEmailVerification()
    }

    /** The email verification card shows while the user's email is unverified, with the server's banner. */
    private fun loadEmailVerification() {
        val profile = ObvivioApp.getInstance().profile
        if (EmailVerificationStatus(profile, FeatureFlagPreferences.instance).resolveVerificationState() != 1) {
            emailVerification?.refresh()
            return
        }
        DashboardUtils.fetchConfigSettingsV2(listOf(ConfigSettingsData.OB_EMAIL_VERIFICATION_BANNER_CONFIG)) { response ->
            val banner = response.obEmailVerifyBannerUi?.bannerConfiguration?.firstOrNull() ?: return@fetchConfigSettingsV2
            if (canUpdateViews()) emailVerification?.setEmailVerificationModel(banner.mapToEmailVerificationUiModel())
        }
    }

    /** The home list's sections, top to bottom. */
    private fun sections(): List<RecyclerView.Adapter<out RecyclerView.ViewHolder>> =
        listOfNotNull(emailVerification, userName, dailyBanner, banners, trackerAdapter, oneConnect, metabolicPanel)

    override fun onDestroyView() {
        trackerAdapter = null
        emailVerification = null
        userName = null
        dailyBanner = null
        banners = null
        oneConnect = null
        metabolicPanel = null
        super.onDestroyView()
    }

    /** A new day: the tracker cards load its meals, calories, water, fasting and workout. */
    override fun onDateSelected(newDate: Calendar) {
        trackerViewModel.refreshTrackers(newDate)
        userName?.setShowingToday(DateUtils2.isToday(newDate))
    }

    /** A pull to refresh: the page shows it is loading until the syncs that follow are done. */
    override fun onPrepareSync() {
        getSwipeRefreshLayout()?.isRefreshing = true
        dailyBanner?.setNewHookBannerAvailable(DashboardBannerUtils.isBannersEnabled())
        loadEmailVerification()
    }

    /**
     * Whether this page refreshes itself on a back press instead of letting the dashboard handle
     * it. The card page has no auto refresh: the back press goes on to the dashboard.
     */
    fun isAutoRefreshEnabled(): Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(): DashboardCardUiFragment = DashboardCardUiFragment()
    }
}
