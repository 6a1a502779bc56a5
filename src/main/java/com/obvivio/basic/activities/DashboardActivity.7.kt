package com.obvivio.basic.activities

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Process
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.OptIn
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import com.obvivio.basic.R.anim as AttrIds
import app.drararo.SnapPermissions
import com.obvivio.basic.R.string as SnapStrings
import app.billing.BillingCallback
import com.airbnb.lottie.LottieAnimationView
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.AnalyticsUtils2 as BaseAnalyticsUtils
import com.obvivio.base.utils.BaseDateUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
import com.obvivio.basic.R.dimen as ResourceValues
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel
import com.obvivio.basic.direct_conversion.DirectConversionPreferences
import com.obvivio.basic.direct_conversion.DirectConversionTriggers
import com.obvivio.basic.fitFest.FitFestPreference
import com.obvivio.basic.fitFest.MiniVideoPlayerController
import com.obvivio.basic.fragments.PointsLevelFragment
import com.obvivio.basic.fragments.PointsStreakFragment
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.persistence.GroupChatPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.WorkoutIFL
import com.obvivio.exoplayer.ExoPlayerDownloads
import com.obvivio.exoplayer.VideoPlayer
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel
import com.obvivio.moretab.presentation.MoreTabFragment
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.basic.R.string as StyleIds
import conversiontrigger.TriggerConfig
import app.dashboard.DashboardRepository
import app.binding3.ImageTextLayoutBinding
import app.binding3.MainLayoutBinding
import databinding.VideoCardBinding
import app.diy.LorneVikManager
import app.events2.EventListener
import app.featureflags2.FeatureFlagPreferences
import food.intro.FoodCardIntroCallback
import foodsearch.FoodSearchInjector
import app.dashboard.adapter.ActivityHost
import inappupdate.InAppUpdateUi
import jsonparsing.GsonProvider
import me.toptas.fancyshowcase.FancyShowCaseView
import onboarding.prefs.DiyObPreferences
import org.json.JSONObject
import org.koin.android.ext.android.inject
import app.dashboard.tracking.DashboardRtcController
import app.dashboard.tracking.RatingPromptView
import session.AppSessionHelper
import sessionsync.SessionSyncHelper
import app.webview.WebViewFragment
import app.store.WeekReportRepository
import app.adapters.StepTextResources
import java.util.Calendar

/**
 * Main dashboard screen. It swaps the bottom-nav tab content between the dashboard card container
 * and a separate fragment host, and hosts the seasonal animations, the meal-type dialog and the
 * mini video card.
 */
