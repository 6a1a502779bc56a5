package com.obvivio.basic.activities

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.OptIn
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.widgets.fab_menu.FloatingActionItem
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
import com.obvivio.basic.R.id as NavigationIds
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel
import com.obvivio.basic.fitFest.MiniVideoPlayerController
import com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel
import com.obvivio.basic.growth_triggers.GrowthTriggerViewModel
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.models.ZenroViaIconData
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.referral.ReferralHandler
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.exoplayer.VideoPlayer
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel
import com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.snap.auto.DraraRoViewModel
import app.userrating.data.UserRatingRepository
import app.dashboard.adapter.ActivityHost
import app.billing.BillingCallback
import app.billing.BillingManager
import app.share.BranchHolder
import coachchat.CoachChatViewModel
import app.adapters.StepTextResources
import databinding.ActivityDashboardBinding
import databinding.DashboardContentBinding
import app.doctor.DoctorStatusRepository
import app.events2.EventListener
import app.fab.FabOption
import app.featureflags2.FeatureFlagPreferences
import food.intro.FoodCardIntroCallback
import habits.HabitsViewModel
import app.dynamicfeature.InAppUpdateBanner
import offers.OffersViewModel
import order.address.OrderAddressApi
import premiumplans.PremiumPlansViewModel
import app.prefs.AppPreferences
import app.sleep.tracker.SleepTrackerRepository
import io.reactivex.disposables.CompositeDisposable as SubscriptionBag
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope as s
import me.toptas.fancyshowcase.FancyShowCaseView
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

