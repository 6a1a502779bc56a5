package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import app.analytics5.AppEventTracker
import app.ui.events.BackPressEvent
import billing.BillingListener
import app.binding3.MainLayoutBinding
import app.binding3.VideoCardBinding4
import app.coach.onboarding.RalreRiaFlow
import app.coach.onboarding.RalreRiaUtils
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventMapBuilder
import com.obvivio.base.utils.MetricTracker
import com.obvivio.base.utils.XMetricCategory
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.activity.AssistantActivity
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.dashboard.fragment.DashboardCardUiFragment
import com.obvivio.basic.fitFest.MiniVideoPlayerController
import com.obvivio.basic.freemium.domain.FreemiumLockUtils
import com.obvivio.basic.freetrial.DietPlanLauncher
import com.obvivio.basic.freetrial.FreeTrialPrefs
import com.obvivio.basic.helpers.AuthHelper
import com.obvivio.basic.helpers.GoogleFitSyncHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.FitSyncPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.plans.plan_showcase.B2CFreeUserExpertFragment
import com.obvivio.basic.premium_onboarding.PremiumOnboardingHelper
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.services.HandleUserActionIntentService
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.trackers_onboarding.ui.tracker_landing.OnboardingTrackerMainActivity
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.GetStreamUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.userrating.InAppRatingManager
import designsystem.R as DesignR
import downloads.DownloadListener
import app.featureflags2.FeatureFlagPreferences
import food.intro.FoodCardIntroCallback
import app.dashboard.tracking.DashboardHelper
import app.dashboard.adapter.ActivityHost
import io.getstream.chat.android.models.User
import java.util.Calendar
import java.util.Locale
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import promo.PromoViewModel
import app.userrating.data.UserRatingPrefs
import share.immunity.ImmunityShareHelper
import app.shortcuts.ShortcutHelper
import io.reactivex.disposables.CompositeDisposable as SubscriptionBag
import support.IntercomAnalytics
import tabs.DashboardTabNames
import tracing.ScreenTrace

