package com.obvivio.basic.activities

import app.expert.rating.ExpertRatingRepository
import app.reminder.contextual.GamificationHelper
import a40.AppShowcaseHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import messaging.MessagingHandler
import app.actions.ActionsHelper
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.R.drawable as DrawableResources
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R.id as IdResources
import com.obvivio.basic.R.string as StringResources
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel
import com.obvivio.basic.dashboard.fragment.DashboardCardUiFragment
import com.obvivio.basic.direct_conversion.DietsCrossSellHelper
import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.expert_selection.PelmeTorUtils
import com.obvivio.basic.fitFest.MiniVideoPlayerController
import com.obvivio.basic.fragments.DashboardTabFragment
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils
import com.obvivio.basic.helpers.DietPlanSyncHelper
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.helpers.ShowLocalNotificationWorker
import com.obvivio.basic.helpers.SyncLogsWorker
import com.obvivio.basic.models.ZenroViaIconData
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.rating.view.activity.CallRatingActivity
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.reminder.data.utils.ReminderSyncManager
import com.obvivio.basic.services.ProfileFetchJobIntentService
import com.obvivio.basic.services.jobservices.DBUpdateJobIntentService
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.DashboardUtils
import com.obvivio.basic.utils.ExpertDetailsHelper
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.branch.BaseBranchShareParams
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.lordevel.data.remote.IFPlanAndLogsSyncApiController
import com.obvivio.lordevel.reminder.IFReminderUtils
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import dl.CgmLearnViewModel
import dradatia.DradaTiaUtils
import freetrial2.FreeTrialUseCase
import fasting.FastingPreferences
import h00.SensorStatusHelper
import app.prefs.HealthDataRepository
import app.sync2.GroupSyncController
import app.cgm.repo.CgmUtils
import food.intro.FoodCardIntroCallback
import kotlin.Lazy
import kotlin.jvm.JvmStatic
import kotlin.math.hypot
import app.gratification.WeightHelper
import me.toptas.fancyshowcase.FancyShowCaseView
import app.events2.AppLifecycleCallback
import org.json.JSONObject
import garlanix.GarlaNixUtils
import qf.ViewRevealAnimator
import app.sync4.DeepLinkParser
import app.userattr.AppUserAttributes
import app.userattr.UserAttributeSync
import app.splash.SplashTriggerManager
import si1.DisposableContainer
import app.binding3.MainLayoutBinding
import th0.DashboardSubscriptions
import app.billing.BillingCallback
import app.insight.InsightTemplateSync
import tz0.FeatureSyncHelper
import app.dynamicfeature.InAppUpdateBanner
import app.shortcuts.ShortcutHelper
import app.analytics5.AppEventTracker
import app.sleep.tracker.IFeatureHelper
import app.adapters.StepTextResources
import wj.BranchHolder
import expert.ExpertRatingManager
import app.featureflags2.FeatureFlagPreferences
import app.dashboard.adapter.ActivityHost

/**
 * Home screen host. It owns the bottom navigation, the floating action menu with its showcases,
 * the Branch referral handling and the start-up sync calls. It implements the listener interfaces
 * that other components call back into.
 */