@OptIn(UnstableApi::class)
class DashboardActivity : BaseBindingActivity<MainLayoutBinding>(),
    View.OnClickListener,
    MealTypeCallbacks.MealTypeListener,
    FirebaseAuthManager.AuthListener,
    InAppUpdateUi.Listener,
    BillingCallback, EventListener, MiniVideoPlayerController.PlaybackListener,
    FoodCardIntroCallback, ActivityHost,
    NotificationPermissionBottomSheetFragment.DismissListener {

    private var isFreeTrialChecked: Boolean = false
    private var isDataLoaded: Boolean = false
    private var firstShowcase: FancyShowCaseView? = null
    private var fabTranslationX: Int = 0
    private var zenroViaSource: String? = null
    private var activeDialog: Dialog? = null
    private var diaryDate: Calendar? = null
    private var currentFragment: Fragment? = null
    private var videoPlayer: VideoPlayer? = null
    private var videoCardBinding: VideoCardBinding? = null

    private lateinit var hmePref: HmePref
    private lateinit var abTests: FeatureFlagPreferences

    private lateinit var trackerLazy: Lazy<ViewConfiguration>
    private lateinit var calendarLazy: Lazy<SessionSyncHelper>
    private lateinit var settingsProviderLazy: Lazy<LorneVikManager>
    private lateinit var adLazy: Lazy<DiyObPreferences>
    private lateinit var fitFestRepositoryLazy: Lazy<WeekReportRepository>
    private lateinit var workoutIfl: Lazy<WorkoutIFL>
    private lateinit var dashboardViewModelLazy: Lazy<DashboardViewModel>
    private lateinit var vitalsViewModelLazy: Lazy<VitalsHealthConnectViewModel>

    private lateinit var decelerateInterpolator: AccelerateDecelerateInterpolator
    private var initialTabIndex: Int = 0

    private lateinit var calendarViewModelLazy: Lazy<CalendarViewBottomSheet.CalendarViewModel>
    private lateinit var lazyDependency: Lazy<*>
    private lateinit var adsLazy: Lazy<ImageTextLayoutBinding>

    private var selectedTab: Int = 0
    private lateinit var localUtils: LocalUtils

    private lateinit var workoutRepository: Lazy<RatingPromptView>
    private lateinit var nutritionRepositoryLazy: Lazy<DashboardRepository>
    private lateinit var lazyViewModel: Lazy<DashboardRtcController>

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    companion object {

        // The intent carries "override_ft_popup" set to true. Every caller that goes through this
        // factory passes it.
        fun getIntent(context: Context): Intent {
            return Intent(context, DashboardActivity::class.java).apply {
                putExtra("override_ft_popup", true)
            }
        }

        @JvmStatic
        fun openTab(activity: Activity, position: Int) {
            // If the caller is some other activity, it cannot switch tabs directly. It starts the
            // dashboard with an intent that names the tab, and the tab is selected when that
            // launch is handled.
            if (activity !is DashboardActivity) {
                val intent = PremiumAppUtils.getDashboardIntentToOpenTab(
                    activity,
                    StepTextResources.getDescription(activity, position)
                )
                activity.startActivity(intent)
                return
            }
            activity.selectDashboardTab(position)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun showDashboardTab() {
        supportActionBar?.show()
        setToolbarVisible(true)
        applyToolbarStyle(
            whiteTint = false, isWhiteAppBar = true, shouldShowHelp = false
        )
        addDashboardCardFragment()
        binding.bannerFrame?.visibility = View.GONE
        binding.flDashboardContainer.visibility = View.INVISIBLE

        val todayRelativeDateString =
            BaseDateUtils.getTodayRelativeDateString(Singletons.CalendarSingleton.getCalendar())
        setActionBarTitle(todayRelativeDateString, true)
        invalidateOptionsMenu()

        BaseAnalyticsUtils.sendEvent(this, "view_dashboard")
        // For a tab other than 0, the container stays INVISIBLE until secondRevealRunnable runs
        // after the bottom nav has laid out. On tab 0 it is shown at once.
        if (selectedTab != 0) {
            binding.bottomNav.post(secondRevealRunnable)
        } else {
            binding.flDashboardContainer?.visibility = View.VISIBLE
        }

        updateSeasonalAnimations(0L)
    }

    /**
     * Plays the seasonal animations; a delayed run only goes ahead while [isSignedInUser] holds.
     */
    private fun updateSeasonalAnimations(delayTime: Long) {
        val logoImage: ImageView = binding.ivXmasSleigh
        val loadingAnimation: LottieAnimationView = binding.animationView

        // A zero delay always plays. A delayed run only plays while the user is signed in, so a
        // run scheduled before a sign-out does nothing.
        if (delayTime == 0L || isSignedInUser) {
            expertHelper.showSeasonalAnimation(loadingAnimation, logoImage, delayTime)
            expertHelper.setupLottie(loadingAnimation)
        }
    }

    private fun findHomeFragment(): Fragment? {
        val homeTag = PointsStreakFragment::class.java.name
        return supportFragmentManager.findFragmentByTag(homeTag)
    }

    private val viewConfig: ViewConfiguration
        get() = trackerLazy.value

    private fun showExpertConnectIfEligible() {
        if (profileManager.isEligibleForFreeTrial) {
            ExpertConnectHelper(this).start()
        }
    }

    private val planRepository: DashboardRtcController
        get() = lazyViewModel.value

    private val vitalsViewModel: VitalsHealthConnectViewModel
        get() = vitalsViewModelLazy.value

    private fun showImmunityTab(isUserClick: Boolean) {
        supportActionBar?.show()
        setToolbarVisible(true)
        val title = AppUtils.getImmunityTabTitle(this)
        setActionBarTitle(title, false)
        val bnsrc =
            if (isUserClick) "immunity_tab" else zenroViaSource ?: "notification"

        var immFragment: Fragment? = findImmunityTabFragment()
        // A new web fragment is also built when the found fragment is already the current one.
        // Reselecting the tab therefore reloads the page instead of reusing the fragment on
        // screen.
        if (immFragment == null || currentFragment == immFragment) {
            immFragment = WebViewFragment.newInstance(
                AppUtils.getImmunityTabUrl(),
                "file:///android_asset/immunity/offline.html",
                false,
                bnsrc,
                true,
                false
            )
        }
        applyToolbarStyle(
            whiteTint = false, isWhiteAppBar = false, shouldShowHelp = false
        )
        binding.bannerFrame?.visibility = View.VISIBLE
        binding.flDashboardContainer?.visibility = View.GONE
        // The second argument is true only when the tab is changing (selectedTab is not 3). The
        // other tab methods pass 2 and 4 in the same way.
        showOtherTabFragment(immFragment, selectedTab != 3)
        invalidateOptionsMenu()
        updateSeasonalAnimations(0L)
    }

    /**
     * Every guard returns false on a missing or empty value: premium user, feature disabled, no
     * segment JSON, no cached segment key, or no entry for that key. Any parse failure is reported
     * and also gives false.
     */
    private fun shouldShowDirectConversion(): Boolean {
        if (profileManager.isPremiumUser) return false
        val dcp = DirectConversionPreferences.getInstance()
        if (!dcp.isDirectConversionEnabled) return false
        val segmentInfoString = dcp.getTargetSegmentInfoJson() ?: return false
        if (ObvivioUtils.isEmpty(segmentInfoString)) return false
        val segmentKey = ProfileExtrasPref.instance().cachedSegmentKey()
        if (ObvivioUtils.isEmpty(segmentKey)) return false
        try {
            val value = JSONObject(segmentInfoString).optString(segmentKey)
            if (ObvivioUtils.isEmpty(value)) return false
            val triggerConfig = GsonProvider.gson().fromJson(
                value, TriggerConfig::class.java
            ) ?: return false

            val appLaunch = triggerConfig.appLaunch
            val foodLog = triggerConfig.foodLog
            val workoutLog = triggerConfig.workoutLog
            val triggers = DirectConversionTriggers
            val prefs = UserActivityPreference.getInstance()
            // Triggers are checked in a fixed order: app launch, then food log, then workout log.
            // Only the first eligible trigger is handled, even if later ones would also qualify.
            if (triggers.isTriggerEligible("app_launch", appLaunch, prefs.getAppLaunchCount())) {
                return handleDirectConversion(
                    dcp, appLaunch, "app_launch", prefs.getAppLaunchCount(), "app_launch"
                )
            }
            if (triggers.isTriggerEligible("food_log", foodLog, prefs.getFoodLogCount())) {
                return handleDirectConversion(
                    dcp, foodLog, "food_log", prefs.getFoodLogCount(), "food_track"
                )
            }
            return if (triggers.isTriggerEligible(
                    "workout_log", workoutLog, prefs.getWorkoutLogCount()
                )
            ) {
                handleDirectConversion(
                    dcp, workoutLog, "workout_log", prefs.getWorkoutLogCount(), "workout_track"
                )
            } else {
                false
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
        return false
    }

    private val ratingPromptView: RatingPromptView
        get() = workoutRepository.value

    private val fitFestRepository: WeekReportRepository
        get() = fitFestRepositoryLazy.value

    private fun showMeTab() {
        var meFragment: Fragment? = getOtherTabFragment()
        if (meFragment == null) {
            meFragment = PointsLevelFragment.newInstance()
        }
        (meFragment as? PointsLevelFragment)?.selectTab(currentTabIndex)
        supportActionBar?.hide()
        applyToolbarStyle(
            whiteTint = false, isWhiteAppBar = false, shouldShowHelp = false
        )
        refreshUnreadBadge()
        val groupPref = GroupChatPreference.getInstance()
        // The pending group-chat update is consumed once. The flags are flipped before the badge
        // is refreshed a second time so the badge reflects the consumed state.
        if (groupPref.hasPendingUpdate()) {
            groupPref.setPendingUpdate(false)
            groupPref.setUpdateConsumed(true)
            refreshUnreadBadge()
        }
        binding.bannerFrame?.visibility = View.VISIBLE
        binding.flDashboardContainer?.visibility = View.GONE
        // The !! cannot fail, because a new fragment was assigned above when none was found.
        showOtherTabFragment(meFragment!!, selectedTab != 2)
        invalidateOptionsMenu()
        BaseAnalyticsUtils.sendEvent(this, "view_me_tab")
    }

    /**
     * Kills the app process when the launch extras ask for it.
     */
    private fun handleKillProcessExtra(extras: Bundle) {
        // A missing extra counts as false, so the process is only killed when the flag is set
        // explicitly.
        val shouldExit = extras.getBoolean("should_kill_process", false)
        if (shouldExit) {
            val manager = NotificationManagerCompat.from(this)
            // The notification with id 2222 is cancelled, and the analytics session ended, before
            // the process dies. Nothing runs after killProcess.
            manager.cancel(2222)
            if (hmePref.isAppSessionAnalyticsEnabled) {
                AppSessionHelper.getInstance().endSession()
            }
            Process.killProcess(Process.myPid())
        }
    }

    private val nutritionRepository: DashboardRepository
        get() = nutritionRepositoryLazy.value

    private val ifl: WorkoutIFL
        get() = workoutIfl.value

    /**
     * Shows the tracking diary dialog for the given date, replacing one that is already open.
     */
    private fun showTrackingDiaryDialog(trackingDiaryDate: Calendar) {
        try {
            val tag = MealTypeCallbacks::class.java.name
            // An existing dialog with the same tag is removed first, so that repeated calls never
            // stack two meal-type dialogs.
            val existingDialog = findMealTypeDialog(tag)
            if (existingDialog != null) {
                supportFragmentManager.beginTransaction()
                    .remove(existingDialog)
                    .commit()
            }

            val dialog = MealTypeCallbacks.newInstance(0, zenroViaSource, true, trackingDiaryDate)
            dialog.setMealTypeListener(this)
            // Any exception, such as showing after state has been saved, is reported and not
            // rethrown. In that case the dialog is simply not shown.
            dialog.show(supportFragmentManager, MealTypeCallbacks::class.java.name)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private val calendarViewModel: CalendarViewBottomSheet.CalendarViewModel
        get() = calendarViewModelLazy.value

    private fun checkForFoodSearch() {
        val injector: FoodSearchInjector by inject()

        // The callback runs only when the injector finds a food-search request in the launch
        // extras. It stores the search tab as the source before opening the diary for that date.
        injector.checkForFoodSearch(this, intent?.extras) { (searchTab, calendar) ->
            zenroViaSource = searchTab
            showTrackingDiaryDialog(calendar)
        }
    }

    private val dashboardViewModel: DashboardViewModel
        get() = dashboardViewModelLazy.value

    private val statsRepository: SessionSyncHelper
        get() = calendarLazy.value

    private fun showMoreTab() {
        var moreFragment = findOtherTabFragment()
        if (moreFragment == null) {
            moreFragment = MoreTabFragment()
        }

        setToolbarVisible(false)
        supportActionBar?.hide()
        applyToolbarStyle(
            whiteTint = false, isWhiteAppBar = false, shouldShowHelp = false
        )
        binding.bannerFrame?.visibility = View.VISIBLE
        binding.flDashboardContainer?.visibility = View.GONE

        showOtherTabFragment(moreFragment, selectedTab != 4)
        invalidateOptionsMenu()
        BaseAnalyticsUtils.sendEvent(this, "view_more_tab")
    }

    private val userHomeTabNo: Int
        get() {
            val tab = profileManager.getUserHomeTab(this, abTests)
            return ObvivioUtils.mapTabNameToTabNo(this, tab)
        }

    private fun runBackgroundTask() {
        fitFestManager.registerListener()
        ExoPlayerDownloads.release()

        try {
            // Trigger failures are reported and swallowed so that the rest of startup continues.
            if (profileManager.isSignedIn) {
                analyticsTracker.attemptTrigger("app_launch")
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(SnapStrings.permissionDialogTitle)
        builder.setMessage(SnapStrings.permissionDialogMessage)

        builder.setPositiveButton(StyleIds.positiveLabel) { dialog, _ ->
            permissionLauncher.launch(SnapPermissions.getRequiredPermissions())
            dialog.dismiss()
        }

        // The negative button only dismisses the dialog. Permissions are requested from the
        // positive button alone.
        builder.setNegativeButton(StyleIds.negativeLabel, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        })

        val dialog = builder.create()
        dialog.show()

        // The dialog is kept in activeDialog so it can be reached after it is shown.
        activeDialog = dialog
    }

    private fun init() {
        scheduleInitTask()
        // Reading value forces the lazy to initialise now, during init, and does nothing if it has
        // already run.
        adsLazy.let { if (!it.isInitialized()) it.value }
        diaryDate = Singletons.CalendarSingleton.getCalendar()
        checkValbeVelQuestions()
        loadDashboardOnce()
        ProfileUtils.registerGCMDeviceOnServer(this)
        // This is set before tab selection, whatever the outcome of the steps above.
        isFreeTrialChecked = true
        selectedTab = tabIndexForKey(null)
        // -1 means no initial tab was requested, so the computed selectedTab is used instead.
        if (this.initialTabIndex == -1) {
            this.initialTabIndex = selectedTab
        }
        selectTab(this.initialTabIndex)
        setupFitFestVideoPlayer()
    }

    private val adRepository: DiyObPreferences
        get() = adLazy.value

    private fun refreshAnimated(animate: Boolean) {
        binding.actionMenu.setAnimated(animate)
    }

    private fun updateNetworkBanner() {
        val layout = binding.emptyStateBinding.root
        val isNetworkConnected = BaseUtils.isNetworkAvailable()
        layout?.let {
            // The banner is visible only while the network is unavailable.
            if (!isNetworkConnected) it.visibility = View.VISIBLE else it.visibility = View.GONE
        }
    }

    private val settingsProvider: LorneVikManager
        get() = settingsProviderLazy.value

    private fun animateSlidePanelOut() {
        videoCardBinding?.run {
            try {
                // The video is paused and the card slides out along X by fabTranslationX over 400
                // ms. navCallback receives the animation end. Hidden or absent cards are left
                // alone.
                if (root != null && root.visibility == View.VISIBLE) {
                    fitFestManager.pause()
                    root.animate()
                        .translationX(fabTranslationX.toFloat())
                        .setDuration(400L)
                        .setInterpolator(decelerateInterpolator)
                        .setListener(navCallback)
                        .setStartDelay(0L)
                        .start()
                }
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    private fun expandFitFestCard() {
        try {
            videoCardBinding?.run {
                if (root != null) {
                    // The playback position and playlist index are saved before leaving, so the
                    // full screen can resume there. The position is 0 when there is no player.
                    val seek = videoPlayer?.player?.currentPosition ?: 0L
                    FitFestPreference.sharedInstance().run {
                        setSeekPosition(seek)
                        setCurrentPosition(fitFestManager.currentIndex)
                    }
                    // The scale factor animates from 0.4 to 1.0, that is from the mini-card size
                    // to full size. The start offsets come from the card's margins.
                    val expandAnimation = ValueAnimator.ofFloat(0.4f, 1.0f)
                    val screenWidthPx = resources.displayMetrics.widthPixels
                    val screenHeightPx = resources.displayMetrics.heightPixels
                    val layoutParams = (root.layoutParams as ViewGroup.MarginLayoutParams)
                    val startTranslationX = layoutParams.marginStart
                    val startTranslatinY = layoutParams.bottomMargin
                    // The card is raised above sibling views so that it draws over them while it
                    // expands.
                    root.translationZ = resources.getDimension(ResourceValues.fitFestCardElevation)
                    expandAnimation.addUpdateListener {
                        applyCardAnimationFrame(
                            root,
                            screenWidthPx,
                            screenHeightPx,
                            startTranslationX,
                            startTranslatinY,
                            it
                        )
                    }
                    expandAnimation.setDuration(400L)
                        .setInterpolator(
                            decelerateInterpolator
                        )
                    expandAnimation.start()

                    // Navigate to full FF section
                    binding.cdlDashboard.postDelayed({
                        try {
                            launchFitFest()
                            overridePendingTransition(
                                AttrIds.enterAnim, AttrIds.exitAnim
                            )
                            fitFestManager.pause()
                            fitFestManager.logEventWithParam("user_action", "expand")
                        } catch (ignored: Exception) {
                        }
                    }, 300L)
                }
            }

        } catch (e: Resources.NotFoundException) {
            CrashReporter.logException(e)
        }
    }
}
