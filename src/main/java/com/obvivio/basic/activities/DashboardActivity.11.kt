package com.obvivio.basic.activities

import abtest.AbTestConfig
import actions.ContentActionListener
import analytics.ScreenTracker
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.OptIn
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import attribution.AttributionTracker
import app.billing.BillingCallback
import app.billing.BillingManager
import callbacks.DashboardActionListener
import com.obvivio.base.HmeLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.AndroidUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.PerformanceTracker
import com.obvivio.base.utils.ToastMessages
import com.obvivio.base.utils.XMetricCategory
import com.obvivio.basic.R
import com.obvivio.basic.activities.inAppShare.InAppShareActivity
import com.obvivio.basic.assistant.AssistantSyncHelper
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.fitFest.FitFestHelper
import com.obvivio.basic.freemium.domain.FreemiumLockUtils
import app.freetrial.FreeTrialHelper
import com.obvivio.basic.helpers.DashboardDataHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.AppPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.UserSyncManager
import com.obvivio.basic.premium_onboarding.PremiumOnboardingHelper
import com.obvivio.basic.referral.ReferralPopupDialogFragment
import com.obvivio.basic.reminder.view.activity.ReminderOptionsActivityV2
import com.obvivio.basic.rosh_bot.data.ZaldaDexLauncher
import com.obvivio.basic.dornetia.HmeDornetiaPurchaseController
import com.obvivio.basic.trackers_onboarding.ui.food_tracker.LanleTorSkipCardFragment
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.ChallengeUtil
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.basic.utils.ViewUtils
import com.obvivio.basic.whats_new.WhatsNewHelper
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.food_ui.food_logs.view.FoodLogsView
import com.obvivio.healthconnect.domain.HealthConnectHydrationSyncHelper
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.userrating.InAppRatingManager
import core.AppConfig
import databinding.ActivityDashboardBinding
import deeplink.BranchSessionManager
import drawer.DrawerHelper
import events.NotificationCountEvent
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.s
import app.events2.EventListener
import me.toptas.fancyshowcase.FancyShowCaseView
import offers.OfferPopupHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import plans.PlanStatusHelper
import popup.PopupLauncher
import remoteconfig.FeatureConfig
import app.media.workout.DisposableBag
import scheduler.IdleScheduler
import session.DashboardSessionTracker
import tabs.DashboardTabs
import trace.TraceSpan