@OptIn(UnstableApi::class)
class DashboardActivity : BaseBindingActivity<MainLayoutBinding>(),
    View.OnClickListener,
    MealTypeCallbacks,
    FirebaseAuthManager.AuthListener,
    InAppUpdateBanner.InAppUpdateUiListener,
    BillingCallback,
    AppLifecycleCallback,
    MiniVideoPlayerController.PlaybackListener,
    FoodCardIntroCallback,
    ActivityHost,
    NotificationPermissionBottomSheetFragment.DismissListener {

    companion object {
        /**
         * When this extra is true, shouldShowDefaultTab returns false.
         */
        const val KEY_OVERRIDE_FT_POPUP = "override_ft_popup"
        /**
         * Intents built here always set KEY_OVERRIDE_FT_POPUP, so the dashboard opened this way
         * never falls back to the default tab.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.putExtra(KEY_OVERRIDE_FT_POPUP, true)
            return intent
        }

        @JvmStatic
        fun openTab(activityCxt: Activity, tabNo: Int) {
            // From any other activity a new dashboard intent is started, carrying the tab's
            // description rather than its number. The running dashboard switches tabs in place
            // instead.
            if (activityCxt !is DashboardActivity) {
                activityCxt.startActivity(
                    PremiumAppUtils.getDashboardIntentToOpenTab(activityCxt,
                        StepTextResources.getDescription(activityCxt, tabNo)
                    )
                )
                return
            }

            activityCxt.selectDashboardTab(tabNo)
        }
    }

    private val hmePref: HmePref = HmePref.get()
    private lateinit var abTests: FeatureFlagPreferences
    private lateinit var vitalsKoin: Lazy<IFeatureHelper>
    private lateinit var coachLazy: Lazy<FeatureSyncHelper>
    private lateinit var ikHelperLazy: Lazy<HealthDataRepository>
    private lateinit var dashboardViewModel2: Lazy<TrackerViewModel>
    private lateinit var streamChatViewModel: Lazy<StreamChatViewModel>
    private lateinit var dlHelperLazy: Lazy<CgmLearnViewModel>
    private val disposables = DisposableContainer()
    private var fabExpanded = false
    private var firstShowcase: FancyShowCaseView? = null
    private var hasPermissions: Boolean = false
    private var ftPopupShown = false

    private var currentTabIndex: Int = 0
    private var overrideFtPopup = false
    private var pendingCallbackRunnable: Runnable? = null
    private var zenroViaIcon: ZenroViaIconData? = null
    private var zenroViaSource: String? = null
    private var isDataLoaded = false
    private var shouldFetchReferral = false
    private var branchInitDeferred = false
    private var branchReferralParams: BranchReferralParams? = null


    /**
     * Shows the showcases that were deferred while a popup was up. Nothing is shown while the FAB
     * menu is expanded, but ftPopupShown is still cleared.
     */
    private fun showPendingShowcases() {
        if (binding.fabMenuDashboard.isExpanded) {
            ftPopupShown = false
            return
        }
        // Each pending flag is cleared before its showcase is posted, so a showcase is shown at
        // most once per request. Both checks require the food tracker onboarding to be complete.
        if (fabExpanded && getPersistenceRepository().isCompleteLanleTorOb) {
            fabExpanded = false
            // Posting waits for the FAB menu to finish its current layout pass. Any exception from
            // show() is swallowed, so a failed showcase does not crash the dashboard.
            binding.fabMenuDashboard.post {
                try {
                    getFancyShowCase()?.show()
                } catch (e: Exception) {

                }
            }
        }
        if (hasPermissions && getPersistenceRepository().isCompleteLanleTorOb) {
            hasPermissions = false
            binding.fabMenuDashboard.post {
                try {
                    getSecondaryShowCase()?.show()
                } catch (e: Exception) {

                }
            }
        }
        ftPopupShown = false
    }

    /**
     * Swaps the content frame for the banner frame with a circular reveal that starts at the
     * bottom navigation's location.
     */
    private fun revealPrimaryView(activity: DashboardActivity) {
        if (ObvivioUtils.isFinished(activity)) return

        try {
            activity.binding.bannerFrame?.visibility = View.VISIBLE
            activity.binding.contentFrame?.visibility = View.GONE

            val location = activity.getBottomNavLocation()
            // The end radius is the frame's diagonal, which is the farthest a point inside the
            // frame can be from a corner. For a 1080 by 1920 frame it is about 2203 px, so the
            // circle always covers the whole frame.
            ViewRevealAnimator.create(
                activity.binding.bannerFrame,
                location[0],
                location[1],
                0f,
                hypot(
                    activity.binding.bannerFrame.width.toDouble(),
                    activity.binding.bannerFrame.height.toDouble()
                ).toFloat()
            ).start()
        } catch (ex: Throwable) {
            CrashReporter.logException(ex)
        }
    }

    private fun getVyHelper(): IFeatureHelper = vitalsKoin.value

    /**
     * Parameters and error are handled independently, so both paths can run for one callback.
     * branchInitDeferred is cleared in every case, including when both are null.
     */
    private fun handleReferringParams(bParams: JSONObject?, bError: String?) {
        if (bParams != null) {
            // Only the two recognised result types act. Any other parsed value is ignored, yet the
            // activation code is still redeemed from the raw parameters.
            when (val data = DeepLinkParser.parseReferringParams(bParams)) {
                is BranchReferralParams -> {
                    branchReferralParams = data
                    openPendingReferral()
                }
                is BaseBranchShareParams -> {
                    val contentUrl = data.getContentUrl()
                    UrlUtils.openStackedActivitiesOrWebView(
                        this,
                        contentUrl,
                        "dashboard"
                    )
                    AppEventTracker.trackPopup(
                        contentUrl,
                        "Referral Share Link"
                    )
                }
            }

            ReferralUtils.redeemReferringActivationCode(
                this@DashboardActivity,
                bParams
            )
        }
        if (bError != null) {
            CrashReporter.recordException(Exception(bError), true)
        }

        branchInitDeferred = false
    }

    /**
     * The current icon is kept when the optional value is absent or holds null.
     */
    private fun applyMenuIcon(item: MenuItem, optionalDrawable: OptionalValue<Drawable>) {
        if (optionalDrawable.isPresent) {
            val drawable = optionalDrawable.get()
            if (drawable != null) {
                item.icon = drawable
            }
        }
    }

    private fun addDashboardCardFragment() {
        // The fragment is added only when none is present, so a second call or a recreated
        // activity does not stack another one. It is registered under the DashboardTabFragment
        // class name tag.
        if (findDashboardCardFragment() == null) {
            FragmentUtils.replaceFragmentWithTag(
                supportFragmentManager, DashboardCardUiFragment.newInstance(),
                IdResources.dashboard_container, DashboardTabFragment::class.java.name
            )
        }
    }

    /**
     * Built on first access and then returned unchanged, so every caller gets the same Runnable
     * instance.
     */
    private val secondRevealRunnable: Runnable
        get() {
            if (pendingCallbackRunnable == null) {
                pendingCallbackRunnable = Runnable {
                    revealSecondaryView(this@DashboardActivity)
                }
            }
            return pendingCallbackRunnable!!
        }

    private fun getStreamChatViewModel(): StreamChatViewModel = streamChatViewModel.value

    private fun openPlayStoreSafely(activity: DashboardActivity) {
        try {
            if (!activity.isFinishing) {
                ObvivioUtils.openPlayStore(activity)
            }
        } catch (ex: Throwable) {
            CrashReporter.logException(ex)
        }
    }

    /**
     * Rebuilds the coach tab from buildTabIconData. The work happens only when the title changes,
     * ignoring case. Any failure is logged and the tab is left as it was.
     */
    private fun updateZenroVia() {
        try {
            zenroViaIcon = buildTabIconData()
            val tabName = zenroViaIcon!!.tabName
            val defaultIcon = ContextCompat.getDrawable(this, zenroViaIcon!!.defaultIconRes)

            val menuItemId = IdResources.menu_coach
            val zenroVia = binding.bottomNav.menu.findItem(menuItemId)

            val currentTabName = zenroVia.title.toString()

            if (!currentTabName.equals(tabName, ignoreCase = true)) {
                zenroVia.title = tabName
                // The local default icon is set first. loadMenuIcon then replaces it from iconUrl
                // for menu position 1.
                zenroVia.icon = defaultIcon
                // A badge is shown only for non-empty badge text, and any existing badge is
                // removed otherwise.
                if (ObvivioUtils.isNotEmpty(zenroViaIcon!!.badgeText)) {
                    val badge = binding.bottomNav.getOrCreateBadge(menuItemId)
                    applyBadgeColor(badge,  zenroViaIcon!!.badgeColor)
                } else {
                    binding.bottomNav.removeBadge(menuItemId)
                }

                // Saving the tab state, reloading the icon and refreshing the profile all happen
                // only on a title change. This avoids repeating them on every call.
                saveTabState("sp", tabName)
                loadMenuIcon(1, zenroViaIcon!!.iconUrl)
                ProfileFetchJobIntentService.start(this, false, true)
            }
        } catch (ex: Throwable) {
            CrashReporter.logException(ex)
        }
    }

    /**
     * Reverse of revealPrimaryView: the content frame is revealed over the banner. The fit-fest
     * video is started only after the animation begins. Unlike the primary reveal, this path is
     * not wrapped in a try block.
     */
    private fun revealSecondaryView(activity: DashboardActivity) {
        if (ObvivioUtils.isFinished(activity)) return

        activity.binding.contentFrame?.visibility = View.VISIBLE
        activity.binding.bannerFrame?.visibility = View.GONE

        val location = activity.getBottomNavLocation()
        ViewRevealAnimator.create(
            activity.binding.contentFrame,
            location[0],
            location[1],
            0f,
            hypot(
                activity.binding.contentFrame.width.toDouble(),
                activity.binding.contentFrame.height.toDouble()
            ).toFloat()
        ).start()

        activity.showFitFestVideo()
    }

    private fun getFeatureHelper(): FeatureSyncHelper = coachLazy.value

    private fun logTextEvent(text: String) {
        AppEventTracker.trackPopup("", text)
    }

    private fun attachScrollListener(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        // Elevation is needed only once the first fully visible item is past position 0. If no
        // item is fully visible the position is -1, so no elevation is applied. Layout managers
        // that are not linear are ignored.
        if (layoutManager is LinearLayoutManager) {
            val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val elevationRequired = firstCompletelyVisibleItemPosition > 0
            setBottomNavElevation(elevationRequired)
        }
    }

    /**
     * Updates the Me tab only when its title changes, ignoring case. The alternate icon is used
     * when the new title matches fragment_most_title_nl.
     */
    private fun updateMeTab() {
        try {
            val updatedMeTabName = getProfile().getMeTabName(this)

            val menuItemId = IdResources.menu_me
            val meTab = binding.bottomNav.menu.findItem(menuItemId)
            val currentMeTabName = meTab.title.toString()

            if (!currentMeTabName.equals(updatedMeTabName, ignoreCase = true)) {

                val defaultIconRes = if (updatedMeTabName.equals(getString(StringResources.fragment_most_title_nl), ignoreCase = true)) {
                    DrawableResources.ic_me_tab_alternate
                } else {
                    DrawableResources.ic_me_tab
                }
                val defaultIcon = ContextCompat.getDrawable(this, defaultIconRes)
                meTab.title = updatedMeTabName
                meTab.icon = defaultIcon
            }
        } catch (ex: Throwable) {
            CrashReporter.logException(ex)
        }
    }

    private fun findDashboardCardFragment(): DashboardCardUiFragment? {
        val fragment = findHomeFragment()
        return if (fragment is DashboardCardUiFragment) {
            fragment
        } else null
    }


    /**
     * An explicit tab name always wins. Without one, the user's home tab is used, unless the
     * assistant is enabled, in which case the result is tab 0.
     */
    private fun mapTabNameToPosition(tabName: String?): Int {
        var tabIndex = 0
        if (ObvivioUtils.isNotEmpty(tabName)) {
            tabIndex = ObvivioUtils.mapTabNameToTabNo(this, tabName)
        } else if (!isAssistantEnabled()) {
            tabIndex = getUserHomeTabNo()
        }
        return tabIndex
    }

    // The default tab is skipped for the assistant, an overridden popup, deep links and reminder-opened track-all screens
    private val shouldShowDefaultTab: Boolean
        get() {
            if (isAssistantEnabled() || overrideFtPopup) return false
            var fromDeepLink = false
            var isTrackAllClicked = false
            try {

                // With no extras, both flags stay false and the default tab is shown. A failure
                // while reading extras is logged and treated the same way.
                intent?.extras?.let {
                    fromDeepLink = it.getBoolean("deeplink")
                    val bundleSource = it.getString("bundle_source_track_all")
                    // The check is true only for a non-empty source equal to "reminder", ignoring
                    // case.
                    isTrackAllClicked = !ObvivioUtils.isEmpty(bundleSource) && "reminder".equals(bundleSource, ignoreCase = true)
                }

            } catch (ex: Throwable) {
                CrashReporter.logException(ex)
            }
            return !fromDeepLink && !isTrackAllClicked
        }

    private fun getDlHelper(): CgmLearnViewModel = dlHelperLazy.value

    /**
     * Tab 1 has two special titles. The free-consultation prompt takes precedence, and once data
     * has loaded the purchased plan's title is used. An empty string is returned when no plan
     * exists.
     */
    private fun getTabTitle(tabPos: Int): CharSequence {

        return when {
            tabPos == 1 && GarlaNixUtils.shouldShowFcPrompt() -> {
                getString(StringResources.fc_nudge_lite_tab_title)
            }

            (tabPos == 1) && isDataLoaded -> {
                getProfile().purchasedPlan?.let {
                    // A non-empty plan tabTitle is used as is. Otherwise the display name is
                    // formatted into basic_tab_title.
                    if (ObvivioUtils.isNotEmpty(it.tabTitle)) {
                        it.tabTitle ?: ""
                    } else {
                        getString(StringResources.basic_tab_title, it.displayName)
                    }
                } ?: ""
            }
            else -> {
                // tabPos indexes titleResIds directly, so it must lie within that array.
                getString(StepTextResources.titleResIds[tabPos])
            }
        }

    }
    /**
     * Diet plan and group sync run only for premium users and for group members respectively. The
     * FAQ refresh runs only when help and support is enabled.
     */
    private fun fetchStartupData() {

        ProfileExtrasHelper.fetchProfileExtrasAsync()
        if (getProfile().isPremiumUser()) {
            DietPlanSyncHelper.syncDietPlan(false)
        }

        ActionsHelper.fetchActions(null)
        if (getProfile().isAddedToGroup()) {
            with(GroupSyncController.getInstance()) {
                sync(GroupSyncController.GroupSyncRequest(false))
            }
        }

        ReferralUtils.fetchAndSaveReferralData(true)

        if (ObvivioUtils.isHelpAndSupportEnabled()) {
            HelpAndSupportUtils.refreshFaqIfStale()
        }

        DBUpdateJobIntentService.scheduleAutoUpdate(this)
    }

    /**
     * The assistant FAB and its showcase appear only for signed-in users who are not on a free
     * trial, have finished food tracker onboarding, have not seen the showcase yet and do not
     * already use the assistant.
     */
    private fun showAssistantShowcase() {
        if (AssistantManager.isFavAssistantShowcase() && !isAssistantEnabled() &&
            !hmePref.isAssistantShowcaseShown() && isSignedInUser() &&
            !isFreeTrialActive() &&
            OnboardingPreferences.getInstance().isCompleteLanleTorOb) {
            binding.fabMenuDashboard.showAssistantFab(true)

            // While a popup is showing, the showcase is deferred by setting fabExpanded.
            // showPendingShowcases picks it up later.
            if (ftPopupShown) {
                fabExpanded = true
            } else {
                firstShowcase?.show()
            }
        }
    }

    private fun getHealthDataRepository(): HealthDataRepository = ikHelperLazy.value

    private val trackerViewModel: TrackerViewModel
        get() = dashboardViewModel2.value

    /**
     * Start-up work for the dashboard.
     */
    private fun initializeAppServices() {
        // The listener is added before authenticate(), so the activity receives the result of this
        // authentication attempt.
        FirebaseAuthManager.getInstance().apply {
            addAuthListener(this@DashboardActivity)
            authenticate()
        }

        syncAllData()
        ExpertDetailsHelper.getInstance()

        showExpertConnectIfEligible()
        DashboardSubscriptions().register(disposables)
        hmePref.onDashboardOpened()
        ShortcutHelper.syncShortcuts(this)

        MessagingHandler.syncMessages()
        ShowLocalNotificationWorker.schedule()
        SyncLogsWorker.enqueue()

        ReminderSyncManager.fetchReminders(this)

        requestOverlayPermission()

        requestNotificationPermission()

        // Once true, shouldFetchReferral stays true and is not re-evaluated on later calls.
        if (!shouldFetchReferral) {
            shouldFetchReferral = ReferralUtils.isEligibleForReferral()
        }

        if (shouldFetchReferral) {
            ReferralUtils.fetchAndSaveReferralData(true)
        }

        ObvivioUtils.checkAndSetNotificationStatus()
        BranchHolder.getInstance()
            .setUserIdentity(getProfile().userId.toString())

        CleverTapUtils.sendLocation()

        CgmUtils.syncNfcAvailability(this, hmePref)

        // The expiring-credits notification is attempted only until the reminder is marked as
        // shown.
        if (!hmePref.isReferralCreditsReminderShown()) {
            ReferralUtils.showExpiringCreditsNotification(this)
        }

        DietsCrossSellHelper.syncExistingDiets()

        SplashTriggerManager().refreshConfig(false)

        AppShowcaseHelper().fetch(false)

        InsightTemplateSync.sync(false)

        FreeTrialUtils.getInstance().checkAndFetchFtPromptConfigurationDataConfig(false)

        SensorStatusHelper().refresh(false)

        ReferralUtils.refreshReferralInfo(false)

        GamificationHelper.fetchAndSaveUserPointsBadgesStreak(false)

        PelmeTorUtils.sync(false)

        getFeedbackPreference().syncFeedback(false)

        FreeTrialUseCase().execute()

        ExpertConnectHelper.sync()

        ExpertRatingRepository().submitPendingRating()

        WeightHelper.initStartWeightIfUnset()

        getVyHelper().stopSync()

        AppUserAttributes.syncAppsFlyerId(this)

        UserAttributeSync.sync(ObvivioApp.getInstance())

        DashboardUtils.fetchSensorStatus()

        getFeatureHelper().syncFeatures()

        getNpsHelper().fetchNpsSurvey()

        // The intermittent-fasting sync runs only when the feature flag is on. Its reminders are
        // refreshed regardless.
        if (abTests.valtaRiaEnabled()) {
            IFPlanAndLogsSyncApiController.getInstance().requestApiCall(true)
        }

        IFReminderUtils.refreshReminders(FastingPreferences(this), true)

        DradaTiaUtils.checkAndScheduleDraraRo(this)
    }

    /**
     * Both flags must be on for the coach tab to count as enabled.
     */
    private fun isZenroViaEnabled(): Boolean = abTests.exPremiumNudges() && abTests.fenvaTorVisibility()

    /**
     * Returns true only when call rating is enabled and a pending coach call rating exists. In
     * that case the rating screen is started and the popup is tracked.
     */
    private fun showCallRatingIfNeeded(): Boolean {
        if (PelmeTorPref.getInstance().isCallRatingEnabled && ExpertRatingManager().getCoachCallRating() != null) {
            CallRatingActivity.start(this@DashboardActivity)
            AppEventTracker.trackPopup("", "Call Rating")
            return true
        }
        return false
    }
}