@OptIn(UnstableApi::class)
class DashboardActivity : BaseViewBindingActivity<ActivityDashboardBinding>(), View.OnClickListener,
    MealTypeCallbacks.MealTypeListener, FirebaseAuthManager.AuthListener,
    InAppUpdateBanner.InAppUpdateUiListener, BillingCallback, EventListener,
    MiniVideoPlayerController.PlaybackListener, FoodCardIntroCallback, ActivityHost,
    NotificationPermissionBottomSheetFragment.DismissListener {

    // Base-activity flags enabled for the dashboard screen
    init {
        // The init block runs in the constructor, so these base-activity flags are set before any
        // lifecycle callback reads them.
        checkLoginState = true
        checkAppUpdate = true
        checkPlayServices = true
    }

    private var referralHandler: ReferralHandler? = null
    private var fullDynamicHeightAware = false
    private var recreate = false
    private var billingManager: BillingManager? = null
    private var onTabSelectedDeferred = false
    private var animatedPendingDialog = false
    private var forceUpdateError = false
    private var showcaseView: FancyShowCaseView? = null
    private var fabShowcaseView: FancyShowCaseView? = null
    private var expert: Expert? = null
    private var pendingRunnable: Runnable? = null
    private var delayedRunnable: Runnable? = null
    private var rxSource: io.reactivex.c? = null
    private var isCustomIconSet = false
    private var zenroViaDrawable: Drawable? = null
    private var fabIconColor = 0
    private var recommendedCheck = false
    private var userRatingRepository: UserRatingRepository? = null
    private var isResumedOnce = false
    private var isFirstLaunch = false
    private var isRatingShown = false
    private var isDeepLinkHandled = false
    private var pendingTabPosition = 0
    private var coachDeferShowcase: String? = null
    private var dialog: Dialog? = null
    private var pendingAction: String? = null
    private var secondaryDialog: Dialog? = null
    private var isReferralHandled = false
    private var branchReferralParams: BranchReferralParams? = null
    private var savedState: Bundle? = null
    private var stateTime: Calendar? = null
    private var scope: s? = null
    private var currentFragment: Fragment? = null
    private var videoPlayer: VideoPlayer? = null
    private var zenroViaIconData: ZenroViaIconData? = null
    private var tabPositions: IntArray? = null
    /**
     * Nullable so it can stay unset until the content layout is bound.
     */
    private var contentBinding: DashboardContentBinding? = null

    // --- Helpers & Dependencies ---
    private val _menuButtonListener by lazy { createMenuButtonListener(this) }
    private val _fabStateListener by lazy { createFabStateListener(this) }
    /**
     * Singletons are fetched eagerly when the activity object is constructed, unlike the lazy
     * helpers around them.
     */
    private val hmePref: HmePref = HmePref.getInstance()
    private val abTests: FeatureFlagPreferences = FeatureFlagPreferences.instance
    private val viewConfiguration by lazy { createViewConfiguration(this) }
    private val dashboardHelper by lazy { createTrackerHelper() }
    private val diyObHelper by lazy { getDiyPersistence() }
    private val _activityHelper by lazy { createHelper() }
    private val miniVideoPlayerController by lazy { createFitFestHelper() }
    private val freemiumUpgradeHelper by lazy { createPremiumState() }
    private val quotesHelper by lazy { createDataSource() }
    private val eventTracker by lazy { createEventTracker() }
    /**
     * Koin inject is lazy, so the repository is resolved on first use, not at construction.
     */
    private val deviceMetaDataPersistence: SleepTrackerRepository by KoinJavaComponent.inject(SleepTrackerRepository::class.java)
    private val addEntryHelper: DoctorStatusRepository by KoinJavaComponent.inject(DoctorStatusRepository::class.java)
    private val phoneVerifyHelper: OrderAddressApi by KoinJavaComponent.inject(OrderAddressApi::class.java)
    private val timeZoneHelper by lazy { createTimeZoneHelper() }
    private val foodIfl by lazy { createFoodIfl() }
    private val workoutIfl by lazy { createWorkoutIfl() }
    private val preferenceHelper: AppPreferences by KoinJavaComponent.inject(AppPreferences::class.java)
    private val persistenceRepository by lazy { createPersistenceRepository() }
    /**
     * The viewModels delegates are lazy and may only be read once the activity is attached to its
     * application, not from the constructor or init block.
     */
    private val freemiumLockViewModel by viewModels<FreemiumLockViewModel>()
    private val premiumPlansViewModel by viewModels<PremiumPlansViewModel>()
    private val offersViewModel by viewModels<OffersViewModel>()
    private val dashboardViewModel by viewModels<DashboardViewModel>()
    private val trackerViewModel by viewModels<TrackerViewModel>()
    /**
     * This view model and the coach chat one are built through their own factories rather than the
     * default one.
     */
    private val streamChatViewModel by viewModels<StreamChatViewModel> { createStreamChatViewModelFactory() }
    private val coachChatViewModel by viewModels<CoachChatViewModel> { createCoachChatViewModelFactory() }
    private val habitsViewModel by viewModels<HabitsViewModel>()
    private val activityHealthConnectViewModel by viewModels<ActivityHealthConnectViewModel>()
    private val vitalsHealthConnectViewModel by viewModels<VitalsHealthConnectViewModel>()
    private val growthTriggerViewModel by viewModels<GrowthTriggerViewModel>()
    private val decelerateInterpolator = AccelerateDecelerateInterpolator()
    private val syncHelper by lazy { createSyncHelper() }
    private val feedbackPreference by lazy { createFeedbackPreference(this) }
    private val npsHelper by lazy { createNpsHelper(this) }
    /**
     * Result launchers are registered as field initializers because AndroidX requires registration
     * before the activity reaches STARTED; registering later throws.
     */
    private val draraRoDisableLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onDiaryResult(this, it) }
    /**
     * Starts at -1, outside any valid index, so a real choice can be told apart from no choice
     * yet.
     */
    private var chosenIndex = -1
    private var heightSheet = true
    private val dashboardUiHelper by lazy { createDashboardHelper(this) }
    private val calendarViewModel by viewModels<CalendarViewBottomSheet.CalendarViewModel>()
    private val draraRoViewModel by viewModels<DraraRoViewModel>()
    private val dynamicFeatureHelper by lazy { createDynamicFeatureHelper(this) }
    /**
     * Kept as a Lazy object rather than a delegate, so code can check isInitialized without
     * forcing the action bar to be built.
     */
    private val customActionBar = lazy { createCustomActionBar(this) }
    private val activityCallback by lazy { createActivityCallback(this) }
    private val tabListener by lazy { createTabListener(this) }
    private val recreateListener by lazy { createRecreateListener(this) }
    private val resultObserver by lazy { createResultObserver(this) }
    private val tagClickListener by lazy { createTagClickListener(this) }
    private val actionBarClickListener by lazy { createActionBarClickListener(this) }
    private val subscriptionBag = SubscriptionBag()
    /**
     * Same -1 starting value as chosenIndex, below every valid index.
     */
    private var dialogIndex = -1
    private var shouldShowShowcase = true
    private var isFirstResume = true
    private val defaultDrawable by lazy { getDefaultDrawable(this) }
    private val iconDrawable by lazy { getIconDrawable(this) }
    private val localUtils = LocalUtils.instance
    private val fabIconSize by lazy { getFabIconSize(this) }
    private val updateBanner by lazy { createUpdateBanner(this) }
    private val ratingBottomSheet by lazy { createRatingBottomSheet(this) }
    private val presenter by lazy { createPresenter(this) }
    private val onboardingHelper by lazy { createOnboardingHelper(this) }
    private val fitFestListener by lazy { createFitFestListener(this) }
    private val stateObserver by lazy { createStateObserver(this) }
    /**
     * Registered at construction for the same reason; the callback receives the
     * permission-to-granted map from RequestMultiplePermissions.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { handlePermissionResult(this, it) }

    // Maps a tab position to its bottom navigation item; any other position falls back to the first tab
    private fun findMenuItemForPosition(position: Int): MenuItem? {
        // Reads the menu from the binding, so this must only be called once the view binding
        // exists.
        val menu = binding.bottomNavigation.menu
        // Positions 1 to 4 map to their own items; 0, negative or larger values all resolve to the
        // first tab, so a stale or out-of-range position still selects a real item.
        return when (position) {
            1 -> menu.findItem(NavigationIds.secondTabItem)
            2 -> menu.findItem(NavigationIds.thirdTabItem)
            3 -> menu.findItem(NavigationIds.fourthTabItem)
            4 -> menu.findItem(NavigationIds.fifthTabItem)
            else -> menu.findItem(NavigationIds.firstTabItem)
        }
    }

    private fun loadFabIcon(fabItem: FloatingActionItem, option: FabOption) {
        val iconUrl = option.iconUrl
        // Without an icon URL nothing is loaded and the FAB item keeps whatever icon it already
        // has.
        if (iconUrl != null) {
            // Loading is asynchronous; the listener receives both the item and the option so the
            // result is applied to the item that asked for it.
            ImageLoader.getDrawableAsync(this, iconUrl, FabIconLoadListener(fabItem, option))
        }
    }

    companion object {
        @JvmField
        var lastTabSelection = 0
        /**
         * Held in the companion, so it is set once per process, not once per activity instance.
         */
        private var isFirstOpen = true

        fun createIntent(context: Context): Intent {
            val iDashboardIntent = Intent(context, DashboardActivity::class.java)
            // Every intent built here sets override_ft_popup to true; callers cannot turn it off
            // through this method.
            iDashboardIntent.putExtra("override_ft_popup", true)
            return iDashboardIntent
        }

        /**
         * Static so screens other than the dashboard can ask for a tab switch without holding a
         * DashboardActivity reference.
         */
        @JvmStatic fun openTab(activity: Activity, tabPosition: Int) {
            // Already on the dashboard, the tab is switched in place and no new activity is
            // started.
            if (activity is DashboardActivity) {
                activity.selectDashboardTab(tabPosition)
            } else {
                // From any other screen the tab position is turned into its description text and
                // carried in a fresh dashboard intent, so the receiving side works from that text
                // and not from the raw index.
                val iIntent = PremiumAppUtils.getDashboardIntentToOpenTab(activity,
                    StepTextResources.getDescription(activity, tabPosition))
                activity.startActivity(iIntent)
            }
        }

        private fun handleBranchParams(activity: DashboardActivity, referringParams: JSONObject?, error: String?) {
            // A null referringParams falls back to the latest referring params held by
            // BranchHolder, so the handler still gets a value when the caller has none; error is
            // passed on unchanged.
            activity.handleReferringParams(referringParams ?: BranchHolder.instance.getLatestReferringParams(), error)
        }
    }
}
