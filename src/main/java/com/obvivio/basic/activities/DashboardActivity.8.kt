package com.obvivio.basic.activities

import actions.ActionCallback
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import callbacks.DashboardCallback
import com.obvivio.base.persistence.BasePrefs
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.AppSettingsUtils
import com.obvivio.base.utils.CalendarUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.dashboard.model.FoodEatenQuestionsModel
import com.obvivio.basic.dashboard.utils.DashboardDynamicFeatureHelper
import com.obvivio.basic.direct_conversion.DirectConversionAnalytics
import com.obvivio.basic.direct_conversion.DirectConversionPref
import com.obvivio.basic.diy.data.persistence.DiyPreference
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.fitFest.FitFestActivity
import com.obvivio.basic.fitFest.FitFestHelper
import com.obvivio.basic.elsalor.TrackFoodSuccessActivity
import com.obvivio.basic.fragments.FreeTrialDialogFragment
import com.obvivio.basic.helpers.FabMenuHelper
import com.obvivio.basic.helpers.OnboardingHelper
import com.obvivio.basic.persistence.DialogCardPref
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingFoodSuccessActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.NotificationUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.brew.BrewDateUtils
import com.obvivio.exoplayer.VideoPlayer
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.food_ui.food_logs.view.FoodLogsAdapter
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import databinding.ActivityDashboardBinding
import databinding.LayoutFloatingVideoBinding
import deeplink.ActionData
import app.fab.FabOption
import io.DeviceSettings
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import `j$`.time.LocalDate
import java.util.Calendar
import java.util.concurrent.TimeUnit
import me.toptas.fancyshowcase.FancyShowCaseView
import navigation.NavigationCallback
import observers.EmptyCompletableObserver
import onboarding.OnboardingCallback
import providers.DataProvider
import ratingdialog.RatingBottomSheet
import ratingdialog.RatingDialogFragment
import ratings.RatingPromptPref
import ratings.shouldShowRatingPrompt
import com.obvivio.basic.R.string as SnapStrings
import com.obvivio.basic.R.string as StyleIds
import swipe.SwipeDismissTouchListener
import sync.DashboardSyncHelper
import tabs.DashboardTabUtils
import app.analytics5.AppEventTracker
import update.UpdateBannerHelper

