package com.obvivio.basic.activities

import app.dashboard.adapter.ActivityHost
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.MenuItem
import android.view.View
import app.schedulers.android.MainScheduler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.DownloadService
import app.billing.BillingCallback
import app.binding3.MainLayoutBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventMapBuilder
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R.color as ResourceIds
import com.obvivio.basic.R.drawable as ResourceIds2
import com.obvivio.basic.R.id as ResourceIds3
import com.obvivio.basic.R.string as ResourceIds4
import com.obvivio.basic.dashboard.new_gen.DashboardSwitchUtils
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.models.ZenroViaIconData
import com.obvivio.basic.models.premium_scheduler.BookingData
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.utils.WorkoutIFL
import com.obvivio.exoplayer.ExoPlayerDownloadService
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.snap.auto.DraraRoViewModel
import com.obvivio.snap.home.presentation.DraraRoDisableWarningActivity
import com.obvivio.basic.fitFest.MiniVideoPlayerController
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import app.dynamicfeature.InAppUpdateBanner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.events2.EventListener
import app.featureflags2.FeatureFlagPreferences
import food.intro.FoodCardIntroCallback
import garlanix.GarlaNixPrefs
import ifl.IflHandler
import imageloader.DrawableCallback
import othertab.OtherTabFragment
import app.base.rx.ErrorAwareObserver
import schedulers.IoScheduler
import sessionsync.SessionSyncHelper
import sync.SessionSync
import app.adapters.StepTextResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@OptIn(markerClass = [UnstableApi::class])
class DashboardActivity : BaseBindingActivity<MainLayoutBinding>(), View.OnClickListener,
    MealTypeCallbacks.MealTypeListener,
    FirebaseAuthManager.AuthListener, InAppUpdateBanner.InAppUpdateUiListener, BillingCallback, EventListener,
    MiniVideoPlayerController.PlaybackListener, FoodCardIntroCallback, ActivityHost,
    NotificationPermissionBottomSheetFragment.DismissListener {
    private var dashboardRunnable: Runnable? = null
    private var wasPremiumUser: Boolean = false
    private var meTabToShow: String? = null
    private var activityScope: Job? = null
    private var currentFragment: Fragment? = null

    /**
     * Info about the coach tab shown in the bottom nav
     */
    private var zenroViaIcon: ZenroViaIconData? = null
    private var bottomNavLocation: IntArray? = null
    private val hmePref: HmePref = HmePref.getInstance()
    private val abTests: FeatureFlagPreferences = FeatureFlagPreferences.getInstance()
    private val iflHandler: IflHandler by lazy { WorkoutIFL() }

    /**
     * Launches the auto-snap disable warning screen.
     */
    private val draraRoDisableLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    private val draraRoViewModel: DraraRoViewModel by lazy {
        ViewModelProvider(this)[DraraRoViewModel::class.java]
    }

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val sessionSyncHelper: SessionSync.Helper by lazy { SessionSyncHelper() }

    // Helper to get location only once and cache it
    private fun getBottomNavLocation(): IntArray {
        // The on-screen position is read once and cached; later layout changes are not picked up.
        var location = bottomNavLocation
        if (location == null) {
            location = IntArray(2)
            binding.bnvDashboard.getLocationOnScreen(location)
            bottomNavLocation = location
        }
        return location
    }

    private fun getOtherTabFragment(): OtherTabFragment? {
        val fragment = supportFragmentManager.findFragmentByTag("OtherTabFragmentTag")
        return fragment as? OtherTabFragment
    }

    private fun onTabSelected(position: Int, isUserTabClick: Boolean) {
        setBottomNavElevation(false)
        // The 50 ms post lets the elevation change above apply before the tab switch runs; the
        // runnable gets the position and whether the user tapped the tab.
        binding.bnvDashboard.postDelayed(
            com.obvivio.basic.activities.DashboardActivity.TabSwitchRunnable(
                position,
                this,
                isUserTabClick
            ), 50L
        )
    }

    /**
     * Fetches upcoming calls and call history when the user may have bookings
     *
     * @param expertsChosenCount
     */
    private fun fetchBookingsForExperts(expertsChosenCount: Int) {
        val profileExtrasPref = ProfileExtrasPref.getInstance()
        // Bookings are fetched only for premium users, profile-complete or Ria users, when the
        // free-consultation funnel flag is on, or when at least one expert was chosen.
        if (currentUser.isPremiumUser || GarlaNixPrefs.getInstance()
                .isFcFunnelForFtZaldaDexEnabled() || profileExtrasPref.isProfileComplete || profileExtrasPref.isRiaUser || expertsChosenCount > 0
        ) {
            PremiumSchedulerUtil.fetchUpcomingCallAndHistory(
                false,
                object : PremiumSchedulerUtil.ResponseListener {
                    override fun onFailure(e: Throwable) {
                        IxtevoLogger.debug(
                            "RiaZaldaDex",
                            "Booking data error received"
                        )
                    }

                    override fun onSuccess(bookingDataList: List<BookingData>) {
                        IxtevoLogger.debug(
                            "RiaZaldaDex",
                            "Booking data callback received"
                        )
                        // The callback can arrive after the activity has finished; tabs are only
                        // refreshed while it is still alive.
                        if (ObvivioUtils.isFinished(this@DashboardActivity)) {
                            return
                        }
                        refreshBottomTabs()
                    }
                })
        }
    }

    private fun observeExpertsChosen() {
        ExpertConnectUtils.getExpertsChosenSingle()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : ErrorAwareObserver<Int>() {
                public override fun onSuccess(t: Int) {
                    super.onSuccess(t)
                    fetchBookingsForExperts(t)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Keeping the subscription in disposables means it can be cleared together
                    // with the other subscriptions of this screen.
                    disposables.add(d)
                }

                public override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed lookup counts as zero experts chosen, so bookings are still fetched
                    // when any of the other conditions holds.
                    fetchBookingsForExperts(0)
                }
            })
    }

    /**
     * Maps bottom-nav menu ids to tab positions; any unknown id falls back to position 0.
     */
    private fun getTabPositionForMenuItem(item: MenuItem): Int {
        return when (item.itemId) {
            ResourceIds3.zenroVia -> 1
            ResourceIds3.meTab -> 2
            ResourceIds3.customizedTab -> 3
            ResourceIds3.fifthTab -> 4
            else -> 0
        }
    }

    private fun getTabIndexForKey(): Int {
        // Returns -1 when no key is set or the key is not one of "tasks", "leaderboard" or
        // "groups".
        if (this.meTabToShow == null) return -1
        return when (meTabToShow) {
            "tasks" -> 0
            "leaderboard" -> 1
            "groups" -> 2
            else -> -1
        }
    }

    private fun observeLiveData() {
        lifecycleScope.launch(Dispatchers.Main) {
            getFreemiumLockViewModel().state.collect(FreemiumLockCollector(this@DashboardActivity))
        }
        lifecycleScope.launch {
            getCalendarViewModel().state.collect(LocalDateCollector(this@DashboardActivity))
        }
        onboardingViewModel.onboardingState.observe(
            this
        ) { lanleTorClassType: Class<*> ->
            refreshFab(
                lanleTorClassType
            )
        }
        dashboardViewModel.dashboardResponse.observe(
            this
        ) { response: DashboardApiResponse? ->
            if (response != null) {
                dynamicFeatureHelper.process(response.draraRoSnackBarData)
            }
        }
        trackerViewModel.draraRoDisableEvents.observe(
            this
        ) {
            draraRoDisableLauncher.launch(
                DraraRoDisableWarningActivity.createIntent(this)
            )
        }
        trackerViewModel.bookingEvents.observe(
            this
        ) {
            BaseApplication.getComponent().navigate(
                this,
                it, "dashboard"
            )
        }
        trackerViewModel.tabsRefreshEvents.observe(
            this
        ) { requestNotificationPermissions() }
        growthTriggerViewModel.deeplinkEvents.observe(
            this
        ) {
            IxtevoLogger.debug("growth_trigger", "Growth trigger deeplink triggered in dashboard $it")
            UrlUtils.openStackedActivitiesOrWebView(this, it, null)
            // Reporting the deeplink as opened lets the view model mark this trigger as handled.
            growthTriggerViewModel.onDeeplinkOpened(it)
        }
    }

    private fun createFitFestVideoPlayer() {
        if (fitFestManager.isRefreshDue() && fitFestManager.hasPlayableMedia()) {
            try {
                // DownloadService.start can throw IllegalStateException when a plain service start
                // is not allowed, so the foreground start is tried next; a failure there is only
                // reported, so dashboard setup goes on without the download service.
                DownloadService.start(this@DashboardActivity, ExoPlayerDownloadService::class.java)
            } catch (e: IllegalStateException) {
                try {
                    DownloadService.startForeground(
                        this@DashboardActivity,
                        ExoPlayerDownloadService::class.java
                    )
                } catch (b: Throwable) {
                    CrashReporter.logException(b)
                }
            }

            IxtevoLogger.debug("FitFest", "setFitFestVideoPlayer : fetch")
            fitFestManager.setPlaylistListener(this)
            fitFestManager.refreshPlaylist()
            val properties = EventMapBuilder.create(3)
                .put("user_action", "view")
                .put("state", "eligible")
            fitFestManager.logEvent(properties)
        }
    }

    private fun loadMenuIcon(position: Int, url: String?) {
        // Null or empty URLs keep the current icon.
        if (url.isNullOrEmpty()) return
        ImageLoader2.getDrawableAsync(
            this,
            url,
            object : DrawableCallback {
                override fun onLoaded(imageUrl: String?, drawable: Drawable?) {
                    try {
                        // The icon loads asynchronously, so the menu item at this position may be
                        // gone by then; any error is reported instead of crashing.
                        getMenuItemAt(position)?.icon = drawable
                    } catch (t: Throwable) {
                        CrashReporter.logException(t)
                    }
                }

                override fun onLoadFailed(imageUrl: String?, fallBackDrawable: Drawable?) {
                    // Do nothing.
                }
            }
        )
    }

    private fun getDelayedSelectionRunnable(): Runnable {
        // The runnable is made once and cached, so later calls return the same instance and it can
        // be matched when posted or removed.
        return dashboardRunnable ?: Runnable {
            revealPrimaryView(this@DashboardActivity)
        }.also { dashboardRunnable = it }
    }

    /**
     * Sets titles, icons, badges and visibility of the bottom navigation tabs
     */
    private fun refreshTabState() {
        val bottomNavigationView = binding.bnvDashboard
        val menu = bottomNavigationView.menu
        // Home tab number 0 selects the first tab's main title; any other number selects the
        // alternate title.
        val isOtherTab = getUserHomeTabNo() == 0

        val coachItem = menu.findItem(ResourceIds3.firstTab)
        coachItem
            .setTitle((if (isOtherTab) ResourceIds4.firstTabTitle else ResourceIds4.firstTabAltTitle))
        // MenuItem.contentDescription can only be set from API 26 (O) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            coachItem.contentDescription = (getString(ResourceIds4.firstTabContentDescription))
        }

        val myPlanItem = menu.findItem(ResourceIds3.zenroVia)

        // The built data is kept in zenroViaIcon so other code can reuse the current tab state.
        val zenroViaIconData = buildTabIconData()
        zenroViaIcon = zenroViaIconData
        val shopTabName = zenroViaIconData.tabName
        val defaultIcon = ContextCompat.getDrawable(this, zenroViaIconData.defaultIconRes)
        myPlanItem.setTitle(shopTabName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            myPlanItem.contentDescription =
                (getString(ResourceIds4.zenroViaContentDescription))
        }
        myPlanItem.setIcon(defaultIcon)
        saveTabState(zenroViaIconData.analyticsTag, shopTabName)

        val text = zenroViaIconData.badgeText
        // A non-empty badge text shows a badge with its number cleared, so only its color shows;
        // empty text removes the badge.
        if (ObvivioUtils.isNotEmpty(text)) {
            val badgeDrawable = bottomNavigationView.getOrCreateBadge(ResourceIds3.zenroVia)
            applyBadgeColor(
                badgeDrawable,
                zenroViaIconData.badgeColor
            )
            badgeDrawable.clearNumber()
        } else {
            bottomNavigationView.removeBadge(ResourceIds3.zenroVia)
        }

        // The remote icon replaces the default icon only when the coach tab is enabled; position 1
        // matches zenroVia.
        if (isZenroViaEnabled()) {
            loadMenuIcon(1, zenroViaIconData.iconUrl)
        }

        val profileMenuItem = menu.findItem(ResourceIds3.meTab)
        // The me tab is shown unless hiding is enabled, and corporate users always see it.
        if (!hmePref.isMeTabHideEnabled || currentUser.isPartOfACorporate) {
            val meTabName = currentUser.getMeTabName(this)
            var profileMenuIcon: Drawable?
            try {
                profileMenuIcon = if (meTabName.equals(
                        getString(ResourceIds4.meTabDefaultName),
                        ignoreCase = true
                    )
                ) {
                    ContextCompat.getDrawable(this, ResourceIds2.icMeTabDefault)
                } else {
                    ContextCompat.getDrawable(this, ResourceIds2.icMeTab)
                }
            } catch (t: Throwable) {
                profileMenuIcon = null
                CrashReporter.logException(t)
            }

            profileMenuItem.setTitle(meTabName)
            profileMenuItem.setIcon(profileMenuIcon)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                profileMenuItem.contentDescription =
                    (getString(ResourceIds4.meTabContentDescription))
            }
            profileMenuItem.setVisible(true)
        } else {
            profileMenuItem.setVisible(false)
        }

        val colorStateList =
            ColorStateList.valueOf(ContextCompat.getColor(this, ResourceIds.bottomNavItemText))
        // Clearing the tint keeps multicolor and remote icons in their own colors.
        bottomNavigationView.itemIconTintList = null
        bottomNavigationView.itemTextColor = colorStateList
        bottomNavigationView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                ResourceIds.bottomNavBackground
            )
        )

        // When the feature flag is off the customized tab is hidden.
        if (abTests.immunityTab) {
            setupCustomizedTab()
        } else {
            menu.findItem(ResourceIds3.customizedTab).setVisible(false)
        }
    }

    private fun setupCustomizedTab() {
        val customizedTabConfig = AppConfigPreference.getCustomizedTabConfig()

        if (customizedTabConfig != null) {
            val customizedTabName = customizedTabConfig.tabName
            // An empty configured name falls back to the step-3 title resource.
            val tabName =
                if (ObvivioUtils.isNotEmpty(customizedTabName)) customizedTabName else getString(
                    StepTextResources.getTitleResId(3)
                )

            val menuItem = binding.bnvDashboard.menu.findItem(ResourceIds3.customizedTab)
            menuItem.setTitle(tabName)
            // A local placeholder icon is set only if none is set yet, so an already loaded remote
            // icon is not replaced.
            if (menuItem.icon == null) menuItem.setIcon(ResourceIds2.icCustomizedTab)

            val icon = customizedTabConfig.tabIcon
            if (ObvivioUtils.isNotEmpty(icon)) {
                ViewUtils2.getDrawableAsync(
                    this@DashboardActivity,
                    icon,
                    disposables
                ) { drawable -> applyMenuIcon(menuItem, drawable) }
            }
        }

        if (customizedTabConfig != null) {
            val iconUrl = customizedTabConfig.tabIconUrl
            if (ObvivioUtils.isNotEmpty(iconUrl)) {
                // Position 3 matches customizedTab in getTabPositionForMenuItem.
                loadMenuIcon(3, iconUrl)
            }

            if (ObvivioUtils.isNotEmpty(customizedTabConfig.badgeName)) {
                val badge = binding.bnvDashboard.getOrCreateBadge(ResourceIds3.customizedTab)
                applyBadgeColor(badge, customizedTabConfig.badgeColor)
                badge.clearNumber()
            }
        }
    }

    private fun openNewDashboardIfNeeded(): Boolean {
        // With the new-gen home enabled this screen hands its extras on and finishes itself; true
        // tells the caller to stop setting up this screen.
        if (DashboardSwitchUtils.isNewGenHomeEnabled()) {
            NewGenHomeActivity.start(this, intent.extras)
            finish()
            return true
        } else {
            if (DashboardSwitchUtils.isNewDashboard()) {
                // A new check is launched only when none has started or the last one is no longer
                // active, so repeated calls do not stack IO jobs.
                if (activityScope == null || activityScope?.isActive == false)
                    activityScope = lifecycleScope.launch(Dispatchers.IO) {
                        checkAndOpenNewDashboard()
                    }
            }
            return false
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, DashboardActivity::class.java)
            // This extra asks the dashboard to override the first-time popup.
            intent.putExtra("override_ft_popup", true)
            return intent
        }

        @JvmStatic
        fun openTab(activity: Activity, position: Int) {
            // From any other activity the dashboard is started with an intent that names the tab;
            // if the caller already is the dashboard, the tab is selected in place.
            if (activity !is DashboardActivity) {
                activity.startActivity(
                    PremiumAppUtils.getDashboardIntentToOpenTab(
                        activity,
                        StepTextResources.getDescription(activity, position)
                    )
                )
            } else activity.selectDashboardTab(position)
        }
    }
}