@OptIn(UnstableApi::class)
class DashboardActivity : DashboardBaseActivity<ActivityDashboardBinding>(),
    View.OnClickListener,
    FoodLogsView.MealTypeListener,
    DashboardDataHelper.Callback,
    DashboardSessionTracker.Listener,
    BillingCallback,
    EventListener,
    FitFestHelper.Listener,
    DashboardActionListener,
    ContentActionListener,
    NotificationPermissionBottomSheetFragment.Listener {

    private var activeDialog: Dialog? = null
    private var activeDialog2: Dialog? = null

    private var forceChange: Boolean = false
    private var overrideFtPopup = false
    private var currentFragment: Fragment? = null
    private var isDataLoaded = false
    private var zenroViaSource: String? = null
    private var meTabToShow: String? = null
    private var chosenExpert: Expert? = null
    private var extraDataBundle: Bundle? = null
    private var isProviderInstallDeferred = false
    private var branchInitDeferred = false
    private var ratingDialog: InAppRatingManager? = null
    private var isFreeTrialChecked: Boolean = false
    private var recommendedCheck: Boolean = false

    private var showcaseView: FancyShowCaseView? = null
    private var firstShowcase: FancyShowCaseView? = null

    private var isDrawerOpen: Boolean = false
    private var referralDialog: ReferralPopupDialogFragment? = null

    private val hmePref: HmePref

    private val abTests: AbTestConfig

    private var diaryDate: Calendar? = null

    private var branchReferralParams: BranchReferralParams? = null

    private var activityScope: s? = null

    private val localUtils: LocalUtils

    private val draraRoDisableLauncher: ActivityResultLauncher<Intent>
    private var billingManager: BillingManager? = null

    private val disposables: DisposableBag

    private val lazyInstance: Lazy<*>
    private var currentTabIndex2: Int = 0

    companion object {

        fun getOverrideFtPopupIntent(context: Context): Intent {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.putExtra("override_ft_popup", true)
            return intent
        }

        @JvmStatic
        fun openTab(activity: Activity, position: Int) {
            if (activity !is DashboardActivity) {
                activity.startActivity(
                    PremiumAppUtils.getDashboardIntentToOpenTab(
                        activity,
                        DashboardTabs.getTabName(activity, position)
                    )
                )
                return
            }
            activity.openTabAtPosition(position)
        }
    }

    override fun onDestroy() {
        val methodName = DashboardActivity::class.java.simpleName + "#onDestroy"
        val traceId = PerformanceTracker.startTrace(methodName)
        getOnboardingHelper().release()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        try {
            referralDialog?.let {
                if (it.isVisible && !it.isRemoving) {
                    it.dismiss()
                }
            }
        } catch (ignored: Exception) {
        }
        billingManager?.release()
        ratingDialog?.release()
        getBannerManager().clear()
        getRealtimeHelper().release()
        activeDialog?.dismiss()
        activeDialog2?.dismiss()
        BaseHmeAnalyticsHelper.flush()

        super.onDestroy()
        PerformanceTracker.endTrace(traceId, methodName, XMetricCategory.ONDESTROY)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NotificationCountEvent) {
        updateNotificationCount()
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        intent = newIntent

        if (FreemiumLockUtils.isFreemiumAllowed(this)) return
        if (handleRedirectIfNeeded()) return

        val extras = newIntent.extras
        resetIntentState()
        if (extras != null) {
            val isOnboarding = extras.containsKey("onboarding_tracker_food_ui")
            val isSkipOnboarding = extras.containsKey("is_skip_onboarding_tracker_food_ui_click")
            if (isOnboarding) {
                AnalyticsUtils.sendEventWithExtra(
                    "food_track_onboarding", "screen_name", "dashboard"
                )
                val foodCardUiData: FoodCardIntroUiData? = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> extras.getParcelable(
                        "onboarding_tracker_food_ui", FoodCardIntroUiData::class.java
                    )
                    else -> extras.getParcelable("onboarding_tracker_food_ui")
                }
                foodCardUiData?.let {
                    showLanleTorIntro(it)
                }
            }

            if (isSkipOnboarding) {
                ScreenTracker.trackScreen("", "FoodTrackerskipCard")
                FragmentUtils.addFragment(
                    supportFragmentManager,
                    LanleTorSkipCardFragment.newInstance(
                        newIntent.getBooleanExtra(
                            "is_banner_available", false
                        )
                    ),
                    true,
                    android.R.id.content,
                    LanleTorSkipCardFragment::class.java.name
                )
            }

            val forceNewSessionInBranch = true
            newIntent.putExtra("branch_force_new_session", forceNewSessionInBranch)
            forceChange = DeepLinkUtils.getBooleanFromDeepLink(extras, "force_change", false)
            branchInitDeferred = DeepLinkUtils.getBooleanFromDeepLink(extras, "is_branch_init_deferred")
            isProviderInstallDeferred = DeepLinkUtils.getBooleanFromDeepLink(extras, "is_provider_install_deferred")
            isDataLoaded = getDashboardDataViewModel().isDataLoaded()
            branchReferralParams = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    extras.getParcelable("branch_referral_params", BranchReferralParams::class.java)
                else -> extras.getParcelable("branch_referral_params")
            }
            overrideFtPopup = DeepLinkUtils.getBooleanFromDeepLink(extras, "override_ft_popup")
            extraDataBundle = extras.getBundle("extra_data_bundle")
            zenroViaSource = extras.getString("source", null)
            recommendedCheck = DeepLinkUtils.getBooleanFromDeepLink(extras, "recommended_check", false)
            meTabToShow = extras.getString("me_tab_to_show", null)?.lowercase(Locale.getDefault())
            val fragmentTab = extras.getString("tab_name_to_open", null)
            FreeTrialHelper.handleExtras(this, extras)
            PremiumOnboardingHelper.handleExtras(this, extras, getOnboardingHelper())

            currentTabIndex2 = getTabIndex(fragmentTab)
            selectTab(currentTabIndex2)
            refreshMenu()
            refreshDashboard()
            handleExtraDataBundle(extraDataBundle)
            handleExtras(extras)
            handlePendingActions()
            BranchSessionManager.getInstance().initSession(this) { jsonObject, value ->
                onBranchSessionInit(this, jsonObject, value)
            }
            openRequestedTab(
                fragmentTab,
                currentTabIndex2,
                zenroViaSource
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.menu_reminder -> {
                AnalyticsUtils.sendEventWithExtra(
                    "reminder", "click",
                    "dashboard_reminder_icon"
                )
                if (zenroViaSource.isNullOrEmpty()) {
                    zenroViaSource = "dashboard"
                }
                ReminderOptionsActivityV2.start(this, zenroViaSource)
            }

            item.itemId == R.id.menu_share -> {
                diaryDate?.let {
                    AnalyticsUtils.sendEventWithExtra(
                        "social_share_v2", "feature_share",
                        "dashboard_progress"
                    )
                    InAppShareActivity.start(
                        this,
                        it
                    )
                }
                    ?: run {
                        try {
                            Toast.makeText(this, ToastMessages.noDataToShare, Toast.LENGTH_SHORT).show()
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                HmeLogger.d("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            CrashReporter.logException(e, true)
                        }
                    }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    override fun onPostCreate(savedInstanceState: Bundle?) {
        val span = TraceSpan.start()
        super.onPostCreate(savedInstanceState)

        getStartupTaskHelper().run()
        val isAttributionEnabled: Boolean = hmePref.isAttributionEnabled()
        AttributionTracker.getInstance().init(this, isAttributionEnabled)
        HmeDornetiaPurchaseController.getInstance().syncPurchases()
        span.end("")
    }

    override fun onPostResume() {
        super.onPostResume()
        if (isDrawerOpen) {
            DrawerHelper.open(
                this, getDrawerConfig()
            )
        }
        isDrawerOpen = false
    }

    override fun onResume() {
        val span = TraceSpan.start()
        val methodName = DashboardActivity::class.java.simpleName + "#onResume"
        val traceId = PerformanceTracker.startTrace(methodName)
        super.onResume()
        getBannerManager().show(binding.layoutBanner.bannerContainer) {
            onBannerAction(it)
        }

        val unAuthorizedDialog = AppUtils.checkAndShowUnAuthorizedWarningDialog(this)
        if (unAuthorizedDialog != null) {
            addToDialogDismisser(unAuthorizedDialog)
        }

        invalidateOptionsMenu()

        if (profile == null || !profile.isSignedIn) {
            finish()
            return
        }

        IdleScheduler.post { onResumeIdle(this) }
        refreshUserData()
        if (isDiaryTabSelected()) {
            setToolbarTitle(
                AndroidUtils.getTodayRelativeDateString(
                    Singletons.CalendarSingleton.getCalendar()
                ), true
            )
            refreshToolbarIcons(false, true, false)
        }
        updateBottomNavigation()
        ChallengeUtil.openJoinChallengeScreenIfRequired(this)
        updateReminderIcon()
        updateNotificationCount()
        checkPendingSync()

        val isAppWarmUp = isAppWarmUp()
        val isOverlayShowing = isOverlayShowing()
        val isFreemiumAllowed = getDashboardPreference().isFreemiumAllowed()
        val isUserWorkoutCardEnabled = isUserWorkoutCardEnabled()
        val isOnboardingShared = isOnboardingShared()
        val isWhatsNewEnabled =
            !isOnboardingShared && WhatsNewHelper.shouldShow(this)

        if (!isOverlayShowing && !isAppWarmUp && isFreemiumAllowed && !isOnboardingShared && !isWhatsNewEnabled && getGrowthTriggerViewModel().canShowTrigger()) {
            getGrowthTriggerViewModel().showTrigger()
        }

        var showProfileCompletionSheet = false
        if (!isOverlayShowing && isFreemiumAllowed
            && !isAppWarmUp && !isUserWorkoutCardEnabled && !isOnboardingShared && !isWhatsNewEnabled
            && !isCommunityPushFragVisible() && !hmePref.isPostSignupLoaderNeeded()
        ) {
            showProfileCompletionSheet =
                showProfileCompletionSheetIfRequired() || ZaldaDexLauncher.showIfRequired(
                    this,
                    isFreeTrialChecked
                ) || OfferPopupHelper.showIfRequired(
                    this,
                    isFreeTrialChecked,
                    profile
                ) || ZaldaDexLauncher.showIntroIfRequired(
                    this,
                    isFreeTrialChecked
                ) || showFreeTrialPopupIfRequired() || getPromoPopupHelper().showIfRequired()
                        || showUpgradePopupIfRequired() || getNpsHelper()
                    .showIfRequired() || ratingDialog?.isShowing() == true || getPlanPopupHelper().showIfRequired(
                    hmePref,
                    FeatureConfig.getInstance()
                ) || PopupLauncher.showIfRequired(
                    this,
                    getPopupRepository(),
                    getPopupPreference(),
                    AppPreference.getInstance(),
                    AppConfig.getInstance()
                )
        }

        if (showProfileCompletionSheet || isUserWorkoutCardEnabled || isOnboardingShared || isWhatsNewEnabled) {
            IdleScheduler.post { onPriorityUiShown(this) }
        }

        if (!showProfileCompletionSheet && shouldShowCoachMark() && canShowCoachMark() && !isUserWorkoutCardEnabled && !isOnboardingShared
            && !isWhatsNewEnabled && !hmePref.isPostSignupLoaderNeeded())
        {
            showCoachMark()
        }

        isFreeTrialChecked = false

        if (!showProfileCompletionSheet) {
            val proPlanMember = profile.isProPlanMember
            PlanStatusHelper.update(getPlanStatusCallback(), proPlanMember, abTests.getPlanConfig())
        }

        getTrackerViewModel().setDiaryDate(diaryDate)

        PerformanceTracker.endTrace(traceId, methodName, XMetricCategory.ONRESUME)
        span.stop("")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("ft_chosen_expert", chosenExpert)
    }

    override fun onStart() {
        val span = TraceSpan.start()
        val methodName = DashboardActivity::class.java.simpleName + "#onStart"
        val traceId = PerformanceTracker.startTrace(methodName)
        super.onStart()
        dismissProgressDialog()

        if (FreemiumLockUtils.isFreemiumAllowed(this)) return
        if (handleRedirectIfNeeded()) return

        EventBusUtils.register(this)
        getDataSyncHelper().refresh()
        getTrackerViewModel().refresh()
        if (BaseUtils.isNetworkAvailable()) {
            AssistantSyncHelper.takeIf { it.shouldSync() }?.sync(
                true,
                "dashboard",
                null
            )
        }
        getSessionTracker().start()
        ratingDialog?.onStart()
        observeLiveData()
        if (hmePref.isStreamChatEnabled()) {
            getStreamChatViewModel().getUnreadMessages().observe(
                this,
                getUnreadMessagesObserver()
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && localUtils.isHealthConnectConnected()) {
            val lastSyncPreference = LastSyncPreference.getInstance()
            if (SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.getLastActivitySyncTime())) {
                getActivityHealthConnectViewModel().syncActivities(lifecycle, 7, true) {
                    onActivitySyncComplete(lastSyncPreference, it)
                }
            }
            if (SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.getLastVitalsSyncTime())) {
                if (getVitalsHealthConnectViewModel().getSyncListener() == null) {
                    getVitalsHealthConnectViewModel().setSyncListener { onVitalsSyncComplete(lastSyncPreference, it) }
                }
                getVitalsHealthConnectViewModel().syncVitals(lifecycle)
            }
            if (SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.getLastHydrationSyncTime())) {
                lifecycleScope.launchWhenStarted {
                    val waterLoggedInUnits = getActivityHealthConnectViewModel()
                        .getHydrationRepository()
                    HealthConnectHydrationSyncHelper
                        .syncHydration(waterLoggedInUnits, 7, true, false) {
                            lastSyncPreference.updateHydrationSyncTime()
                        }
                }
            }
        }

        scheduleDeferredTasks(7_500)
        if (profile.isSignedIn) {
            UserSyncManager.getInstance().syncIfRequired()
        }

        trackDashboardStart()

        PerformanceTracker.endTrace(traceId, methodName, XMetricCategory.ONSTART)
        span.stop("")
    }

    override fun onStop() {
        val methodName = DashboardActivity::class.java.simpleName + "#onStop"
        val traceId = PerformanceTracker.startTrace(methodName)

        if (!disposables.isDisposed) {
            disposables.clear()
        }
        cancelScheduledTasks()

        EventBusUtils.unregister(this)
        getTrackerSyncHelper().refresh()
        getSessionTracker().stop()

        binding.fabContainer.animate().setListener(null)
        binding.fabOverlay.animate().setListener(null)
        ratingDialog?.onStop()

        getGrowthTriggerViewModel().clear()

        showcaseView?.let(ViewUtils::cancelAnimation)
        firstShowcase?.let(ViewUtils::cancelAnimation)

        if (hmePref.isStreamChatEnabled()) {
            getStreamChatViewModel().getUnreadMessages().removeObserver(getUnreadMessagesObserver())
        }

        super.onStop()
        PerformanceTracker.endTrace(traceId, methodName, XMetricCategory.ONSTOP)
    }

}
