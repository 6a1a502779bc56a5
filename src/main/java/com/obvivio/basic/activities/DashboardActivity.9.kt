package com.obvivio.basic.activities

import app.analytics5.AppEventTracker
import app.dashboard.adapter.ActivityHost
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingCallback
import app.billing.BillingManager
import app.binding3.MainLayoutBinding
import app.binding3.VideoCardBinding4
import cgmdata.CgmRepository
import cgmviewmodel.ViewModelFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseUser
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.activity.AssistantActivity
import com.obvivio.basic.assistant.onboarding.AssistantObActivity
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.fitFest.MiniVideoPlayerController
import com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel
import com.obvivio.basic.growth_triggers.GrowthTriggerViewModel
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.DashboardCardPreferences
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.models.Media
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository
import com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingMealTypeChooserActivity
import com.obvivio.basic.utils.CallOptionsUtils
import com.obvivio.basic.utils.FoodIFL
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import app.dashboard.AppDashboardPref
import app.dashboard.DashboardRepository
import app.dashboard.tracking.DashboardHelper
import app.dashboard.tracking.RatingPromptView
import deeplinks.BranchHolder
import app.diy.LorneVikManager
import dispatchers.CoroutineDispatchers
import app.events2.EventListener
import app.featureflags2.FeatureFlagPreferences
import food.intro.FoodCardIntroCallback
import garlanix.GarlaNixPrefs
import garlanix.GarlaNixUtils
import growth.GrowthHelper
import app.dynamicfeature.InAppUpdateBanner
import io.reactivex.Completable
import me.toptas.fancyshowcase.FancyShowCaseView
import onboarding.prefs.DiyObPreferences
import payment.PaymentSdkManager
import permissionhelpers.NotificationPermissionHelper
import permissionhelpers.OverlayPermissionHelper
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import schedulers.IoScheduler
import app.drararo.SnapAnalytics
import app.drararo.SnapPermissions
import timezone.TimeZoneHelper
import app.webpage.WebViewSheetFragment
import app.adapters.StepTextResources
import java.util.Calendar
import kotlin.math.abs

