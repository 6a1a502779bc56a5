/*
 * Turns each dashboard UI event into analytics calls, screen launches or view-model actions on
 * behalf of the home activity. Most handlers log an event and then hand a deeplink to
 * openDeeplink, the one place that resolves links through the application and absorbs any failure.
 * Other handlers start a specific tracker screen with the activity as context, often dated by the
 * view model's start-of-day calendar, or forward the click to one of the injected view models. The
 * class holds no state of its own beyond its constructor references, so handlers can be called in
 * any order.
 */
package com.obvivio.basic.dashboard.new_gen

import androidx.lifecycle.lifecycleScope
import com.obvivio.base.BaseApplication
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
import com.obvivio.basic.activities.AllTrackersActivity
import com.obvivio.basic.cgm.presentation.CgmMainActivity
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import com.obvivio.basic.onboarding.showMedicalSelectionSheet
import com.obvivio.basic.stepstrack.StepsSummaryActivity
import com.obvivio.basic.unified_coach_chat.manage_booking.ManageExternalRalriTixActivity
import com.obvivio.basic.watertrack.BriroRaActivity
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import com.obvivio.cgm.CgmDashboardState
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.cgm.utils.SensorType
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.new_gen.active_choices.DalvaTroViewModel
import com.obvivio.new_gen.dashboard.trackers.Tracker
import com.obvivio.playcore.NewGenInAppUpdateHelper
import com.obvivio.riainsights.view.activity.RiaInsightV3Activity
import com.obvivio.snap.SnapUtils
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel
import com.obvivio.trackers.medicine_v2.presentation.add.AddMedicineV2Activity
import com.obvivio.trackers.medicine_v2.presentation.common.MedicineV2RenewCtaNavigator
import com.obvivio.trackers.medicine_v2.presentation.home.MedicineTrackerV2Activity
import com.obvivio.trackers.medicine_v2.presentation.symptoms.LogSymptomsV2Activity
import java.util.HashMap
import app.snap.data.SnapPreferences
import app.timeline.TimelineAnalytics
import kotlinx.coroutines.launch
import app.timeline2.TimelineEntry
import app.dashboard.sync.CgmHomeUtils
import app.dashboard.items.DashboardClickListener
import app.dashboard.items.SymptomCard
import app.dashboard.tracking.DashboardHelper
import app.analytics.persistence.PersistentAnalyticsInfo
import analytics2.NextGenAnalytics
import app.dashboard.model3.GrowthData
import app.sleep.tracker.SleepNavHelper
import app.featureflags2.FeatureFlagPreferences

/**
 * Every navigation uses the given activity as context and fragment host, so this delegate must not
 * outlive that activity.
 */
