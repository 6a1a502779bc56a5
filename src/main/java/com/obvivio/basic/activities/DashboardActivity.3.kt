package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import app.drararo.SnapPermissions
import jalterix.JalteRixPrefs
import app.billing.BillingCallback
import app.billing.BillingManager
import callbacks.ResultCallback
import cgm.CgmRepository
import cgmui.CgmViewModelFactory
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.material.badge.BadgeDrawable
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.widgets.fab_menu.FloatingActionMenu
import com.obvivio.basic.AppColors
import com.obvivio.basic.R.dimen as AppDimens
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.fitFest.MiniVideoPlayerController
import com.obvivio.basic.freetrial.FreeTrialPrefs
import com.obvivio.basic.helpers.ActionDialog
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.helpers.GroupChatDbHelper
import com.obvivio.basic.models.ZenroViaIconData
import com.obvivio.basic.nps.NpsHelper
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.MicroPlansPreference
import com.obvivio.basic.persistence.UserPreference
import com.obvivio.basic.services.UninstallPingJobIntentService
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ExpertMessageUtils
import com.obvivio.basic.utils.FoodIFL
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.moretab.presentation.MoreTabFragment
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import confidence.ConfidenceModule
import app.dashboard.tracking.DashboardHelper
import databinding.FitFestVideoBinding
import app.binding3.ImageTextLayoutBinding
import app.binding3.MainLayoutBinding
import drawables.ImageOptionsFactory
import app.events2.EventListener
import food.intro.FoodCardIntroCallback
import app.dashboard.adapter.ActivityHost
import app.dynamicfeature.InAppUpdateBanner
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.s
import me.toptas.fancyshowcase.FancyShowCaseView
import com.obvivio.basic.persistence.OnboardingPreferences2
import org.koin.java.KoinJavaComponent.inject
import app.permission2.PermissionScreenTracker
import plans.UserPlanHelper
import retrofit2.Response
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.adapters.StepTextResources
import ui.theme.ThemeColors
import viewutils.TaskRunner
import app.store.WeekReportRepository

