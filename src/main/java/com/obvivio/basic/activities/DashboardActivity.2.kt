package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.OptIn
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.media3.common.util.UnstableApi
import app.billing.BillingCallback
import cgm.sync.GlucoseSyncTask
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.widgets.fab_menu.FloatingActionItem
import com.obvivio.base.widgets.fab_menu.FloatingActionMenu
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
import com.obvivio.basic.R.color as AppColors
import com.obvivio.basic.R.dimen as AppDimens
import com.obvivio.basic.R.id as ViewIds
import com.obvivio.basic.dashboard.utils.DashboardDynamicFeatureHelper
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.fitFest.MiniVideoPlayerController
import com.obvivio.basic.foodsearch.FoodSearchUtils
import com.obvivio.basic.fragments.PointsLevelFragment
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder_v2.ReminderAlarmScheduler
import com.obvivio.basic.rest.WaterLogApi
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.services.ExpertConnectIntentService
import com.obvivio.basic.services.ProfileFetchJobIntentService
import com.obvivio.basic.services.jobservices.WeightLogSyncJobIntentService
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService
import com.obvivio.basic.streaks.ActivityLogSyncer
import com.obvivio.basic.streaks.StreakReminders
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.BudgetCompletionUtil
import com.obvivio.basic.utils.CallOptionsUtils
import com.obvivio.basic.utils.ChallengeUtil
import com.obvivio.basic.utils.ExpertMessageUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.GoogleFitUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.PointsObjectivesUtils
import com.obvivio.basic.utils.PointsUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.WorkoutDBUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.basic.zenvetec.data.repos.ZenveTecRepo
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.integrations.data.remote.VitalsSyncApiController
import com.obvivio.journey.JourneyUtils
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.snap.auto.DraraRoToggleUtils
import com.obvivio.basic.R.drawable as ResourceIds2
import app.dashboard.tracking.DashboardHelper
import app.binding3.ImageTextLayoutBinding
import app.binding3.MainLayoutBinding
import app.binding3.VideoCardBinding4
import io.reactivex.disposables.Disposable as RxDisposable
import app.diy.LorneVikRepositoryImpl
import app.events2.EventListener
import app.fab.FabOption
import app.fab.FabOptions
import app.featureflags2.FeatureFlagPreferences
import food.intro.FoodCardIntroCallback
import app.dashboard.adapter.ActivityHost
import com.obvivio.base.interfaces.ImageLoadListener
import app.dynamicfeature.InAppUpdateBanner
import java.util.Calendar
import medicine.reminder.MedicineScheduler
import me.toptas.fancyshowcase.FancyShowCaseView
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import sync.PassiveWorkoutSync
import sync.WorkoutLogSync
import app.plans.api.PlansApiClient
import app.obvevex.ObveVexManager
import retrofit2.Response
import schedulers.IoScheduler
import app.sync2.FoodLogSyncController
import app.sync2.GroupSyncController
import app.sync2.MealTrackingSyncController
import app.adapters.StepTextResources
import com.obvivio.basic.R.color as ThemeColors
import app.trigger.TriggerManager
import app.lanvefen.RawLanveFenTask