@OptIn(markerClass = [UnstableApi::class])
class DashboardActivity :
    BaseBindingActivity<MainLayoutBinding>(),
    View.OnClickListener,
    MealTypeCallbacks.MealTypeListener,
    FirebaseAuthManager.AuthListener,
    InAppUpdateBanner.InAppUpdateUiListener,
    BillingCallback,
    EventListener,
    MiniVideoPlayerController.PlaybackListener,
    FoodCardIntroCallback,
    ActivityHost,
    NotificationPermissionBottomSheetFragment.DismissListener {

    companion object {
        /**
         * Create an intent for the DashboardActivity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DashboardActivity::class.java).apply {
                // Marks launches from this factory so the food-tracker popup is overridden.
                putExtra("override_ft_popup", true)
            }
        }

        /**
         * Open a specific tab in the dashboard.
         */
        @JvmStatic
        fun openTab(activity: Activity, position: Int) {
            // When already on the dashboard, the tab is switched in place instead of starting a
            // new activity.
            if (activity is DashboardActivity) {
                activity.selectDashboardTab(position)
            } else {
                activity.startActivity(
                    PremiumAppUtils.getDashboardIntentToOpenTab(
                        activity,
                        StepTextResources.getDescription(activity, position)
                    )
                )
            }
        }

        private const val EXTRA_SHOW_SNACK_BAR_FOR_PLAN_CHANGE = "show_snackbar_for_plan_change"

        private const val USER_ACTION = "user_action"

        private const val VIEW_USER_ACTION = "view"

        private const val STATE = "state"

        private const val DIMENS_20dp = 20

        private const val DIMENS_0f = 0f

        private const val TAB_NAME_PITCHED = "pitched"

        private fun handlePermissionResult(
            activity: DashboardActivity,
            permissions: Map<String, Boolean>
        ) {
            // An empty map counts as all granted, because all returns true when there are no
            // values.
            val areAllPermissionGranted = permissions.values.all { it }

            if (areAllPermissionGranted) {
                // The granted path does nothing if no diary date has been set yet.
                activity.diaryDate?.let {
                    activity.trackerViewModel.onGalleryPermissionGranted(it)
                }
            } else {
                // The rationale dialog is shown only when the system allows a rationale and the
                // user did not grant partial (selected-media) access. Otherwise the second dialog
                // is shown.
                if (SnapPermissions.shouldShowStorageRationale(activity) && !SnapPermissions.isMediaVisualUserSelected(
                        activity
                    )
                ) {
                    activity.showPermissionDialog()
                } else {
                    activity.showPermissionDialog2()
                }
            }

            // Logged on both paths, together with whether partial media access was chosen.
            SnapAnalytics.logGalleryPermission(
                areAllPermissionGranted,
                SnapPermissions.isMediaVisualUserSelected(activity)
            )
        }

        private fun refreshUserData(activity: DashboardActivity) {
            activity.settingsProvider
        }

        private fun getDefaultDrawable(activity: DashboardActivity): Drawable? {
            return ContextCompat.getDrawable(activity, R.drawable.dashboard_header_background)
        }

        private fun createPresenter(activity: DashboardActivity): DashboardRepository {
            return DashboardRepository(
                AppDashboardPref.getInstance(),
                activity.healthDataRepository,
                BaseHmePref.getInstance(),
                activity.profile
            )
        }

        private fun createTimeZoneHelper(): TimeZoneHelper {
            return TimeZoneHelper()
        }

        private fun createRatingBottomSheet(activity: DashboardActivity): RatingPromptView {
            return RatingPromptView(activity, activity.binding.includeRatingBottomSheet)
        }

        private fun createDataSource(): DiyObPreferences {
            return DiyObPreferences()
        }

        private fun createViewModelFactory2(): ViewModelProvider.Factory {
            return ViewModelFactory(
                CgmRepository,
                CoroutineDispatchers.get()
            )
        }

        private fun createPremiumState(): LorneVikManager {
            return LorneVikManager()
        }

        private fun createTabListener(activity: DashboardActivity): ProviderInstallCallback {
            return ProviderInstallCallback(activity)
        }

        private fun getDiyPersistence(): LorneVikPreference {
            return LorneVikPreference.getInstance()
        }

        private fun clearFeatureCache() {
            PaymentSdkManager.getInstance().clearCache()
        }
    }

    private var billingManager: BillingManager? = null

    private var isDataLoaded: Boolean = false
    private var showcaseView: FancyShowCaseView? = null

    private var disposable: io.reactivex.c? = null
    private var headerDrawable: Drawable? = null

    private var recommendedCheck = false
    private var wasPremiumUser: Boolean = false

    private var isProviderInstallDeferred = false
    private var branchInitDeferred = false
    private var diaryDate: Calendar? = null
    private var currentFragment: Fragment? = null
    private var videoCardBinding: VideoCardBinding4? = null

    private val hmePref: HmePref
    private val abTests: FeatureFlagPreferences

    private val fitFestLazy: Lazy<MiniVideoPlayerController>
    private val foodIfl: Lazy<FoodIFL>
    private val freemiumLockViewModel: Lazy<FreemiumLockViewModel>
    private val dashboardViewModel2: Lazy<DashboardViewModel>
    private val growthViewModel: Lazy<*>
    private val healthConnectViewModel: Lazy<ActivityHealthConnectViewModel>
    private val growthTriggerViewModel: Lazy<GrowthTriggerViewModel>
    private var bottomBarVisible = true
    private var selectedTab = 0

    private val mbLazy: Lazy<InAppUpdateBanner>

    override fun showFoodCardIntro(
        diaryDate: Calendar,
        foodCardIntroUi: FoodCardIntroUiData
    ) {
        OnboardingMealTypeChooserActivity.start(this, foodCardIntroUi)
    }

    override fun onBillingReady(billingManager: BillingManager?) {
        this.billingManager = billingManager
    }

    override fun onNoOp() {}


    override fun openUrl(url: String) {
        val fragment = WebViewSheetFragment.newInstance(url)
        FragmentUtils.showAppCompatDialog(
            supportFragmentManager,
            fragment,
            WebViewSheetFragment::class.java.name
        )
    }

    override fun onBannerShown() {
        binding.overlayFrame?.visibility = View.VISIBLE
        binding.drawerBinding.navigationView?.visibility = View.VISIBLE
        AppEventTracker.sendEvent("", "App Update Snackbar")
    }

    override fun onRetry() {
        startActivity(AllTrackersActivity.getStartIntent(this, "dashboard"))
    }

    /**
     * Checks for the presence of custom tab icon and name stored in [AppConfigPreference].
     *
     * If present and valid, those values are used to customize the **Plan** tab.
     *
     * **Note:** Currently only customization of the Plan tab is supported.
     */
    fun setupCustomizedTab() {
        val customTabName = AppConfigPreference.getInstance().getPlanTabConfig(TAB_NAME_PITCHED)
        if (customTabName != null && ObvivioUtils.isNotEmpty(customTabName.tabIconUrl) &&
            ObvivioUtils.isNotEmpty(customTabName.tabName)
        ) {
            // The null and empty checks above already passed, so this early return only satisfies
            // the nullable type of tabName.
            val newTabName = customTabName.tabName ?: return
            val tabItem = binding.bnvDashboard.menu.findItem(R.id.plan_tab)
            // Runs the badge, saved-state and icon updates only when the title actually changes,
            // so repeated calls with the same config do no extra work.
            if (tabItem.title != newTabName) {
                tabItem.title = newTabName
                if (ObvivioUtils.isNotEmpty(customTabName.badgeName)) {
                    val badgeDrawable = binding.bnvDashboard.getOrCreateBadge(R.id.plan_tab)
                    // Badge color is applied before clearNumber, so the badge shows as a plain
                    // colored dot with no count.
                    applyBadgeColor(badgeDrawable, customTabName.badgeColor)
                    badgeDrawable.clearNumber()
                } else {
                    binding.bnvDashboard.removeBadge(R.id.plan_tab)
                }
                saveTabState(TAB_NAME_PITCHED, newTabName)
                // Index 1 is the Plan tab in the bottom navigation menu, the same tab as
                // R.id.plan_tab above.
                loadMenuIcon(1, customTabName.tabIconUrl)
            }
        }
    }

    fun getBottomNavigationView(): BottomNavigationView {
        return binding.bnvDashboard
    }

    override fun onPlaybackEnded() {
        val mediaList = getFitFestManager().mediaList
        if (mediaList.isNotEmpty()) {
            val currentIndex = getFitFestManager().currentIndex
            // Logs "video_complete" only when the index is 0 or past the end, meaning the player
            // wrapped back to the start or ran off the end of a non-empty list. Completion of any
            // other item in the middle of the list is not logged.
            if (currentIndex == 0 || currentIndex >= mediaList.size) {
                val paxHashMap: MapBuilder<String, Any> = MapBuilder.create(3)
                paxHashMap.add(USER_ACTION, VIEW_USER_ACTION).add(STATE, "video_complete")
                getFitFestManager().logEvent(paxHashMap)
            }
        }
    }

    fun handleDiaryRedirect() {
        // Users who have bought a plan skip the coach-tab redirect entirely.
        isDataLoaded = diaryPersistence.isPlanPurchased
        if (!isDataLoaded) {
            val expectedZenroVia = getExpectedZenroVia()

            val shouldRefreshZenroVia: Boolean =
                DashboardCardPreferences.getInstance().isRefreshDashboard || expectedZenroVia.first
            // Because && binds tighter than ||, this reads as (premium status changed while
            // zenroViaState is 1), or a pending show-coach-tab flag, or a needed refresh.
            // consumeShowZenroVia is called only when the first term is false, because || stops at
            // the first true term.
            if (profile.isPremiumUser != wasPremiumUser && zenroViaState == 1 ||
                GarlaNixPrefs.getInstance().consumeShowZenroVia() || shouldRefreshZenroVia
            ) {
                selectTab(1)
                // The refresh flag is cleared only after switching to tab 1, so the dashboard
                // refresh is not repeated on the next call.
                if (shouldRefreshZenroVia) {
                    DashboardCardPreferences.getInstance().isRefreshDashboard = false
                }
            }
        }
    }

    fun isScrolledDown(): Boolean {
        return recommendedCheck
    }

    override fun onPlaybackProgress(resetDuration: Boolean, duration: Long) {}

    override fun onFirebaseUser(firebaseUser: FirebaseUser?) {
        ZaldaDexRepository.getInstance().fetchPopUps()
    }

    /**
     * Raises the app bar once the list has scrolled past the threshold.
     */
    fun updateGoToTopVisibility(list: NestedScrollView) {
        runCatching {
            // Elevation is shown once the scroll offset reaches bottomTabCount, which is used here
            // as the pixel threshold. Errors from computing the offset are logged rather than
            // thrown.
            setBottomNavElevation(list.computeVerticalScrollOffset() >= bottomTabCount)
        }.onFailure {
            CrashReporter.logException(it)
        }
    }

    fun setHooksData(hooksData: DashboardApiResponse?) {
        dashboardViewModel.updateHooksData(hooksData)
    }

    override fun onFirebaseError(firebaseError: Throwable) {}

    override fun hideBanner(animate: Boolean) {
        // A finishing activity is skipped so the banner views are not touched after teardown.
        if (ObvivioUtils.isFinished(this@DashboardActivity)) {
            return
        }
        hideUpdateBanner()
    }

    fun refreshDashboardData(forced: Boolean) {
        // Both the signed-in check and the profile must agree before a server refresh. Otherwise
        // only the refresh animation is stopped.
        if (isSignedInUser() && profile.isSignedIn) {
            onboardingViewModel.refreshDashboard(forced)
        } else {
            refreshAnimated(false)
        }
    }

    fun getExpectedZenroVia(): Pair<Boolean, Class<*>> {
        val zenroViaEnabled = isZenroViaEnabled
        val plan: PremiumPlan? = profile.purchasedPlan
        val isNewZenroVia = hmePref.isNewZenroVia

        val destinationClass: Class<*>? = PremiumAppUtils.getExpectedZenroVia(
            zenroViaEnabled,
            abTests.fenvaTorScreen,
            isNewZenroVia,
            GarlaNixUtils.shouldShowFcPrompt(),
            plan
        )
        // The !! throws if PremiumAppUtils returns no destination for this mix of flags and plan.
        // The first value of the Pair is true when the current fragment is not of the expected
        // class.
        val needRefresh: Boolean = ZenroViaHelper.isNotExpectedFragment(currentFragment, destinationClass!!)
        return Pair(needRefresh, destinationClass)
    }

    fun getNeedHelpTextView(): TextView {
        return binding.footerBinding.tvNeedHelp
    }

    fun showBottomBar() {
        CallOptionsUtils.applyScrollUpAnimation(binding.bnvDashboard, binding.tabRow)
        setBottomBarVisible(true)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Split install runs after super.attachBaseContext so that split code and resources are
        // usable by this activity.
        SplitInstallManagerImpl.install(this)
    }

    override fun onMediaChanged(media: Media) {
        runCatching {
            videoCardBinding?.let {
                // An unparseable CTA color falls back to white. Both buttons are always tinted
                // with the same color.
                val color = ViewUtils2.getParsedColor(media.ctaColor, Color.WHITE)
                it.secondButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                it.firstButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }.onFailure {
            CrashReporter.logException(it)
        }
    }

    fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        attachScrollListener(recyclerView)
        val isBottomNavVisible = isBottomNavVisible()
        val isGoToTopVisible = getGoToTopView()?.visibility == View.VISIBLE
        val isScrollingDown = dy > 0

        // Movement at or below the touch slop is ignored, so small finger jitter does not toggle
        // the bars. A downward scroll past the slop hides the bottom nav and the go-to-top view.
        if (abs(dy) > viewConfig.scaledTouchSlop && isScrollingDown) {
            if (isBottomNavVisible) {
                CallOptionsUtils.applyScrollDownAnimation(binding.bnvDashboard, binding.tabRow)
                setBottomBarVisible(false)
            }
            if (isGoToTopVisible) {
                getGoToTopView()?.visibility = View.GONE
            }
        }

        // An upward scroll past the slop brings the bottom bar back only if it is currently
        // hidden.
        if (abs(dy) > viewConfig.scaledTouchSlop && !isScrollingDown && !isBottomNavVisible) {
            showBottomBar()
        }

        // Runs on every scroll event, including ones under the slop, so the go-to-top view is kept
        // in sync.
        DashboardHelper.updateGoToTopVisibility(recyclerView, getGoToTopView(), isScrollingDown)
    }

    fun setActionBarTitle(title: CharSequence, clickable: Boolean) {
        actionBarBinding.title.text = title
        actionBarBinding.root.isClickable = clickable
        actionBarBinding.ivActionbarDashboard.visibility = if (clickable) View.VISIBLE else View.INVISIBLE
    }

    fun setBottomBarVisible(bottomBarVisible: Boolean) {
        this.bottomBarVisible = bottomBarVisible
    }

    fun setBottomNavElevation(show: Boolean) {
        val targetElevation =
            if (show) AppUtils2.dpToPx(DIMENS_20dp).toFloat() else DIMENS_0f
        ViewCompat.setElevation(binding.appBar, targetElevation)
    }

    private fun getFitFestManager(): MiniVideoPlayerController {
        return fitFestLazy.value
    }

    private fun runOnBackground() {
        val bgTask = Completable.fromAction {
            assist()
        }
        // Both the work and the completion run on the IO scheduler. The observer adapter drops the
        // result, so nothing comes back to the UI thread.
        bgTask.subscribeOn(IoScheduler.io()).observeOn(IoScheduler.io())
            .subscribe(CompletableObserverAdapter())
    }

    private fun getFoodIfl(): FoodIFL {
        return foodIfl.value
    }

    private fun isValidDeeplink(deeplink: String?, flowType: Int?): Boolean {
        // A deeplink needs both a non-empty string and a flow type to count as valid.
        return !deeplink.isNullOrEmpty() && flowType != null
    }

    private fun requestNotificationPermission() {
        val helper = NotificationPermissionHelper()
        val isReminderConfig = hmePref.isReminderConfig
        // If reminders are not set up yet, a prompt is shown first. The system permission is
        // requested only after that, and only when it is not already granted.
        if (!isReminderConfig) {
            helper.showPrompt()
        } else if (!NotificationPermissionHelper.isPermissionGranted(this)) {
            helper.requestPermission()
        }
    }

    private fun dismissFoodLogDialog() {
        runCatching {
            val foodLogDialog = findMealTypeDialog(MealTypeCallbacks::class.java.name)
            if (foodLogDialog != null && foodLogDialog.isVisible) {
                foodLogDialog.dismiss()
            }
        }.onFailure(CrashReporter::logException)
    }

    private fun getFreemiumLockViewModel(): FreemiumLockViewModel {
        return freemiumLockViewModel.value
    }

    private fun showSnackbarFromBundle(bundle: Bundle?) {
        bundle?.let {
            // The default message applies only when the key is absent. A stored empty string is
            // returned as is, which the plan-change branch below handles.
            var message = it.getString("snackbar_message", getString(R.string.snackbar_default_message))
            var icon = it.getInt("snackbar_icon")

            if (it.getBoolean(EXTRA_SHOW_SNACK_BAR_FOR_PLAN_CHANGE, false) && ObvivioUtils.isEmpty(
                    message
                )
            ) {
                message = getString(R.string.snackbar_default_message)
                // A zero or negative icon means no icon was provided, so the tick icon is used as
                // the fallback.
                if (icon <= 0) {
                    icon = R.drawable.ic_tick_snackbar
                }
            }

            // The popup event is tracked only when a message is actually shown. The message is
            // shown for 3500 ms.
            if (ObvivioUtils.isNotEmpty(message)) {
                val meta = HashMap<String, Any?>()
                meta["text"] = message
                AppEventTracker.trackPopup(
                    "",
                    "Snack bar",
                    meta
                )
                showMessage(message, 3500, icon)
            }
        }
    }

    private fun requestOverlayPermission() {
        if (!OverlayPermissionHelper.hasPermission(this)) {
            OverlayPermissionHelper().request()
        }
    }

    private fun getGoToTopView(): View? {
        return binding.tvGoToTop
    }

    private fun getGrowthTriggerViewModel(): GrowthTriggerViewModel {
        return growthTriggerViewModel.value
    }

    private fun getHealthConnectViewModel(): ActivityHealthConnectViewModel {
        return healthConnectViewModel.value
    }

    private fun getInAppUpdateBanner(): InAppUpdateBanner {
        return mbLazy.value
    }

    private fun isAssistantEnabled(): Boolean {
        return false
    }

    private fun openAssistant() {
        if (AssistantManager.isAssistantFlagEnabled()) {
            AssistantActivity.start(this, "fab")
        } else {
            AssistantObActivity.start(this)
        }
    }

    private fun initNavigation() {
        initRatingSheet()
    }

    private fun selectTab(tabPos: Int) {
        // If no menu item matches the position, the id falls back to 0, which matches no item.
        binding.bnvDashboard.selectedItemId = findMenuItemForPosition(tabPos)?.itemId ?: 0
        try {
            // A failure to clear badge state is only logged, so tab selection below still goes
            // ahead.
            clearBadgeState()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        onTabSelected(tabPos, false)
    }

    private fun handlePendingActions() {
        // Each deferred action is handled on its own, so either one, both or neither may run.
        if (isProviderInstallDeferred) {
            GrowthHelper.showPending(this, getGrowthParams())
        }
        if (branchInitDeferred) {
            val branchHolder = BranchHolder.getInstance()
            // The intent data may be null. Branch results are handled in the callback and not
            // returned here.
            branchHolder.initSession(this, this.intent?.data) { jsonObject, error ->
                handleBranchParams(this, jsonObject, error)
            }
        }
    }
}