@OptIn(markerClass = [UnstableApi::class])
class DashboardActivity :
    BindingActivity<ActivityDashboardBinding>(),
    View.OnClickListener,
    FoodLogsAdapter.Listener,
    FabMenuHelper.Listener,
    UpdateBannerHelper.Listener,
    DashboardCallback,
    ActionCallback,
    FitFestHelper.Listener,
    NavigationCallback,
    OnboardingCallback,
    NotificationPermissionBottomSheetFragment.Listener {
    private var showcaseView: FancyShowCaseView? = null
    private var diaryDate: Calendar? = null
    private var branchReferralParams: BranchReferralParams? = null
    private var activeDialog2: Dialog? = null
    private var disposable: CompletableObserver? = null
    private var fabTranslationX: Int = 0
    private var videoPlayer: VideoPlayer? = null
    private var videoBinding: LayoutFloatingVideoBinding? = null

    private val feedbackPreference: FeedbackPreference by lazy { FeedbackPreference.getInstance() }
    private val hmePref: HmePref = HmePref.getInstance()

    private val localUtils: LocalUtils = LocalUtils()

    private val dashboardHelper: UpdateBannerHelper by lazy { createUpdateBanner(this) }
    private val onboardingHelper: OnboardingHelper by lazy { createOnboardingHelper() }
    private val diyPreference: DiyPreference by lazy { DiyPreference.getInstance() }
    private val dataProvider: DataProvider by lazy { DataProvider(this) }
    private val deviceSettings: DeviceSettings by lazy { DeviceSettings(this) }
    private val dynamicFeatureHelper: DashboardDynamicFeatureHelper by lazy { DashboardDynamicFeatureHelper(this) }
    private val primaryClickListener: View.OnClickListener by lazy { View.OnClickListener { view -> onClick(view) } }
    private val secondaryClickListener: View.OnClickListener by lazy { View.OnClickListener { view -> onClick(view) } }

    private fun loadDashboardOnce() {
        if (BaseUtils.isNetworkAvailable().not()) return
        if (localUtils.isDashboardAlreadyShown()) return
        scheduleRefresh()
        branchReferralParams = null
        localUtils.setDashboardFirstShown(true)
    }

    private fun hideUpdateBanner() {
        getBinding().overlayFrame.animate().setListener(null)
        getBinding().overlayFrame.visibility = View.GONE
        showPendingShowcases()
    }

    private fun showPermissionDialog2() {
        val alertDialog = AlertDialog.Builder(this).apply {
            setTitle(SnapStrings.permission_title)
            setMessage(SnapStrings.permission_message)
            setPositiveButton(StyleIds.open_settings) { dialog, _ ->
                AppSettingsUtils.startInstalledAppDetailsActivity(this@DashboardActivity)
                dialog.dismiss()
            }
            setNegativeButton(StyleIds.cancel) { dialog, _ -> dialog.dismiss() }
        }.create()
        alertDialog.show()
        activeDialog2 = alertDialog
    }

    private fun openPendingReferral(): Boolean {
        val params = branchReferralParams ?: return false
        val url = params.contentUrl
        UrlUtils.openStackedActivitiesOrWebView(this, url, null)
        branchReferralParams = null
        AppEventTracker.trackEvent(url, "Referral Link")
        return true
    }

    private fun handleFabOption(
        data: Any?,
        isOption: Boolean
    ) {
        if (data !is FabOption) return
        with(getBinding().actionMenu) {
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
                showcaseView?.u()
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun openFitFest() {
        startActivityForResult(FitFestActivity.createIntent(this), 2652)
    }

    private fun preloadInBackground() {
        Completable.fromAction { preloadData() }
            .subscribeOn(ij1.a_2.c())
            .observeOn(ij1.a_2.c())
            .subscribe(EmptyCompletableObserver())
    }

    private fun openFoodSuccess(foodCardIntroUi: FoodCardIntroUiData) {
        AppEventTracker.trackEvent("", "OnboardingFoodSuccessActivity")
        OnboardingFoodSuccessActivity.start(this, foodCardIntroUi)
    }

    private fun showPostLoginDialogs() {
        val dialogCardPref = DialogCardPref.getInstance()
        if (notificationCardHelper.isCardShowing()) {
            dialogCardPref.setShowDialogCards(false).applyChanges()
            return
        }
        if (PremiumAppUtils.showExplodingFeatureNotification(profile)) {
            if (!hmePref.isDashboardPopupShownToday()) {
                val freeTrialDaysRemaining = profile.freeTrialDaysRemaining
                if (freeTrialDaysRemaining == 1) {
                    notificationCardHelper.showCard(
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
        } else if (NotificationUtils.showDialogCards(this, notificationCardHelper, dialogCardPref)) {
            hmePref.setDashboardPopupShown()
        }
        dialogCardPref.setShowDialogCards(false).applyChanges()
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage()
        }
    }

    private fun onDateChanged(date: LocalDate?) {
        if (ObvivioUtils.isFinished(this)) return
        diaryDate = BrewDateUtils.toCalendar(date)
        diaryDate?.let {
            trackerViewModel.onDiaryDateChanged(it)
            trackerViewModel.refreshTrackers(it)
            trackerViewModel.refreshSummary(it)
        }
    }

    private fun setupViewsPending() {
        try {
            if (videoBinding != null) {
                return
            }
            val pendingBinding = LayoutFloatingVideoBinding.bind(getBinding().contentFrame.inflate())
            videoPlayer = pendingBinding.videoPlayer
            // Moves the floating player 40% of the screen width plus a margin to the left
            fabTranslationX = (-(resources.displayMetrics.widthPixels * 0.4f) -
                resources.getDimensionPixelSize(R.dimen.floating_video_margin)).toInt()
            applyFloatingLayout(pendingBinding)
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
            .subscribeOn(ij1.a_2.c())
            .observeOn(ij1.a_2.c())
            .subscribe(EmptyCompletableObserver())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViewsListeners() {
        getBinding().messageBanner.root.setOnClickListener(this)
        getBinding().bottomNav.setOnItemSelectedListener { menuItem -> handleBottomNavItem(this, menuItem) }
        setSupportActionBar(getBinding().toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(false)

        getBinding().overlayFrame.setOnTouchListener(SwipeDismissTouchListener(
            getBinding().overlayFrame,
            null,
            object : SwipeDismissTouchListener.DismissCallbacks {
                override fun onDismiss(
                    view: View,
                    token: Any?
                ) {
                    getBinding().drawerBinding.llUpdateAvailable.let { layout ->
                        if (layout.visibility == View.VISIBLE) {
                            localUtils.setUpdateSeenToday()
                            dashboardHelper.hide()
                        }
                    }
                    hideBanner(false)
                }

                override fun canDismiss(token: Any?) = true
            },
            false
        ))

        getBinding().titleText.setOnClickListener(this)
        getBinding().emptyStateBinding.actionButton.setOnClickListener(this)
        getBinding().actionMenu.setIconAnimated(false)
        getBinding().footerBinding.actionButton.setOnClickListener(this)
        getBinding().divider.setOnClickListener(this)
    }

    private fun handleDirectConversion(
        directConversionProfilePref: DirectConversionPref,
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
        AppEventTracker.trackEvent(url, feature)
        directConversionProfilePref.setEventCount(feature, showCount)
        DirectConversionAnalytics.sendDeeplinkEvent(eventKey, url)
        return true
    }

    private fun showRatingPrompt(): Boolean {
        diaryDate?.let { date ->
            val dateString = ObvivioUtils.getStorageDateFormat().format(date.time)
            val ratingController = RatingPromptPref.getInstance()
            if (!ratingController.isEnabled()) return false
            val signupDate = ProfileExtrasPref.getInstance().lastLoginAt
            val now = CalendarUtils.getCalendar().timeInMillis
            if (!shouldShowRatingPrompt(ratingController, signupDate, dateString, now)) return false
            ratingController.setShowCount(ratingController.getShowCount() + 1)
            ratingController.setLastShownAt(System.currentTimeMillis())
            ratingController.save()
            val ratingDialog = RatingDialogFragment.newInstance(date)
            if (!ratingDialog.isVisible) {
                FragmentUtils.showDialog(supportFragmentManager, ratingDialog, RatingBottomSheet::class.java.name)
            }
            return true
        }
        return false
    }

    private fun runStartupSequence() {
        Completable.mergeArray(
            Completable.fromAction { completeSignupFlow(this) },
            Completable.fromAction { clearFeatureCache() },
            Completable.fromAction { refreshUserData(this) }
        )
            .subscribeOn(ij1.a_2.c())
            .observeOn(ij1.a_2.c())
            .subscribe(EmptyCompletableObserver())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showMessage(
        message: String?,
        duration: Int,
        drawableRes: Int
    ) {
        getBinding().overlayFrame.visibility = View.VISIBLE
        getBinding().messageBanner.root?.visibility = View.VISIBLE
        getBinding().drawerBinding.llUpdateAvailable?.visibility = View.GONE
        getBinding().messageBanner.messageText.text = message
        if (drawableRes != 0) {
            getBinding().messageBanner.messageIcon?.visibility = View.VISIBLE
            getBinding().messageBanner.messageIcon.setImageResource(drawableRes)
        } else {
            getBinding().messageBanner.messageIcon?.visibility = View.GONE
        }
        // Hides the banner once the duration has passed
        Completable.complete().delay(duration.toLong(), TimeUnit.MILLISECONDS).subscribe(
            disposable ?: run {
                val observer = object : CompletableObserver {
                    override fun onSubscribe(d: si1.b_2) {}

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

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, DashboardActivity::class.java).apply {
                putExtra("override_ft_popup", true)
            }

        @JvmStatic
        fun openTab(
            activity: Activity,
            tabId: Int
        ) {
            if (activity is DashboardActivity) {
                activity.selectDashboardTab(tabId)
            } else {
                activity.startActivity(
                    PremiumAppUtils.getDashboardIntentToOpenTab(
                        activity,
                        DashboardTabUtils.getDescription(activity, tabId)
                    )
                )
            }
        }

        @JvmStatic
        private fun dismissDialog(
            dialog: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
        }

        @JvmStatic
        private fun applyCardAnimationFrame(
            activity: DashboardActivity,
            view: CardView,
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
        private fun createUpdateBanner(activity: DashboardActivity): UpdateBannerHelper {
            val utils = activity.localUtils
            val updateLayout: ConstraintLayout = activity.getBinding().drawerBinding.llUpdateAvailable
            return UpdateBannerHelper(activity, utils, updateLayout, activity)
        }

        @JvmStatic
        private fun createActivityHelper(activity: DashboardActivity): ActivityHelper =
            ActivityHelper(activity)

        @JvmStatic
        private fun iconDrawable(activity: DashboardActivity): Drawable? =
            ContextCompat.getDrawable(activity, R.drawable.dashboard_icon)

        @JvmStatic
        private fun createOnboardingHelper(): OnboardingHelper = OnboardingHelper()

        @JvmStatic
        private fun openPricing(
            activity: DashboardActivity,
            unused: View?
        ) {
            activity.startActivity(Intent(activity, activity.profile.pricingActivityClass))
        }

        @JvmStatic
        private fun loadDataInBackground(activity: DashboardActivity) {
            activity.fetchStartupData()
        }

        @JvmStatic
        private fun handleBottomNavItem(
            activity: DashboardActivity,
            menuItem: MenuItem
        ): Boolean {
            activity.onTabSelected(activity.getTabPositionForMenuItem(menuItem), true)
            return true
        }

        @JvmStatic
        private fun createSyncHelper(activity: DashboardActivity): DashboardSyncHelper =
            DashboardSyncHelper(activity, activity.hmePref, activity.syncRepository)

        @JvmStatic
        private fun completeSignupFlow(activity: DashboardActivity) {
            activity.profile.setFullSignupFlowDone(true)
            BasePrefs.reset()
            PremiumPreference.clear()
            // Touching the lazy properties creates them off the main thread
            activity.adRepository
            activity.lnViewModel
            activity.dataProvider
        }
    }
}