@OptIn(UnstableApi::class)
class DashboardActivity : BaseViewBindingActivity<MainLayoutBinding>(), View.OnClickListener,
    MealTypeCallbacks.MealTypeListener,
    FirebaseAuthManager.AuthListener,
    InAppUpdateBanner.InAppUpdateUiListener, BillingCallback, EventListener,
    MiniVideoPlayerController.PlaybackListener, FoodCardIntroCallback,
    ActivityHost, NotificationPermissionBottomSheetFragment.DismissListener {
    private var billingManager: BillingManager? = null
    private var hasUserPlan = false
    private var firstShowCaseView: FancyShowCaseView? = null
    private var secondShowCaseView: FancyShowCaseView? = null
    private var miniPlayerTranslationX = 0
    private var coroutineHandle: s? = null
    private var zenroViaIconData: ZenroViaIconData? = null
    /**
     * Any denied permission leaves the result without a follow-up dialog; the dialog is shown only
     * when every requested permission came back granted, so an empty result map also counts as all
     * granted.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            RequestMultiplePermissions()
        ) { result: Map<String, Boolean> ->
            val allGranted = result.values.all { it }

            if (allGranted) {
                showPermissionDialog2()
            }
        }
    private var diaryDate: Calendar? = null

    private val fabOptionClickListener by lazy {
        FloatingActionMenu.OnOptionClickListener { v ->
            handleFabOption(v.tag, false)
            getOnboardingViewModel().onFabInteracted()
        }
    }

    private val fabMenuToggleListener by lazy {
        FloatingActionMenu.OnMenuToggleListener { opened ->
            if (!isSignedInUser()) {
                changeStatusBarColor(AppColors.statusBarDefault)
                binding.viewFabBackground?.visibility = View.GONE
            } else {
                changeStatusBarColor(if (opened) ThemeColors.fabMenuOpenStatusBar else AppColors.statusBarDefault)
                binding.viewFabBackground?.visibility = if (opened) View.VISIBLE else View.GONE
                // Closing the menu restores the header icon only when one was captured; otherwise
                // the current icon stays.
                if (!opened && headerDrawable != null) {
                    binding.fabMenuDashboard.setIcon(headerDrawable)
                }
                if (opened) {
                    // Opening the menu hides any showcase still on screen
                    try {
                        val firstView = firstShowCaseView
                        if (firstView != null && firstView.visibility == View.VISIBLE) {
                            firstView.u()
                        }
                        val secondView = secondShowCaseView
                        if (secondView != null && secondView.visibility == View.VISIBLE) {
                            secondView.u()
                        }
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
            }
        }
    }

    private val userPreference by lazy { UserPreference.getInstance() }

    private val actionDialog by lazy { ActionDialog(this) }

    private val fabIconPaddingPx by lazy { resources.getDimensionPixelSize(AppDimens.fabBadgePadding) }

    /**
     * This method return the other tab fragment if it is added to support fragment manager.
     * */
    private fun findOtherTabFragment(): MoreTabFragment? {
        return supportFragmentManager.findFragmentByTag("OtherTabFragmentTag") as? MoreTabFragment
    }

    private fun initRatingSheet() {
        // With unified chat the count comes from the stream chat view model, not the local message
        // store.
        if (hmePref.isUnifiedCoachChatEnabled()) {
            getStreamChatViewModel().refreshUnreadCount()
        } else {
            // Without coach messaging no badge query is made and the existing badge is left
            // unchanged.
            if (!ObvivioUtils.isCoachMessagingAvailable(getProfile())) return
            // The unread count comes from local storage, so it is read on IO and applied to the
            // badge on the main thread.
            Single.fromCallable {
                ExpertMessageUtils.getMessageUnreadCount(null)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserverAdapter<Int>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Subscriptions are kept in the activity's event bus so they can be
                        // released with the screen instead of outliving it.
                        getEventBusOf(this@DashboardActivity).add(d)
                    }

                    override fun onSuccess(unreadMsgCount: Int) {
                        super.onSuccess(unreadMsgCount)
                        DashboardHelper.setUnreadBadge(unreadMsgCount, binding.bnvDashboard)
                    }
                })
        }
    }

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
                    DashboardHelper.setGroupUnreadBadge(unreadCount, binding.bnvDashboard)
                }
            })
    }

    private fun setupMiniPlayer(ffBinding: FitFestVideoBinding) {
        val root = ffBinding.root
        try {
            // Z is reset and X restored from the stored offset before resizing, so the player
            // reappears where it was last placed.
            root.translationZ = 0f
            root.translationX = miniPlayerTranslationX.toFloat()
            // The cast throws if the parent supplies non-margin layout params; the catch logs that
            // case and leaves the player unsized rather than crashing the screen.
            val params = root.layoutParams as ViewGroup.MarginLayoutParams
            // The mini player takes 40% of each screen dimension, so on a 1080x2400 display it is
            // sized 432x960 pixels.
            params.width = (resources.displayMetrics.widthPixels * 0.4f).toInt()
            params.height = (resources.displayMetrics.heightPixels * 0.4f).toInt()
            params.marginStart = resources.getDimensionPixelSize(AppDimens.miniPlayerMarginStart)
            params.bottomMargin = resources.getDimensionPixelSize(AppDimens.miniPlayerMarginBottom)
            root.layoutParams = params
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun onTrackerToggleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Trackers are refreshed only on OK with the toggle extra set, and only when a diary
            // date is known.
            if (result.data?.getBooleanExtra("toggle_state", false) == true) {
                diaryDate?.let { getTrackerViewModel().refreshTrackers(it) }
            }
        }
    }

    private fun onFabMenuClick(view: View) {
        val tag = view.tag as? String
        if (tag != null) {
            CleverTapUtils2.sendEventWithExtra("dashboard_fab", "fab_click", tag)
        }
        // The interaction is reported when the menu is still closed, so opening it counts but
        // closing does not.
        if (!binding.fabMenuDashboard.isOpened()) {
            getOnboardingViewModel().onFabInteracted()
        }
    }

    private fun scheduleUninstallPing() {
        UninstallPingJobIntentService.schedule(this, false)
    }

    private fun isFreeTrialRunning(): Boolean {
        // Both the profile flag and the stored trial state must agree for the trial to count as
        // running.
        return getProfile().isFreeTrialActivated && FreeTrialPrefs.getInstance().isTrialRunning()
    }

    private fun createFabLabelClickListener(): View.OnClickListener =
        View.OnClickListener { v -> handleFabOption(v.tag, true) }

    private fun sendGoProSourceEvent(position: Int) {
        val title = findMenuItemForPosition(position)?.title?.toString()
        // Premium users never send the go-pro source event, and a blank menu title sends nothing.
        if (title != null && ObvivioUtils.isNotEmpty(title) && !getProfile().isPremiumUser) {
            CleverTapUtils.setV2EventForGoProFromSource(title.lowercase(Locale.getDefault()))
        }
    }

    private fun createCgmViewModelFactory(): ViewModelProvider.Factory =
        CgmViewModelFactory(CgmRepository, ConfidenceModule.provide())

    private fun sendZenroViaIconClickEvent() {
        // Click events are sent only for non-premium users and only after icon data has been set.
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

    private fun showFabBadge(count: Int) {
        // A zero count never draws a badge, and the badge also depends on the onboarding flag
        // checked here.
        if (getOnboardingViewModel().shouldShowFabBadge() && count != 0) {
            val iconSize = resources.getDimensionPixelSize(AppDimens.fabBadgeIconSize)
            val textSize = resources.getDimensionPixelSize(AppDimens.fabBadgeTextSize)
            val typeface = Typeface.DEFAULT
            val textColor = ContextCompat.getColor(this, AppColors.fabBadgeTextColor)
            val padding = resources.getDimensionPixelSize(AppDimens.fabBadgePadding)
            // Dimensions and color are read now, but the icon is swapped one second later; if the
            // activity is gone by then the drawing may fail, which the empty catch absorbs.
            binding.fabMenuDashboard.postDelayed({
                // Drawing the badge is best-effort; failures are ignored
                try {
                    binding.fabMenuDashboard.setIcon(
                        ImageOptionsFactory.createTextDrawable(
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
                    // The menu keeps its own icon state, so the new drawable only shows after this
                    // refresh.
                    binding.fabMenuDashboard.refreshIcon()
                } catch (e: Exception) {
                }
            }, 1000L)
        }
    }

    private fun createFeedbackPreference() = FeedbackPreference(this)

    private fun sendZenroViaIconViewEvent(segment: String?, name: String?) {
        if (segment != null && name != null) {
            // The once-per-key check reads and writes preferences, so it runs off the main thread;
            // a null segment or name sends nothing.
            TaskRunner.runAsync { sendTabIconEventOnce(segment, name) }
        }
    }

    private fun createTabSelectionCallback() = TabSelectionCallback(this)

    private fun createFabMenuStateCallback() = FabMenuStateCallback(this)

    private fun checkSnapPermissions() {
        if (SnapPermissions.hasPermissions(this)) {
            showPermissionDialog2()
            // With permissions already granted the dialog shows at once and the system request is
            // skipped.
            return
        }
        permissionLauncher.launch(SnapPermissions.requiredPermissions())
    }

    private fun createMiniVideoPlayerController() = MiniVideoPlayerController(true)

    private fun sendZenroViaSourceEvent(tabNameToOpen: String?, positionToOpen: Int, source: String?) {
        // Only a named tab at position 1 with a non-empty source counts as a coach tab source
        // event.
        if (!tabNameToOpen.isNullOrEmpty() && positionToOpen == 1 && !source.isNullOrEmpty()) {
            CleverTapUtils.sendEventForZenroVia("source", source)
        }
    }

    private fun createFoodIfl() = FoodIFL()

    private fun getViewConfiguration(): ViewConfiguration = ViewConfiguration.get(this)

    private fun createWeekReportRepository() = WeekReportRepository()

    private var headerDrawable: Drawable? = null

    companion object {
        private const val OVERRIDE_FT_POPUP = "override_ft_popup"

        // The view event goes out only once per segment and tab
        private fun sendTabIconEventOnce(coachSegment: String, tabName: String) {
            val prefs = JalteRixPrefs.getInstance()
            // The key is the plain concatenation of segment and tab, so "ab"+"c" and "a"+"bc"
            // share one key and only the first sends a view event.
            val segmentKey = coachSegment + tabName
            if (PlanPriceUtils.isSegmentStale(segmentKey, prefs)) {
                val props = MapBuilder.create(3)
                    .put("user_segment", coachSegment)
                    .put("tab_name", tabName)
                    .put("user_actions", "view")
                    .build()
                CleverTapUtils2.sendEventWithMap("plans_tab_icon", props)
                // Marking happens only after the event is queued, so a crash between the two calls
                // lets the view event go out again later.
                PlanPriceUtils.markSegmentSeen(segmentKey, prefs)
            }
        }

        @JvmStatic
        fun openTab(activity: Activity, position: Int) {
            // From any other activity a new dashboard is started with the tab given by its
            // description; inside the dashboard the tab is switched in place without a new intent.
            if (activity !is DashboardActivity) {
                val intent = PremiumAppUtils.getDashboardIntentToOpenTab(
                    activity,
                    StepTextResources.getDescription(
                        activity,
                        position
                    )
                )
                activity.startActivity(intent)
            } else {
                selectDashboardTab(activity, position)
            }
        }

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, DashboardActivity::class.java)
            // Intents built here always carry this flag set to true.
            intent.putExtra(OVERRIDE_FT_POPUP, true)
            return intent
        }
    }

    private fun initBilling() {
        // When a Play purchase may still be retried, only billing is set up and the plan check in
        // the other branch is skipped for this start.
        if (MicroPlansPreference.getInstance().canRetryPlayPurchase()) {
            billingManager =
                BillingManager(this /* activity */, object : BillingManager.BillingUpdatesListener {
                    override fun onSetupResult(billingResponseCode: Int) {
                    }

                    override fun onPurchasesResult(purchases: List<Purchase>, billingResult: BillingResult) {
                        // Purchase handling runs on an IO thread and results are not observed
                        // here; errors go to the adapter.
                        Completable.fromAction { handlePurchases(this@DashboardActivity, purchases) }
                            .subscribeOn(
                                Schedulers.io()
                            )
                            .observeOn(Schedulers.io())
                            .subscribe(CompletableObserverAdapter())
                    }
                }, true /* ignoreAcknowledgedCheck */)
            billingManager?.startConnection()
        } else {
            UserPlanHelper.checkUserPlan(this, false, ResultCallback<Boolean> { hasPlan ->
                hasUserPlan = hasPlan
                updateZenroVia()
                if (getSettingsProvider().isDiyPlansEnabled()) {
                    // The response is fetched for its side effects only; the observer ignores the
                    // result.
                    getSettingsProvider().fetchDiyPlans(false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(object : SingleObserverAdapter<Response<DiyPlansResponse>>() {})
                }
            }, false)
        }
    }

    private val actionBarBindingLazy: Lazy<ImageTextLayoutBinding> =
        lazy { ImageTextLayoutBinding.inflate(layoutInflater, null, false) }

    private val actionBarBinding: ImageTextLayoutBinding
        get() = actionBarBindingLazy.value

    private val npsHelper by lazy {
        NpsHelper(
            this,
            getProfile(),
            lifecycleScope,
            getFeedbackPreference()
        )
    }

    private fun applyBadgeColor(badge: BadgeDrawable, badgeColor: String?) {
        // Null, empty and unparseable colors leave the badge color untouched; a color that parses
        // to fully transparent is treated the same way.
        if (badgeColor.isNullOrEmpty()) return
        val parsedColor = ViewUtils2.getParsedColor(badgeColor, Color.TRANSPARENT)
        if (parsedColor == Color.TRANSPARENT) return
        badge.backgroundColor = parsedColor
    }

    private val permissionScreenTracker: PermissionScreenTracker by
        inject<PermissionScreenTracker>(PermissionScreenTracker::class.java)
    private val hmePref = HmePref.getInstance()

    private val onboardingPreferences: OnboardingPreferences2 by
        inject<OnboardingPreferences2>(OnboardingPreferences2::class.java)
}