@OptIn(markerClass = [UnstableApi::class])
class DashboardActivity : BaseViewBindingActivity<MainLayoutBinding>(),
    View.OnClickListener,
    MealTypeCallbacks.MealTypeListener,
    AuthHelper.AuthListener, PromoViewModel.InAppUpdateUiListener, BillingListener,
    DownloadListener, MiniVideoPlayerController.PlaybackListener, FoodCardIntroCallback, ActivityHost,
    NotificationPermissionBottomSheetFragment.DismissListener {

    private var isDrawerOpen: Boolean = false

    private var ftPopupShown: Boolean = false

    private var overrideFtPopup: Boolean = false
    private var showcaseView: FancyShowCaseView? = null
    private var firstShowcase: FancyShowCaseView? = null
    private val hmePref: HmePref = HmePref.getInstance()
    private var isDataLoaded: Boolean = false
    private var chosenExpert: Expert? = null
    private var isProviderInstallDeferred: Boolean = false
    private var branchInitDeferred: Boolean = false
    private var isBottomSheetShown: Boolean = false

    private var currentFragment: Fragment? = null
    private val abTests: FeatureFlagPreferences = FeatureFlagPreferences.getInstance()
    private var ffBinding: VideoCardBinding4? = null
    private val disposables: SubscriptionBag = SubscriptionBag()
    private var currentTabIndex2: Int = 0
    private var zenroViaSource: String? = null
    private var meTabToShow: String? = null
    private var forceChange: Boolean = false
    private var branchReferralParams: BranchReferralParams? = null
    private var extraDataBundle: Bundle? = null
    private var diaryDate: Calendar? = null
    private val localUtils: LocalUtils = LocalUtils()
    private var ratingDialog: InAppRatingManager? = null
    private var recommendedCheck = false

    companion object {
        @JvmField
        var currentTabPosition: Int = 0

        private var firstLaunch: Boolean = false

        fun createIntent(context: Context): Intent {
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
                        DashboardTabNames.getTabName(activity, position)
                    )
                )
                return
            }
            selectDashboardTab(activity, position)
        }
    }

    /**
     * Sets a white background and shows or hides the toolbar.
     */
    fun setToolbarVisible(showToolbar: Boolean) {
        binding.contentContainer.setBackgroundColor(
            Color.WHITE
        )
        binding.toolbar?.let {
            it.isVisible = showToolbar
        }

        if (!showToolbar) {
            actionBarBinding.ivActionbarDashboard.visibility = View.INVISIBLE
        }
    }

    override fun onDataChanged() {
        IxtevoLogger.debug("", "onBackgroundDownloadComplete")
        showFitFestVideo()
    }

    override fun extractArguments(arguments: Bundle) {
        val tabName = arguments.getString("tab_name_to_open", null)
        currentTabIndex2 = mapTabNameToPosition(tabName)
        extraDataBundle = arguments.getBundle("extra_data_bundle")
        forceChange =
            DeepLinkUtils.getBooleanFromDeepLink(arguments, "force_change", false)
        branchInitDeferred =
            DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_branch_init_deferred")
        isProviderInstallDeferred =
            DeepLinkUtils.getBooleanFromDeepLink(
                arguments,
                "is_provider_install_deferred"
            )
        recommendedCheck =
            DeepLinkUtils.getBooleanFromDeepLink(
                arguments,
                "recommended_check",
                false
            )
        val meTabExtra = arguments.getString("me_tab_to_show")
        if (!meTabExtra.isNullOrBlank()) {
            meTabToShow = meTabExtra.lowercase(Locale.getDefault())
        }
        handleKillProcessExtra(arguments)
        val obType = arguments.getString("", null)
        if (obType != null) {
            FreeTrialPrefs.getInstance().setObToShow(obType).setNotification(true)
                .applyChanges()
        }
        DietPlanLauncher.openDietPlanIfRequested(this, arguments)
        PremiumOnboardingHelper.restoreOnboardingState(this, arguments, dashboardHelper)
        zenroViaSource = arguments.getString("source", null)
        if (persistenceRepository.isFireObDashboardEvent) {
            persistenceRepository.isFireObDashboardEvent = false
            DashboardHelper.sendOnboardingEvent()
        }
        if (ShortcutHelper.isShortcutSource(null, arguments)) {
            ShortcutHelper.reportShortcutUsed(this, DashboardActivity::class.java)
        }
        isBottomSheetShown = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "should_show_credits_expiry",
            false
        )
        branchReferralParams = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("branch_referral_params", BranchReferralParams::class.java)
        } else {
            arguments.getParcelable("branch_referral_params")
        }
        overrideFtPopup =
            DeepLinkUtils.getBooleanFromDeepLink(arguments, "override_ft_popup")
        if (ObvivioUtils.isEmpty(zenroViaSource)) {
            return
        }
        if (zenroViaSource.equals("reminder", ignoreCase = true)) {
            val trackSource = arguments.getString("track_source", null)
            val header = arguments.getString("header", null)
            if ("food".equals(trackSource, ignoreCase = true)) {
                ReminderUtils.sendReminderClickedEvent("food", header)
                return
            }
            if ("reminder".equals(
                    arguments.getString("bundle_source_step_track", null),
                    ignoreCase = true
                )
            ) {
                ReminderUtils.sendReminderClickedEvent("steps", header)
            }
        }
        sendZenroViaSourceEvent(tabName, currentTabIndex2, zenroViaSource)
    }

    fun shareCustomTab() {
        if (isTabThree()) {
            // Immunity Tab
            ImmunityShareHelper.shareImmunity(
                this,
                AppUtils.isCustomTab(),
                AppUtils.getCustomTabShareImage(),
                AppUtils.getCustomTabShareText(),
                AppUtils.getCustomTabShareUrl()
            )
        }
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    fun showDefaultTab() {
        selectTab(4)
    }

    fun sendTabVisitEvent(source: String?) {
        if (isTabOne()) {
            val map = HashMap<String, Any>(4)
            if (source != null) {
                map["source"] = source
            }
            map["home_ab_test"] = abTests.getHomeAbTest()
            map["workout_set_enabled"] = abTests.isWorkoutSetEnabled()
            map["type"] = "web"
            CleverTapUtils2.sendEventWithMap("", map)
            return
        }
        if (isTabThree()) {
            CleverTapUtils2.sendEventWithMap(
                "immunity_tab",
                EventMapBuilder.withCapacity(2)
                    .put("source", source ?: "unknown_source")
                    .put("screen_name", "immunity_tab")
                    .build()
            )
        }
    }

    override fun onDashboardRefresh(isReset: Boolean) {
        super.onDashboardRefresh(isReset)
        val lastSyncPreference = LastSyncPreference.getInstance()
        val isWorkoutSyncRunning = WorkoutLogSyncIntentService.isRunning()
        val canSyncNow = SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.getLastFitSyncTime())
        val isSyncPending = FitSyncPreference.getInstance().isSyncPending()
        if (localUtils.isGoogleFitConnected() && (canSyncNow || isSyncPending) &&
            GoogleFitSyncHelper.shouldSync(this, isWorkoutSyncRunning)
        ) {
            lastSyncPreference.scheduleFitSync()
        }
    }

    override fun onNotificationPermissionHandled() {
        DashboardHelper.handleNotificationPermission(this, eventTracker)
    }

    override fun inflateBinding(): MainLayoutBinding {
        return MainLayoutBinding.inflate(layoutInflater)
    }

    override fun onDiaryDateSelected(diaryDate: Calendar) {
        showTrackingDiaryDialog(diaryDate)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        promoViewModel.handleActivityResult(requestCode, resultCode, data)
        ffBinding?.root?.isVisible = false
        ffBinding?.let { applyFloatingLayout(it) }
        if (requestCode == 1) {
            isDrawerOpen = true
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val tabState = zenroViaState
        when (tabState) {
            1, 2, 3 -> {
                // Check If Coach is on FT Tab
                val fragment = currentFragment
                if (fragment is B2CFreeUserExpertFragment && fragment.handleBackPressed()) {
                    return
                }

                if (otherTabFragment2?.handleBackPressed() == true) return
            }

            else -> {
                val homeFragment = findHomeFragment()
                if (homeFragment is DashboardCardUiFragment && homeFragment.isAutoRefreshEnabled()) {
                    // Home fragment handled it itself
                    return
                }
            }
        }

        if (binding.fabMenu.isExpanded()) {
            binding.fabMenu.collapse(true)
            return
        }

        val defaultTabPosition = mapTabNameToPosition(null)
        if (tabState != defaultTabPosition) {
            selectTab(defaultTabPosition)
            return
        }
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        CalendarUtils.setTimeToNow(diaryDate?.clone() as? Calendar)
        when (view.id) {
            R.id.food_track, R.id.food_track_header -> startActivity(Intent(this, NutritionTrackActivity::class.java))
            R.id.fitness -> startActivity(Intent(this, WorkoutTrackActivity::class.java))
            R.id.weight -> {
                WeightTrackerActivity.launch(this, null, false, false)
            }
            R.id.card_bg -> binding.cardLayout.root.isVisible = false
            R.id.iv_assistant -> {
                if (AssistantPreference.getInstance().getAssistantConfig() != null) {
                    AssistantActivity.start(this, "")
                } else {
                    openAssistant()
                }
            }
            R.id.action_close -> BackPressEvent().post()
            R.id.txt_close -> binding.fabMenu.collapse(true)
            R.id.needHelp -> {
                IntercomAnalytics.logInboundIntercomClick("title_bar")
                ZenroViaHelper.handleHelpClick(this, view as TextView)
            }
            R.id.fitfest_view_full_card, R.id.fitfest_card_view -> {
                expandFitFestCard()
            }
            R.id.close_floating_action_button -> {
                animateSlidePanelOut()
                fitFestManager.logEventWithParam("user_action", "dismiss")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val trace = ScreenTrace.begin()
        runStartupSequence()
        val screenName = DashboardActivity::class.java.simpleName + "#onCreate"
        val actionName = MetricTracker.buildActionNameWithPref(screenName)
        val profileExtrasPref = ProfileExtrasPref.getInstance()
        super.onCreate(savedInstanceState)
        if (FreemiumLockUtils.redirectIfLocked(this) || isOnboardingRequired()) {
            return
        }
        dynamicFeatureHelper.attach(binding.snapSnackbar)
        setupViews()
        if ((onBoardingSettingsProvider.hasCompletedTrackerOnboarding() || persistenceRepository.isCompleteLanleTorOb)) {
            persistenceRepository.isCompleteLanleTorOb = true
        } else {
            OnboardingTrackerMainActivity.start(this)
            AppEventTracker.trackEvent("", "OnboardingTrackerMainActivity")
        }
        if (hmePref.isUnifiedCoachChatEnabled) {
            val client = GetStreamUtils.getInstance(this)
            if (client == null) {
                CrashReporter.logException(Exception("GetStream ChatClient is null"))
            } else {
                val streamUserId = profile.userId.toString()
                val publicDisplayName = profile.publicDisplayName ?: ""
                val profilePic = profile.profilePic ?: ""
                val streamUser = User(
                    id = streamUserId,
                    role = "channel_member",
                    name = publicDisplayName,
                    image = profilePic,
                    online = true
                )
                try {
                    GetStreamUtils.connectChatClient(streamChatViewModel, client, streamUser, this)
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }
            }
        }
        isDataLoaded = diaryPersistence.hasDiaryData()
        val color = ContextCompat.getColor(this, DesignR.color.purple)
        val userId = profile.userId
        firstShowcase = FancyShowCaseView.a_2(this)
            .l(true)
            .n(binding.fabMenu.menuButton)
            .o(FocusShape.CIRCLE)
            .m(0.7)
            .b(color)
            .i()
            .d(true)
            .p("$userId")
            .q(
                getString(R.string.pop_chat_But_it_appears_youre_not_on_a_paid_plan)
            )
            .r(resources.getDimensionPixelSize(R.dimen.popup_first_dismiss_margin), 0)
            .j(true)
            .c()
        showcaseView = FancyShowCaseView.a_2(this)
            .l(true)
            .n(binding.fabMenu.menuButton)
            .o(FocusShape.CIRCLE)
            .m(0.7)
            .b(color)
            .i()
            .d(true)
            .p("ft_msg_count_ob$userId")
            .q(
                getString(R.string.msg_count_showcase_text)
            )
            .r(resources.getDimensionPixelSize(R.dimen.popup_first_dismiss_margin), 0)
            .j(true)
            .c()
        if (savedInstanceState != null) {
            chosenExpert = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelable("ft_chosen_expert", Expert::class.java)
            } else {
                savedInstanceState.getParcelable("ft_chosen_expert")
            }
        }
        val assistantEnabled = isAssistantEnabled()
        ftPopupShown = assistantEnabled || promoViewModel.isPopupShowing()
        if (!assistantEnabled) {
            val ratingManager = InAppRatingManager(
                this,
                UserRatingPrefs(),
                FeatureFlagPreferences.getInstance(),
                { openPlayStoreSafely(this) },
                { text -> logTextEvent(text) }
            )
            ratingManager.showIfEligible()
            ratingDialog = ratingManager
        }

        init()
        handleFoodSearchIntent()
        scheduleUninstallPing()
        if (firstLaunch) {
            firstLaunch = false
            HandleUserActionIntentService.startValidateObjectives()
        }
        showSnackbarFromBundle(extraDataBundle)
        initBilling()
        if (!assistantEnabled && savedInstanceState == null && ObvivioUtils.isOnCoachPlan(profile)) {
            val subscription = if (abTests.shortenedOnboarding()) {
                RalreRiaFlow.buildRalreRiaSync(
                    this,
                    profile,
                    abTests,
                    lnViewModel,
                    LastSyncPreference.getInstance()
                )
            } else {
                RalreRiaUtils.observeRalreRiaSync(
                    this,
                    profile, profileExtrasPref, abTests, lnViewModel,
                    dataProvider, LastSyncPreference.getInstance(),
                    AppConfigPreference.getInstance(),
                    PremiumPreference.getInstance(),
                    adRepository
                )
            }
            if (subscription != null) {
                disposables.add(subscription)
            }
        }
        ZenroViaHelper.bindHelpText(this, binding.layoutNeedHelp.tvNeedHelp)
        setupNeedHelp()
        MetricTracker.trackWithPref(actionName, screenName, XMetricCategory.ONCREATE)
        trace.end("")
    }
}
