package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.annotation.OptIn
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import app.availability.AvailabilityResult
import app.billing.BillingCallback
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantDashboardResult
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.onboarding.AssistantPlanPurchaseSuccessActivity
import com.obvivio.basic.dashboard.model.FoodEatenQuestionsModel
import com.obvivio.basic.diy.view.fragment.TabWebFragment
import com.obvivio.basic.fitFest.MiniVideoPlayerController
import com.obvivio.basic.freemium.domain.FreemiumLockUtils
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.persistence.DashboardCardPreferences
import com.obvivio.basic.referral.ReferralDetailsItem
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.referral.ReferralPopupDialogFragment
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import app.binding3.MainLayoutBinding
import app.ui.events.BookingEvent
import app.ui.events.ExpertRefreshEvent
import app.ui.events.MarkerEvent
import events.PostLoginDialogEvent
import app.ui.events.ProConfigKeysEvent
import events.RatingSheetEvent
import app.ui.events.StopEvent
import app.ui.events.WorkoutEvent
import events.hasProPlanTabConfig
import app.featureflags2.FeatureFlagPreferences
import food.intro.FoodCardIntroCallback
import app.dashboard.adapter.ActivityHost
import inappupdate.InAppUpdateHelper
import java.util.Calendar
import app.events2.EventListener
import app.schedule.LocationPermissionEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.adapters.StepTextResources
import app.tracking.FlowEventLogger

/**
 * Opts into the unstable Media3 API, which the mini video player callbacks use.
 */