@OptIn(markerClass = [UnstableApi::class])
class DashboardActivity : BaseViewBindingActivity<MainLayoutBinding>(),
    View.OnClickListener,
    MealTypeCallbacks.MealTypeListener,
    FirebaseAuthManager.AuthListener,
    InAppUpdateBanner.InAppUpdateUiListener,
    BillingCallback,
    EventListener,
    MiniVideoPlayerController.PlaybackListener,
    FoodCardIntroCallback, ActivityHost,
    NotificationPermissionBottomSheetFragment.DismissListener {

    private lateinit var localUtils: LocalUtils
    private lateinit var hmePref: HmePref
    private lateinit var abTests: FeatureFlagPreferences
    private lateinit var drawerLazy: Lazy<LowCostConsultationResultListener>
    private lateinit var defaultFabIconLazy: Lazy<Drawable>

    private var showcaseView: FancyShowCaseView? = null

    private var currentTabIndex = 0
    private var currentTabIndex2 = 0

    // Set when the free trial showcase was requested while it had to wait
    private var pendingFtShowcase = false
    private var deferFtShowcase = false


    private var diaryDate: Calendar? = null
    private var binding: VideoCardBinding4? = null

    private var scrollAnimationApplied = false


    /**
     * Starts every background refresh used by the dashboard. Almost every call passes false, so
     * each sync decides for itself whether it is due.
     */
    private fun syncAllData() {
        ProfileFetchJobIntentService.enqueueProfileFetch(this, false, false)
        ProfileExtrasHelper.fetchProfileExtrasAsync()
        AppUtils.getServerDate(false)
        MealTrackingSyncController.sync()
        FoodLogSyncController.getInstance().request(false)
        WorkoutLogSyncJobIntentService.enqueueSync(this, false)
        WeightLogSyncJobIntentService.enqueueSync(this, false, false)
        ChallengeUtil.fetchAndSaveChallenges(this)
        PointsObjectivesUtils.syncObjectives(false, false)
        PointsUtils.syncPoints(false, false)
        getFoodIfl().updateIfRequired()
        getWorkoutIfl().updateIfRequired()
        observeExpertsChosen()
        ObvivioUtils.checkAndEndWeightGoal()
        // diaryDate may still be null at this point; the date string is taken from whatever it
        // currently holds.
        WeightTrackerUtils.syncOmronIfNeeded(DateUtils2.getDateString(diaryDate), false)
        // All plans are fetched again only when the cached copy is stale. The subscription is
        // added to this activity's event bus so it can be disposed along with it.
        if (CategoryPlansPreference.getInstance().isAllPlansStale) {
            PlansApiClient.getAllPlans(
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
        if (!ProfileUtils.isUserPremiumOrInFC()) {
            PlansApiClient.syncCarousels(false)
        }

        // Height and weight sync from Google Fit only when it is connected, syncing is not
        // disabled, and permissions are granted; all three are checked on every call.
        if (localUtils.isGoogleFitConnected() && !isGoogleFitSyncDisabled() && GoogleFitUtils.isGFitPermissionsGranted(
                this
            )
        ) {
            GoogleFitUtils.checkAndSyncHeightWeight()
        }

        WaterLogApi.syncWaterLogData(false)

        // Group data is synced only while the Me tab is shown.
        if (!hmePref.isMeTabHideEnabled) {
            GroupSyncController.getInstance()
                .request(GroupSyncController.GroupSyncRequest(false))
        }

        ExpertMessageUtils.trySendingAllUnsentMessages(this)
            .subscribeOn(IoScheduler.io())
            .observeOn(IoScheduler.io())
            .subscribe(CompletableObserverAdapter())

        BudgetCompletionUtil.fetchAndStoreBudgetCompletionData(1)

        ReminderUtils.fetchReminderMessages(false)
        ReminderUtils.syncAppSettings(this)
        // Plan data for a free trial is fetched only for users whose free trial is activated.
        if (getProfile().isFreeTrialActivated) FreeTrialUtils.checkAndFetchPlanIfRequiredForFT(this)
        AppUtils.checkAndUpdateLocationIfNeeded()
        StreakReminders.refreshStreakReminder()
        ActivityLogSyncer.getInstance().request(false)
        FeatureAvailabilityUtils.syncFeatureAvailabilityIfDue()
        ExpertConnectHelper.syncExpertConnectStatus()
        getFitFestRepository().refresh(false)

        val lorneVikRepository = LorneVikRepositoryImpl()
        // Meals are fetched only when the plan repository is fully ready and the user has no
        // preference still to be asked for.
        if (lorneVikRepository.isFullyReady()) {
            com.airbnb.lottie.t.C(this, "https://static.app.example/app-assets/cooking")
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
        getSettingsProvider().checkOverrideUrl()
        if (abTests.journey()) JourneyUtils.syncJourney()
        MedicineScheduler.syncTrackedMedicines()
        ZaldaDexRepository2.fetchZaldaDexData(false)
        if (getStatsRepository().shouldUpdateWorkoutDb()) WorkoutDBUtils.checkAndUpdateWorkoutDB(false)

        ReminderAlarmScheduler(this).also {
            it.printStatusAsync()
            it.syncReminders()
        }

        AppUtils.checkAndProcessAppActions(this, false)
        ZenveTecRepo(FeatureFlagPreferences.getInstance()).subscribeToPlanItems()
        FoodSearchUtils.fetchSearchConfig()
        FoodSearchUtils.syncSearchHistory()
        getDlHelper().fetchConfig("cgm_tutorial_config")
        // Glucose sync and resource sync run only when the cgm flag is on; the passive trackers
        // below have their own flag.
        if (abTests.cgm()) {
            GlucoseSyncTask.getInstance().request(false)
            ResourceIds2.sync(abTests)
        }
        if (abTests.passiveTrackingEnabled()) {
            VitalsSyncApiController.getInstance().requestSync(false)
            PassiveWorkoutSync.getInstance().requestSync(false)
            WorkoutLogSync.getInstance().requestSync(false)
            RawLanveFenTask.getInstance().requestSync(false)
        }
    }


    private fun getOtherTabFragment(): PointsLevelFragment? {
        val fragment = supportFragmentManager.findFragmentByTag("OtherTabFragmentTag")
        if (fragment is PointsLevelFragment) {
            return fragment
        } else {
            return null
        }
    }

    private fun applyBottomNavScrollAnimation() {
        // The scroll animation is attached only once, so later calls do not stack extra listeners
        // on the same views.
        if (!scrollAnimationApplied) {
            CallOptionsUtils.applyScrollUpAnimation(getBinding().bnvDashboard, getBinding().scrollContainer)
            scrollAnimationApplied = true
        }
    }

    private fun showOtherTabFragment(fragment: Fragment, animate: Boolean) {
        // The container stays hidden while the fragment is replaced. With animation it is revealed
        // later through the runnable posted on the bottom navigation; without animation it is
        // shown at once.
        getBinding().flOtherTabContainer.visibility = View.INVISIBLE
        FragmentUtils.replaceFragment(
            supportFragmentManager,
            fragment,
            ViewIds.fl_other_tab_container,
            "OtherTabFragmentTag",
            false
        )
        if (animate) {
            getBinding().bnvDashboard.post(getDelayedSelectionRunnable())
            return
        }
        getBinding().flOtherTabContainer.visibility = View.VISIBLE
    }

    private fun findMealTypeFragment(tagName: String): MealTypeCallbacks? {
        val fragment = supportFragmentManager.findFragmentByTag(tagName)
        if (fragment is MealTypeCallbacks) {
            return fragment
        } else {
            return null
        }
    }

    private fun hideHeaderView() {
        // Nothing is touched once the activity is finishing or when the header binding is null.
        if (!isFinishing) {
            val container = binding ?: return
            try {
                with(container.root.animate()) {
                    // The animation listener is cleared before the view is hidden, so a running
                    // animation cannot act on it afterwards.
                    setListener(null)
                }
                container.root.visibility = View.GONE
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    private fun updateFitFestHeader() {
        if (!isFinishing) {
            val container = binding ?: return
            try {
                container.root.animate().setListener(null)
                // A user who is not signed in leaves the header as it is and skips both resuming
                // playback and logging the event.
                if (!isSignedInUser()) {
                    container.root.visibility
                    return
                }

                getFitFestManager().resume()

                // The view event is logged only after playback has resumed successfully; any
                // exception skips the log and is reported.
                MapBuilder.create<String, Any>(3)
                    .also { it.put("user_action", "view").put("state", "video_shown") }
                    .also { getFitFestManager().logEvent(it) }
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    private fun getFabIconDrawable(): Drawable {
        return defaultFabIconLazy.value
    }

    private fun loadFabMenuIcon(iconUrl: String?, newItemsCount: Int?) {
        // A null or empty icon URL returns early, leaving the current icon and count untouched.
        if (ObvivioUtils.isEmpty(iconUrl)) {
            return
        }
        // The new-item count is stored before the icon loads, so the count update in the success
        // callback reads the latest value. A null count is stored as 0.
        currentTabIndex = newItemsCount ?: 0

        ImageLoader2.loadImageFitCenter(
            this,
            iconUrl,
            getBinding().actionMenu.getMenuIconView(),
            object : ImageLoadListener {
                override fun onLoadingSuccess(
                    imageUri: String?,
                    imageView: ImageView?,
                    loadedImageDrawable: Drawable?
                ) {
                    val activity = this@DashboardActivity
                    // The callback can run after the activity's views are gone, so any failure is
                    // reported instead of being thrown.
                    try {
                        activity.getBinding().actionMenu.setIcon(loadedImageDrawable)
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

                // When loading fails, the icon that was already set stays in place.
                override fun onLoadingFailed(
                    imageUri: String?,
                    imageView: ImageView?, errorDrawable: Drawable?
                ) {
                }
            })
    }

    private fun bindFabOptions(fabOptions: FabOptions?) {
        if (isSignedInUser() && fabOptions != null) {
            val options = fabOptions.options
            // Existing buttons are cleared only when there is something to rebuild, so a null or
            // empty list leaves the current buttons in place before the refresh below.
            if (!options.isNullOrEmpty() && !isAssistantEnabled()) {
                getBinding().actionMenu.removeAllMenuButtons()
                getBinding().actionMenu.setLabelsShowShadow(false)
                IxtevoLogger.d("FabOptions", "Fab options count:" + fabOptions.newItemCount)
                loadFabMenuIcon(fabOptions.iconUrl, fabOptions.newItemCount)
                val normalColor = ContextCompat.getColor(this, AppColors.fab_item_color)
                val pressedColor = ContextCompat.getColor(this, ThemeColors.fab_item_pressed_color)
                val textColor = ContextCompat.getColor(this, AppColors.fab_label_text_color)
                val labelTextSize = resources.getDimensionPixelSize(AppDimens.fab_label_text_size)
                var addedCount = 0
                var lastOption: FabOption? = null
                for (option in options) {
                    if (!option.isHidden) {
                        val item = FloatingActionItem(this)
                        item.setLabelText(option.title)
                        item.setButtonSize(1)
                        if (option.isHighlighted) {
                            item.setBorderColor(option.color)
                        }
                        getBinding().actionMenu.addMenuButton(item)
                        addedCount++
                        item.tag = option
                        item.setOnClickListener(getSecondaryClickListener())
                        loadFabIcon(item, option)
                        // A highlighted option uses its own colour for both the border and the
                        // label; every other option uses the default label colour.
                        item.setLabelTextColor(if (option.isHighlighted) option.color else textColor)
                        item.setColors(normalColor, pressedColor, textColor)
                        val labelView = item.labelView
                        if (labelView != null) {
                            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize.toFloat())
                            labelView.gravity = Gravity.START
                        }
                        lastOption = option
                    }
                }
                // A null type is treated as an empty string so the when below matches none of its
                // branches and the menu is still built from the visible options.
                val fabType = fabOptions.type ?: ""
                // "ft_fab" either shows the showcase now or, while deferFtShowcase is set, only
                // records it in pendingFtShowcase so it can be shown once the wait is over;
                // "ria_fab" shows the assistant showcase; "callback_fab" deliberately does
                // nothing.
                when (fabType) {
                    "ft_fab" -> {
                        if (deferFtShowcase) {
                            pendingFtShowcase = true
                        } else {
                            showcaseView?.E()
                        }
                    }
                    "ria_fab" -> showAssistantShowcase()
                    "callback_fab" -> {}
                }
                // The count covers only options that are not hidden, so a list made entirely of
                // hidden options falls into the else branch and is handled like having no options.
                if (addedCount != 0) {
                    // With two or more visible items the button opens a toggleable menu and
                    // carries the fab type as its tag. With exactly one, the menu items are
                    // removed again and the main button itself acts as that option, carrying it as
                    // its tag.
                    if (addedCount != 1) {
                        getBinding().actionMenu.setMenuButtonClickListener(getFabMenuClickListener())
                        getBinding().actionMenu.menuButton.tag = fabType
                        getBinding().actionMenu.enableMenuToggle()
                        getBinding().actionMenu.showMenuButton(true)
                    } else {
                        // lastOption is the single visible option here, because addedCount is 1.
                        getBinding().actionMenu.menuButton.tag = lastOption
                        getBinding().actionMenu.setOnMenuButtonClickListener(getPrimaryClickListener())
                        getBinding().actionMenu.removeAllMenuButtons()
                        getBinding().actionMenu.showMenuButton(true)
                    }
                } else {
                    refreshAnimated(true)
                }
                // The toggle listener is attached in every branch where options were non-empty,
                // including when none of them was visible.
                getBinding().actionMenu.setOnMenuToggleListener(getFabMenuStateListener())
                return
            }
        }
        // Reached for a signed-out user, null options, an empty option list, or when the assistant
        // is enabled; the menu is refreshed without animation in these cases.
        refreshAnimated(false)
    }

    private fun getFabMenuListener(): LowCostConsultationResultListener {
        return drawerLazy.value
    }


    /**
     * Data is synced before the tab is selected.
     */
    private fun syncAndShowTab() {
        syncAllData()
        selectTab(1)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            // The extra marks this launch as one that overrides the free trial popup.
            return Intent(context, DashboardActivity::class.java).putExtra("override_ft_popup", true)
        }

        @JvmStatic
        fun openTab(activity: Activity, tabId: Int) {
            // From any other activity the dashboard is started with an intent for the requested
            // tab; if the caller is already the dashboard, the tab is switched in place.
            if (activity !is DashboardActivity) {
                activity.startActivity(
                    PremiumAppUtils.getDashboardIntentToOpenTab(
                        activity,
                        StepTextResources.getDescription(activity, tabId)
                    )
                )
            } else {
                activity.selectTab(tabId)
            }
        }

        private fun createTrackerHelper() = TriggerManager()

        private fun createFabMenuListener(activity: DashboardActivity) = LowCostConsultationResultListener(activity)

        private fun createTripleObserver(activity: DashboardActivity) =
            Observer<Triple<*, *, *>> { triple ->
                applyNavTint(activity, triple)
            }

        private fun createCustomActionBar(activity: DashboardActivity): ImageTextLayoutBinding {
            val customBarBinding = ImageTextLayoutBinding.inflate(activity.layoutInflater, null, false)
                .also { it.icon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP) }

            // If the activity has no action bar, the custom view is still inflated and returned
            // but never attached.
            activity.supportActionBar?.run {
                setDisplayShowCustomEnabled(true)
                setDisplayShowTitleEnabled(false)
                setCustomView(
                    customBarBinding.root,
                    ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
            }

            customBarBinding.root.setOnClickListener {
                CalendarViewBottomSheet.show3(
                    activity.supportFragmentManager,
                    activity.getCalendarViewModel(),
                    activity.diaryDate ?: CalendarSingleton.getCalendar()
                )
            }
            return customBarBinding
        }

        private fun createDynamicFeatureHelper(activity: DashboardActivity) =
            DashboardDynamicFeatureHelper(
                activity,
                activity.getDraraRoViewModel(),
                null,
                draraRoToggleUtils = DraraRoToggleUtils.getInstance()
            )

        private fun applyNavTint(activity: DashboardActivity, triple: Triple<*, *, *>) {
            // The unread count comes from the third value of the triple, which must be a Number;
            // for example, a triple whose third value is 3L shows a badge of 3. Any other type
            // throws a ClassCastException.
            val count = (triple.third as Number).toInt()
            DashboardHelper.setUnreadBadge(count, activity.getBinding().bnvDashboard)
        }

        private fun createActionBarClickListener(activity: DashboardActivity) =
            View.OnClickListener { view ->
                onMenuTagClick(activity, view)
            }

        private fun createMenuButtonListener(activity: DashboardActivity) =
            FloatingActionMenu.MenuButtonClickListener { view ->
                onFabClick(activity, view)
            }
    }
}