class NewGenDashboardClickListenerDelegate(
    private val activity: NewGenHomeActivity,
    private val viewModel: NewGenDashboardViewModel,
    private val calendarViewModel: CalendarViewBottomSheet.CalendarViewModel,
    private val dalvaTroViewModel: DalvaTroViewModel,
    private val dorvaTraSnackBarViewModel: DorvaTraSnackBarViewModel,
    private val mealTypeClickListener: MealTypeCallbacks.MealTypeListener,
    private val inAppUpdateHelper: NewGenInAppUpdateHelper
) : DashboardClickListener {

    override fun onDeeplinkClick(deeplink: String?) {
        // The event is sent before the null check, so a click is counted even when no deeplink
        // comes with it.
        val properties = HashMap<String, Any>()
        properties["beta_food_card_user_actions"] = "click_snap"
        CleverTapUtils2.sendEventWithMap(
            "next_gen_app_v1",
            properties,
            true
        )
        deeplink?.let { openDeeplink(it) }
    }

    override fun onBannerClick(deeplink: String) {
        NextGenAnalytics.trackNextGenUserAction("profile_click")
        openDeeplink(deeplink)
    }

    override fun onCardClick(title: String, deeplink: String) {
        NextGenAnalytics.trackNextGenUserAction(title + "_tab_click")
        openDeeplink(deeplink)
    }

    override fun onTrackerClick(tracker: Tracker) {
        // Only STEPS and SLEEP react here; every other tracker falls through to the empty branch
        // and the click does nothing.
        when (tracker) {
            Tracker.STEPS -> {
                viewModel.checkAndSyncSteps(activity)
            }

            Tracker.SLEEP -> {
                // When sleep comes from Fitbit or Health Connect the click triggers a sync instead
                // of opening the sleep screen.
                if (viewModel.isFitbitOrHealthConnect) {
                    viewModel.checkAndSyncSleep(true, "DashboardTrackerSync")
                } else {
                    activity.startActivity(
                        SleepNavHelper.openSleepTracker(
                            activity,
                            BaseApplication.getInstance().getSleepTrackerSource(),
                            ""
                        )
                    )
                }
            }

            else -> {}
        }
    }

    override fun onNutritionTrackerClick(
        freemiumLocked: Boolean,
        deeplink: String?,
        isLanleTorCard: Boolean
    ) {
        // While the snack bar model reports work in progress, the click is rejected and returns
        // early, so neither navigation nor food-card tracking happens.
        if (dorvaTraSnackBarViewModel.isProcessing()) {
            dorvaTraSnackBarViewModel.onSnapBlocked("dashboard_v3")
            return
        }

        // A null, empty or whitespace-only deeplink falls back to the built-in snap flow; any
        // other value is routed as a link.
        if (deeplink.isNullOrBlank()) {
            SnapUtils.launchSnap(
                activity,
                SnapPreferences.getInstance(),
                FeatureFlagPreferences.getInstance(),
                "dashboard_v3"
            )
        } else {
            openDeeplink(deeplink)
        }

        // Track only for food card
        if (isLanleTorCard) {
            // Tracking runs after navigation and only when the card is flagged by isLanleTorCard.
            NextGenAnalytics.trackFoodCardAction(freemiumLocked, "click_snap")
        }
    }

    override fun onFreemiumItemClick(
        freemiumLocked: Boolean,
        name: String,
        deeplink: String?,
        analyticsAction: String
    ) {
        NextGenAnalytics.trackFoodCardAction(freemiumLocked, analyticsAction)
        // The click is always routed as NUTRITION, whose branch ignores the deeplink, so the
        // passed deeplink has no effect on navigation.
        onTrackerCardClick(Tracker.NUTRITION, name, deeplink)
    }

    override fun onTrackerCardClick(tracker: Tracker, name: String, deeplink: String?) {
        // The event name is built from the card name, for example "water" gives
        // "water_tracker_click".
        NextGenAnalytics.trackNextGenUserAction(name + "_tracker_click")
        // Computed once before the branch, even for trackers whose screen does not take a date.
        val calendar = viewModel.getStartOfDayCalendar()
        when (tracker) {
            Tracker.NUTRITION -> {
                ElsaLorSummaryActivity.launch(
                    activity,
                    calendar,
                    null,
                    "food_logs",
                    "detail_screen",
                    false,
                    false
                )
            }

            Tracker.ALL_TRACKERS -> {
                // Shares the AllTrackersActivity launch with onRetryClick.
                onRetryClick()
            }

            Tracker.WATER -> {
                BriroRaActivity.launch(activity, calendar, null)
            }

            Tracker.WEIGHT -> {
                // Only WEIGHT honours a card deeplink; a blank one opens the weight screen with
                // the "dashboard" source.
                if (deeplink.isNullOrBlank()) {
                    WeightTrackerActivity.launch(
                        activity,
                        "dashboard",
                        false
                    )
                } else {
                    openDeeplink(deeplink)
                }
            }

            Tracker.STEPS -> {
                StepsSummaryActivity.launch(activity, calendar, null)
            }

            Tracker.WORKOUT -> {
                WorkoutHomeActivity.launch(activity, calendar, null)
            }

            Tracker.SLEEP -> {
                activity.startActivity(
                    SleepNavHelper.openSleepTracker(
                        activity,
                        BaseApplication.getInstance().getSleepTrackerSource(),
                        ""
                    )
                )
            }
        }
    }

    override fun onDalvaTroClick(data: TimelineEntry) {
        // Track click event
        TimelineAnalytics.trackCardAction(
            "card_click",
            data.cardName,
            data.isLocked,
            data.category?.name,
            viewModel.isFreemiumUser
        )

        // A null deeplink still reaches openDeeplink, as an empty string, after the click has been
        // tracked.
        val deepLink = data.deeplink.orEmpty()
        openDeeplink(deepLink)
    }

    override fun onAppointmentClick(appointmentId: Long, expertId: Int) {
        activity.startActivity(
            ManageExternalRalriTixActivity.createIntent(
                activity,
                appointmentId,
                expertId,
                "appointment_dashboard_card"
            )
        )
    }

    override fun openDeeplink(deeplink: String) {
        // Catching Throwable keeps a malformed or unhandled link from crashing the dashboard; the
        // error is only reported, and the user stays on the current screen.
        try {
            BaseApplication.getInstance().handleDeeplink(activity, deeplink, null)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    override fun openHelpGuide(helpGuideDeeplink: String?) {
        // A null guide link makes the click a no-op.
        helpGuideDeeplink?.let(::openDeeplink)
    }

    override fun onFreemiumUpsell(freemiumLocked: Boolean, freemiumType: String?) {
        // "click_pfcf" is always sent; a locked card sends a second "click_pfcf_lock" event, so
        // one click can give two events.
        NextGenAnalytics.trackFoodCardAction(freemiumLocked, "click_pfcf")
        if (freemiumLocked) {
            NextGenAnalytics.trackFoodCardAction(
                true,
                "click_pfcf_lock"
            )
        }

        // With a type of "x" the experience event is named "pfcf_x"; a null type skips this event
        // only.
        freemiumType?.let { type ->
            NextGenAnalytics.trackFreemiumExperience(
                "pfcf_$type", "click",
                viewModel.userType
            )
        }

        RiaInsightV3Activity.launch(
            activity,
            null,
            CalendarSingleton.INSTANCE.calendar,
            "dashboard",
            "pfcf-card"
        )
    }

    override fun onHookClick(deeplink: String?) {
        // The deeplink argument is not used; the selection made in the sheet goes to
        // mealTypeClickListener.
        showMedicalSelectionSheet(
            activity.supportFragmentManager,
            mealTypeClickListener,
            "next_gen_dashboard",
            null
        )
    }

    override fun onPathClick() {
        // Run in the activity's lifecycle scope, so the coroutine is cancelled if the activity is
        // destroyed before the update completes.
        activity.lifecycleScope.launch {
            inAppUpdateHelper.completeUpdate()
        }
    }

    override fun onJoinMeetingClick(meetingLink: String?) {
        // A null or empty meeting link shows a loading state through the view model instead of
        // navigating.
        if (meetingLink.isNullOrEmpty()) {
            viewModel.showLoading()
        } else {
            openDeeplink(meetingLink)
        }
    }

    override fun onMedicineLogClick(medicineName: String, doseStrength: String) {
        MedicineV2RenewCtaNavigator.navigate(activity, medicineName, doseStrength)
    }

    override fun onShimmerClick() {
        activity.startActivity(
            AddMedicineV2Activity.createIntent(
                activity,
                viewModel.getStartOfDayCalendar().timeInMillis,
                "dashboard_add_medicine"
            )
        )
    }

    override fun onCloseClick() {
        MedicineTrackerV2Activity.start(
            activity,
            "dashboard_medicine_card"
        )
    }

    override fun onDismissClick() {
        // A connected CGM gets the scan popup, and the view model's setter is passed as the
        // callback that records the popup as shown; otherwise the CGM main screen opens with its
        // flag set to true.
        if (viewModel.isCgmConnected) {
            DashboardHelper.showLibreProScanPopup(
                activity,
                viewModel.getLibreProScanConfig(),
                viewModel::setLibreProScanAlertShown
            )
        } else {
            CgmMainActivity.start(activity, true, "next_gen_dashboard")
        }
    }

    override fun onCompletionClick() {
        // Uses the four-argument launch with an empty source, unlike the two-argument-flag call in
        // the weight tracker card branch.
        WeightTrackerActivity.launch(
            activity,
            "",
            false,
            true
        )
    }

    override fun onRetryClick() {
        activity.startActivity(
            AllTrackersActivity.createIntent(
                activity,
                ""
            )
        )
    }

    override fun onRefreshClick() {
        // The sheet opens on the global calendar date, and calendarViewModel receives what the
        // user picks.
        CalendarViewBottomSheet.show(
            activity.supportFragmentManager,
            calendarViewModel,
            CalendarSingleton.INSTANCE.calendar
        )
    }

    override fun onSymptomCardClick() {
        viewModel.refreshStory()
    }

    override fun onAddSymptomClick(chip: SymptomCard.Chip?) {
        // With no chip both the chip id and label are passed as null.
        activity.startActivity(
            LogSymptomsV2Activity.createIntent(
                activity,
                viewModel.getStartOfDayCalendar().timeInMillis,
                chip?.chipId,
                chip?.label,
                "dashboard_symptom_card"
            )
        )
    }

    override fun onStoryClick(story: GrowthData) {
        // The carousel event is the story's event name with "_click" appended, for example "hero"
        // gives "hero_click".
        NextGenAnalytics.trackGrowthDbCarousel(story.eventName + "_click")
        openDeeplink(story.deeplink)
    }

    override fun trackEventAndOpen(eventName: String, deeplink: String) {
        // Same naming as onStoryClick but logged as a banner event.
        NextGenAnalytics.trackGrowthDbBanner(eventName + "_click")
        openDeeplink(deeplink)
    }

    override fun onCgmSensorCtaClick(
        cgmDashboardState: CgmDashboardState,
        cgmSensorState: CGMSensorState,
        ctaDeeplink: String?,
        mayBeExpired: Boolean
    ) {
        // The sensor type is set before the state change so the view model handles the state with
        // DEXCOM_STELO as the sensor.
        viewModel.setCgmSensorType(SensorType.DEXCOM_STELO)
        viewModel.onCgmStateChanged(cgmDashboardState, mayBeExpired, activity)
        // The CTA link opens only when present and the sensor state is not ACTIVE; an active
        // sensor relies on the state change alone.
        if (ctaDeeplink != null && cgmDashboardState != CgmDashboardState.ACTIVE) {
            openDeeplink(ctaDeeplink)
        }
    }

    override fun onWeightTrackerClick() {
        viewModel.notifyHomeScreenVisible()
    }

    override fun onSecondaryActionClick() {
        viewModel.handleSecondaryAction()
    }

    override fun onCgmStateUpdate(
        cgmDashboardState: CgmDashboardState,
        anyCgmDataPresent: Boolean
    ) {
        // Sets the same sensor type before deciding whether the CGM screen can open.
        viewModel.setCgmSensorType(SensorType.DEXCOM_STELO)
        // Whether a screen opens depends on anyCgmDataPresent and the dashboard state.
        CgmHomeUtils.openCgmIfAvailable(activity, anyCgmDataPresent, cgmDashboardState)
    }

    override fun onCgmGraphClick() {
        NextGenAnalytics.trackNextGenUserAction("cgm_tracker_click")
        CgmMainActivity.start(activity, false, "next_gen_dashboard")
    }

    override fun onCtaClick(text: String, deeplink: String, type: String, freemiumType: String?) {
        // The view model records the CTA before navigation, so the record is kept even if the link
        // fails.
        dalvaTroViewModel.onCtaClicked(text, type, freemiumType)
        openDeeplink(deeplink)
    }

    override fun onDeepLinkWithAnalytics(deepLink: String?, analyticsInfo: PersistentAnalyticsInfo?) {
        // Analytics and navigation are independent; either argument may be null without blocking
        // the other.
        analyticsInfo?.let { NextGenAnalytics.trackAnalyticsInfo(it, true) }
        deepLink?.let { openDeeplink(deepLink) }
    }
}