@OptIn(markerClass = [UnstableApi::class])
class DashboardActivity : BaseViewBindingActivity<MainLayoutBinding>(),
    View.OnClickListener, MealTypeCallbacks.MealTypeListener, FirebaseAuthManager.AuthListener,
    InAppUpdateHelper.InAppUpdateUiListener, BillingCallback, EventListener,
    MiniVideoPlayerController.PlaybackListener, FoodCardIntroCallback, ActivityHost,
    NotificationPermissionBottomSheetFragment.DismissListener {
    private var referralDialog: ReferralPopupDialogFragment? = null

    private var zenroViaSource: String? = null

    private var currentFragment: Fragment? = null

    var bottomBarVisible = false
        private set

    val fabSnackbarContainer: View
        get() = binding.llFabSnackbarContainer

    private val abTests: FeatureFlagPreferences

    /**
     * Each tab flag compares against the coach tab state. The value 0 means a signed in user, and
     * 1, 2 and 3 map to the three tabs.
     */
    val isTabOne: Boolean
        get() = getZenroViaState() == 1

    val isTabThree: Boolean
        get() = getZenroViaState() == 3

    val isTabTwo: Boolean
        get() = getZenroViaState() == 2

    val isSignedInUser: Boolean
        get() = getZenroViaState() == 0

    /**
     * The whole block is an expression whose failures are caught and reported, so a binding or
     * view that is not ready cannot crash the caller. A failure part way through can leave only
     * some of the three style changes applied.
     */
    fun applyToolbarStyle(whiteTint: Boolean, isWhiteAppBar: Boolean, shouldShowHelp: Boolean) = try {
        binding.toolbar.overflowIcon = if (whiteTint) fabIconDrawable else placeholderDrawable
        binding.layoutHelp.root?.isVisible = shouldShowHelp
        binding.appBar.setBackgroundColor(if (isWhiteAppBar) Color.WHITE else Color.TRANSPARENT)
    } catch (e: Throwable) {
        CrashReporter.logException(e)
    }

    override fun onMealTypeSelected(mealType: MealTypeInterface.MealType?, isOnboarding: Boolean, diaryDate: Calendar?) {
        NutritionSearchActivity.launchWithParams(this, diaryDate, mealType, false, zenroViaSource, isOnboarding, null, true)
    }

    override fun onFoodSuggestionRejected(foodEatenQuestionsModel: FoodEatenQuestionsModel) {
        CleverTapUtils.sendEventWithExtra("food_suggestion", "click", "no")
        openTrackFoodSuccess(foodEatenQuestionsModel, false)
    }

    override fun onFoodSuggestionAccepted(foodEatenQuestionsModel: FoodEatenQuestionsModel) {
        CleverTapUtils.sendEventWithExtra("food_suggestion", "click", "yes")
        openTrackFoodSuccess(foodEatenQuestionsModel, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: RatingSheetEvent) {
        initRatingSheet()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: ExpertRefreshEvent) {
        if (ObvivioUtils.isFinished(this) || isAssistantEnabled) return
        handleDiaryRedirect()
        updateMeTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BookingEvent) {
        IxtevoLogger.d("AssistantBot", "ProfileExtras complete")
        if (ObvivioUtils.isFinished(this) || !event.isComplete) return
        refreshTabState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: LocationPermissionEvent) {
        if (ObvivioUtils.isFinished(this) || !mPreferences.isSignedIn) return
        scheduleUninstallPing()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: PostLoginDialogEvent) {
        if (ObvivioUtils.isFinished(this) || !shouldShowProBanner) return
        showPostLoginDialogs()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ReferralDetailsItem) {
        if (ObvivioUtils.isFinished(this) || isAssistantEnabled) return
        val source = ReferralManager.getInstance().getReferralDetails()
        // The popup needs both a credits incentive and unexpired credits. Its reference is kept so
        // the dialog can be reached later.
        if (ReferralUtils.isCreditsIncentive(source) && ReferralUtils
                .hasUnexpiredCredits()
        ) {
            val dialog = ReferralPopupDialogFragment.newInstance("app_launch")
            dialog.show(supportFragmentManager, DashboardActivity::class.java.name)
            referralDialog = dialog
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StopEvent) {
        if (ObvivioUtils.isFinished(this) || !mPreferences.isSignedIn || isAssistantEnabled) return

        // The dashboard is flagged for refresh before the settings refresh and the tab sync run,
        // so the sync sees the flag.
        DashboardCardPreferences.getInstance().setRefreshDashboard(true)
        settingsProvider.refresh()
        syncAndShowTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WorkoutEvent) {
        if (ObvivioUtils.isFinished(this)) return
        // When connectivity returns, the banner is hidden and a web tab is reloaded. A tab of any
        // other type is left as it is.
        if (event.isConnected) {
            binding.layoutNoInternet.root?.visibility = View.GONE
            // The fragment is copied to a local so the type check and the reload both act on the
            // same instance.
            val fragment = currentFragment
            if (fragment is TabWebFragment) {
                fragment.reloadPage()
            }
        } else {
            binding.layoutNoInternet.root?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AvailabilityResult) {
        // Stops at the first check that holds. A locked freemium account is redirected, or the new
        // dashboard is opened, and the tab update below is skipped because this screen is being
        // replaced.
        if (ObvivioUtils.isFinished(this) || FreemiumLockUtils.redirectIfLocked(this) || openNewDashboardIfNeeded()) return
        val enabled = abTests.isCustomizedTabEnabled()
        // Any failure in looking up or changing the menu is reported to the crash reporter. The
        // availability log line below is still written.
        try {
            val item = binding.bottomNavigation.menu.findItem(R.id.menu_navigations)
                // Only a change in visibility does anything. Setup runs when the flag is on and
                // the item is still hidden, so a repeat event does not build the tab twice. Hiding
                // is applied only when the item is currently shown.
                if (enabled && !item.isVisible) {
                    setupCustomizedTab2()
                } else if (!enabled && item.isVisible) {
                    item.isVisible = false
                }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
        IxtevoLogger.d("dashboard_tag", "FeatureAvailabilityFetchEvent Success ${event.isSuccess}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MarkerEvent?) {
        if (ObvivioUtils.isFinished(this)) return
        EventBusHelper.getInstance(MarkerEvent::class.java)
        setupFitFestVideoPlayer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ProConfigKeysEvent) {
        // Events without a pro plan tab config are ignored. A refresh happens only when the tab is
        // both enabled and meant to be shown.
        if (ObvivioUtils.isFinished(this) || !event.hasProPlanTabConfig()) return

        if (abTests.isProPlanTabEnabled() && abTests.shouldShowProPlanTab()) {
            refreshTabState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: AssistantDashboardResult) {
        // Results that are not yet completed are ignored, which leaves any progress dialog
        // showing.
        if (ObvivioUtils.isFinished(this) || !e.isCompleted) return

        // The progress dialog is dismissed for every completed result, success or not, so it never
        // stays on screen after a failed load.
        dismissProgressDialog()
        if (e.isSuccess) {
            val aiCompanion = AssistantPreference.getInstance().initAssistData
            val isOnCoachPlan = ObvivioUtils.isOnCoachPlan(mPreferences)
            val soloFlag = abTests.enhancedRalreRia()
            // The success screen opens only when all of these hold: the assistant data was
            // initialized in this same response, DIY is off, the user is on a coach plan, the
            // enhanced selection flag is off, and the user is not a pro plan member. If any one
            // fails, nothing opens.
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

    companion object {
        /**
         * Sets the override flag on the launch intent, which tells the dashboard to bypass the
         * first-time popup when opened this way.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DashboardActivity::class.java).apply {
                putExtra("override_ft_popup", true)
            }
        }

        @JvmStatic
        fun openTab(activity: Activity, position: Int) {
            if (activity !is DashboardActivity) {
                activity.startActivity(
                    PremiumAppUtils.getDashboardIntentToOpenTab(
                        activity,
                        StepTextResources.getDescription(
                            activity,
                            position
                        )
                    )
                )
            } else {
                activity.selectDashboardTab(position)
            }
        }
    }
}
