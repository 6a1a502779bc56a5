package com.obvivio.basic.activities

import a40.AppShowcaseHelper
import analytics.RealtimeAnalytics as ScreenTracker
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.util.Pair
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.viewModels
import androidx.annotation.OptIn
import androidx.appcompat.app.ActionBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.DownloadService
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionsHelper
import app.adapters.StepTextResources
import app.analytics5.AppEventTracker
import app.availability.AvailabilityResult
import app.base.rx.ErrorAwareObserver
import app.billing.BillingCallback
import app.billing.BillingManager
import app.binding3.ImageTextLayoutBinding
import app.binding3.MainLayoutBinding
import com.obvivio.base.BaseViewBindingActivity
import app.binding3.VideoCardBinding4
import app.cgm.repo.CgmUtils
import app.coach.onboarding.RalreRiaFlow
import app.coach.onboarding.RalreRiaUtils
import app.dashboard.AppDashboardPref
import app.dashboard.DashboardRepository
import app.dashboard.adapter.ActivityHost
import app.dashboard.tracking.DashboardHelper
import app.dashboard.tracking.DashboardRtcController
import app.dashboard.tracking.RatingPromptView
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.diy.LorneVikRepositoryImpl
import app.doctor.DoctorStatusRepository
import app.drararo.SnapAnalytics
import app.drararo.SnapPermissions
import app.dynamicfeature.InAppUpdateBanner
import app.events2.EventListener
import app.expert.rating.ExpertRatingRepository
import app.fab.FabOption
import app.fab.FabOptions
import app.featureflags2.FeatureFlagPreferences
import app.freetrial.FreeTrialHelper
import app.gratification.WeightLogGratification as WeightHelper
import app.insight.InsightTemplateSync
import app.lanvefen.RawLanveFenTask
import app.obvevex.ObveVexManager
import app.permission2.PermissionScreenTracker
import app.plans.api.PlansApiClient
import app.plans.pricing.PlanPriceUtils
import app.prefs.AppPreferences
import app.reminder.contextual.GamificationHelper
import app.schedule.LocationPermissionEvent
import app.schedulers.android.MainScheduler
import app.share.BranchHolder
import app.shortcuts.ShortcutHelper
import app.sleep.tracker.SleepTrackerRepository as IFeatureHelper
import app.sleep.tracker.SleepTrackerRepository
import app.splash.SplashTriggerManager
import app.store.WeekReportRepository
import app.sync2.FoodLogSyncController
import app.sync2.GroupSyncController
import app.sync2.MealTrackingSyncController
import app.sync4.MealTypeUtils
import app.tracking.FlowEventLogger
import app.trigger.TriggerManager
import app.ui.events.BackPressEvent
import app.ui.events.BookingEvent
import app.ui.events.ExpertRefreshEvent
import app.ui.events.MarkerEvent
import app.ui.events.ProConfigKeysEvent
import app.ui.events.StopEvent
import app.ui.events.WorkoutEvent
import app.userattr.AppsFlyerSync as AppUserAttributes
import app.userattr.UserAttributeSync
import app.userrating.data.UserRatingPrefs
import app.userrating.data.UserRatingRepository
import app.webpage.WebViewSheetFragment
import app.webview.WebViewFragment
import attribution.AttributionTracker
import app.async.ResultCallback
import cgm.sync.GlucoseSyncTask
import cgm.sync.CgmLogSyncTask
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseUser
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as HmeLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.interfaces.ImageLoadListener
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.AnalyticsUtils2 as AppAnalyticsUtils
import com.obvivio.base.utils.AnalyticsUtils2 as BaseAnalyticsUtils
import com.obvivio.base.utils.BaseUtils as AndroidUtils
import com.obvivio.base.utils.BaseUtils as AppSettingsUtils
import com.obvivio.base.utils.BaseUtils as BaseDateUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CalendarUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils_12
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.MetricTracker
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.NewRelicUtils.NewRelicTracer as PerformanceTracker
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.utils.XMetricCategory
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.base.widgets.fab_menu.FloatingActionItem
import com.obvivio.base.widgets.fab_menu.FloatingActionMenu
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
import com.obvivio.basic.AppColors as AppColors_3
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.inAppShare.InAppShareActivity
import com.obvivio.basic.assistant.AssistantDashboardResult
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.AssistantSyncHelper
import com.obvivio.basic.assistant.activity.AssistantActivity
import com.obvivio.basic.assistant.onboarding.PremiumOnboardingActivity as AssistantObActivity
import com.obvivio.basic.assistant.onboarding.AssistantPlanPurchaseSuccessActivity
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel
import com.obvivio.basic.dashboard.fragment.DashboardCardUiFragment
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import com.obvivio.basic.dashboard.model.FoodEatenQuestionsModel
import com.obvivio.basic.dashboard.new_gen.DashboardSwitchUtils
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel
import com.obvivio.basic.dashboard.utils.DashboardDynamicFeatureHelper
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.direct_conversion.DirectConversionAnalytics
import com.obvivio.basic.direct_conversion.DirectConversionPref
import com.obvivio.basic.direct_conversion.DirectConversionPreferences
import com.obvivio.basic.direct_conversion.DirectConversionTriggers
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.diy.view.fragment.TabWebFragment
import com.obvivio.basic.dornetia.HmeDornetiaPurchaseController
import com.obvivio.basic.elsalor.TrackFoodSuccessActivity
import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.expert_selection.PelmeTorUtils
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.fenvator.presentation.fragment.FenvaTorFragment
import com.obvivio.basic.fitFest.FitFestActivity
import com.obvivio.basic.fitFest.FitFestHelper
import com.obvivio.basic.fitFest.FitFestPreference
import com.obvivio.basic.fitFest.MiniVideoPlayerController
import com.obvivio.basic.foodsearch.FoodSearchUtils
import com.obvivio.basic.fragments.FreeTrialDialogFragment
import com.obvivio.basic.fragments.PointsLevelFragment
import com.obvivio.basic.fragments.PointsStreakFragment
import com.obvivio.basic.fragments.ZenroViaFragment
import com.obvivio.basic.free_consultations.v2.GarlaNixActivity
import com.obvivio.basic.freemium.domain.FreemiumLockUtils
import com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel
import com.obvivio.basic.freetrial.DietPlanHelper as DietPlanLauncher
import com.obvivio.basic.freetrial.FreeTrialPrefs
import com.obvivio.basic.growth_triggers.GrowthTriggerViewModel
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils
import com.obvivio.basic.helpers.ActionDialog
import com.obvivio.basic.helpers.DietPlanSyncHelper
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.helpers.GoogleFitSyncHelper
import com.obvivio.basic.helpers.GroupChatDbHelper
import com.obvivio.basic.helpers.OnboardingHelper
import com.obvivio.basic.helpers.SeasonalAnimationHelper
import com.obvivio.basic.helpers.ShowLocalNotificationWorker
import com.obvivio.basic.helpers.SyncLogsWorker
import com.obvivio.basic.models.Expert
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.models.ZenroViaIconData
import com.obvivio.basic.models.premium_scheduler.BookingData
import com.obvivio.basic.nps.NpsHelper
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.AppPreference
import com.obvivio.basic.persistence.CorporatePreference
import com.obvivio.basic.persistence.CouponPreferences
import com.obvivio.basic.persistence.DashboardCardPreferences
import com.obvivio.basic.persistence.DialogCardPref
import com.obvivio.basic.persistence.GoogleFitPreference as FitSyncPreference
import com.obvivio.basic.persistence.GroupChatPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.MicroPlansPreference
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.persistence.OnboardingPreference
import com.obvivio.basic.helpers.ObV2Helper
import com.obvivio.basic.persistence.PopupCardPreferences
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.plans.plan_showcase.B2CFreeUserExpertFragment
import com.obvivio.basic.premium_onboarding.PremiumOnboardingHelper
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.rating.view.activity.RateExpertActivity
import com.obvivio.basic.referral.ReferralDetailsItem
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.referral.CreditsExpiryDialogFragment as ReferralPopupDialogFragment
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.referral.ReferralBannerFragment
import com.obvivio.basic.reminder.data.utils.ReminderSyncManager
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.view.activity.ReminderOptionsActivityV2
import com.obvivio.basic.reminder_v2.ReminderAlarmScheduler
import com.obvivio.basic.rest.WaterLogApi
import com.obvivio.basic.rest.models.Media
import com.obvivio.basic.rosh_bot.data.ZaldaDexUtils as ZaldaDexLauncher
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.services.ExpertConnectIntentService
import com.obvivio.basic.services.HandleUserActionIntentService
import com.obvivio.basic.services.ProfileFetchJobIntentService
import com.obvivio.basic.services.UninstallPingJobIntentService
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.services.jobservices.DBUpdateJobIntentService
import com.obvivio.basic.services.jobservices.WeightLogSyncJobIntentService
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService
import com.obvivio.basic.streaks.ActivityLogSyncer
import com.obvivio.basic.trackers_onboarding.ui.food_tracker.LanleTorSkipCardFragment
import com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingFoodSuccessActivity
import com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingMealTypeChooserActivity
import com.obvivio.basic.trackers_onboarding.ui.tracker_landing.OnboardingTrackerMainActivity
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel
import chat.factory.ViewModelFactory as StreamChatViewModelFactory
import chat2.ChatRepository
import app.schedulers.CgmRepository

import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.BudgetCompletionUtil
import com.obvivio.basic.utils.CalendarUtils as CalendarUtils_10
import com.obvivio.basic.utils.CallOptionsUtils
import com.obvivio.basic.utils.ChallengeUtil
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.DashboardUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ExpertDetailsHelper
import com.obvivio.basic.utils.ExpertMessageUtils
import com.obvivio.basic.utils.FoodIFL
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.GetStreamUtils
import com.obvivio.basic.utils.GoogleFitUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.NotificationUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.PointsObjectivesUtils
import com.obvivio.basic.utils.PointsUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.utils.ViewUtils
import com.obvivio.basic.utils.WorkoutDBUtils
import com.obvivio.basic.utils.WorkoutIFL
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import com.obvivio.basic.whats_new.WhatsNewHelper
import com.obvivio.basic.zenvetec.data.repos.ZenveTecRepo
import com.obvivio.branch.BaseBranchShareParams
import com.obvivio.brew.BookingDetails.CalendarConverter.toCalendarNormalized
import com.obvivio.exoplayer.ExoPlayerDownloadService
import com.obvivio.exoplayer.ExoPlayerDownloads
import com.obvivio.exoplayer.VideoPlayer
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.healthconnect.domain.HealthConnectHydrationSyncHelper
import com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel
import com.obvivio.integrations.data.remote.VitalsSyncApiController
import com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel
import com.obvivio.journey.JourneyUtils
import com.obvivio.lordevel.data.remote.IFPlanAndLogsSyncApiController
import com.obvivio.lordevel.reminder.IFReminderUtils
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.moretab.presentation.MoreTabFragment
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.auto.DraraRoToggleUtils
import com.obvivio.snap.auto.DraraRoViewModel
import com.obvivio.snap.home.presentation.DraraRoDisableWarningActivity
import com.obvivio.userrating.InAppRatingManager
import com.obvivio.valbevel.presentation.activities.ValbeVelQuestionsActivity
import app.questionnaire.TrackingConfig as TriggerConfig
import databinding.ActivityDashboardBinding
import databinding.DashboardContentBinding
import databinding.FitFestVideoBinding
import databinding.LayoutFloatingVideoBinding
import databinding.MiniVideoViewBinding
import databinding.VideoCardBinding
import app.questionnaire.TriggerAction as ActionData
import designsystem.R as DesignR
import dl.CgmLearnViewModel
import dradatia.DradaTiaUtils
import app.ui.avatar.ImageOptionsFactory
import events.NotificationCountEvent
import events.PostLoginDialogEvent
import events.RatingSheetEvent
import app.ui.events.hasProPlanTabConfig
import expert.ExpertRatingManager
import fasting.FastingPreferences
import food.intro.FoodCardIntroCallback
import app.placeholder.FoodLogUtils2 as FoodSearchInjector
import freetrial2.FreeTrialUseCase
import garlanix.GarlaNixFragment
import garlanix.GarlaNixPrefs
import com.obvivio.basic.free_consultations.GarlaNixUtils
import com.google.android.gms.security.ProviderInstaller
import h00.SensorStatusHelper
import com.obvivio.base.interfaces.DrawableLoadCallback as DrawableCallback
import io.getstream.chat.android.models.User
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.CompositeDisposable as SubscriptionBag
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposable as RxDisposable
import io.reactivex.schedulers.Schedulers
import jalterix.JalteRixPrefs
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import json.GsonProvider
import kotlin.Lazy
import kotlin.Triple
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import androidx.viewbinding.ViewBinding
import app.dashboard.DashboardOnboardingViewModel
import java.time.LocalDate

import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import medicine.reminder.MedicineScheduler
import messaging.MessagingHandler
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as EmptyCompletableObserver
import onboarding.prefs.DiyObPreferences
import order.address.OrderAddressApi
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import org.koin.java.KoinJavaComponent.inject
import payment.PaymentSdkManager
import notification.flow.NotificationPermissionHelper
import permission.screens.PermissionScreenController
import com.obvivio.permission.common.utils.PermissionScreenType
import permissionhelpers.OverlayPermissionHelper
import plans.PlanStatusHelper
import plans.UserPlanHelper
import qf.ViewRevealAnimator
import ratingdialog.RatingDialogFragment as RatingBottomSheet
import ratingdialog.RatingDialogFragment
import ratings.RatingPromptPref
import ratings.shouldShowRatingPrompt
import retrofit2.Response
import scheduler.IdleScheduler
import schedulers.IoScheduler
import session.AppSessionHelper
import share.immunity.ImmunityShareHelper
import app.analytics2.AnalyticsEvents as IntercomAnalytics
import touch.DragTouchListener as SwipeDismissTouchListener
import sync.PassiveWorkoutSync
import sync.WorkoutLogSync
import th0.DashboardSubscriptions
import trace.TraceSpan
import tz0.FeatureSyncHelper
import com.obvivio.basic.AppColors as ThemeColors_3
import viewutils.TaskRunner

/**
 * The dashboard listens to itself through many interfaces: meal type choice, Firebase auth, the
 * in-app update banner, billing, mini player playback and playlist changes, the food card intro,
 * the tab host and the notification sheet's dismissal. The OptIn lets the Media3 download service
 * and player APIs marked unstable be used here.
 */
@OptIn(UnstableApi::class)
class DashboardActivity : DashboardBaseActivity<MainLayoutBinding>(), View.OnClickListener,
    MealTypeCallbacks.MealTypeListener, FirebaseAuthManager.AuthListener,
    InAppUpdateBanner.InAppUpdateUiListener, BillingCallback, EventListener,
    MiniVideoPlayerController.PlaybackListener, FoodCardIntroCallback, ActivityHost,
    NotificationPermissionBottomSheetFragment.DismissListener {

    // Base-activity flags enabled for the dashboard screen
    init {
        checkLoginState = true
        checkAppUpdate = true
        checkPlayServices = true
    }

    private var fullDynamicHeightAware = false
    private var recreate = false
    /**
     * Built by initBilling while a Play purchase still waits for its success call, or handed over
     * by onBillingReady. retryPurchaseIfMatched passes it to PaymentUtils, and onDestroy destroys
     * it.
     */
    private var billingManager: BillingManager? = null
    private var onTabSelectedDeferred = false
    /**
     * Written only from the companion's setShowPendingDialog.
     */
    private var animatedPendingDialog = false
    private var forceUpdateError = false
    /**
     * The free trial message-count showcase, built in onCreate around the FAB menu button and
     * shown once per user. bindFabOptions shows it for an ft_fab binding, showCoachMark shows it
     * after it waited, showPendingShowcases shows it as the second showcase, and handleFabOption
     * hides it when visible.
     */
    private var showcaseView: FancyShowCaseView? = null
    private var fabShowcaseView: FancyShowCaseView? = null
    private var expert: Expert? = null
    private var pendingRunnable: Runnable? = null
    private var delayedRunnable: Runnable? = null
    private var rxSource: io.reactivex.Completable? = null
    private var isCustomIconSet = false
    private var zenroViaDrawable: Drawable? = null
    private var fabIconColor = 0
    /**
     * Copied from the recommended_check extra by extractArguments and onNewIntent; isScrolledDown
     * returns it as it is.
     */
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
    /**
     * Referral parameters from the branch_referral_params extra or parsed from a BranchHolder
     * session. openPendingReferral opens their URL once and clears them, and loadDashboardOnce
     * clears them on the first dashboard load.
     */
    private var branchReferralParams: BranchReferralParams? = null
    private var savedState: Bundle? = null
    private var stateTime: Calendar? = null
    private var scope: CoroutineScope? = null
    /**
     * Fragment last chosen for the coach tab. setTabBarVisible keeps or replaces it,
     * showImmunityTab compares it with the container's fragment, getExpectedZenroVia checks
     * whether it is of the expected class, and the back press and connectivity handlers test its
     * type.
     */
    private var currentFragment: Fragment? = null
    /**
     * Player view of the inflated floating video layout. setupViewsPending sets it,
     * showFitFestVideo hands it to the controller (so setupViewsPending has to run first), and
     * expandFitFestCard reads its seek position.
     */
    private var videoPlayer: VideoPlayer? = null
    private var zenroViaIconData: ZenroViaIconData? = null
    private var tabPositions: IntArray? = null
    private var contentBinding: DashboardContentBinding? = null

    // --- Helpers & Dependencies ---
    private val _menuButtonListener by lazy { createMenuButtonListener(this) }
    private val hmePref: HmePref = HmePref.getInstance()
    /**
     * Feature flag store; the dashboard reads flags such as journey, cgm, passiveTrackingEnabled,
     * immunityTab and valtaRiaEnabled from it to decide which syncs and tabs run.
     */
    private val abTests: FeatureFlagPreferences = FeatureFlagPreferences.instance
    private val dashboardHelper by lazy { createTrackerHelper() }
    /**
     * Its isPlanPurchased value is copied into isDataLoaded in onCreate, onNewIntent and
     * handleDiaryRedirect, and decides the coach tab's content.
     */
    private val diyObHelper by lazy { getDiyPersistence() }
    @get:JvmName("miniVideoPlayerControllerValue")
    private val miniVideoPlayerController by lazy { createMiniVideoPlayerController() }
    private val freemiumUpgradeHelper by lazy { createPremiumState() }
    private val quotesHelper by lazy { createDataSource() }
    private val eventTracker by lazy { createEventTracker() }
    /**
     * Koin resolves these on first read. completeSignupFlow reads phoneVerifyHelper and
     * addEntryHelper on an io thread, so their first resolution happens there.
     */
    private val deviceMetaDataPersistence: SleepTrackerRepository by KoinJavaComponent.inject(SleepTrackerRepository::class.java)
    private val addEntryHelper: DoctorStatusRepository by KoinJavaComponent.inject(DoctorStatusRepository::class.java)
    private val phoneVerifyHelper: OrderAddressApi by KoinJavaComponent.inject(OrderAddressApi::class.java)
    @get:JvmName("foodIflValue")
    private val foodIfl by lazy { createFoodIfl() }
    /**
     * syncAllData calls updateIfRequired on both the food and the workout instance at every sync.
     */
    private val workoutIfl by lazy { createWorkoutIfl() }
    private val preferenceHelper: AppPreferences by KoinJavaComponent.inject(AppPreferences::class.java)
    /**
     * OnboardingPreferences2 singleton. Its isCompleteLanleTorOb flag decides whether the tracker
     * onboarding opens in onCreate, whether showcases may show and whether isOnboardingShared
     * holds back resume popups.
     */
    private val persistenceRepository by lazy { OnboardingPreferences2.instance }
    @get:JvmName("freemiumLockViewModelValue")
    private val freemiumLockViewModel by viewModels<FreemiumLockViewModel>()
    /**
     * Holds the dashboard API response passed in through setHooksData; observeLiveData hands its
     * snack bar data to dynamicFeatureHelper.
     */
    private val dashboardViewModel by viewModels<DashboardViewModel>()
    /**
     * View model behind the tracker cards for the diary date. refreshTrackers, onDateChanged and
     * refreshDashboardData refresh it, and observeLiveData reacts to its snap upsell, sequence and
     * toggle events.
     */
    private val trackerViewModel by viewModels<TrackerViewModel>()
    @get:JvmName("streamChatViewModelValue")
    private val streamChatViewModel by viewModels<StreamChatViewModel> { createStreamChatViewModelFactory() }
    private val activityHealthConnectViewModel by viewModels<ActivityHealthConnectViewModel>()
    private val vitalsHealthConnectViewModel by viewModels<VitalsHealthConnectViewModel>()
    @get:JvmName("growthTriggerViewModelValue")
    private val growthTriggerViewModel by viewModels<GrowthTriggerViewModel>()
    @get:JvmName("onboardingViewModelValue")
    private val onboardingViewModel by viewModels<DashboardOnboardingViewModel>()
    /**
     * Passed to NotificationPermissionHelper when requestNotificationPermission decides which
     * permission screen to show.
     */
    private val permissionScreenController by viewModels<PermissionScreenController>()
    /**
     * An accelerate-decelerate interpolator shared by the mini video slide-in, the slide-out and
     * the expand animation.
     */
    private val decelerateInterpolator = AccelerateDecelerateInterpolator()
    private val feedbackPreference by lazy { createFeedbackPreference() }
    /**
     * NpsHelper takes the profile, the lifecycle scope and feedbackPreference, so its first read
     * also creates feedbackPreference. The resume popup chain asks it to show an NPS prompt.
     */
    private val npsHelper by lazy { createNpsHelper(this) }
    /**
     * Activity result launchers have to be registered before the activity is started, so this is
     * done in a field initializer. observeLiveData launches it for the snap disable warning, and
     * onTrackerToggleResult reloads the trackers only for RESULT_OK with toggle_state true.
     */
    private val draraRoDisableLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onTrackerToggleResult(it) }
    private var chosenIndex = -1
    private var heightSheet = true
    /**
     * Shared with the calendar sheet that the action bar title opens; observeLiveData collects its
     * dates flow into onDateChanged through LocalDateCollector.
     */
    private val calendarViewModel by viewModels<CalendarViewBottomSheet.CalendarViewModel>()
    private val draraRoViewModel by viewModels<DraraRoViewModel>()
    /**
     * Attached to the snap snack bar view in onCreate; observeLiveData passes it the snack bar
     * data of every non-null dashboard response.
     */
    private val dynamicFeatureHelper by lazy { createDynamicFeatureHelper(this) }
    /**
     * A Lazy object held as a value, not a delegate, and shared by actionBarBindingLazy and
     * adsLazy. Its first read inflates the custom title view and installs it only if
     * supportActionBar exists. init reads it after setupViewsListeners has called
     * setSupportActionBar; reading it earlier would skip the install, and the lazy would not run
     * again.
     */
    private val customActionBar = lazy { createCustomActionBar(this) }
    private val tabListener by lazy { createTabListener(this) }
    private val actionBarClickListener by lazy { createActionBarClickListener(this) }
    private val subscriptionBag = SubscriptionBag()
    private var dialogIndex = -1
    private var shouldShowShowcase = true
    /**
     * True until the end of the first onResume; isAppWarmUp returns it so that first resume skips
     * the growth trigger and the whole popup chain.
     */
    private var isFirstResume = true
    private val defaultDrawable by lazy { getDefaultDrawable(this) }
    private val iconDrawable by lazy { iconDrawable(this) }
    private val localUtils = LocalUtils.instance
    private val ratingBottomSheet by lazy { createRatingBottomSheet(this) }
    private val presenter by lazy { createPresenter(this) }
    private val onboardingHelper by lazy { createOnboardingHelper() }
    /**
     * Requests the snap media permissions. handlePermissionResult toggles snap for the diary date
     * when all are granted, or shows one of the two explanation dialogs when some are denied.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { handlePermissionResult(this, it) }

    // Maps a tab position to its bottom navigation item; any other position falls back to the first tab
    private fun findMenuItemForPosition(position: Int): MenuItem? {
        val menu = binding.bottomNav.menu
        // Reverse of getTabPositionForMenuItem. Any unknown position, such as -1 or 7, returns the
        // firstTab item, so selecting one of those lands on home.
        return when (position) {
            1 -> menu.findItem(R.id.zenroVia)
            2 -> menu.findItem(R.id.meTab)
            3 -> menu.findItem(R.id.customizedTab)
            4 -> menu.findItem(R.id.fifthTab)
            else -> menu.findItem(R.id.firstTab)
        }
    }

    /**
     * Starts an async load of the option's icon into its FAB item through FabImageLoadListener; an
     * option without an icon URL starts no load.
     */
    private fun loadFabIcon(fabItem: FloatingActionItem, option: FabOption) {
        val iconUrl = option.iconUrl
        if (iconUrl != null) {
            ImageLoader.getDrawableAsync(this, iconUrl, FabImageLoadListener(fabItem, option))
        }
    }


    /**
     * lazyFast lazies use no locking, so the main thread is the only place they are meant to be
     * read.
     */
    private val drawerLazy: Lazy<LowCostConsultationResultListener> = lazyFast { createFabMenuListener(this) }
    /**
     * The !! throws if the ic_fab drawable cannot be loaded. applyToolbarStyle uses it as the
     * toolbar overflow icon when whiteTint is set.
     */
    private val defaultFabIconLazy: Lazy<Drawable> = lazyFast { ContextCompat.getDrawable(this, R.drawable.ic_fab)!! }

    /**
     * Holds the FAB options' new item count stored by loadFabMenuIcon; getSelectedTabPositionOf
     * returns it for the FAB badge, and showMeTab also passes it to PointsLevelFragment.selectTab.
     */
    private var currentTabIndex = 0
    /**
     * Tab position mapped from the tab_name_to_open extra by extractArguments and onNewIntent;
     * onNewIntent selects it, and it gates the coach source event.
     */
    private var currentTabIndex2 = 0

    // Set when the free trial showcase was requested while it had to wait
    private var pendingFtShowcase = false
    /**
     * While true, an ft_fab binding sets pendingFtShowcase instead of showing the free trial
     * showcase at once.
     */
    private var deferFtShowcase = false


    /**
     * The dashboard's diary day. init sets it from the calendar singleton, onDateChanged replaces
     * it from the calendar sheet, and tracker refreshes, sharing, snap toggles and the rating
     * prompt skip while it is null.
     */
    private var diaryDate: Calendar? = null

    /**
     * Makes sure applyBottomNavScrollAnimation attaches the scroll-up animation only once per
     * activity.
     */
    private var scrollAnimationApplied = false

    // The signed-in user's profile, under each name the dashboard's code reads it by
    private fun getProfile(): Profile = ObvivioApp.getInstance().profile
    @get:JvmName("profileOfUser")
    private val profile: Profile get() = getProfile()
    private val currentUser: Profile get() = getProfile()
    private val profileManager: Profile get() = getProfile()
    private val mPreferences: Profile get() = getProfile()


    /**
     * Starts every background sync the dashboard relies on. It is called from
     * initializeAppServices during onCreate, again on every onStart and from syncAndShowTab after
     * a StopEvent, so a cold start runs it twice: once on create, then on start. Most calls take a
     * false flag or check staleness themselves, and the Rx chains here subscribe on io schedulers.
     */
    private fun syncAllData() {
        ProfileFetchJobIntentService.enqueueProfileFetch(this, false, false)
        ProfileExtrasHelper.fetchProfileExtrasAsync()
        AppUtils.getServerDate(false)
        MealTrackingSyncController.refreshIfStale()
        FoodLogSyncController.getInstance().request(false)
        WorkoutLogSyncJobIntentService.enqueueSync(this, false)
        WeightLogSyncJobIntentService.enqueueSync(this, false, false)
        ChallengeUtil.fetchAndSaveChallenges(this)
        PointsObjectivesUtils.syncObjectives(false, false)
        PointsUtils.syncPoints(false, false)
        getFoodIfl().updateIfRequired()
        workoutIfl.updateIfRequired()
        observeExpertsChosen()
        ObvivioUtils.checkAndEndWeightGoal()
        // On the call made from init, diaryDate has not been set yet, because init assigns it only
        // after initializeAppServices returns; getDateString receives whatever diaryDate holds at
        // that moment.
        WeightTrackerUtils.syncOmronIfNeeded(DateUtils2.getDateString(diaryDate), false)
        // All plans are fetched again only when the cached ones are stale. Nothing here reads the
        // response; the subscription's disposable goes into the dashboard's bag, so onStop drops a
        // fetch still in flight.
        if (CategoryPlansPreference.instance.isAllPlansStale()) {
            PlansApiClient.fetchAllPlans(
                null
            )
                .subscribeOn(IoScheduler.io())
                .observeOn(IoScheduler.io()).subscribe(object :
                    ErrorAwareObserver<Response<AllPlansResponse>>() {

                    override fun onSubscribe(disposable: RxDisposable) {
                        super.onSubscribe(disposable)
                        getEventBusOf(this@DashboardActivity).add(disposable)
                    }
                })
        }
        // Carousels are synced only for users who are neither premium nor in FC.
        if (!ProfileUtils.isUserPremiumOrInFC()) {
            PlansApiClient.syncCarousels(false)
        }

        // Height and weight come from Google Fit only when Fit is connected, Health Connect is not
        // (isGoogleFitSyncDisabled), and the Fit permissions are granted.
        if (localUtils.isGoogleFitConnected() && !isGoogleFitSyncDisabled() && GoogleFitUtils.isGFitPermissionsGranted(
                this
            )
        ) {
            GoogleFitUtils.checkAndSyncHeightWeight()
        }

        WaterLogApi.syncWaterLogData(false)

        // Group sync is skipped while the me tab is hidden, since the group badge and screen live
        // there.
        if (!hmePref.isMeTabHideEnabled()) {
            GroupSyncController.getInstance()
                .request(GroupSyncController.GroupSyncRequest(false))
        }

        // Unsent coach messages are retried on io; the completion goes to a plain adapter observer
        // and is not kept in the bag.
        ExpertMessageUtils.trySendingAllUnsentMessages(this)
            .subscribeOn(IoScheduler.io())
            .observeOn(IoScheduler.io())
            .subscribe(CompletableObserverAdapter())

        BudgetCompletionUtil.fetchAndStoreBudgetCompletionData(1)

        ReminderUtils.fetchReminderMessages(false)
        ReminderUtils.syncAppSettings(this)
        if (getProfile().isFreeTrialActivated) FreeTrialUtils.checkAndFetchPlanIfRequiredForFT(this)
        AppUtils.checkAndUpdateLocationIfNeeded()
        com.obvivio.basic.streaks.refreshStreakReminder()
        ActivityLogSyncer.instance.request(false)
        FeatureAvailabilityUtils.syncFeatureAvailabilityIfDue()
        ExpertConnectHelper(this).syncIfAllocatedPending()
        fitFestRepository.refreshWeekReport(false)

        // Today's meals are prefetched only when the repository reports fully ready and no diet
        // preference question is pending. The Lottie composition requested first is cached by
        // Lottie's factory; its task is not kept here.
        val lorneVikRepository = LorneVikRepositoryImpl()
        if (lorneVikRepository.isFullyReady()) {
            com.airbnb.lottie.LottieCompositionFactory.fromUrl(this, "https://static.app.example/app-assets/cooking")
            if (!DpUtils.shouldAskForPreference()) {
                lorneVikRepository.getMealsByDate(ObvivioUtils.getTodayStorageDateString(), false, null)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(IoScheduler.io())
                    .subscribe(MealMapTypeToken())
            }
        }

        ExpertConnectIntentService.start(this)
        ObvivioUtils.checkAndGetConsentStatusForWhatsapp()
        AppUtils.checkAndUpdateAppConfigData(false)
        ObveVexManager.sync(false)
        HelpAndSupportUtils.refreshFaqIfStale()
        settingsProvider.checkOverrideUrl()
        if (abTests.journey) JourneyUtils.syncJourney()
        MedicineScheduler.syncTrackedMedicines()
        ZaldaDexRepository2.fetchZaldaDexData(false)
        // shouldUpdateWorkoutDb allows this once per day, judged by the last workout sync time.
        if (shouldUpdateWorkoutDb()) WorkoutDBUtils.checkAndUpdateWorkoutDB(false)

        // The reminder scheduler logs its status asynchronously and then resyncs the reminder
        // alarms.
        ReminderAlarmScheduler(this).also {
            it.printStatusAsync()
            it.syncReminders()
        }

        AppUtils.checkAndProcessAppActions(this, false)
        ZenveTecRepo(FeatureFlagPreferences.instance).subscribeToPlanItems()
        FoodSearchUtils.fetchMeasuresIfNeeded()
        FoodSearchUtils.scheduleSync()
        getDlHelper().fetchConfig("cgm_tutorial_config")
        // CGM syncs run only under the cgm flag, and the vitals, passive workout, workout log and
        // raw syncs only under passiveTrackingEnabled.
        if (abTests.cgm) {
            GlucoseSyncTask.getInstance().request(false)
            CgmLogSyncTask.getInstance().requestApiCall(false)
        }
        // All four passive syncs are requested without force whenever passive tracking is on.
        if (abTests.passiveTrackingEnabled) {
            VitalsSyncApiController.getInstance().requestSync(false)
            PassiveWorkoutSync.getInstance().requestSync(false)
            WorkoutLogSync.getInstance().requestSync(false)
            RawLanveFenTask.getOrCreate().requestSync(false)

        }
    }


    /**
     * The shared OtherTabFragmentTag slot holds whichever tab fragment was shown last, so this
     * returns null unless the me tab's PointsLevelFragment is in it.
     */
    private fun getOtherTabFragment(): PointsLevelFragment? {
        val fragment = supportFragmentManager.findFragmentByTag("OtherTabFragmentTag")
        if (fragment is PointsLevelFragment) {
            return fragment
        } else {
            return null
        }
    }

    private fun applyBottomNavScrollAnimation() {
        if (!scrollAnimationApplied) {
            CallOptionsUtils.applyScrollUpAnimation(binding.bottomNav, binding.scrollContainer)
            scrollAnimationApplied = true
        }
    }

    /**
     * Replaces whatever is in the shared tab container with the given fragment under one tag, so
     * only one of the coach, me, customized and more fragments lives there at a time. The
     * container is made INVISIBLE before the replace.
     */
    private fun showOtherTabFragment(fragment: Fragment, animate: Boolean) {
        binding.flOtherTabContainer.visibility = View.INVISIBLE
        FragmentUtils.replaceFragmentWithTag(
            supportFragmentManager,
            fragment,
            R.id.fl_other_tab_container,
            "OtherTabFragmentTag"
        )
        // With animate, the container stays invisible and the cached reveal runnable is posted,
        // which shows bannerFrame with a circular reveal; without it, the container becomes
        // visible at once.
        if (animate) {
            binding.bottomNav.post(getDelayedSelectionRunnable())
            return
        }
        binding.flOtherTabContainer.visibility = View.VISIBLE
    }

    private fun findMealTypeFragment(tagName: String): MealTypeCallbacks? {
        val fragment = supportFragmentManager.findFragmentByTag(tagName)
        if (fragment is MealTypeCallbacks) {
            return fragment
        } else {
            return null
        }
    }

    /**
     * Clears the root's animation listener before hiding it, so a running animation's callbacks no
     * longer reach the old listener; errors are reported, not thrown.
     */
    private fun hideHeaderView() {
        if (!isFinishing) {
            val container = binding ?: return
            try {
                with(container.root.animate()) {
                    setListener(null)
                }
                container.root.visibility = View.GONE
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    /**
     * Resumes the mini player and logs a video_shown view event, but only while isSignedInUser
     * holds, which means home is the selected tab.
     */
    private fun updateFitFestHeader() {
        if (!isFinishing) {
            val container = binding ?: return
            try {
                container.root.animate().setListener(null)
                // On any other tab the method returns here without resuming the player or logging.
                if (!isSignedInUser) {
                    container.root.visibility
                    return
                }

                // The listener is cleared first, so no earlier animation callback fires after the
                // player resumes.
                miniVideoPlayerController.resume()

                MapBuilder.create<String, Any>(3)
                    .also { it.put("user_action", "view").put("state", "video_shown") }
                    .also { miniVideoPlayerController.logEvent(it) }
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    private fun getFabIconDrawable(): Drawable {
        return defaultFabIconLazy.value
    }

    /**
     * Loads the FAB menu icon and prepares its count badge. An empty URL returns before the count
     * is stored, so the previous count stays. Otherwise the count is stored (null as 0) and the
     * icon loads into the menu button. On success it becomes the menu icon, is kept in
     * headerDrawable for when the menu closes, and showFabBadge is asked to draw the count over it
     * a second later. A failed load leaves the icon unchanged.
     */
    private fun loadFabMenuIcon(iconUrl: String?, newItemsCount: Int?) {
        if (ObvivioUtils.isEmpty(iconUrl)) {
            return
        }
        // Example: newItemsCount 3 leads, after the load, to a rounded 3 badge replacing the icon
        // one second later; 0 or null leaves the loaded icon.
        currentTabIndex = newItemsCount ?: 0

        ImageLoader2.loadImageFitCenter(
            this,
            iconUrl,
            binding.actionMenu.getMenuIconView(),
            object : ImageLoadListener {
                override fun onLoadingSuccess(
                    imageUri: String?,
                    imageView: ImageView?,
                    loadedImageDrawable: Drawable?
                ) {
                    val activity = this@DashboardActivity
                    try {
                        activity.binding.actionMenu.setIcon(loadedImageDrawable)
                        setTabDrawable(activity, loadedImageDrawable)

                        IxtevoLogger.d(
                            "FabOptions",
                            "Fab options count on change:" + getSelectedTabPositionOf(activity)
                        )
                        updateFabOptionsCount(activity, getSelectedTabPositionOf(activity))
                    } catch (t: Throwable) {
                        CrashReporter.logException(t)
                    }
                }

                override fun onLoadingFailed(
                    imageUri: String?,
                    imageView: ImageView?, errorDrawable: Drawable?
                ) {
                }
            })
    }

    /**
     * Rebuilds the floating action menu from remote FabOptions. Off the home tab, with null or
     * empty options or with the assistant on, it only turns menu animation off. Each option with a
     * URL becomes one labelled item; new options get a border and a label in their primary colour.
     * The type then picks a showcase, and the item count picks the button mode.
     */
    private fun bindFabOptions(fabOptions: FabOptions?) {
        if (isSignedInUser && fabOptions != null) {
            val options = fabOptions.options
            if (!options.isNullOrEmpty() && !isAssistantEnabled()) {
                binding.actionMenu.removeAllMenuButtons()
                binding.actionMenu.setLabelsShowShadow(false)
                IxtevoLogger.d("FabOptions", "Fab options count:" + fabOptions.newItemsCount)
                loadFabMenuIcon(fabOptions.iconUrl, fabOptions.newItemsCount)
                val normalColor = ContextCompat.getColor(this, R.color.fab_item_color)
                val pressedColor = ContextCompat.getColor(this, R.color.fab_item_pressed_color)
                val textColor = ContextCompat.getColor(this, R.color.fab_label_text_color)
                val labelTextSize = resources.getDimensionPixelSize(R.dimen.fab_label_text_size)
                var addedCount = 0
                var lastOption: FabOption? = null
                for (option in options) {
                    // Options with a blank URL are skipped. For example, options A, B (blank) and
                    // C give two items, with C as lastOption.
                    if (!option.isUrlBlank) {
                        val item = FloatingActionItem(this)
                        item.setLabelText(option.header)
                        item.setButtonSize(1)
                        if (option.isNew) {
                            item.setBorderColor(option.primaryColorInt)
                        }
                        binding.actionMenu.addMenuButton(item)
                        addedCount++
                        item.tag = option
                        // Every item shares secondaryClickListener, which passes the view to
                        // onClick; the option travels in the item's tag.
                        item.setOnClickListener(secondaryClickListener)
                        loadFabIcon(item, option)
                        item.setLabelTextColor(if (option.isNew) option.primaryColorInt else textColor)
                        item.setColors(normalColor, pressedColor, textColor)
                        val labelView = item.labelView
                        if (labelView != null) {
                            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize.toFloat())
                            labelView.gravity = Gravity.START
                        }
                        lastOption = option
                    }
                }
                // A null type becomes empty and matches no branch, so no showcase starts.
                val fabType = fabOptions.type ?: ""
                when (fabType) {
                    "ft_fab" -> {
                        if (deferFtShowcase) {
                            pendingFtShowcase = true
                        } else {
                            showcaseView?.show()
                        }
                    }
                    "ria_fab" -> showAssistantShowcase()
                    "callback_fab" -> {}
                }
                // Two or more items give a toggling menu tagged with the FAB type. Exactly one
                // item is removed again and its option moves to the main button's tag, which
                // primaryClickListener passes to onClick. With no item the menu is only set
                // animated.
                if (addedCount != 0) {
                    if (addedCount != 1) {
                        binding.actionMenu.setMenuButtonClickListener(_menuButtonListener)
                        binding.actionMenu.menuButton.tag = fabType
                        binding.actionMenu.enableMenuToggle()
                        binding.actionMenu.showMenuButton(true)
                    } else {
                        binding.actionMenu.menuButton.tag = lastOption
                        binding.actionMenu.setOnMenuButtonClickListener(primaryClickListener)
                        binding.actionMenu.removeAllMenuButtons()
                        binding.actionMenu.showMenuButton(true)
                    }
                } else {
                    refreshAnimated(true)
                }
                binding.actionMenu.setOnMenuToggleListener(fabMenuToggleListener)
                return
            }
        }
        // Reached when the menu is not rebuilt, which turns the menu's animation off.
        refreshAnimated(false)
    }

    private fun getFabMenuListener(): LowCostConsultationResultListener {
        return drawerLazy.value
    }


    /**
     * Used by the StopEvent handler: runs the full sync again and then switches to the coach tab
     * (position 1).
     */
    private fun syncAndShowTab() {
        syncAllData()
        selectTab(1)
    }

    /**
     * Result of UserPlanHelper.checkUserPlan in initBilling; updateZenroVia runs right after it is
     * set.
     */
    private var hasUserPlan = false
    private var firstShowCaseView: FancyShowCaseView? = null
    private var secondShowCaseView: FancyShowCaseView? = null
    /**
     * Horizontal offset setupMiniPlayer applies to the mini player root.
     */
    private var miniPlayerTranslationX = 0
    private var coroutineHandle: CoroutineScope? = null
    /**
     * Opens the option in the tapped view's tag as a main click through handleFabOption and marks
     * the onboarding FAB as used.
     */
    private val fabOptionClickListener by lazy {
        FloatingActionMenu.OnOptionClickListener { v ->
            handleFabOption(v.tag, false)
            getOnboardingViewModel().onFabInteracted()
        }
    }

    /**
     * Keeps the status bar tint and the dimming background in step with the menu. Off the home tab
     * both are reset whatever the state. On home, opening tints the bar, shows the background and
     * hides any visible showcase; closing restores both and puts back the icon from
     * headerDrawable, replacing a count badge.
     */
    private val fabMenuToggleListener by lazy {
        FloatingActionMenu.OnMenuToggleListener { opened ->
            if (!isSignedInUser) {
                changeStatusBarColor(AppColors_3.statusBarDefault)
                binding.viewFabBackground?.visibility = View.GONE
            } else {
                // ThemeColors_3 and AppColors_3 are both AppColors under different names.
                changeStatusBarColor(if (opened) ThemeColors_3.fabMenuOpenStatusBar else AppColors_3.statusBarDefault)
                binding.viewFabBackground?.visibility = if (opened) View.VISIBLE else View.GONE
                if (!opened && headerDrawable != null) {
                    binding.actionMenu.setIcon(headerDrawable)
                }
                if (opened) {
                    // Opening the menu hides any showcase still on screen
                    try {
                        val firstView = firstShowCaseView
                        if (firstView != null && firstView.visibility == View.VISIBLE) {
                            firstView.hide()
                        }
                        val secondView = secondShowCaseView
                        if (secondView != null && secondView.visibility == View.VISIBLE) {
                            secondView.hide()
                        }
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
            }
        }
    }


    /**
     * One ActionDialog shared by the post-login cards, the free trial last-day card and the
     * premium onboarding prompts; showPostLoginDialogs stops early while it is showing.
     */
    private val actionDialog by lazy { ActionDialog(this) }

    private val fabIconPaddingPx by lazy { resources.getDimensionPixelSize(R.dimen.fabBadgePadding) }

    /**
     * This method return the other tab fragment if it is added to support fragment manager.
     * */
    private fun findOtherTabFragment(): MoreTabFragment? {
        return supportFragmentManager.findFragmentByTag("OtherTabFragmentTag") as? MoreTabFragment
    }

    /**
     * Refreshes the unread coach message badge on the bottom navigation. With the unified chat
     * flag, the stream view model is asked to recount, and the observer added in onStart sets the
     * badge from its unread messages. Otherwise the local unread count is read on io and set as
     * the badge on the main thread.
     */
    private fun initRatingSheet() {
        if (hmePref.isUnifiedCoachChatEnabled) {
            getStreamChatViewModel().refreshUnreadCount()
        } else {
            // In the local path, users without coach messaging get no count and no badge update.
            if (!ObvivioUtils.isCoachMessagingAvailable(getProfile())) return
            Single.fromCallable {
                ExpertMessageUtils.getMessageUnreadCount(null)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserverAdapter<Int>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        getEventBusOf(this@DashboardActivity).add(d)
                    }

                    override fun onSuccess(unreadMsgCount: Int) {
                        super.onSuccess(unreadMsgCount)
                        DashboardHelper.setUnreadBadge(unreadMsgCount, binding.bottomNav)
                    }
                })
        }
    }

    /**
     * Counts unread group chat messages through the content resolver on io and sets the feeds
     * badge on the main thread; the subscription sits in the bag, so onStop drops a count still in
     * flight.
     */
    private fun updateGroupChatBadge() {
        Single.fromCallable {
            GroupChatDbHelper.getUnreadCount(contentResolver, null)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Int>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getEventBusOf(this@DashboardActivity).add(d)
                }

                override fun onSuccess(unreadCount: Int) {
                    super.onSuccess(unreadCount)
                    DashboardHelper.updateFeedsBadge(unreadCount, binding.bottomNav)
                }
            })
    }

    /**
     * Sizes the floating player to 40% of the screen's width and height, pins it with the start
     * and bottom margins and resets its elevation to 0. It is called when the layout is first
     * inflated and from onActivityResult.
     */
    private fun setupMiniPlayer(ffBinding: ViewBinding) {
        val root = ffBinding.root
        try {
            root.translationZ = 0f
            root.translationX = miniPlayerTranslationX.toFloat()
            val params = root.layoutParams as ViewGroup.MarginLayoutParams
            // Example: a 1080 x 2400 px screen gives a 432 x 960 px card.
            params.width = (resources.displayMetrics.widthPixels * 0.4f).toInt()
            params.height = (resources.displayMetrics.heightPixels * 0.4f).toInt()
            params.marginStart = resources.getDimensionPixelSize(R.dimen.miniPlayerMarginStart)
            params.bottomMargin = resources.getDimensionPixelSize(R.dimen.miniPlayerMarginBottom)
            root.layoutParams = params
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Only RESULT_OK with toggle_state true reloads the trackers, and only when a diary date is
     * set.
     */
    private fun onTrackerToggleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data?.getBooleanExtra("toggle_state", false) == true) {
                diaryDate?.let { refreshTrackers(it) }
            }
        }
    }

    /**
     * In the multi-item case the menu button's tag holds the FAB type string, so this logs which
     * type was tapped; the onboarding FAB counts as used only when the menu reports it is not open
     * at this point.
     */
    private fun onFabMenuClick(view: View) {
        val tag = view.tag as? String
        if (tag != null) {
            CleverTapUtils2.sendEventWithExtra("dashboard_fab", "fab_click", tag)
        }
        if (!binding.actionMenu.isOpened()) {
            getOnboardingViewModel().onFabInteracted()
        }
    }

    /**
     * Called from onCreate, and again when a LocationPermissionEvent arrives for a signed-in user.
     */
    private fun scheduleUninstallPing() {
        UninstallPingJobIntentService.schedule(this, false)
    }

    /**
     * The profile flag and the free trial prefs must both report a running trial.
     */
    private fun isFreeTrialRunning(): Boolean {
        return getProfile().isFreeTrialActivated && FreeTrialPrefs.getInstance().isTrialRunning()
    }

    /**
     * Label taps open the option in the tag as a sub-option, logged as fab_suboption_click with
     * its type.
     */
    private fun createFabLabelClickListener(): View.OnClickListener =
        View.OnClickListener { v -> handleFabOption(v.tag, true) }

    /**
     * Sends the lowercased tab title as the go-pro source for non-premium users; an unknown
     * position uses the home item's title, and an empty title sends nothing.
     */
    private fun sendGoProSourceEvent(position: Int) {
        val title = findMenuItemForPosition(position)?.title?.toString()
        if (title != null && ObvivioUtils.isNotEmpty(title) && !getProfile().isPremiumUser) {
            CleverTapUtils.setV2EventForGoProFromSource(title.lowercase(Locale.getDefault()))
        }
    }


    /**
     * Needs zenroViaIconData; premium users and a missing icon data object send nothing.
     */
    private fun sendZenroViaIconClickEvent() {
        if (getProfile().isPremiumUser) return
        val iconData = zenroViaIconData ?: return
        CleverTapUtils2.sendEventWithMap(
            "plans_tab_icon",
            MapBuilder.create(3)
                .put("user_segment", iconData.analyticsTag)
                .put("tab_name", iconData.tabName)
                .put("user_actions", "click")
                .build()
        )
    }

    /**
     * After one second, replaces the FAB menu icon with a rounded-rectangle drawable showing the
     * count, if the onboarding view model allows a badge and the count is not 0. The badge stays
     * until closing the menu puts back headerDrawable; drawing errors are swallowed.
     */
    private fun showFabBadge(count: Int) {
        if (getOnboardingViewModel().shouldShowFabBadge() && count != 0) {
            val iconSize = resources.getDimensionPixelSize(R.dimen.fabBadgeIconSize)
            val textSize = resources.getDimensionPixelSize(R.dimen.fabBadgeTextSize)
            val typeface = Typeface.DEFAULT
            val textColor = ContextCompat.getColor(this, AppColors_3.fabBadgeTextColor)
            val padding = resources.getDimensionPixelSize(R.dimen.fabBadgePadding)
            binding.actionMenu.postDelayed({
                // Drawing the badge is best-effort; failures are ignored
                try {
                    binding.actionMenu.setIcon(
                        ImageOptionsFactory.createTypefaceRoundRectDrawable(
                            this,
                            count.toString(),
                            iconSize,
                            iconSize,
                            typeface,
                            textSize,
                            textColor,
                            padding
                        )
                    )
                    binding.actionMenu.refreshIcon()
                } catch (e: Exception) {
                }
            }, 1000L)
        }
    }

    private fun createFeedbackPreference() = FeedbackPreference(this)

    /**
     * Both values must be non-null. The event work runs on TaskRunner, and sendTabIconEventOnce
     * sends it only when the segment and tab pair is stale. refreshTabState calls this on every
     * resume, so that check is what keeps repeats out.
     */
    private fun sendZenroViaIconViewEvent(segment: String?, name: String?) {
        if (segment != null && name != null) {
            TaskRunner.runAsync { sendTabIconEventOnce(segment, name) }
        }
    }



    /**
     * With the snap permissions already held, it shows the dialog that opens app settings;
     * otherwise it requests them through permissionLauncher.
     */
    private fun checkSnapPermissions() {
        if (SnapPermissions.hasPermissions(this)) {
            showPermissionDialog2()
            return
        }
        permissionLauncher.launch(SnapPermissions.requiredPermissions())
    }

    private fun createMiniVideoPlayerController() = MiniVideoPlayerController(true)

    /**
     * Logs the source only when a tab was named, it maps to position 1 (coach), and a source is
     * present; for example, a tab name mapping to 1 with source reminder sends source=reminder.
     */
    private fun sendZenroViaSourceEvent(tabNameToOpen: String?, positionToOpen: Int, source: String?) {
        if (!tabNameToOpen.isNullOrEmpty() && positionToOpen == 1 && !source.isNullOrEmpty()) {
            CleverTapUtils.sendEventForZenroVia("source", source)
        }
    }

    private fun createFoodIfl() = FoodIFL()

    private fun createWorkoutIfl() = WorkoutIFL()

    /**
     * Returns the Koin-injected tracker. permissionScreenTracker is declared further down, but it
     * is a delegate resolved when eventTracker is first read, so declaration order does not
     * matter.
     */
    private fun createEventTracker(): PermissionScreenTracker = permissionScreenTracker

    private fun createNpsHelper(activity: DashboardActivity) =
        NpsHelper(activity, activity.profile, activity.lifecycleScope, activity.feedbackPreference)

    private fun getViewConfiguration(): ViewConfiguration = ViewConfiguration.get(this)

    private fun createWeekReportRepository() = WeekReportRepository()

    /**
     * The FAB icon last loaded by loadFabMenuIcon; the menu toggle listener restores it when the
     * menu closes.
     */
    private var headerDrawable: Drawable? = null


    /**
     * Two paths. While a Play purchase still waits for its success call, a BillingManager connects
     * and the purchases it returns are checked on io against the saved one. Otherwise the user's
     * plan is checked, the coach tab refreshed and, with DIY plans enabled, the DIY plans fetched
     * on io into an empty observer.
     */
    private fun initBilling() {
        if (MicroPlansPreference.getInstance().canRetryPlayPurchase()) {
            billingManager =
                BillingManager(this /* activity */, object : BillingManager.BillingUpdatesListener {
                    override fun onSetupResult(billingResponseCode: Int) {
                    }

                    override fun onPurchasesResult(purchases: List<Purchase>, billingResult: BillingResult) {
                        Completable.fromAction { retryPurchaseIfMatched(purchases) }
                            .subscribeOn(
                                Schedulers.io()
                            )
                            .observeOn(Schedulers.io())
                            .subscribe(CompletableObserverAdapter())
                    }
                }, true /* ignoreAcknowledgedCheck */)
            billingManager?.startConnection()
        } else {
            // The callback sets hasUserPlan before updateZenroVia rebuilds the coach tab from it.
            UserPlanHelper.checkUserPlan(this, false, ResultCallback<Boolean> { hasPlan ->
                hasUserPlan = hasPlan
                updateZenroVia()
                if (settingsProvider.isDiyPlansEnabled()) {
                    settingsProvider.fetchDiyPlans(false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(object : SingleObserverAdapter<Response<DiyPlansResponse>>() {})
                }
            }, false)
        }
    }

    private val actionBarBindingLazy: Lazy<ImageTextLayoutBinding> = customActionBar

    private val actionBarBinding: ImageTextLayoutBinding
        get() = actionBarBindingLazy.value

    /**
     * Null, empty, unparsable or fully transparent colours leave the badge colour as it was.
     */
    private fun applyBadgeColor(badge: BadgeDrawable, badgeColor: String?) {
        if (badgeColor.isNullOrEmpty()) return
        val parsedColor = ViewUtils2.getParsedColor(badgeColor, Color.TRANSPARENT)
        // A transparent colour cannot be set on purpose, because it equals the parse fallback.
        if (parsedColor == Color.TRANSPARENT) return
        badge.backgroundColor = parsedColor
    }

    private val permissionScreenTracker: PermissionScreenTracker by
        inject<PermissionScreenTracker>(PermissionScreenTracker::class.java)
    private val onboardingPreferences: OnboardingPreferences2 by
        inject<OnboardingPreferences2>(OnboardingPreferences2::class.java)
    /**
     * Cached reveal runnable from getDelayedSelectionRunnable, so every post reuses one instance.
     */
    private var dashboardRunnable: Runnable? = null
    /**
     * Premium state seen when the coach fragment was last rebuilt. A change forces a rebuild and
     * an expert sync in setTabBarVisible, and on the coach tab it makes handleDiaryRedirect select
     * that tab again.
     */
    private var wasPremiumUser: Boolean = false
    /**
     * Lowercased me_tab_to_show extra; getTabIndexForKey maps tasks, leaderboard and groups to 0,
     * 1 and 2.
     */
    private var meTabToShow: String? = null
    /**
     * Job of the io check started by openNewDashboardIfNeeded; a new check starts only when none
     * is active.
     */
    private var activityScope: Job? = null
    /**
     * Info about the coach tab shown in the bottom nav
     */
    private var zenroViaIcon: ZenroViaIconData? = null
    private var bottomNavLocation: IntArray? = null

    /**
     * The activity's Rx bag. onStop clears it, which disposes the subscriptions but keeps the bag
     * usable; onDestroy disposes it for good, and RxJava then disposes anything added later at
     * once.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /** The subscriptions that live as long as the given dashboard; they are disposed with it. */
    private fun getEventBusOf(activity: DashboardActivity): CompositeDisposable = activity.disposables

    // Helper to get location only once and cache it
    private fun getBottomNavLocation(): IntArray {
        // The first measured position is reused for every later reveal. If it is first read before
        // layout, the cached values stay 0,0.
        var location = bottomNavLocation
        if (location == null) {
            location = IntArray(2)
            binding.bottomNav.getLocationOnScreen(location)
            bottomNavLocation = location
        }
        return location
    }

    /**
     * Removes the app bar elevation and posts TabSwitchRunnable on the bottom navigation 50 ms
     * later, with the position, this activity and whether a tap caused the switch.
     */
    private fun onTabSelected(position: Int, isUserTabClick: Boolean) {
        setBottomNavElevation(false)
        binding.bottomNav.postDelayed(
            TabSwitchRunnable(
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
        // Bookings are fetched for premium users, the FC funnel flag, complete profiles, Ria
        // users, or anyone with at least one chosen expert. On success the tabs are redrawn unless
        // the activity is finishing; failures are only logged.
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
                        if (ObvivioUtils.isFinished(this@DashboardActivity)) {
                            return
                        }
                        refreshTabState()
                    }
                })
        }
    }

    /**
     * Counts chosen experts on io and passes the count to fetchBookingsForExperts on the main
     * thread. On error it passes 0, so only the other conditions can start the fetch.
     */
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
                    disposables.add(d)
                }

                public override fun onError(e: Throwable) {
                    super.onError(e)
                    fetchBookingsForExperts(0)
                }
            })
    }

    /**
     * Reverse of findMenuItemForPosition; firstTab and any id not listed give 0.
     */
    private fun getTabPositionForMenuItem(item: MenuItem): Int {
        return when (item.itemId) {
            R.id.zenroVia -> 1
            R.id.meTab -> 2
            R.id.customizedTab -> 3
            R.id.fifthTab -> 4
            else -> 0
        }
    }

    /**
     * Maps the requested me tab to 0, 1 or 2, and to -1 when none is set or the key is unknown.
     * init stores the result in selectedTab, so selectedTab can start at -1 before any tab is
     * shown.
     */
    private fun getTabIndexForKey(): Int {
        if (this.meTabToShow == null) return -1
        return when (meTabToShow) {
            "tasks" -> 0
            "leaderboard" -> 1
            "groups" -> 2
            else -> -1
        }
    }

    /**
     * Called on every onStart. The flow collectors run in lifecycleScope until the activity is
     * destroyed, and the LiveData observers are tied to this activity's lifecycle.
     */
    private fun observeLiveData() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Freemium lock states are collected on the main thread with nulls skipped.
            getFreemiumLockViewModel().lockState.filterNotNull().collect(FreemiumLockCollector(this@DashboardActivity))
        }
        lifecycleScope.launch {
            calendarViewModel.dates.collect(LocalDateCollector(this@DashboardActivity))
        }
        // The onboarding state is the screen class the FAB should open; refreshFab points the menu
        // button at it.
        onboardingViewModel.onboardingState.observe(
            this
        ) { lanleTorClassType: Class<*> ->
            refreshFab(
                lanleTorClassType
            )
        }
        dashboardViewModel.getDashboardResponse().observe(

            this
        ) { response: DashboardApiResponse? ->
            if (response != null) {
                dynamicFeatureHelper.showDashboardSnackBar(response.draraRoSnackBarData)
            }
        }
        // A snap upsell event opens the disable warning screen through the launcher registered at
        // construction.
        trackerViewModel.getSnapUpsellEvent().observe(
            this
        ) {
            draraRoDisableLauncher.launch(
                DraraRoDisableWarningActivity.createIntent(this)
            )
        }
        // Only content not handled before is opened, as a deep link with source dashboard.
        trackerViewModel.getSnapSequenceEvent().observe(
            this
        ) { event ->
            event.getContentIfNotHandled()?.let { deeplink ->
                BaseApplication.getAppComponent().openDeepLink(this, deeplink, "dashboard")
            }
        }
        trackerViewModel.getSnapToggleEvent().observe(
            this
        ) { requestNotificationPermission() }
        // Each growth trigger deeplink is opened and then reported back, so the view model can
        // mark it opened.
        growthTriggerViewModel.deeplinkEvents.observe(
            this
        ) {
            IxtevoLogger.debug("growth_trigger", "Growth trigger deeplink triggered in dashboard $it")
            UrlUtils.openStackedActivitiesOrWebView(this, it, null)
            growthTriggerViewModel.onDeeplinkOpened(it)
        }
    }

    /**
     * Runs only when a playlist refresh is due and there is playable media. It starts the
     * ExoPlayer download service, registers this activity for playlist changes, refreshes the
     * playlist and logs an eligible view event.
     */
    private fun createFitFestVideoPlayer() {
        if (miniVideoPlayerController.isRefreshDue() && miniVideoPlayerController.hasPlayableMedia()) {
            try {
                // Android throws IllegalStateException when a background app starts a service, so
                // the fallback starts the download service in the foreground instead.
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
            miniVideoPlayerController.setPlaylistListener(this)
            miniVideoPlayerController.refreshPlaylist()
            val properties = EventMapBuilder.create<String, Any>(3)
                .put("user_action", "view")
                .put("state", "eligible")
            miniVideoPlayerController.logEvent(properties)
        }
    }

    /**
     * Fetches the drawable and sets it on the tab at that position, for example 1 for the coach
     * item; an empty URL or a failed load leaves the current icon.
     */
    private fun loadMenuIcon(position: Int, url: String?) {
        if (url.isNullOrEmpty()) return
        ImageLoader2.getDrawableAsync(
            this,
            url,
            object : DrawableCallback {
                override fun onDrawableLoaded(imageUrl: String?, drawable: Drawable?) {
                    try {
                        findMenuItemForPosition(position)?.icon = drawable
                    } catch (t: Throwable) {
                        CrashReporter.logException(t)
                    }
                }

                override fun onDrawableLoadFailed(imageUrl: String?, fallBackDrawable: Drawable?) {
                    // Do nothing.
                }
            }
        )
    }

    /**
     * The runnable is created once and kept in dashboardRunnable.
     */
    private fun getDelayedSelectionRunnable(): Runnable {
        return dashboardRunnable ?: Runnable {
            revealPrimaryView(this@DashboardActivity)
        }.also { dashboardRunnable = it }
    }

    /** Redraws the tabs when PlanStatusHelper reports a change in the user's plan standing. */
    private fun getPlanStatusCallback(): ResultCallback<Boolean> = ResultCallback {
        if (!ObvivioUtils.isFinished(this)) refreshTabState()
    }

    /**
     * Sets titles, icons, badges and visibility of the bottom navigation tabs
     */
    private fun refreshTabState() {
        val bottomNavigationView = binding.bottomNav
        val menu = bottomNavigationView.menu
        // userHomeTabNo 0, meaning home is the user's home tab, picks the first tab's main title;
        // any other home tab picks the alternate title.
        val isOtherTab = userHomeTabNo == 0

        val coachItem = menu.findItem(R.id.firstTab)
        coachItem
            .setTitle((if (isOtherTab) R.string.firstTabTitle else R.string.firstTabAltTitle))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            coachItem.contentDescription = (getString(R.string.firstTabContentDescription))
        }

        val myPlanItem = menu.findItem(R.id.zenroVia)

        // The built data is kept in zenroViaIcon so other code can reuse the current tab state.
        val zenroViaIconData = buildTabIconData()
        zenroViaIcon = zenroViaIconData
        val shopTabName = zenroViaIconData.tabName
        val defaultIcon = ContextCompat.getDrawable(this, zenroViaIconData.defaultIconRes)
        myPlanItem.setTitle(shopTabName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            myPlanItem.contentDescription =
                (getString(R.string.zenroViaContentDescription))
        }
        myPlanItem.setIcon(defaultIcon)
        // Sent on every redraw; sendTabIconEventOnce filters out repeats per segment and tab name.
        sendZenroViaIconViewEvent(zenroViaIconData.analyticsTag, shopTabName)

        val text = zenroViaIconData.badgeText
        // A badge text from config turns on a coach badge without a number; the text itself is not
        // put on the badge here.
        if (ObvivioUtils.isNotEmpty(text)) {
            val badgeDrawable = bottomNavigationView.getOrCreateBadge(R.id.zenroVia)
            applyBadgeColor(
                badgeDrawable,
                zenroViaIconData.badgeColor
            )
            badgeDrawable.clearNumber()
        } else {
            bottomNavigationView.removeBadge(R.id.zenroVia)
        }

        // The remote icon replaces the default icon only when the coach tab is enabled; position 1
        // matches zenroVia.
        if (isZenroViaEnabled()) {
            loadMenuIcon(1, zenroViaIconData.iconUrl)
        }

        val profileMenuItem = menu.findItem(R.id.meTab)
        // The me tab shows unless hiding is enabled, and corporate users always see it. Its icon
        // depends on whether the tab name equals the default name, case ignored; a failed load
        // leaves the icon null.
        if (!hmePref.isMeTabHideEnabled() || currentUser.isPartOfACorporate) {
            val meTabName = currentUser.getMeTabName(this)
            var profileMenuIcon: Drawable?
            try {
                profileMenuIcon = if (meTabName.equals(
                        getString(R.string.meTabDefaultName),
                        ignoreCase = true
                    )
                ) {
                    ContextCompat.getDrawable(this, R.drawable.icMeTabDefault)
                } else {
                    ContextCompat.getDrawable(this, R.drawable.icMeTab)
                }
            } catch (t: Throwable) {
                profileMenuIcon = null
                CrashReporter.logException(t)
            }

            profileMenuItem.setTitle(meTabName)
            profileMenuItem.setIcon(profileMenuIcon)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                profileMenuItem.contentDescription =
                    (getString(R.string.meTabContentDescription))
            }
            profileMenuItem.setVisible(true)
        } else {
            profileMenuItem.setVisible(false)
        }

        val colorStateList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bottomNavItemText))
        // A null tint list lets tab icons keep their own colours, so the remote icons are not
        // recoloured.
        bottomNavigationView.itemIconTintList = null
        bottomNavigationView.itemTextColor = colorStateList
        bottomNavigationView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.bottomNavBackground
            )
        )

        // The customized tab appears only under the immunityTab flag.
        if (abTests.immunityTab) {
            setupCustomizedTab()
        } else {
            menu.findItem(R.id.customizedTab).setVisible(false)
        }
    }

    /**
     * Applies the customized tab's remote config. The name falls back to the step-3 title when
     * empty, and a default icon is set only when the item has none. An async icon and a URL icon
     * (loadMenuIcon(3)) follow, and a badge name gives a colour-only badge. With no config, the
     * item is left as it is.
     */
    private fun setupCustomizedTab() {
        val customizedTabConfig = AppConfigPreference.getCustomizedTabConfig()

        if (customizedTabConfig != null) {
            val customizedTabName = customizedTabConfig.tabName
            val tabName =
                if (ObvivioUtils.isNotEmpty(customizedTabName)) customizedTabName else getString(
                    StepTextResources.getTitleResId(3)
                )

            val menuItem = binding.bottomNav.menu.findItem(R.id.customizedTab)
            menuItem.setTitle(tabName)
            if (menuItem.icon == null) menuItem.setIcon(R.drawable.icCustomizedTab)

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
                loadMenuIcon(3, iconUrl)
            }

            if (ObvivioUtils.isNotEmpty(customizedTabConfig.badgeName)) {
                val badge = binding.bottomNav.getOrCreateBadge(R.id.customizedTab)
                applyBadgeColor(badge, customizedTabConfig.badgeColor)
                badge.clearNumber()
            }
        }
    }

    /**
     * With the new-gen home on, it opens NewGenHomeActivity with the same extras, finishes and
     * returns true so callers stop. Otherwise, under the new dashboard flag, it starts
     * checkAndOpenNewDashboard on an io coroutine and returns false, since that decision arrives
     * later.
     */
    private fun openNewDashboardIfNeeded(): Boolean {
        if (DashboardSwitchUtils.isNewGenHomeEnabled()) {
            NewGenHomeActivity.start(this, intent.extras)
            finish()
            return true
        } else {
            if (DashboardSwitchUtils.isNewDashboard()) {
                // Only one check runs at a time: a job still active blocks a new launch.
                if (activityScope == null || activityScope?.isActive == false)
                    activityScope = lifecycleScope.launch(Dispatchers.IO) {
                        checkAndOpenNewDashboard()
                    }
            }
            return false
        }
    }



    private val vitalsKoin: Lazy<IFeatureHelper> = KoinJavaComponent.inject(IFeatureHelper::class.java)
    private val coachLazy: Lazy<FeatureSyncHelper> = lazyFast { FeatureSyncHelper() }
    private val dashboardViewModel2: Lazy<TrackerViewModel> = viewModels()
    /**
     * getDlHelper fetches the cgm tutorial config through this view model in syncAllData.
     */
    private val dlHelperLazy: Lazy<CgmLearnViewModel> = viewModels()
    /**
     * Set by showAssistantShowcase while another popup was up; showPendingShowcases then shows
     * firstShowcase once the tracker onboarding is complete.
     */
    private var fabExpanded = false
    private var firstShowcase: FancyShowCaseView? = null
    /**
     * Asks showPendingShowcases to show the free trial showcase later; only that method reads and
     * clears it.
     */
    private var hasPermissions: Boolean = false
    /**
     * True while a popup owns the screen. onCreate sets it from the assistant or an open free
     * trial dialog, and onPriorityUiShown sets it after resume popups; showPendingShowcases clears
     * it. While it is set, the assistant showcase waits.
     */
    private var ftPopupShown = false

    /**
     * From the override_ft_popup extra that createIntent and its siblings add; it turns
     * shouldShowDefaultTab off and is reset by resetIntentState.
     */
    private var overrideFtPopup = false
    private var pendingCallbackRunnable: Runnable? = null
    /**
     * The source extra of the current intent. It is passed to tab fragments, the meal dialog and
     * nutrition search, and the reminder menu sets it to dashboard when empty.
     */
    private var zenroViaSource: String? = null
    /**
     * Whether diyObHelper reports a purchased plan. It switches the coach tab to TabWebFragment
     * for premium users and the tab data to the sp config.
     */
    private var isDataLoaded = false
    /**
     * Once the user is eligible for referral this stays true, so later calls fetch referral data
     * without asking again.
     */
    private var shouldFetchReferral = false
    /**
     * From is_branch_init_deferred. handlePendingActions then starts a BranchHolder session, and
     * handleReferringParams clears the flag.
     */
    private var branchInitDeferred = false
    /**
     * Runs when the update banner hides. If the FAB menu is expanded it only clears ftPopupShown.
     * Otherwise each showcase requested while a popup was up (fabExpanded for the assistant one,
     * hasPermissions for the free trial one) is posted on the menu button when onboarding is
     * complete. ftPopupShown is then cleared either way.
     */
    private fun showPendingShowcases() {
        if (binding.actionMenu.isExpanded()) {
            ftPopupShown = false
            return
        }
        if (fabExpanded && persistenceRepository.isCompleteLanleTorOb()) {
            fabExpanded = false
            binding.actionMenu.post {
                try {
                    getFancyShowCase()?.show()
                } catch (e: Exception) {

                }
            }
        }
        if (hasPermissions && persistenceRepository.isCompleteLanleTorOb()) {
            hasPermissions = false
            binding.actionMenu.post {
                try {
                    getSecondaryShowCase()?.show()
                } catch (e: Exception) {

                }
            }
        }
        ftPopupShown = false
    }

    /**
     * Shows bannerFrame and hides contentFrame, then starts a circular reveal at the bottom
     * navigation's screen position.
     */
    private fun revealPrimaryView(activity: DashboardActivity) {
        if (ObvivioUtils.isFinished(activity)) return

        try {
            activity.binding.bannerFrame?.visibility = View.VISIBLE
            activity.binding.contentFrame?.visibility = View.GONE

            val location = activity.getBottomNavLocation()
            // The final radius is the frame's diagonal; for example hypot(1080, 1900) ≈ 2185 px.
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
     * Handles a BranchHolder session result. Referral params are kept and opened at once, other
     * share params open their content URL, and any params are also sent for activation code
     * redemption. An error string is recorded as a non-fatal exception.
     */
    private fun handleReferringParams(bParams: JSONObject?, bError: String?) {
        if (bParams != null) {
            when (val data = MealTypeUtils.parseBranchShareParams(bParams)) {
                is BranchReferralParams -> {
                    branchReferralParams = data
                    openPendingReferral()
                }
                is BaseBranchShareParams -> {
                    val contentUrl = data.contentUrl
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

        // Cleared so a later handlePendingActions starts no session unless new extras set the flag
        // again.
        branchInitDeferred = false
    }

    /**
     * An empty optional or a null drawable leaves the item's icon unchanged.
     */
    private fun applyMenuIcon(item: MenuItem, optionalDrawable: OptionalValue<Drawable>) {
        if (optionalDrawable.isPresent) {
            val drawable = optionalDrawable.get()
            if (drawable != null) {
                item.icon = drawable
            }
        }
    }

    /**
     * Adds the home card fragment once. It is tagged with PointsStreakFragment's class name, which
     * is the tag findHomeFragment looks up.
     */
    private fun addDashboardCardFragment() {
        if (findDashboardCardFragment() == null) {
            FragmentUtils.replaceFragmentWithTag(
                supportFragmentManager, DashboardCardUiFragment.newInstance(),
                R.id.fl_dashboard_container, PointsStreakFragment::class.java.name
            )
        }
    }

    /**
     * The runnable is created on first read and reused for each post.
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

    private fun getStreamChatViewModel(): StreamChatViewModel = streamChatViewModel

    private fun createStreamChatViewModelFactory() =
        StreamChatViewModelFactory(CgmRepository, KoinJavaComponent.get(ChatRepository::class.java))

    /**
     * Passed to InAppRatingManager as its store action; it skips a finishing activity and reports
     * errors.
     */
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
     * Rebuilds the coach tab only when its title changed, case ignored. The new title gets the
     * default icon, a badge colour or no badge, a view event with segment sp, the remote icon and
     * a profile refresh. The same title leaves everything, badge included, untouched.
     */
    private fun updateZenroVia() {
        try {
            zenroViaIcon = buildTabIconData()
            val tabName = zenroViaIcon!!.tabName
            val defaultIcon = ContextCompat.getDrawable(this, zenroViaIcon!!.defaultIconRes)

            val menuItemId = R.id.zenroVia
            val zenroVia = binding.bottomNav.menu.findItem(menuItemId)

            val currentTabName = zenroVia.title.toString()

            if (!currentTabName.equals(tabName, ignoreCase = true)) {
                zenroVia.title = tabName
                zenroVia.icon = defaultIcon
                if (ObvivioUtils.isNotEmpty(zenroViaIcon!!.badgeText)) {
                    val badge = binding.bottomNav.getOrCreateBadge(menuItemId)
                    applyBadgeColor(badge,  zenroViaIcon!!.badgeColor)
                } else {
                    binding.bottomNav.removeBadge(menuItemId)
                }

                sendZenroViaIconViewEvent("sp", tabName)
                loadMenuIcon(1, zenroViaIcon!!.iconUrl)
                ProfileFetchJobIntentService.start(this, false, true)
            }
        } catch (ex: Throwable) {
            CrashReporter.logException(ex)
        }
    }

    /**
     * Mirror of revealPrimaryView for contentFrame. It then tries showFitFestVideo, which needs
     * contentFrame visible, so it comes after the visibility change.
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

    /**
     * Used by InAppRatingManager to report its text as a popup event; null becomes empty.
     */
    private fun logTextEvent(text: String?) {
        AppEventTracker.trackPopup("", text.orEmpty())
    }

    /**
     * Attaches no listener. It reads the first fully visible item and raises the app bar once the
     * list is past item 0: position 3 gives elevation, while 0 or -1 (no item fully visible)
     * remove it.
     */
    private fun attachScrollListener(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val elevationRequired = firstCompletelyVisibleItemPosition > 0
            setBottomNavElevation(elevationRequired)
        }
    }

    /**
     * Renames the me tab and swaps its icon only when the profile's tab name changed, case
     * ignored; the alternate icon is used when the name equals fragment_most_title_nl.
     */
    private fun updateMeTab() {
        try {
            val updatedMeTabName = getProfile().getMeTabName(this)

            val menuItemId = R.id.meTab
            val meTab = binding.bottomNav.menu.findItem(menuItemId)
            val currentMeTabName = meTab.title.toString()

            if (!currentMeTabName.equals(updatedMeTabName, ignoreCase = true)) {

                val defaultIconRes = if (updatedMeTabName.equals(getString(R.string.fragment_most_title_nl), ignoreCase = true)) {
                    R.drawable.ic_me_tab_alternate
                } else {
                    R.drawable.ic_me_tab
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
     * A non-empty name maps through ObvivioUtils. Without one, the user's home tab is used; since
     * isAssistantEnabled returns false, that holds for every null name, which is how back
     * navigation finds its default tab.
     */
    private fun mapTabNameToPosition(tabName: String?): Int {
        var tabIndex = 0
        if (ObvivioUtils.isNotEmpty(tabName)) {
            tabIndex = ObvivioUtils.mapTabNameToTabNo(this, tabName)
        } else if (!isAssistantEnabled()) {
            tabIndex = userHomeTabNo
        }
        return tabIndex
    }

    // The default tab is skipped for the assistant, an overridden popup, deep links and reminder-opened track-all screens
    private val shouldShowDefaultTab: Boolean
        get() {
            // Example: extras with deeplink true give false, bundle_source_track_all Reminder
            // gives false, and no extras give true.
            if (isAssistantEnabled() || overrideFtPopup) return false
            var fromDeepLink = false
            var isTrackAllClicked = false
            try {

                intent?.extras?.let {
                    fromDeepLink = it.getBoolean("deeplink")
                    val bundleSource = it.getString("bundle_source_track_all")
                    isTrackAllClicked = !ObvivioUtils.isEmpty(bundleSource) && "reminder".equals(bundleSource, ignoreCase = true)
                }

            } catch (ex: Throwable) {
                CrashReporter.logException(ex)
            }
            return !fromDeepLink && !isTrackAllClicked
        }

    private fun getDlHelper(): CgmLearnViewModel = dlHelperLazy.value

    /**
     * For the coach tab the FC nudge title wins. Then, with a purchased plan flag, the plan's tab
     * title or the basic title with its name is used, or empty without a plan. Other positions,
     * and the coach tab otherwise, index titleResIds, which must have an entry for tabPos.
     */
    private fun getTabTitle(tabPos: Int): CharSequence {

        return when {
            tabPos == 1 && GarlaNixUtils.shouldShowFcPrompt() -> {
                getString(R.string.fc_nudge_lite_tab_title)
            }

            (tabPos == 1) && isDataLoaded -> {
                getProfile().purchasedPlan?.let {
                    if (ObvivioUtils.isNotEmpty(it.tabTitle)) {
                        it.tabTitle ?: ""
                    } else {
                        getString(R.string.basic_tab_title, it.displayName)
                    }
                } ?: ""
            }
            else -> {
                getString(StepTextResources.titleResIds[tabPos])
            }
        }

    }
    /**
     * Runs on io, from scheduleRefresh on the first dashboard load with network and from
     * preloadInBackground 7.5 s after each onStart.
     */
    private fun fetchStartupData() {

        ProfileExtrasHelper.fetchProfileExtrasAsync()
        if (getProfile().isPremiumUser) {
            DietPlanSyncHelper.syncDietPlanAsync(false)
        }

        ActionsHelper.fetchActions(null)
        if (getProfile().isAddedToGroup()) {
            with(GroupSyncController.getInstance()) {
                request(GroupSyncController.GroupSyncRequest(false))
            }
        }

        ReferralUtils.fetchAndSaveReferralData(true)

        if (ObvivioUtils.isHelpAndSupportEnabled()) {
            HelpAndSupportUtils.refreshFaqIfStale()
        }

        DBUpdateJobIntentService.scheduleAutoUpdate(this)
    }

    /**
     * Shows the assistant FAB and its showcase when the showcase is enabled and not yet shown,
     * home is selected, no trial is running and tracker onboarding is done. If a popup is up, the
     * showcase waits through fabExpanded.
     */
    private fun showAssistantShowcase() {
        if (AssistantManager.isFavAssistantShowcase() && !isAssistantEnabled() &&
            !hmePref.isAssistantShowcaseShown() && isSignedInUser &&
            !isFreeTrialRunning() &&
            OnboardingPreferences2.instance.isCompleteLanleTorOb()) {
            binding.actionMenu.showAssistantFab(true)

            if (ftPopupShown) {
                fabExpanded = true
            } else {
                firstShowcase?.show()
            }
        }
    }


    /**
     * The create-time half of startup, run from init in onCreate. It covers auth with this
     * activity as listener, the full sync, the overlay and notification permission prompts,
     * referral data, many config refreshes, and reminder and fasting setup.
     */
    private fun initializeAppServices() {
        FirebaseAuthManager.instance.apply {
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
        ShowLocalNotificationWorker.enqueueIfNotScheduled()
        SyncLogsWorker.enqueueSyncLogsWork()

        ReminderSyncManager.fetchReminders(this)

        requestOverlayPermission()

        requestNotificationPermission()

        // shouldFetchReferral only moves from false to true; once set, eligibility is not asked
        // again.
        if (!shouldFetchReferral) {
            shouldFetchReferral = ReferralUtils.isEligibleForReferral()
        }

        if (shouldFetchReferral) {
            ReferralUtils.fetchAndSaveReferralData(true)
        }

        ObvivioUtils.checkAndSetNotificationStatus()
        BranchHolder.instance
            .setIdentity(getProfile().userId.toString())

        CleverTapUtils.sendLocation()

        CgmUtils.syncNfcAvailability(this, hmePref)

        if (!hmePref.isReferralCreditsReminderShown()) {
            ReferralUtils.showExpiringCreditsNotification(this)
        }

        MealTypeUtils.refreshDiyPlans()

        SplashTriggerManager().refreshConfig(false)

        AppShowcaseHelper().fetch(false)

        InsightTemplateSync.sync(false)

        FreeTrialUtils.getInstance().checkAndFetchFtPromptConfigurationDataConfig(false)

        SensorStatusHelper().refresh(false)

        ReferralUtils.refreshReferralInfo(false)

        GamificationHelper.fetchAndSaveUserPointsBadgesStreak(false)

        PelmeTorUtils.fetchDescriptionConfig(false)

        feedbackPreference.fetchFeedbackConfig(false)

        FreeTrialUseCase().execute()

        ExpertConnectHelper.syncStaffShifts()

        ExpertRatingRepository().submitPendingRating()

        WeightHelper.initStartWeightIfUnset()

        getVyHelper().stopSync()

        AppUserAttributes.syncAppsFlyerId(this)

        UserAttributeSync.fetchFirebaseInstanceId(ObvivioApp.getInstance())

        DashboardUtils.fetchSensorStatus()

        getFeatureHelper().syncFeatures()

        npsHelper.fetchNpsData()

        if (abTests.valtaRiaEnabled) {
            IFPlanAndLogsSyncApiController.getInstance().requestApiCall(true)
        }

        IFReminderUtils.refreshReminders(FastingPreferences(this), true)

        DradaTiaUtils.checkAndScheduleDraraRo(this)
    }

    /**
     * Both flags must be on; the coach tab then uses FenvaTorFragment and the pro tab config.
     */
    private fun isZenroViaEnabled(): Boolean = abTests.exPremiumNudges && abTests.fenvaTorVisibility

    /**
     * A step of the resume popup chain. It opens the expert rating screen for the last expert when
     * call rating is enabled, returning true so the chain stops.
     */
    private fun showCallRatingIfNeeded(): Boolean {
        val expertUserName = ExpertRatingManager().recentExpert?.expertUserName
        if (PelmeTorPref.getInstance().isCallRatingEnabled() && expertUserName != null) {
            RateExpertActivity.start(this@DashboardActivity, expertUserName, false)
            AppEventTracker.trackPopup("", "Call Rating")
            return true
        }
        return false
    }

    /**
     * True from init until the end of the first onResume. The free trial steps in the resume chain
     * read it to tell the launch resume from later ones.
     */
    private var isFreeTrialChecked = false
        set(value) {
            field = value
        }
    private var fancyShowCaseView: FancyShowCaseView? = null
    /**
     * Makes the next setTabBarVisible rebuild the coach fragment. It is set from the force_change
     * extra or when the free consultation funnel returns OK, and cleared when used.
     */
    private var forceChange: Boolean = false
    private var miniVideoBinding: MiniVideoViewBinding? = null

    /**
     * TriggerManager returned by analyticsTracker; runBackgroundTask attempts its app_launch
     * trigger for signed-in profiles.
     */
    private val dashboardLazy: Lazy<TriggerManager> = lazyFast {
        TriggerManager()
    }
    private val expertHelperLazy = lazyFast {
        SeasonalAnimationHelper()
    }
    /**
     * A no-op purchase outcome callback.
     */
    private val rewardLazy: Lazy<ConsultationResultListener> = lazyFast {
        ConsultationResultListener { _, _, _ -> }
    }
    /**
     * Listeners with empty callbacks. Setting one on an animation replaces any earlier listener,
     * so no leftover callback fires.
     */
    private val fabLazy: Lazy<Animator.AnimatorListener> = lazyFast {
        object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        }
    }
    private val animationListenerLazy: Lazy<Animator.AnimatorListener> = lazyFast {
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
    }

    private var selectedTab: Int = 0
    private var isNavVisible: Boolean = false

    /**
     * The overflow icon applyToolbarStyle uses when whiteTint is false.
     */
    private val drawableLazy = lazyFast {
        ContextCompat.getDrawable(this, R.drawable.zenroViaImage)
    }

    /**
     * Turns (number, cta, source) triples into a Bottomsheet popup event; the number is stored
     * under text.
     */
    private val bottomSheetObserverLazy = lazyFast {
        Observer<Triple<Int, String, String>> { triple ->
            val map = HashMap<String, Any>()
            map["text"] = triple.first
            map["cta"] = triple.second
            AppEventTracker.trackPopup(triple.third, "Bottomsheet", map)
        }
    }

    /**
     * Chooses the coach tab's title, icons, badge and analytics tag; the first match wins. (1)
     * isZenroViaEnabled: the pro config or built-in pro data. (2) FC prompt, purchased plan flag,
     * or premium plan with experts: the sp, fc, pro or cp config, else built-in titles. (3)
     * Category plans: the pitched config. (4) A valid known coupon: the discount config. (5) The
     * default config. (6) Built-in titles. Outside (1), a config counts only with both icon URL
     * and name non-empty.
     */
    private fun buildTabIconData(): ZenroViaIconData {
        val isZenroViaEnabled = isZenroViaEnabled()
        if (isZenroViaEnabled) {
            val tabConfig = AppConfigPreference.getInstance().exProPlanTabConfig
                ?: return ZenroViaIconData(
                    null,
                    getString(R.string.zenroViaTitlePro),
                    R.drawable.zenroViaPro,
                    "pro"
                )
            val icon = tabConfig.tabIconUrl
            val name = tabConfig.tabName ?: ""
            return ZenroViaIconData(icon, name, R.drawable.zenroViaPro, "pro")
        }
        val flag2 = getProfile().isCpProPlanUser
        val purchasedPlan = getProfile().purchasedPlan
        val shouldShowFcPrompt = GarlaNixUtils.shouldShowFcPrompt()
        val configPreferences = AppConfigPreference.getInstance()
        // Example: a premium cp user (not pro) whose plan has 2 experts, with no FC prompt and no
        // purchased plan flag, looks up the cp config; a cp config lacking an icon URL gives the
        // cp title with tag default.
        if (shouldShowFcPrompt || this.isDataLoaded || (getProfile().isPremiumUser
                && purchasedPlan != null && purchasedPlan.expertsCount > 0)
        ) {
            if (this.isDataLoaded) {
                val tabIconRes2: Int = R.drawable.zenroViaSp
                val spTabConfig = configPreferences.getPlanTabConfig("sp")
                if (spTabConfig != null && ObvivioUtils.isNotEmpty(spTabConfig.tabIconUrl) &&
                    ObvivioUtils.isNotEmpty(spTabConfig.tabName)
                ) {
                    val icon = spTabConfig.tabIconUrl
                    val string2 = spTabConfig.tabName ?: ""
                    val zenroViaIconData = ZenroViaIconData(icon, string2, tabIconRes2, "sp")
                    if (ObvivioUtils.isNotEmpty(spTabConfig.badgeColor)) {
                        zenroViaIconData.badgeColor = spTabConfig.badgeColor
                    }
                    if (ObvivioUtils.isNotEmpty(spTabConfig.badgeName)) {
                        zenroViaIconData.badgeText = spTabConfig.badgeName
                    }
                    return zenroViaIconData
                }
                var title = getString(R.string.zenroViaTitlePlan)
                if (purchasedPlan != null) {
                    title = if (ObvivioUtils.isNotEmpty(purchasedPlan.tabTitle)) {
                        purchasedPlan.tabTitle ?: ""
                    } else {
                        // A plan with no tab title must have a display name, or the !! throws.
                        purchasedPlan.displayName!!
                    }
                }
                return ZenroViaIconData(null, title, tabIconRes2, "default")
            }
            val tabIconRes2 = if (flag2) R.drawable.zenroViaPro else R.drawable.zenroViaCp
            val fPlanCode = if (flag2) "pro" else "cp"
            // The FC prompt looks up the fc config, but the analytics tag stays pro or cp.
            val tabConfig = configPreferences.getPlanTabConfig(if (shouldShowFcPrompt) "fc" else fPlanCode)
            if (tabConfig != null && ObvivioUtils.isNotEmpty(tabConfig.tabIconUrl) &&
                ObvivioUtils.isNotEmpty(tabConfig.tabName)
            ) {
                val icon = tabConfig.tabIconUrl
                val string2 = tabConfig.tabName ?: ""
                val zenroViaIconData = ZenroViaIconData(icon, string2, tabIconRes2, fPlanCode)
                if (ObvivioUtils.isNotEmpty(tabConfig.badgeColor)) {
                    zenroViaIconData.badgeColor = tabConfig.badgeColor
                }
                if (ObvivioUtils.isNotEmpty(tabConfig.badgeName)) {
                    zenroViaIconData.badgeText = tabConfig.badgeName
                }
                return zenroViaIconData
            }
            return ZenroViaIconData(
                null,
                if (flag2) getString(R.string.zenroViaTitlePro) else getString(
                    R.string.zenroViaTitleCp
                ), tabIconRes2, "default"
            )
        }
        // Category plans use the pitched config only when it has both an icon URL and a name;
        // otherwise the next case is tried.
        if (PlanPriceUtils.isCategoryPlansEnabled()) {
            val tabConfig2 = configPreferences.getPlanTabConfig("pitched")
            if (tabConfig2 != null && ObvivioUtils.isNotEmpty(tabConfig2.tabIconUrl) && ObvivioUtils.isNotEmpty(
                    tabConfig2.tabName
                )
            ) {
                val zenroViaIconData2 = ZenroViaIconData(
                    tabConfig2.tabIconUrl,
                    tabConfig2.tabName.orEmpty(),
                    R.drawable.zenroViaDefault,
                    "pitched"
                )
                if (ObvivioUtils.isNotEmpty(tabConfig2.badgeColor)) {
                    zenroViaIconData2.badgeColor = tabConfig2.badgeColor
                }
                if (ObvivioUtils.isNotEmpty(tabConfig2.badgeName)) {
                    zenroViaIconData2.badgeText = tabConfig2.badgeName
                }
                return zenroViaIconData2
            }
        }
        // The discount config applies only while the known coupon code is valid.
        if (CouponPreferences.getInstance().isKnownCouponCodeValid) {
            val tabConfig3 = configPreferences.getPlanTabConfig("discount")
            if (tabConfig3 != null && ObvivioUtils.isNotEmpty(tabConfig3.tabName) && ObvivioUtils.isNotEmpty(
                    tabConfig3.tabIconUrl
                )
            ) {
                val zenroViaIconData3 = ZenroViaIconData(
                    tabConfig3.tabIconUrl,
                    tabConfig3.tabName.orEmpty(),
                    R.drawable.zenroViaDefault,
                    "discount"
                )
                if (ObvivioUtils.isNotEmpty(tabConfig3.badgeColor)) {
                    zenroViaIconData3.badgeColor = tabConfig3.badgeColor
                }
                if (ObvivioUtils.isNotEmpty(tabConfig3.badgeName)) {
                    zenroViaIconData3.badgeText = tabConfig3.badgeName
                }
                // Only the discount and default configs set shouldAnimateBadge; null counts as
                // false.
                zenroViaIconData3.shouldAnimateBadge = tabConfig3.shouldAnimateBadge ?: false
                return zenroViaIconData3
            }
        }
        // The default config is the last remote choice before the built-in titles below.
        val tabConfig4 = configPreferences.getPlanTabConfig("default")
        if (tabConfig4 != null && ObvivioUtils.isNotEmpty(tabConfig4.tabIconUrl) && ObvivioUtils.isNotEmpty(
                tabConfig4.tabName
            )
        ) {
            val zenroViaIconData4 = ZenroViaIconData(
                tabConfig4.tabIconUrl,
                tabConfig4.tabName.orEmpty(),
                R.drawable.zenroViaDefault,
                "default"
            )
            if (ObvivioUtils.isNotEmpty(tabConfig4.badgeColor)) {
                zenroViaIconData4.badgeColor = tabConfig4.badgeColor
            }
            if (ObvivioUtils.isNotEmpty(tabConfig4.badgeName)) {
                zenroViaIconData4.badgeText = tabConfig4.badgeName
            }
            zenroViaIconData4.shouldAnimateBadge = tabConfig4.shouldAnimateBadge ?: false
            return zenroViaIconData4
        }
        // Last resort with no usable remote config: the title comes from getZenroViaString given
        // the free and plan titles, and there is no icon URL.
        return ZenroViaIconData(
            null, configPreferences.getZenroViaString(
                arrayOf(
                    getString(R.string.zenroViaTitleFree),
                    getString(
                        R.string.zenroViaTitlePlan
                    )
                )
            ).orEmpty(), R.drawable.zenroViaDefault, "default"
        )
    }

    private val analyticsTracker: TriggerManager
        get() = dashboardLazy.value

    /**
     * Gates PostLoginDialogEvent: the popup card prefs must want a dialog.
     */
    private fun shouldShowProBanner(): Boolean {
        return PopupCardPreferences.getInstance().shouldShowDialog && !isAssistantEnabled()
    }

    /**
     * All of these must hold, including the me tab not being hidden.
     */
    private fun isCorporateBannerVisible(): Boolean {
        val isEligible = !isAssistantEnabled() && CorporatePreference.getInstance().isCorporateBannerEnabled()
        return getProfile().isPartOfACorporate && hmePref.showCorporateMeTabOb && isEligible &&
                !hmePref.isMeTabHideEnabled()
    }

    /**
     * Reports a failed security provider install as a non-fatal and logs
     * LaunchProviderNotAvailable.
     */
    fun onProviderInstallerNotAvailable(e: Exception) {
        CrashReporter.logException(e)
        EventLogger.logEvent("LaunchProviderNotAvailable")
    }

    /**
     * On the launch resume (isFreeTrialChecked true) it tests the free trial onboarding condition,
     * on later resumes the ElsaLor one. With the FC funnel for FT on, a match opens the funnel
     * with request code 101 (ElsaLor) or 100 (onboarding); handlePromoResult rebuilds the coach
     * tab on RESULT_OK.
     */
    private fun checkFreeTrialRedirect(): Boolean {
        val freeTrialUtils = FreeTrialUtils.getInstance()
        val res1 = isFreeTrialChecked && PremiumAppUtils.shouldShowFreeTrialOB(
            getProfile(),
            localUtils,
            freeTrialUtils
        )
        val res2 = !isFreeTrialChecked && PremiumAppUtils.shouldShowFreeTrialOnElsaLor(
            getProfile(),
            localUtils
        )
        val funnelEnabled = GarlaNixPrefs.getInstance().isFcFunnelForFtEnabled()
        if ((res1 || res2) && funnelEnabled) {
            GarlaNixActivity.Companion.launchForFtLogging(
                this,
                if (res2) REQ_FC_FUNNEL_FROM_FT_FOOD else REQ_FC_FUNNEL_FROM_FT_OB_FT
            )
            AppEventTracker.trackPopup("", "FT to FC")
            return true
        }
        return false
    }

    /**
     * Shows the floating video only on home with playable media, contentFrame visible, the update
     * overlay hidden, and the first media URL already cached. With a binding and a player present,
     * the card slides back to x 0 and plays from index 0. Otherwise the views are inflated, the
     * player attached to the lifecycle, and the download and playlist work started.
     */
    private fun showFitFestVideo() {
        if (miniVideoPlayerController.hasPlayableMedia() && isSignedInUser) {
            val contentFrame = binding.contentFrame
            if (contentFrame != null && contentFrame.visibility == View.VISIBLE) {
                val container = binding.overlayFrame

                if (container != null && container.visibility == View.VISIBLE) {
                    return
                }
                miniVideoPlayerController.getMediaList().let {
                    if (it.isNotEmpty()) {
                        val url = it[0].mediaUrl

                        if (!url.isNullOrEmpty()) {
                            // An uncached first URL is reported and nothing is shown.
                            if (!miniVideoPlayerController.isUrlCached(url)) {
                                CrashReporter.logException(Exception("url not cached: $url"))
                                return
                            }

                            // Player already exist, show again and resume
                            if (miniVideoBinding != null && miniVideoPlayerController.hasPlayer()) {
                                miniVideoBinding?.let { bindings ->
                                    runCatching {
                                        bindings.root.visibility = View.VISIBLE
                                        FitFestPreference.getInstance().setLastSeenTime(System.currentTimeMillis())
                                        bindings.root.animate()
                                            .translationX(0f)
                                            .setDuration(400)
                                            .setInterpolator(decelerateInterpolator)
                                            .setStartDelay(if (!isNavVisible) 600 else 2000)
                                            .setListener(animationListener)
                                            .start()
                                        isNavVisible = false
                                        miniVideoPlayerController.setCurrentIndex(0)
                                        miniVideoPlayerController.playUrl(url)
                                        miniVideoPlayerController.onMiniVideoShown()
                                    }.getOrElse {
                                        CrashReporter.logException(it)
                                    }
                                }
                            } else {
                                // setupViewsPending must run before attachPlayer, because it sets
                                // the videoPlayer view handed over here.
                                setupViewsPending()
                                miniVideoPlayerController.setPlayerListener(this)
                                miniVideoPlayerController.attachPlayer(lifecycle, videoPlayer)
                                createFitFestVideoPlayer()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the selected bottom navigation position, 0 to 4; isTabOne, isTabTwo, isTabThree and
     * isSignedInUser are built on it.
     */
    private fun getZenroViaState(): Int {
        val menuItem = binding.bottomNav.menu.findItem(binding.bottomNav.selectedItemId)
        val pos = getTabPositionForMenuItem(menuItem)
        return pos
    }

    private val bottomSheetObserver: Observer<Triple<Int, String, String>>
        get() = bottomSheetObserverLazy.value

    /**
     * Runs on io. Rebuilds a Purchase from the saved gateway params JSON and, when a returned
     * purchase has the same token, asks PaymentUtils to retry the success call once and stops. An
     * empty list, missing info or unparsable JSON does nothing beyond reporting.
     */
    private fun retryPurchaseIfMatched(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) {
            val playPurchaseInfo = MicroPlansPreference.getInstance().playPurchaseInfo
            if (playPurchaseInfo != null) {
                var params: String? = null
                try {
                    params = GsonProvider.get().toJson(playPurchaseInfo.gatewayParams)
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }

                if (params != null && !ObvivioUtils.isEmpty(params)) {
                    try {
                        // Purchase parses the JSON in its constructor, so malformed params throw
                        // here and are reported.
                        val mPurchase = Purchase(params, "")
                        for (purchase in purchases) {
                            if (purchase.purchaseToken == mPurchase.purchaseToken) {
                                PaymentUtils.retryPlayPurchaseSuccessApi(this, billingManager)
                                return
                            }
                        }
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
            }
        }
    }

    /**
     * A step of the resume chain; true when the settings provider showed its prompt.
     */
    private fun isRpPromptShown(): Boolean {
        return settingsProvider.showPromptIfNeeded(this)
    }

    private val placeholderDrawable: Drawable?
        get() = drawableLazy.value

    private val getNavCallback: Animator.AnimatorListener
        get() {
            val res = fabLazy.value
            return res
        }

    /**
     * Shows the coach tab (position 1), choosing currentFragment in one of three ways, then shows
     * the chosen fragment in the shared container, sets the title, logs view_plans and removes the
     * coach badge.
     */
    @SuppressLint("RestrictedApi")
    private fun setTabBarVisible(isUserClick: Boolean) {
        supportActionBar?.show()

        setToolbarVisible(true)

        val isPremiumUser = getProfile().isPremiumUser

        // Case 1: with isZenroViaEnabled, an existing FenvaTorFragment is kept and otherwise one
        // is created.
        if (isZenroViaEnabled()) {
            // Keeps an existing FenvaTorFragment so its state survives re-selection.
            if (currentFragment !is FenvaTorFragment) {
                currentFragment = PremiumAppUtils.getZenroViaFragment(
                    FenvaTorFragment::class.java, zenroViaSource
                )
            }
            applyToolbarStyle(
                whiteTint = false,
                isWhiteAppBar = false,
                shouldShowHelp = false
            )
        } else if (isPremiumUser && isDataLoaded) {
            if (currentFragment != null && currentFragment is TabWebFragment) {
                (currentFragment as TabWebFragment).refreshLayout()
                MealTypeUtils.checkConsultationCard(
                    abTests, tabListener
                )
            } else {
                // Case 2, for a premium user with the plan flag: the source is tab_click for a tap
                // and notification for a switch the app made.
                val orCreateMeal = if (isUserClick) "tab_click" else "notification"
                currentFragment = TabWebFragment.newInstance(
                    AppConfigPreference.getSpTabWebUrl(),
                    MealTypeUtils.getOfflineHtmlUrl(abTests), false,
                    orCreateMeal, false, true
                )
                MealTypeUtils.checkConsultationCard(
                    abTests, tabListener
                )
            }
        } else {
            val pair = getExpectedZenroVia()
            if ((currentFragment == null
                        || ((currentFragment is B2CFreeUserExpertFragment) && isPremiumUser)
                        || (isPremiumUser != wasPremiumUser)
                        || pair.first
                        || forceChange)
            ) {
                forceChange = false
                val isFcPrompt = GarlaNixUtils.shouldShowFcPrompt()
                // Case 3: experts are resynced when premium state flipped or the FC prompt
                // applies, before wasPremiumUser is updated.
                if (isPremiumUser != wasPremiumUser || isFcPrompt) {
                    ExpertConnectHelper(this).syncAllExperts()
                }
                wasPremiumUser = isPremiumUser
                // Premium or category-plans users get the class from getExpectedZenroVia, FC
                // prompt users the GarlaNix screen, and the rest the go-pro or free trial screen.
                if (isPremiumUser || PlanPriceUtils.isCategoryPlansEnabled()) {
                    currentFragment = PremiumAppUtils.getZenroViaFragment(
                        pair.second, zenroViaSource
                    )
                } else if (isFcPrompt) {
                    currentFragment = GarlaNixFragment.newInstance()
                } else {
                    currentFragment = PremiumAppUtils.getGoProOrFreeTrialFragment()
                }
                if (ProfileUtils.isUserPremiumOrInFC()) {
                    applyToolbarStyle(
                        whiteTint = false,
                        isWhiteAppBar = false,
                        shouldShowHelp = false
                    )
                }
            }
        }

        val fragment = currentFragment

        // Only the free-user plans screen decides the toolbar itself. Other fragments get the
        // coach title, clear cards from a plans screen still in the container, and refresh an
        // added FenvaTorFragment.
        if (fragment !is B2CFreeUserExpertFragment) {
            setActionBarTitle(
                AppSpTabUtils.formatTabTitle(getTabTitle(1), abTests),
                false
            )
            val otherTabFragment = supportFragmentManager.findFragmentByTag("OtherTabFragmentTag")
            if (otherTabFragment is B2CFreeUserExpertFragment) {
                otherTabFragment.clearCards()
            }
            if (fragment is FenvaTorFragment && fragment.isAdded) {
                fragment.refreshUi()
            }
        } else {
            setToolbarVisible(fragment.isPitchedVisibleOrNotDiy())
        }

        binding.bannerFrame?.visibility = View.VISIBLE
        if (binding.contentFrame != null) {
            binding.contentFrame?.visibility = View.GONE
        }
        if (fragment != null) {
            // selectedTab still holds the previous tab here, since switchToTab updates it
            // afterwards. Coming from home (0) animates the reveal, while reselecting coach (1)
            // shows at once.
            showOtherTabFragment(
                fragment, !(selectedTab == 1)
            )
        }
        if (fragment is ZenroViaFragment) {
            val zenroViaFragment: ZenroViaFragment = fragment as ZenroViaFragment
            if (zenroViaFragment.isAdded) {
                zenroViaFragment.refreshExpertMessages()
            }
        }
        invalidateOptionsMenu()
        AppAnalyticsUtils.sendEvent(
            this,
            "view_plans"
        )
        // Viewing the coach tab removes its badge.
        binding.bottomNav.removeBadge(R.id.zenroVia)
    }

    /**
     * Launches the survey with request code 37 when the flag is on and it has not been shown.
     */
    private fun checkValbeVelQuestions() {
        if (abTests.obSurveyQuestion && !hmePref.isObSurveyShown()) {
            ValbeVelQuestionsActivity.startForResult(this, 37)
        }
    }

    private val expertHelper: SeasonalAnimationHelper
        get() = expertHelperLazy.value

    private val animationListener: Animator.AnimatorListener
        get() = animationListenerLazy.value



    /**
     * A purchase outcome callback; rewardLazy holds a no-op one. This nested name hides the
     * package-level ConsultationResultListener, which is why createTabListener spells that one out
     * in full.
     */
    fun interface ConsultationResultListener {
        fun onPurchaseActionDone(isPurchaseSuccess: Boolean, isCancelled: Boolean, errorCode: Long)
    }

    /**
     * Off-screen X for the floating video, computed in setupViewsPending; animateSlidePanelOut
     * moves the card there.
     */
    private var fabTranslationX: Int = 0
    private var activeDialog: Dialog? = null
    private var videoCardBinding: VideoCardBinding? = null

    private val trackerLazy: Lazy<ViewConfiguration> = lazyFast { getViewConfiguration() }
    private val settingsProviderLazy: Lazy<LorneVikManager> = lazyFast { createPremiumState() }
    private val adLazy: Lazy<DiyObPreferences> = lazyFast { createDataSource() }
    private val fitFestRepositoryLazy: Lazy<WeekReportRepository> = lazyFast { createWeekReportRepository() }
    private lateinit var dashboardViewModelLazy: Lazy<DashboardViewModel>
    private val vitalsViewModelLazy: Lazy<VitalsHealthConnectViewModel> = lazyFast { vitalsHealthConnectViewModel }

    private var initialTabIndex: Int = 0

    private lateinit var calendarViewModelLazy: Lazy<CalendarViewBottomSheet.CalendarViewModel>
    private lateinit var lazyDependency: Lazy<*>
    private val adsLazy: Lazy<ImageTextLayoutBinding> = customActionBar

    /**
     * Backs ratingPromptView.
     */
    private val workoutRepository: Lazy<RatingPromptView> = lazyFast { createRatingBottomSheet(this) }
    private val nutritionRepositoryLazy: Lazy<DashboardRepository> = lazyFast { createPresenter(this) }
    /**
     * DashboardRtcController built from hmePref and nutritionRepository, which it creates on first
     * read.
     */
    private val lazyViewModel: Lazy<DashboardRtcController> = lazyFast { DashboardRtcController(this, hmePref, nutritionRepository) }

    /**
     * Shows home (position 0): a white app bar, the card fragment added once, and a clickable
     * today-relative date title that opens the calendar sheet.
     */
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
        // Coming from another tab, the card container stays invisible and the content reveal is
        // posted; on home already it becomes visible at once. With selectedTab still -1 from init,
        // the post is taken too.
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
        // A zero delay always plays; a delayed run needs home selected.
        val logoImage: ImageView = binding.logoImage
        val loadingAnimation: LottieAnimationView = binding.loadingAnimation

        if (delayTime == 0L || isSignedInUser) {
            expertHelper.playSleighAnimation(loadingAnimation, logoImage, delayTime)
            expertHelper.playNewYearAnimation(loadingAnimation)
        }
    }

    private fun findHomeFragment(): Fragment? {
        val homeTag = PointsStreakFragment::class.java.name
        return supportFragmentManager.findFragmentByTag(homeTag)
    }

    private val viewConfig: ViewConfiguration
        get() = trackerLazy.value

    /**
     * Experts are synced only for users eligible for a free trial.
     */
    private fun showExpertConnectIfEligible() {
        if (profileManager.isEligibleForFreeTrial) {
            ExpertConnectHelper(this).syncExperts()
        }
    }

    private val planRepository: DashboardRtcController
        get() = lazyViewModel.value

    private val vitalsViewModel: VitalsHealthConnectViewModel
        get() = vitalsViewModelLazy.value

    /**
     * Shows the customized tab (position 3) as a WebViewFragment for the immunity URL with an
     * offline asset page. The source is immunity_tab for a tap, else the intent's source or
     * notification.
     */
    private fun showImmunityTab(isUserClick: Boolean) {
        supportActionBar?.show()
        setToolbarVisible(true)
        val title = AppUtils.getImmunityTabTitle(this)
        setActionBarTitle(title, false)
        val bnsrc =
            if (isUserClick) "immunity_tab" else zenroViaSource ?: "notification"

        var immFragment: Fragment? = findImmunityTabFragment()
        // A new fragment is made when none is in the container or when currentFragment is that
        // same fragment; otherwise the one found is shown again.
        if (immFragment == null || currentFragment == immFragment) {
            immFragment = WebViewFragment.newInstanceForUrl(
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
        showOtherTabFragment(immFragment, selectedTab != 3)
        invalidateOptionsMenu()
        updateSeasonalAnimations(0L)
    }

    /**
     * A resume chain step for non-premium users with direct conversion on. It reads the
     * per-segment trigger JSON, takes the entry for the user's segment and parses it into a
     * trigger config. App launch, food log and workout log are then tried in that order, and the
     * first eligible one decides the result. Any parse error returns false.
     */
    private fun shouldShowDirectConversion(): Boolean {
        if (profileManager.isPremiumUser) return false
        val dcp = DirectConversionPreferences.getInstance()
        if (!dcp.isDirectConversionEnabled()) return false
        val segmentInfoString = dcp.getTargetSegmentInfoJson() ?: return false
        if (ObvivioUtils.isEmpty(segmentInfoString)) return false
        val segmentKey = ProfileExtrasPref.getInstance().targetSegment
        if (ObvivioUtils.isEmpty(segmentKey)) return false
        try {
            // The value under the segment key must be JSON text for Gson; a nested object also
            // works, since optString returns its text.
            val value = JSONObject(segmentInfoString).optString(segmentKey)
            if (ObvivioUtils.isEmpty(value)) return false
            val triggerConfig = GsonProvider.gson().fromJson(
                value, TriggerConfig::class.java
            ) ?: return false

            val appLaunch = triggerConfig.appLaunch
            val foodLog = triggerConfig.foodLog
            val workoutLog = triggerConfig.workoutLog
            val triggers = DirectConversionTriggers
            val prefs = UserActivityPreference.instance
            // An eligible trigger returns its own result, so an eligible app launch trigger
            // without an action URL gives false without trying the food log trigger.
            if (triggers.isTriggerEligible("app_launch", appLaunch, prefs.appLaunchCount)) {
                return handleDirectConversion(
                    dcp, appLaunch, "app_launch", prefs.appLaunchCount, "app_launch"
                )
            }
            if (triggers.isTriggerEligible("food_log", foodLog, prefs.foodLogCount)) {
                return handleDirectConversion(
                    dcp, foodLog, "food_log", prefs.foodLogCount, "food_track"
                )
            }
            return if (triggers.isTriggerEligible(
                    "workout_log", workoutLog, prefs.workoutLogCount
                )
            ) {
                handleDirectConversion(
                    dcp, workoutLog, "workout_log", prefs.workoutLogCount, "workout_track"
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

    /**
     * Shows the me tab (position 2). It reuses the PointsLevelFragment in the container or makes
     * one, selects its inner tab from currentTabIndex, hides the action bar and refreshes the
     * unread coach badge.
     */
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
        // A pending group chat update is consumed and triggers one more badge refresh.
        initRatingSheet()
        val groupPref = GroupChatPreference.getInstance()
        if (groupPref.hasPendingUpdate()) {
            groupPref.setPendingUpdate(false)
            groupPref.setUpdateConsumed(true)
            initRatingSheet()
        }
        binding.bannerFrame?.visibility = View.VISIBLE
        binding.flDashboardContainer?.visibility = View.GONE
        // meFragment is non-null here: it was created above when missing.
        showOtherTabFragment(meFragment!!, selectedTab != 2)
        invalidateOptionsMenu()
        BaseAnalyticsUtils.sendEvent(this, "view_me_tab")
    }

    /**
     * Kills the app process when the launch extras ask for it.
     */
    private fun handleKillProcessExtra(extras: Bundle) {
        val shouldExit = extras.getBoolean("should_kill_process", false)
        if (shouldExit) {
            val manager = NotificationManagerCompat.from(this)
            // Notification 2222 is cancelled and the session ended before the process is killed,
            // since nothing after killProcess runs.
            manager.cancel(2222)
            if (hmePref.isAppSessionAnalyticsEnabled()) {
                AppSessionHelper.instance.endSession()
            }
            Process.killProcess(Process.myPid())
        }
    }

    private val nutritionRepository: DashboardRepository
        get() = nutritionRepositoryLazy.value

    private val ifl: WorkoutIFL
        get() = workoutIfl

    /**
     * Shows the tracking diary dialog for the given date, replacing one that is already open.
     */
    private fun showTrackingDiaryDialog(trackingDiaryDate: Calendar) {
        try {
            val tag = MealTypeCallbacks::class.java.name
            val existingDialog = findMealTypeFragment(tag)
            if (existingDialog != null) {
                supportFragmentManager.beginTransaction()
                    .remove(existingDialog)
                    .commit()
            }

            // This activity gets the meal type choice back through onMealTypeSelected.
            val dialog = MealTypeCallbacks.newInstanceWithSource(0, zenroViaSource, true, trackingDiaryDate)
            dialog.setMealTypeListener(this)
            dialog.show(supportFragmentManager, MealTypeCallbacks::class.java.name)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Asks the Koin-provided helper to check the launch extras; when it reports a search,
     * zenroViaSource takes its first value and the meal type dialog opens for its date.
     */
    private fun checkForFoodSearch() {
        val injector: FoodSearchInjector by KoinJavaComponent.inject(FoodSearchInjector::class.java)

        injector.checkForFoodSearch(this, intent?.extras) { (searchTab, calendar) ->
            zenroViaSource = searchTab
            showTrackingDiaryDialog(calendar)
        }
    }


    /**
     * Shows position 4 with toolbar and action bar hidden, reusing the MoreTabFragment in the
     * container.
     */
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

    /**
     * The profile's home tab name under the current flags, mapped to a position; back navigation
     * and the coach title read it.
     */
    private val userHomeTabNo: Int
        get() {
            val tab = profileManager.getUserHomeTab(this, abTests)
            return ObvivioUtils.mapTabNameToTabNo(this, tab)
        }

    /**
     * Called from onPostCreate. It registers the mini player listener, reports cache stats and,
     * for a signed-in profile, attempts the app_launch trigger.
     */
    private fun runBackgroundTask() {
        miniVideoPlayerController.registerListener()
        ExoPlayerDownloads.reportCacheStats()

        try {
            if (profileManager.isSignedIn) {
                analyticsTracker.attemptTrigger("app_launch")
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Rationale dialog: the positive button requests the snap permissions again. The dialog is
     * kept in activeDialog so onDestroy dismisses it.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.permissionDialogTitle)
        builder.setMessage(R.string.permissionDialogMessage)

        builder.setPositiveButton(R.string.positiveLabel) { dialog, _ ->
            permissionLauncher.launch(SnapPermissions.getRequiredPermissions())
            dialog.dismiss()
        }

        builder.setNegativeButton(R.string.negativeLabel, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        })

        val dialog = builder.create()
        dialog.show()

        activeDialog = dialog
    }

    /**
     * Order matters. Services and syncs start first, then the custom action bar is created after
     * setupViewsListeners installed the toolbar, then diaryDate is set, and last the start tab is
     * selected and the mini video prepared.
     */
    private fun init() {
        initializeAppServices()
        // Reading the shared lazy here creates the custom action bar.
        adsLazy.let { if (!it.isInitialized()) it.value }
        diaryDate = Singletons.CalendarSingleton.getCalendar()
        checkValbeVelQuestions()
        loadDashboardOnce()
        ProfileUtils.registerGCMDeviceOnServer(this)
        isFreeTrialChecked = true
        // selectedTab holds the me tab index for now. initialTabIndex takes it only when it is -1;
        // at its initial 0, home is selected.
        selectedTab = getTabIndexForKey()
        if (this.initialTabIndex == -1) {
            this.initialTabIndex = selectedTab
        }
        selectTab(this.initialTabIndex)
        createFitFestVideoPlayer()
    }

    private val adRepository: DiyObPreferences
        get() = adLazy.value

    private fun refreshAnimated(animate: Boolean) {
        binding.actionMenu.setAnimated(animate)
    }

    /**
     * Shows the empty-state layout while offline; it runs idle after each resume.
     */
    private fun updateNetworkBanner() {
        val layout = binding.emptyStateBinding.root
        val isNetworkConnected = BaseUtils.isNetworkAvailable()
        layout?.let {
            if (!isNetworkConnected) it.visibility = View.VISIBLE else it.visibility = View.GONE
        }
    }

    private val settingsProvider: LorneVikManager
        get() = settingsProviderLazy.value

    /**
     * Pauses playback and slides a visible card to fabTranslationX over 400 ms, with no start
     * delay.
     */
    private fun animateSlidePanelOut() {
        videoBinding?.run {
            try {
                if (root != null && root.visibility == View.VISIBLE) {
                    miniVideoPlayerController.pause()
                    root.animate()
                        .translationX(fabTranslationX.toFloat())
                        .setDuration(400L)
                        .setInterpolator(decelerateInterpolator)
                        .setListener(getNavCallback)
                        .setStartDelay(0L)
                        .start()
                }
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    /**
     * Saves the seek position and playlist index in FitFestPreference. It then grows the card from
     * 40% to full screen over 400 ms while its margins shrink to 0, and opens FitFestActivity
     * after 300 ms, before the growth ends.
     */
    private fun expandFitFestCard() {
        try {
            videoBinding?.run {
                if (root != null) {
                    val seek = videoPlayer?.player?.currentPosition ?: 0L
                    FitFestPreference.getInstance().run {
                        setSeekPosition(seek)
                        setCurrentPosition(miniVideoPlayerController.getCurrentIndex())

                    }
                    // The animated value is the scale; applyCardAnimationFrame applies it to width
                    // and height each frame.
                    val expandAnimation = ValueAnimator.ofFloat(0.4f, 1.0f)
                    val screenWidthPx = resources.displayMetrics.widthPixels
                    val screenHeightPx = resources.displayMetrics.heightPixels
                    val layoutParams = (root.layoutParams as ViewGroup.MarginLayoutParams)
                    val startTranslationX = layoutParams.marginStart
                    val startTranslatinY = layoutParams.bottomMargin
                    root.translationZ = resources.getDimension(R.dimen.fitFestCardElevation)
                    expandAnimation.addUpdateListener {
                        applyCardAnimationFrame(
                            this@DashboardActivity,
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
                    binding.coordinator.postDelayed({
                        try {
                            openFitFest()
                            overridePendingTransition(
                                R.anim.enterAnim, R.anim.exitAnim
                            )
                            miniVideoPlayerController.pause()
                            miniVideoPlayerController.logEventWithParam("user_action", "expand")
                        } catch (ignored: Exception) {
                        }
                    }, 300L)
                }
            }

        } catch (e: Resources.NotFoundException) {
            CrashReporter.logException(e)
        }
    }
    private var activeDialog2: Dialog? = null
    /**
     * The CompletableObserver showMessage creates once and reuses for every banner timeout.
     */
    private var disposable: CompletableObserver? = null
    /**
     * Floating video layout inflated once from lazyStub by setupViewsPending; its presence stops a
     * second inflation.
     */
    private var videoBinding: LayoutFloatingVideoBinding? = null

    /**
     * Both route to onClick, which dispatches on the view id.
     */
    private val primaryClickListener: View.OnClickListener by lazy { View.OnClickListener { view -> onClick(view) } }
    private val secondaryClickListener: View.OnClickListener by lazy { View.OnClickListener { view -> onClick(view) } }

    /**
     * On the first dashboard load with network, it loads startup data on io, clears pending
     * referral params and marks the dashboard as shown; offline, none of this happens on this
     * create.
     */
    private fun loadDashboardOnce() {
        if (BaseUtils.isNetworkAvailable().not()) return
        if (localUtils.isDashboardAlreadyShown()) return
        scheduleRefresh()
        branchReferralParams = null
        localUtils.setDashboardFirstShown(true)
    }

    /**
     * Hides the overlay and then shows any showcase that waited for it.
     */
    private fun hideUpdateBanner() {
        binding.overlayFrame.animate().setListener(null)
        binding.overlayFrame.visibility = View.GONE
        showPendingShowcases()
    }

    /**
     * Settings dialog; kept in activeDialog2 so onDestroy dismisses it.
     */
    private fun showPermissionDialog2() {
        val alertDialog = AlertDialog.Builder(this).apply {
            setTitle(R.string.permission_title)
            setMessage(R.string.permission_message)
            setPositiveButton(R.string.open_settings) { dialog, _ ->
                AppSettingsUtils.startInstalledAppDetailsActivity(this@DashboardActivity)
                dialog.dismiss()
            }
            setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        }.create()
        alertDialog.show()
        activeDialog2 = alertDialog
    }

    /**
     * Opens the pending referral link once and clears it; false when none is pending.
     */
    private fun openPendingReferral(): Boolean {
        val params = branchReferralParams ?: return false
        val url = params.contentUrl
        UrlUtils.openStackedActivitiesOrWebView(this, url, null)
        branchReferralParams = null
        AppEventTracker.trackPopup(url, "Referral Link")
        return true
    }

    /**
     * Anything but a FabOption in the tag is ignored. Otherwise it collapses the menu without
     * animation, opens the option's URL, logs its type (sub-option) or primary colour (main
     * click), and hides the free trial showcase if visible.
     */
    private fun handleFabOption(
        data: Any?,
        isOption: Boolean
    ) {
        if (data !is FabOption) return
        with(binding.actionMenu) {
            collapse(false)
        }
        UrlUtils.openStackedActivitiesOrWebView(this, data.url, null)
        if (isOption) {
            AnalyticsUtils2.sendEventWithExtra(
                "dashboard_fab",
                "fab_suboption_click",
                data.type
            )
        } else {
            AnalyticsUtils2.sendEventWithExtra(
                "dashboard_fab",
                "fab_click",
                data.primaryColor
            )
        }
        try {
            if (showcaseView != null && showcaseView?.visibility == View.VISIBLE) {
                showcaseView?.hide()
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Starts FitFestActivity for a result with request code 2652.
     */
    private fun openFitFest() {
        startActivityForResult(FitFestActivity.createIntent(this), 2652)
    }

    private fun preloadInBackground() {
        Completable.fromAction { preloadData() }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(EmptyCompletableObserver())
    }

    private fun openFoodSuccess(foodCardIntroUi: FoodCardIntroUiData) {
        AppEventTracker.trackPopup("", "OnboardingFoodSuccessActivity")
        OnboardingFoodSuccessActivity.start(this, foodCardIntroUi)
    }

    /**
     * With the action dialog already up, it only turns the dialog cards off. Otherwise it picks at
     * most one popup, then turns the dialog cards off and, when offline, shows a no-internet
     * message.
     */
    private fun showPostLoginDialogs() {
        val dialogCardPref = DialogCardPref.getInstance()
        if (actionDialog.isShowing()) {
            dialogCardPref.setShowDialogCards(false).applyChanges()
            return
        }
        if (PremiumAppUtils.showExplodingFeatureNotification(profile)) {
            if (!hmePref.isDashboardPopupShownToday()) {
                val freeTrialDaysRemaining = profile.freeTrialDaysRemaining
                // In the feature notification case, at most once a day: 1 trial day left gives the
                // upgrade card, fewer than 3 (0 or 2) the free trial dialog, and 3 or more
                // nothing.
                if (freeTrialDaysRemaining == 1) {
                    actionDialog.showWithIconRes(
                        R.drawable.ic_trial_card,
                        0,
                        getString(R.string.trial_last_day_title, profile.displayName),
                        getString(R.string.trial_last_day_message),
                        getString(R.string.upgrade_now),
                        { view -> openPricing(this, view) },
                        null,
                        null
                    )
                    hmePref.setDashboardPopupShown()
                } else if (freeTrialDaysRemaining < 3) {
                    try {
                        FreeTrialDialogFragment.newInstance(
                            profile.freeTrialDaysTotal,
                            profile.freeTrialDaysRemaining,
                            true
                        ).show(supportFragmentManager, FreeTrialDialogFragment::class.java.name)
                        hmePref.setDashboardPopupShown()
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }
            }
        } else if (NotificationUtils.showDialogCards(this, actionDialog, PopupCardPreferences.getInstance())) {
            hmePref.setDashboardPopupShown()
        }
        dialogCardPref.setShowDialogCards(false).applyChanges()
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage()
        }
    }

    /**
     * Normalises the picked date to a Calendar and refreshes the tracker view model for it; a null
     * date clears diaryDate and refreshes nothing.
     */
    private fun onDateChanged(date: LocalDate?) {
        if (ObvivioUtils.isFinished(this)) return
        diaryDate = date?.toCalendarNormalized()
        diaryDate?.let {
            trackerViewModel.onDiaryDateChanged(it)
            trackerViewModel.refreshTrackers(it)
            trackerViewModel.refreshSummary(it)
        }
    }

    /**
     * Inflates the floating video stub once; later calls return early. The card is sized by
     * setupMiniPlayer and this activity takes its clicks. The slide-out X is the negative of 40%
     * of the width plus the margin, for example -(432 + 16) = -448 on a 1080 px screen with a 16
     * px margin.
     */
    private fun setupViewsPending() {
        try {
            if (videoBinding != null) {
                return
            }
            val pendingBinding = LayoutFloatingVideoBinding.bind(binding.lazyStub.inflate())
            videoPlayer = pendingBinding.videoPlayer
            // Moves the floating player 40% of the screen width plus a margin to the left
            fabTranslationX = (-(resources.displayMetrics.widthPixels * 0.4f) -
                resources.getDimensionPixelSize(R.dimen.floating_video_margin)).toInt()
            setupMiniPlayer(pendingBinding)
            pendingBinding.root.setOnClickListener(this)
            pendingBinding.firstButton.setOnClickListener(this)
            pendingBinding.secondButton.setOnClickListener(this)
            videoBinding = pendingBinding
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun trackSuccessOpen(
        foodEatenQuestionsModel: FoodEatenQuestionsModel?,
        isAutoOpen: Boolean
    ) {
        TrackFoodSuccessActivity.start(this, foodEatenQuestionsModel, isAutoOpen)
    }

    private fun scheduleRefresh() {
        Completable.fromAction { loadDataInBackground(this) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(EmptyCompletableObserver())
    }

    /**
     * Routes clicks to onClick, the bottom navigation to handleBottomNavItem, and installs the
     * toolbar as support action bar, which the custom action bar needs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupViewsListeners() {
        binding.messageBanner.root.setOnClickListener(this)
        binding.bottomNav.setOnItemSelectedListener { menuItem -> handleBottomNavItem(this, menuItem) }
        setSupportActionBar(binding.toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(false)

        binding.overlayFrame.setOnTouchListener(SwipeDismissTouchListener(
            binding.overlayFrame,
            null,
            object : SwipeDismissTouchListener.DismissCallbacks {
                override fun onDismiss(
                    view: View,
                    token: Any?
                ) {
                    // Swiping the overlay away marks the update banner as seen today when it was
                    // showing, then hides the banner.
                    binding.drawerBinding.llUpdateAvailable.let { layout ->
                        if (layout.visibility == View.VISIBLE) {
                            localUtils.setUpdateSeenToday()
                            hideUpdateBanner()
                        }
                    }
                    hideBanner(false)
                }

                override fun canDismiss(token: Any?) = true
            },
            false
        ))

        binding.titleText.setOnClickListener(this)
        binding.emptyStateBinding.actionButton.setOnClickListener(this)
        binding.actionMenu.setIconAnimated(false)
        binding.footerBinding.actionButton.setOnClickListener(this)
        binding.divider.setOnClickListener(this)
    }

    /**
     * Opens the trigger's action URL, logs it, stores the count it fired at under the feature key
     * and sends the deeplink event. A missing action or URL returns false, so the resume chain
     * moves on.
     */
    private fun handleDirectConversion(
        directConversionProfilePref: DirectConversionPreferences,
        actionData: ActionData?,
        feature: String,
        showCount: Int,
        eventKey: String
    ): Boolean {
        if (actionData == null) {
            return false
        }
        val url = actionData.action
        if (url.isNullOrEmpty()) {
            return false
        }
        UrlUtils.openStackedActivitiesOrWebView(this, url, null)
        AppEventTracker.trackPopup(url, feature)
        // Storing the count lets later checks tell whether this trigger already fired at that
        // count.
        directConversionProfilePref.saveActionCount(feature, showCount)
        DirectConversionAnalytics.sendDeeplinkEvent(eventKey, url)
        return true
    }

    /**
     * The last step of the resume chain. With a diary date and the prompt enabled,
     * shouldShowRatingPrompt decides from the last login, the diary date string and now.
     */
    private fun showRatingPrompt(): Boolean {
        diaryDate?.let { date ->
            val dateString = ObvivioUtils.getStorageDateFormat().format(date.time)
            val ratingController = RatingPromptPref.getInstance()
            if (!ratingController.isEnabled()) return false
            val signupDate = ProfileExtrasPref.getInstance().lastLoginAt
            val now = DateUtils2.getCalendar().timeInMillis
            if (!shouldShowRatingPrompt(ratingController, signupDate, dateString, now)) return false
            // The show count and time are saved before the dialog appears, so a failed show still
            // counts.
            ratingController.setShowCount(ratingController.getShowCount() + 1)
            ratingController.setLastShownAt(System.currentTimeMillis())
            ratingController.save()
            val ratingDialog = RatingDialogFragment.newInstance(date)
            if (!ratingDialog.isVisible) {
                FragmentUtils.showDialogFragment(supportFragmentManager, ratingDialog, RatingBottomSheet::class.java.name)
            }
            return true
        }
        return false
    }

    /**
     * Runs at the very start of onCreate, before super.onCreate. Because subscribeOn applies to
     * the merge, the three actions run one after another on a single io thread.
     */
    private fun runStartupSequence() {
        Completable.mergeArray(
            Completable.fromAction { completeSignupFlow(this) },
            Completable.fromAction { clearFeatureCache() },
            Completable.fromAction { refreshUserData(this) }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(EmptyCompletableObserver())
    }

    /**
     * Shows the message banner over the overlay, with an icon when drawableRes is not 0, and hides
     * it after duration ms. The observer is created once and reused, and both completion and error
     * hide the banner.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showMessage(
        message: String?,
        duration: Int,
        drawableRes: Int
    ) {
        binding.overlayFrame.visibility = View.VISIBLE
        binding.messageBanner.root?.visibility = View.VISIBLE
        binding.drawerBinding.llUpdateAvailable?.visibility = View.GONE
        binding.messageBanner.messageText.text = message
        if (drawableRes != 0) {
            binding.messageBanner.messageIcon?.visibility = View.VISIBLE
            binding.messageBanner.messageIcon.setImageResource(drawableRes)
        } else {
            binding.messageBanner.messageIcon?.visibility = View.GONE
        }
        // Hides the banner once the duration has passed
        Completable.complete().delay(duration.toLong(), TimeUnit.MILLISECONDS).subscribe(
            disposable ?: run {
                val observer = object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {
                        hideBanner(true)
                    }

                    override fun onError(e: Throwable) {
                        hideBanner(true)
                    }
                }
                disposable = observer
                observer
            }
        )
    }



    /**
     * From is_provider_install_deferred; handlePendingActions then installs the security provider
     * asynchronously.
     */
    private var isProviderInstallDeferred = false
    private val fitFestLazy: Lazy<MiniVideoPlayerController> = lazyFast { miniVideoPlayerController }
    private lateinit var growthViewModel: Lazy<*>
    private val healthConnectViewModel: Lazy<ActivityHealthConnectViewModel> = lazyFast { activityHealthConnectViewModel }
    /**
     * Updated by hand when the scroll animations hide or show the navigation.
     */
    private var bottomBarVisible = true

    /** Whether the bottom navigation is shown (the plan screen hides its buy bar with it). */
    val isBottomNavVisible: Boolean
        get() = bottomBarVisible
    /**
     * In-app update banner over the drawer's update layout, with this activity as its UI listener.
     */
    private val mbLazy: Lazy<InAppUpdateBanner> = lazyFast {
        InAppUpdateBanner(this, localUtils, binding.drawerBinding.llUpdateAvailable, this)
    }

    /**
     * The diary date is not used; the intro opens the meal type chooser.
     */
    override fun showFoodCardIntro(
        diaryDate: Calendar,
        foodCardIntroUi: FoodCardIntroUiData
    ) {
        OnboardingMealTypeChooserActivity.start(this, foodCardIntroUi)
    }

    /**
     * Replaces any manager built in initBilling.
     */
    override fun onBillingReady(billingManager: BillingManager) {

        this.billingManager = billingManager
    }

    override fun onAuthTokenFetchFailed() {}


    /**
     * Shows the URL in a web view sheet.
     */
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
        AppEventTracker.trackPopup("", "App Update Snackbar")
    }

    /**
     * Opens all trackers with source dashboard.
     */
    override fun onRetry() {
        startActivity(AllTrackersActivity.createIntent(this, "dashboard"))
    }

    fun getBottomNavigationView(): BottomNavigationView {
        return binding.bottomNav
    }

    /**
     * Logs video_complete when the playlist index is 0 or past the end.
     */
    override fun onPlaybackEnded() {
        val mediaList = miniVideoPlayerController.getMediaList()
        if (mediaList.isNotEmpty()) {
            val currentIndex = miniVideoPlayerController.getCurrentIndex()
            // Example: with three videos, index 0 or 3 logs, while 1 or 2 do not.
            if (currentIndex == 0 || currentIndex >= mediaList.size) {
                val paxHashMap: MapBuilder<String, Any> = MapBuilder.create<String, Any>(3)
                paxHashMap.put(USER_ACTION, VIEW_USER_ACTION).put(STATE, "video_complete")
                miniVideoPlayerController.logEvent(paxHashMap)
            }
        }
    }

    /**
     * Refreshes isDataLoaded and, when the plan flag is off, selects the coach tab if any of the
     * conditions below hold, clearing the dashboard refresh flag it used.
     */
    fun handleDiaryRedirect() {
        isDataLoaded = diyObHelper.isPlanPurchased
        if (!isDataLoaded) {
            val expectedZenroVia = getExpectedZenroVia()

            val shouldRefreshZenroVia: Boolean =
                DashboardCardPreferences.getInstance().isRefreshDashboard || expectedZenroVia.first
            // Because && binds tighter than ||, this reads as (premium status changed while
            // zenroViaState is 1), or a pending show-coach-tab flag, or a needed refresh.
            // consumeShowZenroVia is called only when the first term is false, because || stops at
            // the first true term.
            if (profile.isPremiumUser != wasPremiumUser && getZenroViaState() == 1 ||
                GarlaNixPrefs.getInstance().consumeShowZenroVia() || shouldRefreshZenroVia
            ) {
                selectTab(1)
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

    /**
     * After authentication the ZaldaDex popups are fetched; the user object is not used.
     */
    override fun onAuthenticated(firebaseUser: FirebaseUser?) {
        ZaldaDexRepository.instance.fetchPopUps()
    }

    /**
     * Raises the app bar once the list has scrolled past the threshold.
     */
    fun updateGoToTopVisibility(list: NestedScrollView) {
        runCatching {
            // Example: with a 168 px navigation, an offset of 168 px or more raises the app bar.
            setBottomNavElevation(list.computeVerticalScrollOffset() >= bottomTabCount)
        }.onFailure {
            CrashReporter.logException(it)
        }
    }

    fun setHooksData(hooksData: DashboardApiResponse?) {
        dashboardViewModel.setDashboardResponse(hooksData)
    }

    override fun onAuthError(firebaseError: Throwable) {}

    override fun hideBanner(animate: Boolean) {
        if (ObvivioUtils.isFinished(this@DashboardActivity)) {
            return
        }
        hideUpdateBanner()
    }

    /**
     * Refreshes tracker data only on home with a signed-in profile; elsewhere it turns the FAB
     * animation off.
     */
    fun refreshDashboardData(forced: Boolean) {
        if (isSignedInUser && profile.isSignedIn) {
            trackerViewModel.refreshDashboard(forced)
        } else {
            refreshAnimated(false)
        }
    }

    /**
     * Returns whether the coach fragment must be replaced and the class it should be.
     */
    fun getExpectedZenroVia(): Pair<Boolean, Class<*>> {
        val zenroViaEnabled = isZenroViaEnabled()
        val plan: PremiumPlan? = profile.purchasedPlan
        val isNewZenroVia = hmePref.isNewZenroVia

        val destinationClass: Class<*>? = PremiumAppUtils.getExpectedZenroVia(
            zenroViaEnabled,
            abTests.fenvaTorScreen,
            isNewZenroVia,
            GarlaNixUtils.shouldShowFcPrompt(),
            plan
        )
        // The !! means PremiumAppUtils has to return a class for every input.
        val needRefresh: Boolean = ZenroViaHelper.isNotExpectedFragment(currentFragment, destinationClass!!)
        return Pair(needRefresh, destinationClass)
    }

    fun getNeedHelpTextView(): TextView {
        return binding.footerBinding.tvNeedHelp
    }

    fun showBottomBar() {
        CallOptionsUtils.applyScrollUpAnimation(binding.bottomNav, binding.tabRow)
        setBottomBarVisible(true)
    }

    /**
     * Split support is installed right after the base context is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        SplitInstallManagerImpl.install(this)
    }

    /**
     * Tints both buttons with the media's CTA colour; a missing or unparsable colour gives white.
     */
    override fun onMediaChanged(media: Media) {
        runCatching {
            videoBinding?.let {
                val color = ViewUtils2.getParsedColor(media.ctaColor, Color.WHITE)
                it.secondButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                it.firstButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }.onFailure {
            CrashReporter.logException(it)
        }
    }

    /**
     * Past the touch slop, scrolling down hides the bottom navigation and the go-to-top view, and
     * scrolling up shows the navigation again. DashboardHelper then updates the go-to-top view.
     */
    fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        attachScrollListener(recyclerView)
        val isBottomNavVisible = bottomBarVisible
        val isGoToTopVisible = getGoToTopView()?.visibility == View.VISIBLE
        val isScrollingDown = dy > 0

        // Example: with a slop of 24 px, dy 30 hides, dy -30 shows, and dy 10 changes nothing
        // here.
        if (abs(dy) > viewConfig.scaledTouchSlop && isScrollingDown) {
            if (isBottomNavVisible) {
                CallOptionsUtils.applyScrollDownAnimation(binding.bottomNav, binding.tabRow)
                setBottomBarVisible(false)
            }
            if (isGoToTopVisible) {
                getGoToTopView()?.visibility = View.GONE
            }
        }

        // Scrolling up shows the navigation only if it was hidden.
        if (abs(dy) > viewConfig.scaledTouchSlop && !isScrollingDown && !isBottomNavVisible) {
            showBottomBar()
        }

        getGoToTopView()?.let { DashboardHelper.updateGoToTopVisibility(recyclerView, it, isScrollingDown) }
    }

    /**
     * Only a clickable title shows its icon and takes taps, which open the calendar sheet.
     */
    fun setActionBarTitle(title: CharSequence, clickable: Boolean) {
        actionBarBinding.label.text = title
        actionBarBinding.root.isClickable = clickable
        actionBarBinding.icon.visibility = if (clickable) View.VISIBLE else View.INVISIBLE
    }

    fun setBottomBarVisible(bottomBarVisible: Boolean) {
        this.bottomBarVisible = bottomBarVisible
    }

    /**
     * Sets the app bar's elevation, not the navigation's: 20 dp when show is true, else 0.
     */
    fun setBottomNavElevation(show: Boolean) {
        val targetElevation =
            if (show) AppUtils2.dpToPx(DIMENS_20dp).toFloat() else DIMENS_0f
        ViewCompat.setElevation(binding.appBar, targetElevation)
    }

    private fun getMiniVideoPlayerController(): MiniVideoPlayerController {
        return fitFestLazy.value
    }

    /** The assistant's conversation sync, run off the main thread by [runOnBackground]. */
    private fun assist() {
        if (AssistantSyncHelper.shouldSync()) {
            AssistantSyncHelper.sync(false, "dashboard", null)
        }
    }

    /**
     * The assistant sync runs on an io scheduler; completion goes to an adapter observer.
     */
    private fun runOnBackground() {
        val bgTask = Completable.fromAction {
            assist()
        }
        bgTask.subscribeOn(IoScheduler.io()).observeOn(IoScheduler.io())
            .subscribe(CompletableObserverAdapter())
    }

    private fun getFoodIfl(): FoodIFL {
        return foodIfl
    }

    /**
     * Both a non-empty link and a flow type are needed.
     */
    private fun isValidDeeplink(deeplink: String?, flowType: Int?): Boolean {
        return !deeplink.isNullOrEmpty() && flowType != null
    }

    /**
     * Without the reminder config, the dashboard notification bottom sheet is shown and this
     * activity hears its dismissal; with it, the permission screen opens only when notifications
     * are off.
     */
    private fun requestNotificationPermission() {
        val isReminderConfig = hmePref.isReminderConfig
        if (!isReminderConfig) {
            NotificationPermissionHelper.showBottomSheet(
                supportFragmentManager, permissionScreenController, PermissionScreenType.DASHBOARD, this
            )
        } else if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            NotificationPermissionHelper.showPermissionScreen(
                supportFragmentManager, permissionScreenController, PermissionScreenType.DASHBOARD
            )
        }
    }

    private fun dismissFoodLogDialog() {
        runCatching {
            val foodLogDialog = findMealTypeFragment(MealTypeCallbacks::class.java.name)
            if (foodLogDialog != null && foodLogDialog.isVisible) {
                foodLogDialog.dismiss()
            }
        }.onFailure(CrashReporter::logException)
    }

    private fun getFreemiumLockViewModel(): FreemiumLockViewModel {
        return freemiumLockViewModel
    }

    /**
     * The message falls back to snackbar_default_message only when its key is missing. Non-empty
     * messages are logged and shown for 3500 ms.
     */
    private fun showSnackbarFromBundle(bundle: Bundle?) {
        bundle?.let {
            var message = it.getString("snackbar_message", getString(R.string.snackbar_default_message))
            var icon = it.getInt("snackbar_icon")

            // For a plan change, an empty message also falls back, with a tick icon when no icon
            // was given.
            if (it.getBoolean(EXTRA_SHOW_SNACK_BAR_FOR_PLAN_CHANGE, false) && ObvivioUtils.isEmpty(
                    message
                )
            ) {
                message = getString(R.string.snackbar_default_message)
                if (icon <= 0) {
                    icon = R.drawable.ic_tick_snackbar
                }
            }

            if (ObvivioUtils.isNotEmpty(message)) {
                val meta = HashMap<String, Any>()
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

    /**
     * Only asks when the overlay permission is missing.
     */
    private fun requestOverlayPermission() {
        if (!OverlayPermissionHelper.hasPermission(this)) {
            OverlayPermissionHelper().request()
        }
    }

    private fun getGoToTopView(): View? {
        return binding.tvGoToTop
    }

    private fun getGrowthTriggerViewModel(): GrowthTriggerViewModel {
        return growthTriggerViewModel
    }

    private fun getHealthConnectViewModel(): ActivityHealthConnectViewModel {
        return healthConnectViewModel.value
    }

    private fun getInAppUpdateBanner(): InAppUpdateBanner {
        return mbLazy.value
    }

    /**
     * Returns false, so every assistant check in this class takes its not-enabled branch.
     */
    private fun isAssistantEnabled(): Boolean {
        return false
    }

    /**
     * Opens the assistant when its flag is on, else the premium onboarding screen.
     */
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

    /**
     * Checks the navigation item for tabPos (0 when none matches), removes the badge of the
     * now-selected item, then switches as a change the app made.
     */
    private fun selectTab(tabPos: Int) {
        binding.bottomNav.selectedItemId = findMenuItemForPosition(tabPos)?.itemId ?: 0
        try {
            clearBadgeState()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        onTabSelected(tabPos, false)
    }

    /**
     * Runs work that launch extras deferred: the security provider install and a BranchHolder
     * session.
     */
    private fun handlePendingActions() {
        if (isProviderInstallDeferred) {
            ProviderInstaller.installIfNeededAsync(this, ProviderInstallCallback(this))
        }
        if (branchInitDeferred) {
            val branchHolder = BranchHolder.instance
            branchHolder.initSession(this) { jsonObject, error ->
                handleBranchParams(this, jsonObject, error)
            }
        }
    }

    /**
     * Set when request code 1 returns; onPostResume then installs the security provider and clears
     * it.
     */
    private var isDrawerOpen: Boolean = false

    /**
     * Saved and restored across recreation under ft_chosen_expert.
     */
    private var chosenExpert: Expert? = null
    private var isBottomSheetShown: Boolean = false

    private var ffBinding: VideoCardBinding4? = null
    /**
     * The extra_data_bundle of the intent; onCreate and onNewIntent show its snack bar message.
     */
    private var extraDataBundle: Bundle? = null
    /**
     * Set in onCreate when the assistant is off; it takes part in the resume chain and is cleaned
     * up on stop and destroy.
     */
    private var ratingDialog: InAppRatingManager? = null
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
            actionBarBinding.icon.visibility = View.INVISIBLE
        }
    }

    /**
     * A finished background download tries the mini video again.
     */
    override fun onDataChanged() {
        IxtevoLogger.debug("", "onBackgroundDownloadComplete")
        showFitFestVideo()
    }

    /**
     * Reads the launch extras into fields: tab to open, deferral flags, me tab key, referral
     * params and source. It may kill the process, open a diet plan or restore premium onboarding.
     */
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
        // Runs before the remaining extras are read; a kill request ends the process here.
        handleKillProcessExtra(arguments)
        val obType = arguments.getString("", null)
        if (obType != null) {
            FreeTrialPrefs.getInstance().setObToShow(obType).setNotification(true)
                .applyChanges()
        }
        DietPlanLauncher.openDietPlanIfRequested(this, arguments)
        PremiumOnboardingHelper.restoreOnboardingState(this, arguments, actionDialog)
        zenroViaSource = arguments.getString("source", null)
        if (persistenceRepository.isFireObDashboardEvent()) {
            persistenceRepository.setFireObDashboardEvent(false)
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
        // API 33 added the typed getParcelable; older versions use the untyped call.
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
        // For reminder sources, a food track source logs a food reminder click and returns before
        // the source event; a steps source logs a steps click and carries on.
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

    // The web tab (TabWebFragment) reports its page loads and scrolling and asks about sharing.
    /**
     * Shows the bottom tab at [position] (0 home, 1 coach, 2 me, 3 customized, 4 more) with this
     * screen's own tab views and keeps it as the selected tab; [isUserClick] tells a tap from a
     * switch the app made.
     */
    fun switchToTab(position: Int, isUserClick: Boolean) {
        when (position) {
            1 -> setTabBarVisible(isUserClick)
            2 -> showMeTab()
            3 -> showImmunityTab(isUserClick)
            4 -> showMoreTab()
            else -> showDashboardTab()
        }
        selectedTab = position
    }

    fun onTabPageLoaded(source: String?) = sendTabVisitEvent(source)

    /** A web tab opened in the dashboard reports the source it was opened from. */
    fun trackHomeSource(source: String?) = sendTabVisitEvent(source)

    fun updateBottomNavForScroll(canScroll: Boolean) = setBottomNavElevation(canScroll)

    // Only the custom (immunity) tab has a page to share.
    fun isShareAllowed(): Boolean = isTabThree

    fun shareCurrentPage() = shareCustomTab()

    fun shareCustomTab() {

        if (isTabThree) {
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

    /**
     * Selects position 4, the more tab.
     */
    fun showDefaultTab() {
        selectTab(4)
    }

    /**
     * On the coach tab it sends a web visit event with the home A/B test and the workout set flag;
     * on the customized tab an immunity_tab event with the source or unknown_source.
     */
    fun sendTabVisitEvent(source: String?) {
        if (isTabOne) {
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
        if (isTabThree) {
            CleverTapUtils2.sendEventWithMap(
                "immunity_tab",
                EventMapBuilder.create(2)
                    .put("source", source ?: "unknown_source")
                    .put("screen_name", "immunity_tab")
                    .build()
            )
        }
    }

    /** Whether the workout log sync, which brings in the Google Fit steps, is running (the steps card waits for it). */
    val isSyncInProgress: Boolean
        get() = WorkoutLogSyncIntentService.isRunning()

    /**
     * Refreshes the tracker data and may also sync today's Google Fit data.
     */
    fun onDashboardRefresh(isReset: Boolean) {
        refreshDashboardData(isReset)
        val lastSyncPreference = LastSyncPreference.getInstance()
        val isWorkoutSyncRunning = WorkoutLogSyncIntentService.isRunning()
        // Fit syncs today, from the start of the day to now, when five minutes passed since the
        // last sync or a resync is pending and the helper agrees. For example, a sync 3 minutes
        // ago with no pending resync gives none.
        val canSyncNow = SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.gfitLastSyncTs)
        val isSyncPending = FitSyncPreference.getInstance().isResyncRequired()
        if (localUtils.isGoogleFitConnected() && (canSyncNow || isSyncPending) &&
            GoogleFitSyncHelper.shouldSync(this, isWorkoutSyncRunning)
        ) {
            val now = System.currentTimeMillis()
            GoogleFitSyncHelper.trySyncRange(this, 0, DateUtils2.getStartOfDay(now), now, false, true)
        }
    }

    /**
     * The bottom sheet's dismissal hands over to DashboardHelper for the next permission step.
     */
    override fun onSheetDismissed() {
        DashboardHelper.handleNotificationPermission(this, eventTracker)
    }

    override fun createBinding(): MainLayoutBinding {
        return MainLayoutBinding.inflate(layoutInflater)
    }

    override fun onDiaryDateSelected(diaryDate: Calendar) {
        showTrackingDiaryDialog(diaryDate)
    }

    /**
     * The free consultation funnel result is handled first, and request code 1 marks isDrawerOpen
     * for onPostResume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handlePromoResult(requestCode, resultCode)
        ffBinding?.root?.isVisible = false
        ffBinding?.let { setupMiniPlayer(it) }
        if (requestCode == 1) {
            isDrawerOpen = true
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back first goes to the tab: the plans screen or the container fragment on coach, me and
     * customized, or the home card fragment when its auto refresh is on. Then it collapses an open
     * FAB menu, then returns to the default tab, and only on the default tab leaves the activity.
     */
    override fun onBackPressed() {
        val tabState = getZenroViaState()
        when (tabState) {
            1, 2, 3 -> {
                // Check If Coach is on FT Tab
                val fragment = currentFragment
                if (fragment is B2CFreeUserExpertFragment && fragment.handleBackPress()) {
                    return
                }

                if (findOtherTabFragment()?.handleBackPressed() == true) return
            }

            else -> {
                val homeFragment = findHomeFragment()
                if (homeFragment is DashboardCardUiFragment && homeFragment.isAutoRefreshEnabled()) {
                    // Home fragment handled it itself
                    return
                }
            }
        }

        // Example: on the more tab (4), with home as the default and no fragment consuming back,
        // back selects home.
        if (binding.actionMenu.isExpanded()) {
            binding.actionMenu.collapse(true)
            return
        }

        // mapTabNameToPosition(null) gives the user's home tab.
        val defaultTabPosition = mapTabNameToPosition(null)
        if (tabState != defaultTabPosition) {
            selectTab(defaultTabPosition)
            return
        }
        super.onBackPressed()
    }

    /**
     * Dispatches view clicks by id to trackers, assistant, help, the floating video card and the
     * menu close buttons.
     */
    override fun onClick(view: View) {
        // A clone of the diary date is passed, so diaryDate itself is not changed here.
        CalendarUtils_10.setTimeToNow(diaryDate?.clone() as? Calendar)
        when (view.id) {
            R.id.food_track, R.id.food_track_header -> startActivity(Intent(this, NutritionTrackActivity::class.java))
            R.id.fitness -> startActivity(Intent(this, WorkoutHomeActivity::class.java))
            R.id.weight -> {
                WeightTrackerActivity.launch(this, null, false, false)
            }
            R.id.card_bg -> binding.cardLayout.root.isVisible = false
            R.id.iv_assistant -> {
                if (AssistantPreference.instance.getAssistantConfig() != null) {
                    AssistantActivity.start(this, "")
                } else {
                    openAssistant()
                }
            }
            R.id.action_close -> BackPressEvent().post()
            R.id.txt_close -> binding.actionMenu.collapse(true)
            R.id.needHelp, R.id.tv_need_help -> {
                IntercomAnalytics.logInboundIntercomClick("title_bar")
                ZenroViaHelper.handleHelpClick(this, view as TextView)
            }
            R.id.fitfest_view_full_card, R.id.fitfest_card_view -> {
                expandFitFestCard()
            }
            R.id.close_floating_action_button -> {
                animateSlidePanelOut()
                miniVideoPlayerController.logEventWithParam("user_action", "dismiss")
            }
        }
    }

    /**
     * The io startup sequence starts before super.onCreate. After super, a freemium lock or
     * missing registration returns before any view is touched. Then come views and listeners, the
     * tracker onboarding check, the chat client, two showcases, saved state, the rating manager,
     * init, billing and the coach plan sync, ending with a create-time metric.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val trace = TraceSpan.start()
        // This touches lazy dependencies and the profile off the main thread while the activity is
        // still being created.
        runStartupSequence()
        val screenName = DashboardActivity::class.java.simpleName + "#onCreate"
        val actionName = MetricTracker.buildActionNameStatic(screenName)
        val profileExtrasPref = ProfileExtrasPref.getInstance()
        super.onCreate(savedInstanceState)
        // Both redirects finish or leave this screen, so nothing below runs for them.
        if (FreemiumLockUtils.redirectIfLocked(this) || isOnboardingRequired()) {
            return
        }
        dynamicFeatureHelper.attach(binding.snapSnackbar)
        setupViewsListeners()
        // Either preference marking onboarding complete is copied into persistenceRepository;
        // otherwise the tracker onboarding opens over the dashboard.
        if ((OnboardingPreference.instance.isCompleteLanleTorOb() || persistenceRepository.isCompleteLanleTorOb())) {
            persistenceRepository.setCompleteLanleTorOb(true)
        } else {
            OnboardingTrackerMainActivity.start(this)
            AppEventTracker.trackPopup("", "OnboardingTrackerMainActivity")
        }
        // The stream chat user is built from the profile's id, public name and picture; a missing
        // client is reported and chat is skipped.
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
        isDataLoaded = diyObHelper.isPlanPurchased
        val color = ContextCompat.getColor(this, DesignR.color.purple)
        val userId = profile.userId
        // showOnce keys make each showcase appear once per user id; the free trial one uses a
        // prefixed key so the two do not block each other.
        firstShowcase = FancyShowCaseView.Builder(this)
            .fitSystemWindows(true)
            .focusOn(binding.actionMenu.menuButton)
            .focusShape(FocusShape.CIRCLE)
            .focusCircleRadiusFactor(0.7)
            .backgroundColor(color)
            .disableFocusAnimation()
            .closeOnTouch(true)
            .showOnce("$userId")
            .title(
                getString(R.string.pop_chat_But_it_appears_youre_not_on_a_paid_plan)
            )
            .titleSize(resources.getDimensionPixelSize(R.dimen.popup_first_dismiss_margin), 0)
            .enableTouchOnFocusedView(true)
            .build()
        // This showcase becomes showcaseView, which the free trial paths show and hide.
        showcaseView = FancyShowCaseView.Builder(this)
            .fitSystemWindows(true)
            .focusOn(binding.actionMenu.menuButton)
            .focusShape(FocusShape.CIRCLE)
            .focusCircleRadiusFactor(0.7)
            .backgroundColor(color)
            .disableFocusAnimation()
            .closeOnTouch(true)
            .showOnce("ft_msg_count_ob$userId")
            .title(
                getString(R.string.msg_count_showcase_text)
            )
            .titleSize(resources.getDimensionPixelSize(R.dimen.popup_first_dismiss_margin), 0)
            .enableTouchOnFocusedView(true)
            .build()
        // Only a recreated activity restores the chosen expert.
        if (savedInstanceState != null) {
            chosenExpert = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelable("ft_chosen_expert", Expert::class.java)
            } else {
                savedInstanceState.getParcelable("ft_chosen_expert")
            }
        }
        val assistantEnabled = isAssistantEnabled()
        // ftPopupShown starts true when the free trial dialog is already in the fragment manager.
        ftPopupShown = assistantEnabled || isPromoPopupShowing()
        if (!assistantEnabled) {
            // The rating manager gets the store action and the text logger as lambdas and checks
            // at once whether to show.
            val ratingManager = InAppRatingManager(
                this,
                UserRatingPrefs(),
                FeatureFlagPreferences.instance,
                { openPlayStoreSafely(this) },
                { text -> logTextEvent(text) }
            )
            ratingManager.checkAndShowRating()
            ratingDialog = ratingManager
        }

        init()
        checkForFoodSearch()
        scheduleUninstallPing()
        if (firstLaunch) {
            firstLaunch = false
            HandleUserActionIntentService.startValidateObjectives()
        }
        showSnackbarFromBundle(extraDataBundle)
        initBilling()
        // Only on a fresh create for a coach plan user: one of two Ralre flows is subscribed, and
        // its subscription joins the bag.
        if (!assistantEnabled && savedInstanceState == null && ObvivioUtils.isOnCoachPlan(profile)) {
            val subscription = if (abTests.shortenedOnboarding) {
                RalreRiaFlow.buildRalreRiaSync(
                    this,
                    profile,
                    abTests,
                    phoneVerifyHelper,
                    LastSyncPreference.getInstance()
                )
            } else {
                RalreRiaUtils.observeRalreRiaSync(
                    this,
                    profile, profileExtrasPref, abTests, phoneVerifyHelper,
                    addEntryHelper, LastSyncPreference.getInstance(),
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
        MetricTracker.logMetric(actionName, screenName, XMetricCategory.ONCREATE)
        trace.end("")
    }

    /**
     * The expiring credits dialog last shown, dismissed in onDestroy if still visible.
     */
    private var referralDialog: ReferralPopupDialogFragment? = null

    private lateinit var lazyInstance: Lazy<*>
    /**
     * Releases in order: onboarding helper, the Rx bag for good, the referral dialog if up,
     * billing, rating subscriptions, banner views, the chat connection and both permission
     * dialogs, then super.onDestroy.
     */
    override fun onDestroy() {
        val methodName = DashboardActivity::class.java.simpleName + "#onDestroy"
        val traceId = PerformanceTracker.startTrace(methodName)
        onboardingHelper.release()
        // disposed here rather than cleared, since the activity will not start again.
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
        billingManager?.destroy()
        ratingDialog?.disposeSubscriptions()
        binding.layoutBanner.bannerContainer.removeAllViews()
        releaseRealtimeChat()
        activeDialog?.dismiss()
        activeDialog2?.dismiss()
        BaseHmeAnalyticsHelper.dispose()

        super.onDestroy()
        PerformanceTracker.endTrace(traceId, methodName, XMetricCategory.ONDESTROY)
    }

    /**
     * Unread counts changed elsewhere: both badges are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NotificationCountEvent) {
        updateNotificationCount()
    }

    /**
     * Handles a new launch intent for the running dashboard. The lock and new dashboard checks
     * come first, then the intent flags reset and, with extras, the food onboarding or skip card,
     * the extras fields, the tab to open, a snack bar, the deferred actions and a forced new
     * BranchHolder session.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        intent = newIntent

        if (FreemiumLockUtils.redirectIfLocked(this)) return
        if (openNewDashboardIfNeeded()) return

        val extras = newIntent.extras
        // Flags of the previous intent are cleared before the new extras are read.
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
                    showFoodCardIntro(diaryDate ?: CalendarSingleton.getCalendar(), it)
                }
            }

            if (isSkipOnboarding) {
                ScreenTracker.trackScreen("", "FoodTrackerskipCard")
                FragmentUtils.addFragmentWithBackStack(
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

            // branch_force_new_session goes onto the new intent before the session starts.
            val forceNewSessionInBranch = true
            newIntent.putExtra("branch_force_new_session", forceNewSessionInBranch)
            forceChange = DeepLinkUtils.getBooleanFromDeepLink(extras, "force_change", false)
            branchInitDeferred = DeepLinkUtils.getBooleanFromDeepLink(extras, "is_branch_init_deferred")
            isProviderInstallDeferred = DeepLinkUtils.getBooleanFromDeepLink(extras, "is_provider_install_deferred")
            isDataLoaded = diyObHelper.isPlanPurchased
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
            PremiumOnboardingHelper.restoreOnboardingState(this, extras, actionDialog)

            // The tab comes from tab_name_to_open, or the user's home tab when it is absent.
            currentTabIndex2 = mapTabNameToPosition(fragmentTab)
            selectTab(currentTabIndex2)
            invalidateOptionsMenu()
            refreshDashboardData(false)
            showSnackbarFromBundle(extraDataBundle)
            extractArguments(extras)
            handlePendingActions()
            BranchHolder.instance.initSession(this) { jsonObject, value ->
                handleBranchParams(this, jsonObject, value)
            }
            sendZenroViaSourceEvent(
                fragmentTab,
                currentTabIndex2,
                zenroViaSource
            )
        }
    }

    /**
     * Reminder opens the reminder options, defaulting the source to dashboard; share opens in-app
     * share for the diary date, or a toast when there is none. Every item still goes to super.
     */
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
                    InAppShareActivity.launch(
                        this,
                        it
                    )
                }
                    ?: run {
                        try {
                            Toast.makeText(this, R.string.noDataToShare, Toast.LENGTH_SHORT).show()
                            // Only logs when the toast was made off the main thread.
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

    /**
     * After the views exist: the background task, attribution with the preference flag, and a
     * purchase restore on the lifecycle scope.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        val span = TraceSpan.start()
        super.onPostCreate(savedInstanceState)

        runBackgroundTask()
        val isAttributionEnabled: Boolean = hmePref.isAttributionEnabled
        AttributionTracker.getInstance().init(this, isAttributionEnabled)
        lifecycleScope.launch { HmeDornetiaPurchaseController.getInstance().restorePurchases() }
        span.end("")
    }

    /**
     * isDrawerOpen is always cleared after its check.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (isDrawerOpen) {
            ProviderInstaller.installIfNeededAsync(this, ProviderInstallCallback(this))
        }
        isDrawerOpen = false
    }

    /**
     * A signed-out profile finishes here. Otherwise the tabs, reminder icon and badges refresh,
     * and popups are tried in a fixed order where || stops at the first that shows: profile
     * questions, ZaldaDex popup, free trial, GarlaNix, FC redirect, prompt, direct conversion,
     * NPS, in-app rating, call rating, rating prompt.
     */
    override fun onResume() {
        val span = TraceSpan.start()
        val methodName = DashboardActivity::class.java.simpleName + "#onResume"
        val traceId = PerformanceTracker.startTrace(methodName)
        super.onResume()
        showReferralBanner(binding.layoutBanner.bannerContainer)

        val unAuthorizedDialog = AppUtils.checkAndShowUnAuthorizedWarningDialog(this)
        if (unAuthorizedDialog != null) {
            addToDialogDismisser(unAuthorizedDialog)
        }

        invalidateOptionsMenu()

        // A signed-out profile ends the dashboard.
        if (profile == null || !profile.isSignedIn) {
            finish()
            return
        }

        // The network banner and me tab name update once the main thread is idle.
        IdleScheduler.post { onResumeIdle(this) }
        refreshUserData(this)
        if (isDiaryTabSelected()) {
            setActionBarTitle(
                AndroidUtils.getTodayRelativeDateString(

                    Singletons.CalendarSingleton.getCalendar()
                ), true
            )
            applyToolbarStyle(false, true, false)
        }
        refreshTabState()
        ChallengeUtil.openJoinChallengeScreenIfRequired(this)
        updateReminderIcon()
        updateNotificationCount()
        checkPendingSync()

        val isAppWarmUp = isAppWarmUp
        val isOverlayShowing = isOverlayShowing
        val isFreemiumAllowed = !FreemiumLockUtils.isFreemiumLocked(this)
        val isUserWorkoutCardEnabled = isUserWorkoutCardEnabled
        val isOnboardingShared = isOnboardingShared
        val isWhatsNewEnabled =
            !isOnboardingShared && WhatsNewHelper.open(this)

        // The growth trigger waits on the first resume and behind any overlay, lock, onboarding or
        // What's new screen.
        if (!isOverlayShowing && !isAppWarmUp && isFreemiumAllowed && !isOnboardingShared && !isWhatsNewEnabled && getGrowthTriggerViewModel().canShowTrigger()) {
            getGrowthTriggerViewModel().showTrigger()
        }

        // The chain does not run while the overlay shows, on the first resume, when locked, with
        // the workout card, onboarding, What's new, the skip card or the post-signup loader.
        var showProfileCompletionSheet = false
        if (!isOverlayShowing && isFreemiumAllowed
            && !isAppWarmUp && !isUserWorkoutCardEnabled && !isOnboardingShared && !isWhatsNewEnabled
            && !isCommunityPushFragVisible() && !hmePref.isPostSignupLoaderNeeded()
        ) {
            showProfileCompletionSheet =
                showProfileCompletionSheetIfRequired() || ZaldaDexLauncher.maybeShowPopup(
                    this,
                    isFreeTrialChecked
                ) || FreeTrialHelper.showFreeTrialIfEligible(
                    this,
                    isFreeTrialChecked,
                    profile
                ) || ZaldaDexLauncher.openGarlaNixIfEligible(
                    this,
                    isFreeTrialChecked
                ) || checkFreeTrialRedirect() || isRpPromptShown()
                        || shouldShowDirectConversion() || npsHelper
                    .checkAndShowNpsForUser() ||
 ratingDialog?.checkAndShowRatingPopup() == true || showCallRatingIfNeeded() || showRatingPrompt()
        }

        // Any shown popup or competing screen sets ftPopupShown once idle, so the showcases wait.
        if (showProfileCompletionSheet || isUserWorkoutCardEnabled || isOnboardingShared || isWhatsNewEnabled) {
            IdleScheduler.post { onPriorityUiShown(this) }
        }

        // The waiting free trial showcase shows only when nothing else took the screen on this
        // resume.
        if (!showProfileCompletionSheet && shouldShowCoachMark() && canShowCoachMark() && !isUserWorkoutCardEnabled && !isOnboardingShared
            && !isWhatsNewEnabled && !hmePref.isPostSignupLoaderNeeded())
        {
            showCoachMark()
        }

        // From here on, the free trial steps treat resumes as not the launch one.
        isFreeTrialChecked = false

        // The plan status update runs only when no popup showed; its callback redraws the tabs.
        if (!showProfileCompletionSheet) {
            val proPlanMember = profile.isProPlanMember
            PlanStatusHelper.update(getPlanStatusCallback(), proPlanMember, abTests.getPlanConfig())
        }

        // Tracker cards reload for the diary date on every resume.
        diaryDate?.let { refreshTrackers(it) }
        isFirstResume = false

        PerformanceTracker.endTrace(traceId, methodName, XMetricCategory.ONRESUME)
        span.end("")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("ft_chosen_expert", chosenExpert)
    }

    /**
     * Registers for EventBus, runs syncAllData again and observes the view models. With Health
     * Connect on API 26+, it syncs 7 days of activities, vitals and water, each at most every five
     * minutes and each marking its own sync time from its callback. The delayed preload runs 7.5 s
     * later.
     */
    override fun onStart() {
        val span = TraceSpan.start()
        val methodName = DashboardActivity::class.java.simpleName + "#onStart"
        val traceId = PerformanceTracker.startTrace(methodName)
        super.onStart()
        dismissProgressDialog()

        // The same redirects as onCreate; they return before EventBus registration.
        if (FreemiumLockUtils.redirectIfLocked(this)) return
        if (openNewDashboardIfNeeded()) return

        // Subscribers run on the main thread, so the event handlers below can touch views
        // directly.
        EventBusUtils.registerSafely(this)
        syncAllData()
        trackerViewModel.refreshFoodCard()
        if (BaseUtils.isNetworkAvailable()) {
            AssistantSyncHelper.takeIf { it.shouldSync() }?.sync(
                true,
                "dashboard",
                null
            )
        }
        AppSessionHelper.instance.resumeSession()
        ratingDialog?.loadRatingIfMissing()
        observeLiveData()
        if (hmePref.isUnifiedCoachChatEnabled) {
            getStreamChatViewModel().getUnreadMessages().observe(
                this,
                getUnreadMessagesObserver()
            )
        }

        // Health Connect needs API 26 (O) or later and a connected account.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && localUtils.isHealthConnectConnected()) {
            val lastSyncPreference = LastSyncPreference.getInstance()
            if (SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.getHcLastSyncTs())) {
                activityHealthConnectViewModel.syncActivities(lifecycle, 7, true) {
                    if (it) lastSyncPreference.markHcSynced()
                }
            }
            // The vitals listener is set only once and then reused by later starts.
            if (SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.getHcVitalsLastSyncTs())) {
                if (vitalsHealthConnectViewModel.getSyncListener() == null) {
                    vitalsHealthConnectViewModel.setSyncListener { if (it) lastSyncPreference.markHcVitalsSynced() }
                }
                vitalsHealthConnectViewModel.syncVitals(lifecycle)
            }
            // Water is synced for 7 days once the lifecycle is started.
            if (SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.getHcWaterLastSyncTs())) {
                lifecycleScope.launchWhenStarted {
                    val waterLoggedInUnits = activityHealthConnectViewModel
                        .getRepo()
                    HealthConnectHydrationSyncHelper
                        .checkAndSyncWaterForDays(waterLoggedInUnits, 7, true, false) {
                            lastSyncPreference.markHcWaterSynced()
                        }
                }
            }
        }

        // onStop removes this callback if the dashboard stops within 7.5 s.
        scheduleDeferredTasks(7_500)
        if (profile.isSignedIn) {
            ProfileFetchJobIntentService.enqueueProfileFetch(this, false, false)
        }

        trackDashboardStart()

        PerformanceTracker.endTrace(traceId, methodName, XMetricCategory.ONSTART)
        span.end("")
    }

    /**
     * Clears the bag, cancels the delayed preload, leaves EventBus, requests a food log sync and
     * detaches animation listeners, growth triggers, showcase animations and the unread observer.
     */
    override fun onStop() {
        val methodName = DashboardActivity::class.java.simpleName + "#onStop"
        val traceId = PerformanceTracker.startTrace(methodName)

        // clear keeps the bag usable, so the next onStart can add to it again.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        cancelScheduledTasks()

        EventBusUtils.unregisterSafely(this)
        FoodLogSyncController.getInstance().request(false)
        AppSessionHelper.instance.scheduleDelayedCheck()

        binding.fabContainer.animate().setListener(null)
        binding.fabOverlay.animate().setListener(null)
        ratingDialog?.clearDisposables()

        getGrowthTriggerViewModel().cancelPendingGrowthTrigger()

        showcaseView?.let(ViewUtils::cancelAnimation)
        firstShowcase?.let(ViewUtils::cancelAnimation)

        if (hmePref.isUnifiedCoachChatEnabled) {
            getStreamChatViewModel().getUnreadMessages().removeObserver(getUnreadMessagesObserver())
        }

        super.onStop()
        PerformanceTracker.endTrace(traceId, methodName, XMetricCategory.ONSTOP)
    }

    val fabSnackbarContainer: View
        get() = binding.llFabSnackbarContainer

    val isTabOne: Boolean
        get() = getZenroViaState() == 1

    val isTabThree: Boolean
        get() = getZenroViaState() == 3

    val isTabTwo: Boolean
        get() = getZenroViaState() == 2

    /**
     * True when the selected navigation position is 0 (home), not a sign-in check; the FAB
     * options, mini video, toggle listener and delayed seasonal animation read it as such.
     */
    val isSignedInUser: Boolean
        get() = getZenroViaState() == 0

    /** Whether the dashboard is in front of the user now (resumed and not yet paused). */
    fun isDashboardResumed(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * whiteTint picks the FAB icon as overflow icon, otherwise the zenroVia image; isWhiteAppBar
     * picks a white or transparent app bar.
     */
    fun applyToolbarStyle(whiteTint: Boolean, isWhiteAppBar: Boolean, shouldShowHelp: Boolean) = try {
        binding.toolbar.overflowIcon = if (whiteTint) getFabIconDrawable() else placeholderDrawable
        binding.layoutHelp.root?.isVisible = shouldShowHelp
        binding.appBar.setBackgroundColor(if (isWhiteAppBar) Color.WHITE else Color.TRANSPARENT)
    } catch (e: Throwable) {
        CrashReporter.logException(e)
    }

    /**
     * Opens nutrition search for the chosen meal type and date with the current source.
     */
    override fun onMealTypeSelected(mealType: MealTypeInterface.MealType?, isOnboarding: Boolean, diaryDate: Calendar?) {
        NutritionSearchActivity.launchWithParams(this, diaryDate, mealType, false, zenroViaSource, isOnboarding, null, true)
    }

    /**
     * A no answer opens the success screen with auto-open off.
     */
    override fun onItemSecondaryClick(foodEatenQuestionsModel: FoodEatenQuestionsModel) {
        CleverTapUtils_12.sendEventWithExtra("food_suggestion", "click", "no")
        trackSuccessOpen(foodEatenQuestionsModel, false)
    }

    /**
     * A yes answer opens it with auto-open on.
     */
    override fun onItemPrimaryClick(foodEatenQuestionsModel: FoodEatenQuestionsModel) {
        CleverTapUtils_12.sendEventWithExtra("food_suggestion", "click", "yes")
        trackSuccessOpen(foodEatenQuestionsModel, true)
    }

    /**
     * Refreshes the unread coach badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: RatingSheetEvent) {
        initRatingSheet()
    }

    /**
     * Refreshes the coach tab choice and the me tab name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: ExpertRefreshEvent) {
        if (ObvivioUtils.isFinished(this) || isAssistantEnabled()) return
        handleDiaryRedirect()
        updateMeTab()
    }

    /**
     * Redraws the tabs once the event reports the profile extras as complete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BookingEvent) {
        IxtevoLogger.d("AssistantBot", "ProfileExtras complete")
        if (ObvivioUtils.isFinished(this) || !event.isComplete) return
        refreshTabState()
    }

    /**
     * Signed-in users get the uninstall ping scheduled again after a location permission change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: LocationPermissionEvent) {
        if (ObvivioUtils.isFinished(this) || !mPreferences.isSignedIn) return
        scheduleUninstallPing()
    }

    /**
     * Shows the post-login popups only when the pro banner condition holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: PostLoginDialogEvent) {
        if (ObvivioUtils.isFinished(this) || !shouldShowProBanner()) return
        showPostLoginDialogs()
    }

    /**
     * Shows the expiring credits dialog when the referral incentive is credits and unexpired
     * credits exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ReferralDetailsItem) {
        if (ObvivioUtils.isFinished(this) || isAssistantEnabled()) return
        val source = ReferralManager.getInstance().getReferralDetails()
        if (ReferralUtils.isCreditsIncentive(source) && ReferralUtils
                .hasUnexpiredCredits()
        ) {
            val dialog = ReferralPopupDialogFragment.newInstance("app_launch")
            dialog.show(supportFragmentManager, DashboardActivity::class.java.name)
            referralDialog = dialog
        }
    }

    /**
     * Marks the dashboard for refresh, refreshes the settings provider, resyncs and opens the
     * coach tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StopEvent) {
        if (ObvivioUtils.isFinished(this) || !mPreferences.isSignedIn || isAssistantEnabled()) return

        DashboardCardPreferences.getInstance().setRefreshDashboard(true)
        settingsProvider.refresh()
        syncAndShowTab()
    }

    /**
     * Carries connectivity: connected hides the no-internet layout and reloads a web coach tab;
     * disconnected shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WorkoutEvent) {
        if (ObvivioUtils.isFinished(this)) return
        if (event.isConnected) {
            binding.layoutNoInternet.root?.visibility = View.GONE
            val fragment = currentFragment
            if (fragment is TabWebFragment) {
                fragment.reloadPage()
            }
        } else {
            binding.layoutNoInternet.root?.visibility = View.VISIBLE
        }
    }

    /**
     * Lock or new dashboard redirects come first; then the menu_navigations item follows the
     * customized tab flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AvailabilityResult) {
        if (ObvivioUtils.isFinished(this) || FreemiumLockUtils.redirectIfLocked(this) || openNewDashboardIfNeeded()) return
        val enabled = abTests.isCustomizedTabEnabled()
        try {
            val item = binding.bottomNav.menu.findItem(R.id.menu_navigations)
                if (enabled && !item.isVisible) {
                    setupCustomizedTab()
                } else if (!enabled && item.isVisible) {
                    item.isVisible = false
                }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
        IxtevoLogger.d("dashboard_tag", "FeatureAvailabilityFetchEvent Success ${event.isSuccess()}")
    }

    /**
     * A marker event prepares the mini video player again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MarkerEvent?) {
        if (ObvivioUtils.isFinished(this)) return
        EventBusHelper.getInstance(MarkerEvent::class.java)
        createFitFestVideoPlayer()
    }

    /**
     * Redraws the tabs only for events with a pro plan tab config while the pro plan tab is
     * enabled and shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ProConfigKeysEvent) {
        if (ObvivioUtils.isFinished(this) || !event.hasProPlanTabConfig()) return

        if (abTests.isProPlanTabEnabled() && abTests.shouldShowProPlanTab()) {
            refreshTabState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: AssistantDashboardResult) {
        // Results the dashboard did not ask for are ignored, which leaves any progress dialog
        // showing.
        if (ObvivioUtils.isFinished(this) || !e.calledFromDashboard) return

        dismissProgressDialog()
        // On success it opens the plan purchase success screen only for a companion initialised
        // just now, on a coach plan, without DIY, the enhanced flag or a pro plan.
        if (e.success) {
            val aiCompanion = AssistantPreference.instance.getInitAssistData()
            val isOnCoachPlan = ObvivioUtils.isOnCoachPlan(mPreferences)
            val soloFlag = abTests.enhancedRalreRia
            if (aiCompanion != null &&
                aiCompanion.isInitializedNow &&
                !settingsProvider.isDiyEnabled &&
                isOnCoachPlan &&
                !soloFlag &&
                !mPreferences.isProPlanMember) {

                FlowEventLogger.trackAssistantPlanSelectedFlow()
                val intent = AssistantPlanPurchaseSuccessActivity.createIntent(
                    this,
                    "backend_flow"
                )
                startActivity(intent)
            }
        }
    }




    /**
     * Returns the container's fragment only if it is a WebViewFragment.
     */
    private fun findImmunityTabFragment(): WebViewFragment? =
        supportFragmentManager.findFragmentByTag("OtherTabFragmentTag") as? WebViewFragment

    /** Unread coach messages and group chat messages, shown as badges on the bottom navigation. */
    private fun updateNotificationCount() {
        initRatingSheet()
        updateGroupChatBadge()
    }

    /** Flags that belong to the intent being handled; a new intent starts from them unset. */
    private fun resetIntentState() {
        isDeepLinkHandled = false
        isReferralHandled = false
        pendingAction = null
        overrideFtPopup = false
    }

    /**
     * selectedTab 0 means home, which onResume restores the date title for.
     */
    private fun isDiaryTabSelected(): Boolean = selectedTab == 0

    /** The coach tab (1) hosts the plans screen (B2CFreeUserExpertFragment). */
    fun isPlansTabSelected(): Boolean = selectedTab == 1

    /**
     * Whether a Play purchase made here still waits for its server success call; the plans screen
     * then drops its cached plans and fetches them again.
     */
    fun isPostPayment(): Boolean = MicroPlansPreference.getInstance().canRetryPlayPurchase()

    /** The reminder menu item shows the reminders state; the menu is rebuilt to show it. */
    private fun updateReminderIcon() {
        invalidateOptionsMenu()
    }

    /**
     * Null counts show as 0. onStart adds this same instance and onStop removes it, so the lazy
     * keeps the instance the removal needs.
     */
    @get:JvmName("unreadMessagesObserverValue")
    private val unreadMessagesObserver by lazy {
        Observer<Int> { unreadCount -> DashboardHelper.setUnreadBadge(unreadCount ?: 0, binding.bottomNav) }
    }

    private fun getUnreadMessagesObserver(): Observer<Int> = unreadMessagesObserver

    /** The elevation threshold: the bottom navigation lifts once the page is scrolled past a tab's height. */
    private val bottomTabCount: Int
        get() = binding.bottomNav.height


    /** A Google Fit resync flagged while the screen was away runs when it returns. */
    private fun checkPendingSync() {
        if (localUtils.isGoogleFitConnected() && FitSyncPreference.getInstance().isResyncRequired()) {
            onDashboardRefresh(false)
        }
    }

    /** The coach chat's realtime connection, opened in onCreate, is closed with the dashboard. */
    private fun releaseRealtimeChat() {
        if (hmePref.isUnifiedCoachChatEnabled) {
            GetStreamUtils.disconnectChatClient(this)
        }
    }


    /** True on the first resume after the dashboard is created: its start-up work goes before any popup. */
    private val isAppWarmUp: Boolean
        get() = isFirstResume

    /** The update banner overlay is on screen. */
    private val isOverlayShowing: Boolean
        get() = binding.overlayFrame.isVisible

    /** The fit fest workout video card is on screen. */
    private val isUserWorkoutCardEnabled: Boolean
        get() = miniVideoBinding?.root?.isVisible == true

    /** The food tracker onboarding is still being shown to the user. */
    private val isOnboardingShared: Boolean
        get() = !persistenceRepository.isCompleteLanleTorOb()

    /** A card fragment pushed over the whole dashboard (the skipped food tracker card) is showing. */
    private fun isCommunityPushFragVisible(): Boolean =
        supportFragmentManager.findFragmentByTag(LanleTorSkipCardFragment::class.java.name)?.isVisible == true

    /** A free trial showcase recorded while it had to wait is shown once nothing covers the FAB. */
    private fun shouldShowCoachMark(): Boolean = pendingFtShowcase

    /**
     * The activity must not be finishing, and the FAB menu must be collapsed.
     */
    private fun canShowCoachMark(): Boolean = !isFinishing && !binding.actionMenu.isExpanded()

    /**
     * The pending flag is cleared before showing, so one request shows it once.
     */
    private fun showCoachMark() {
        pendingFtShowcase = false
        showcaseView?.show()
    }

    /** A user whose registration is not done goes back to onboarding, as the launcher sends them. */
    private fun isOnboardingRequired(): Boolean {
        if (profile.isRegistrationDone) return false
        ObV2Helper.launchOnboarding(this, abTests)
        finish()
        return true
    }

    /** The help link under the dashboard is handled by onClick, like the title bar's help. */
    private fun setupNeedHelp() {
        binding.layoutNeedHelp.tvNeedHelp.setOnClickListener(this)
    }

    private fun clearBadgeState() {
        binding.bottomNav.removeBadge(binding.bottomNav.selectedItemId)
    }

    private fun trackDashboardStart() {
        ScreenTracker.trackScreen("", DashboardActivity::class.java.simpleName)
    }

    /**
     * A single runnable instance, so removeCallbacks in onStop matches the one posted.
     */
    private val deferredTasksRunnable = Runnable { preloadInBackground() }

    /** Background work that can wait until the dashboard has settled. */
    private fun scheduleDeferredTasks(delayMillis: Long) {
        binding.root.postDelayed(deferredTasksRunnable, delayMillis)
    }

    /**
     * Removes the delayed preload if it has not run yet.
     */
    private fun cancelScheduledTasks() {
        binding.root.removeCallbacks(deferredTasksRunnable)
    }

    /** The dashboard's start-up data (profile extras, plans, actions, referral, FAQ), loaded off the main thread. */
    private fun preloadData() {
        fetchStartupData()
    }

    /** Work done once the resumed dashboard is idle. */
    private fun onResumeIdle(activity: DashboardActivity) {
        activity.updateNetworkBanner()
        activity.updateMeTab()
    }

    /** A popup took the screen on resume: showcases wait until it is gone. */
    private fun onPriorityUiShown(activity: DashboardActivity) {
        activity.ftPopupShown = true
    }


    /** Back from the free consultation funnel a free trial opened: the coach tab is rebuilt for it. */
    private fun handlePromoResult(requestCode: Int, resultCode: Int) {
        if ((requestCode == REQ_FC_FUNNEL_FROM_FT_FOOD || requestCode == REQ_FC_FUNNEL_FROM_FT_OB_FT) &&
            resultCode == Activity.RESULT_OK
        ) {
            forceChange = true
            refreshTabState()
        }
    }

    private fun isPromoPopupShowing(): Boolean =
        supportFragmentManager.findFragmentByTag(FreeTrialDialogFragment::class.java.name) != null


    /** The referral banner fills the dashboard's banner slot while the user can refer friends. */
    private fun showReferralBanner(container: ViewGroup) {
        val tag = ReferralBannerFragment::class.java.name
        if (!ReferralUtils.isEligibleForReferral()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            FragmentUtils.replaceFragmentWithTag(supportFragmentManager, ReferralBannerFragment(), container.id, tag)
        }
    }


    /** The premium plan's first questions, when still to be answered, are asked on return to the dashboard. */
    private fun showProfileCompletionSheetIfRequired(): Boolean {
        // The flag is consumed before showing, so the questions prompt appears once.
        val premiumPreference = PremiumPreference.getInstance()
        if (!premiumPreference.isPremiumShowQuestions()) return false
        premiumPreference.setPremiumShowQuestions(false).applyChanges()
        PremiumOnboardingHelper.showQuestionnairePrompt(this, "dashboard", actionDialog)
        return true
    }

    // --- Members the dashboard's code calls under these names ---

    private fun getOnboardingViewModel(): DashboardOnboardingViewModel = onboardingViewModel

    private fun getFancyShowCase(): FancyShowCaseView? = firstShowcase

    private fun getSecondaryShowCase(): FancyShowCaseView? = showcaseView

    /** Health Connect, once connected, takes over the height and weight sync from Google Fit. */
    private fun isGoogleFitSyncDisabled(): Boolean = localUtils.isHealthConnectConnected()

    /** The workout database is refreshed from the server at most once a day. */
    private fun shouldUpdateWorkoutDb(): Boolean =
        SyncTimeUtils.checkCanSyncForToday(LastSyncPreference.getInstance().workoutLastSyncTs)

    /** Reloads the tracker cards (meals, calories, water, workout, fasting) for the diary date. */
    private fun refreshTrackers(date: Calendar) {
        trackerViewModel.loadMealTotals(date)
        trackerViewModel.loadCaloriesPair(date)
        trackerViewModel.loadWaterGoal(date)
        trackerViewModel.loadWorkoutPair(profile, date)
        trackerViewModel.loadValtaRiaStatus(date)
    }

    /** While the food tracker onboarding is pending, the FAB opens that onboarding screen. */
    private fun refreshFab(onboardingScreen: Class<*>) {
        binding.actionMenu.setOnMenuButtonClickListener {
            getOnboardingViewModel().onFabInteracted()
            startActivity(Intent(this, onboardingScreen))
        }
        binding.actionMenu.showMenuButton(true)
    }


    /**
     * Static helpers that take the activity as a parameter to reach its private members, plus
     * intent factories, request codes and constants.
     */
    companion object {
        @JvmField
        var lastTabSelection = 0
        private var isFirstOpen = true

        /**
         * Adds override_ft_popup, which turns off the default tab handling.
         */
        fun createIntent(context: Context): Intent {
            val iDashboardIntent = Intent(context, DashboardActivity::class.java)
            iDashboardIntent.putExtra("override_ft_popup", true)
            return iDashboardIntent
        }

        /**
         * Switches tabs in place on a dashboard; from another activity it starts a dashboard
         * intent built from the tab's description.
         */
        @JvmStatic fun openTab(activity: Activity, tabPosition: Int) {
            if (activity is DashboardActivity) {
                activity.selectTab(tabPosition)
            } else {
                val iIntent = PremiumAppUtils.getDashboardIntentToOpenTab(activity,
                    StepTextResources.getDescription(activity, tabPosition))
                activity.startActivity(iIntent)
            }
        }

        /**
         * Null params fall back to BranchHolder's latest referring params.
         */
        private fun handleBranchParams(activity: DashboardActivity, referringParams: JSONObject?, error: String?) {
            activity.handleReferringParams(referringParams ?: BranchHolder.instance.getLatestReferringParams(), error)
        }

        /**
         * A new TriggerManager on each call.
         */
        private fun createTrackerHelper() = TriggerManager()

        // The provider installer finished (installed or failed), so its pending dialog is no
        // longer awaited.
        internal fun setShowPendingDialog(activity: DashboardActivity, show: Boolean) {
            activity.animatedPendingDialog = show
        }

        internal fun canHandleDeeplink(activity: DashboardActivity, deepLink: String?, flowType: Int?): Boolean =
            activity.isValidDeeplink(deepLink, flowType)

        // A date picked in the calendar sheet becomes the dashboard's diary date.

        internal fun notifyDateChanged(activity: DashboardActivity, date: LocalDate) {
            activity.onDateChanged(date)
        }

        // The loaded FAB icon is kept so the menu can show it again when it closes.

        private fun setTabDrawable(activity: DashboardActivity, drawable: Drawable?) {
            activity.headerDrawable = drawable
        }

        // The new-item count of the FAB options, stored by loadFabMenuIcon before the icon loads.
        private fun getSelectedTabPositionOf(activity: DashboardActivity): Int = activity.currentTabIndex

        private fun updateFabOptionsCount(activity: DashboardActivity, count: Int) {
            activity.showFabBadge(count)
        }


        /**
         * A new listener bound to the activity.
         */
        private fun createFabMenuListener(activity: DashboardActivity) = LowCostConsultationResultListener(activity)

        /**
         * Passes each triple to applyNavTint, which reads the third element as the unread count.
         */
        private fun createTripleObserver(activity: DashboardActivity) =
            Observer<Triple<*, *, *>> { triple ->
                applyNavTint(activity, triple)
            }

        /**
         * Inflates the title view with a black-tinted icon, sets it as the action bar's custom
         * view, and opens the calendar sheet for the diary date (or today) when tapped.
         */
        private fun createCustomActionBar(activity: DashboardActivity): ImageTextLayoutBinding {
            val customBarBinding = ImageTextLayoutBinding.inflate(activity.layoutInflater, null, false)
                .also { it.icon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP) }

            activity.supportActionBar?.run {
                setDisplayShowCustomEnabled(true)
                setDisplayShowTitleEnabled(false)
                setCustomView(
                    customBarBinding.root,
                    ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
            }

            customBarBinding.root.setOnClickListener {
                CalendarViewBottomSheet.show(
                    activity.supportFragmentManager,
                    activity.calendarViewModel,
                    activity.diaryDate ?: CalendarSingleton.getCalendar()
                )
            }
            return customBarBinding
        }

        /**
         * The dynamic feature helper gets the snap view model and the toggle utils.
         */
        private fun createDynamicFeatureHelper(activity: DashboardActivity) =
            DashboardDynamicFeatureHelper(
                activity,
                activity.draraRoViewModel,
                null,
                draraRoToggleUtils = DraraRoToggleUtils.instance
            )

        /**
         * The third element must be a Number, or the cast throws.
         */
        private fun applyNavTint(activity: DashboardActivity, triple: Triple<*, *, *>) {
            val count = (triple.third as Number).toInt()
            DashboardHelper.setUnreadBadge(count, activity.binding.bottomNav)
        }

        /**
         * Opens the tapped view's FAB option as a main click.
         */
        private fun createActionBarClickListener(activity: DashboardActivity) =
            View.OnClickListener { view ->
                activity.handleFabOption(view.tag, false)
            }

        private fun createMenuButtonListener(activity: DashboardActivity) =
            FloatingActionMenu.MenuButtonClickListener { view ->
                activity.onFabMenuClick(view)
            }
        /**
         * Same key as KEY_OVERRIDE_FT_POPUP and the literal the intent factories use.
         */
        private const val OVERRIDE_FT_POPUP = "override_ft_popup"

        // The view event goes out only once per segment and tab
        private fun sendTabIconEventOnce(coachSegment: String, tabName: String) {
            // The key joins segment and tab name without a separator; for example sp and Plans
            // give spPlans.
            val prefs = JalteRixPrefs.getInstance()
            val segmentKey = coachSegment + tabName
            if (PlanPriceUtils.isSegmentStale(segmentKey, prefs)) {
                val props = MapBuilder.create(3)
                    .put("user_segment", coachSegment)
                    .put("tab_name", tabName)
                    .put("user_actions", "view")
                    .build()
                CleverTapUtils2.sendEventWithMap("plans_tab_icon", props)
                PlanPriceUtils.markSegmentSeen(segmentKey, prefs)
            }
        }

        /**
         * Public form of the key for other screens.
         */
        const val KEY_OVERRIDE_FT_POPUP = "override_ft_popup"

        /**
         * Request codes for the free consultation funnel; checkFreeTrialRedirect picks one and
         * handlePromoResult accepts both.
         */
        const val REQ_FC_FUNNEL_FROM_FT_FOOD: Int = 101
        const val REQ_FC_FUNNEL_FROM_FT_OB_FT: Int = 100


        /**
         * Same intent as createIntent.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, DashboardActivity::class.java).apply {
                putExtra("override_ft_popup", true)
            }
        }


        @JvmStatic
        private fun dismissDialog(
            dialog: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
        }

        /**
         * Applies one frame of the expand animation to the card's size and margins.
         */
        @JvmStatic
        private fun applyCardAnimationFrame(
            activity: DashboardActivity,
            view: View,
            targetWidth: Int,
            targetHeight: Int,
            startMargin: Int,
            endBottomMargin: Int,
            animation: ValueAnimator
        ) {
            try {
                if (activity.isFinishing) {
                    return
                }
                // Example: at the middle of the 400 ms run the fraction is 0.5 and the scale 0.7,
                // so on 1080 x 2400 the card is 756 x 1680 with half its margins left.
                val scale = animation.animatedValue as Float
                val animatedFraction = animation.animatedFraction
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.width = (targetWidth * scale).toInt()
                params.height = (scale * targetHeight).toInt()
                val remaining = 1 - animatedFraction
                params.marginStart = (startMargin * remaining).toInt()
                params.bottomMargin = (remaining * endBottomMargin).toInt()
                view.layoutParams = params
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }


        @JvmStatic
        private fun iconDrawable(activity: DashboardActivity): Drawable? =
            ContextCompat.getDrawable(activity, R.drawable.dashboard_icon)

        @JvmStatic
        private fun createOnboardingHelper(): OnboardingHelper = OnboardingHelper()

        /**
         * Opens the pricing screen the profile names; the view is not used.
         */
        @JvmStatic
        private fun openPricing(
            activity: DashboardActivity,
            unused: View?
        ) {
            activity.startActivity(Intent(activity, activity.profile.pricingActivityClass))
        }

        /**
         * Runs on io from scheduleRefresh.
         */
        @JvmStatic
        private fun loadDataInBackground(activity: DashboardActivity) {
            activity.fetchStartupData()
        }

        /**
         * Returning true lets the navigation show the tapped item as selected.
         */
        @JvmStatic
        private fun handleBottomNavItem(
            activity: DashboardActivity,
            menuItem: MenuItem
        ): Boolean {
            activity.onTabSelected(activity.getTabPositionForMenuItem(menuItem), true)
            return true
        }

        /**
         * Runs on io from runStartupSequence, before super.onCreate. It marks the full signup as
         * done and creates the preference singletons.
         */
        @JvmStatic
        private fun completeSignupFlow(activity: DashboardActivity) {
            activity.profile.setFullSignupFlowDone(true)
            BaseHmePref.getInstance()
            PremiumPreference.getInstance()
            // Touching the lazy properties creates them off the main thread
            activity.adRepository
            activity.phoneVerifyHelper
            activity.addEntryHelper
        }
        private const val EXTRA_SHOW_SNACK_BAR_FOR_PLAN_CHANGE = "show_snackbar_for_plan_change"

        private const val USER_ACTION = "user_action"

        private const val VIEW_USER_ACTION = "view"

        private const val STATE = "state"

        private const val DIMENS_20dp = 20

        private const val DIMENS_0f = 0f

        private const val TAB_NAME_PITCHED = "pitched"

        /**
         * Handles the snap permission result map.
         */
        private fun handlePermissionResult(
            activity: DashboardActivity,
            permissions: Map<String, Boolean>
        ) {
            // An empty map, as from an interrupted request, does not count as granted.
            val areAllPermissionGranted = permissions.isNotEmpty() && permissions.values.all { it }

            // All granted toggles snap for the diary date. Denied with a rationale and no partial
            // media selection shows the rationale dialog; otherwise the settings dialog. Every
            // result is logged.
            if (areAllPermissionGranted) {
                activity.diaryDate?.let {
                    activity.trackerViewModel.toggleSnapForDiary(it)
                }
            } else {
                if (SnapPermissions.shouldShowStorageRationale(activity) && !SnapPermissions.isMediaVisualUserSelected(
                        activity
                    )
                ) {
                    activity.showPermissionDialog()
                } else {
                    activity.showPermissionDialog2()
                }
            }

            SnapAnalytics.logGalleryPermission(
                areAllPermissionGranted,
                SnapPermissions.isMediaVisualUserSelected(activity)
            )
        }

        /**
         * Reading settingsProvider creates the LorneVikManager on first use.
         */
        private fun refreshUserData(activity: DashboardActivity) {
            activity.settingsProvider
        }

        private fun getDefaultDrawable(activity: DashboardActivity): Drawable? {
            return ContextCompat.getDrawable(activity, R.drawable.dashboard_header_background)
        }

        /**
         * Repository over the dashboard, app, base prefs and the profile.
         */
        private fun createPresenter(activity: DashboardActivity): DashboardRepository {
            return DashboardRepository(
                AppDashboardPref.instance,
                activity.preferenceHelper,
                BaseHmePref.getInstance(),
                activity.profile
            )
        }


        /**
         * Binds the rating prompt to the section layout.
         */
        private fun createRatingBottomSheet(activity: DashboardActivity): RatingPromptView {
            return RatingPromptView(activity, activity.binding.sectionBinding)
        }

        private fun createDataSource(): DiyObPreferences {
            return DiyObPreferences()
        }


        private fun createPremiumState(): LorneVikManager {
            return LorneVikManager()
        }

        /**
         * The package-level ConsultationResultListener, not the nested interface of the same name.
         */
        private fun createTabListener(activity: DashboardActivity): com.obvivio.basic.activities.ConsultationResultListener {
            return com.obvivio.basic.activities.ConsultationResultListener(activity)
        }

        /** The feature flags the consultation listener reads (smart food PWA or feedback call). */
        @JvmStatic
        fun getFeatureConfigOf(activity: DashboardActivity): FeatureFlagPreferences = activity.abTests

        private fun getDiyPersistence(): LorneVikPreference {
            return LorneVikPreference.instance
        }

        /**
         * Clears the payment SDK's cache during startup.
         */
        private fun clearFeatureCache() {
            PaymentSdkManager.getInstance().clearCache()
        }
        /**
         * Static and shared by every dashboard instance.
         */
        @JvmField
        var currentTabPosition: Int = 0

        /**
         * Companion flag: onCreate validates objectives once when it is true and clears it.
         */
        private var firstLaunch: Boolean = false


        /**
         * Same intent as createIntent.
         */
        fun getOverrideFtPopupIntent(context: Context): Intent {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.putExtra("override_ft_popup", true)
            return intent
        }

    }
}

/** A lazy value for the main thread only: no locking. */
private fun <T> lazyFast(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
