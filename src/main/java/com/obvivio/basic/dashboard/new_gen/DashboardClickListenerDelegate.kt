/*
 * Turns taps on the new-gen dashboard into analytics events and navigation. Most handlers first
 * log an event through EventTracker or AnalyticsTracker, then either pass a deeplink to
 * openDeeplink or start a specific screen. NewGenDashboardViewModel supplies shared values such as
 * the selected date, timeline section, freemium source and Libre scan alert data. It also takes
 * refresh and retry requests and the trackerClicked flag. onNutritionClick reuses onTrackerClick,
 * and the ALL_TRACKERS case reuses onAllTrackersClick, so those paths log the same events as a
 * direct tap.
 */
package com.obvivio.basic.dashboard.new_gen

import analytics.EventTracker
import android.app.Activity
import android.content.Context
import cardtracking.AnalyticsTracker
import com.obvivio.base.BaseApplication
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.basic.activities.AllTrackersActivity
import com.obvivio.basic.cgm.presentation.CgmMainActivity
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import com.obvivio.basic.stepstrack.StepsSummaryActivity
import com.obvivio.basic.watertrack.BriroRaActivity
import com.obvivio.basic.weight_tracker.WeightProgressActivity
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import com.obvivio.fa.FaPreference
import com.obvivio.new_gen.active_choices.DalvaTroViewModel
import com.obvivio.new_gen.dashboard.trackers.Tracker
import com.obvivio.riainsights.view.activity.RiaInsightV3Activity
import libre.LibreProScanAlert
import nextgen.DashboardClickListener
import sleep.SleepTrackerIntents
import snap.SnapUtils
import stories.Story
import timeline.TimelineItem

internal class DashboardClickListenerDelegate(
    private val activity: Activity,
    private val viewModel: NewGenDashboardViewModel,
    private val dalvaTroViewModel: DalvaTroViewModel
) : DashboardClickListener {

    /**
     * This is the same Activity, typed as Context for the start helpers; screens launched from a
     * built Intent go through activity.startActivity instead.
     */
    private val context: Context = activity

    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun onRetryClick() {
        viewModel.retry()
    }

    override fun onCgmTrackerClick() {
        EventTracker.sendDashboardEvent("cgm_tracker_click")
        CgmMainActivity.start(
            context,
            false,
            "next_gen_dashboard"
        )
    }

    override fun onTimelineCardClick(data: TimelineItem) {
        val cardType = data.cardType
        val isLocked = data.isLocked
        val cardData = data.cardData
        // cardData may be null, in which case landingPage is sent as null while cardType and
        // isLocked are still reported.
        AnalyticsTracker.sendCardEvent(
            "card_click",
            cardType = cardType,
            isLocked = isLocked,
            landingPage = cardData?.landingPage,
            section = viewModel.timelineSection
        )
        // A null deeplink is passed on as an empty string, so navigation is still attempted rather
        // than skipped.
        openDeeplink(data.deeplink.orEmpty())
    }

    override fun onStoryClick(story: Story) {
        // The event name is the story name plus a suffix, e.g. a story named "recipes" is logged
        // as "recipes_click".
        EventTracker.sendStoryEvent(story.name + "_click")
        openDeeplink(story.deeplink)
    }

    /**
     * The tracker value chooses the screen, name only shapes the event (e.g. "steps" gives
     * "steps_tracker_click"), and deeplink is read only by the WEIGHT case.
     */
    override fun onTrackerClick(tracker: Tracker, name: String, deeplink: String?) {
        EventTracker.sendDashboardEvent("${name}_tracker_click")
        // Nutrition, workout, steps and water screens open on the date selected in the view model
        // rather than today.
        val date = viewModel.selectedCalendar

        when (tracker) {
            Tracker.NUTRITION -> ElsaLorSummaryActivity.start(
                context,
                date,
                null,
                "food_logs",
                "detail_screen",
                false,
                false
            )

            Tracker.WORKOUT -> WorkoutHomeActivity.start(context, date, null)
            Tracker.STEPS -> StepsSummaryActivity.start(context, date, null)
            // A non-blank deeplink wins; null, empty or whitespace-only values fall back to the
            // weight progress screen with source "dashboard".
            Tracker.WEIGHT -> if (!deeplink.isNullOrBlank()) {
                openDeeplink(deeplink)
            } else {
                WeightProgressActivity.start(context, "dashboard", false)
            }

            Tracker.WATER -> BriroRaActivity.start(
                context,
                date,
                null
            )

            // Sleep opens through an Intent built from the app-wide sleepTrackerUrl rather than a
            // start helper.
            Tracker.SLEEP -> SleepTrackerIntents.create(
                context,
                BaseApplication.getInstance().sleepTrackerUrl,
                ""
            ).let { activity.startActivity(it) }

            Tracker.ALL_TRACKERS -> {
                onAllTrackersClick()
            }
            else -> {}
        }
        // The flag is set after every tracker except WEIGHT, including ALL_TRACKERS and any
        // unmatched value; WEIGHT leaves it unchanged whichever path it took.
        if (tracker != Tracker.WEIGHT) {
            viewModel.trackerClicked.set(true)
        }
    }

    override fun onCgmScanClick() {
        // When the view model asks for the alert, the alert replaces the scan, and
        // setLibreProScanAlertShown is handed over as its callback. Otherwise the CGM screen opens
        // with true, where a tracker tap passes false.
        if (viewModel.shouldShowLibreProScanAlert()) {
            LibreProScanAlert.show(context, viewModel.libreProScanAlertData, viewModel::setLibreProScanAlertShown)
        } else {
            CgmMainActivity.start(
                context,
                true,
                "next_gen_dashboard"
            )
        }
    }

    override fun onEventClick(eventName: String, deeplink: String) {
        EventTracker.sendBannerEvent(eventName + "_click")
        openDeeplink(deeplink)
    }

    override fun onProfileClick(deeplink: String) {
        EventTracker.sendDashboardEvent("profile_click")
        openDeeplink(deeplink)
    }

    override fun onPfcfCardClick(freemiumLocked: Boolean, freemiumType: String?) {
        // "click_pfcf" is always sent with the lock state, and a locked card adds a second
        // "click_pfcf_lock" event.
        EventTracker.sendFreemiumClick(freemiumLocked, "click_pfcf")
        if (freemiumLocked) {
            EventTracker.sendFreemiumClick(true, "click_pfcf_lock")
        }
        // The freemium event is sent only for a non-null type, e.g. type "x" becomes "pfcf_x".
        freemiumType?.let { EventTracker.sendFreemiumEvent("pfcf_$it", "click", viewModel.freemiumSource) }
        // The insights screen opens whatever the lock state, using CalendarSingleton's calendar
        // rather than the view model's selected date.
        RiaInsightV3Activity.start(
            context,
            null,
            CalendarSingleton.getCalendar(),
            "dashboard",
            "pfcf-card"
        )
    }

    override fun onSnapClick(freemiumLocked: Boolean, deeplink: String?, isLanleTorCard: Boolean) {
        if (!deeplink.isNullOrBlank()) {
            openDeeplink(deeplink)
        } else {
            SnapUtils.openSnap(context, FaPreference.getInstance(), "dashboard_v3")
        }
        // The "click_snap" event is logged only for LanleTor cards, after navigation has been
        // started.
        if (isLanleTorCard) {
            EventTracker.sendFreemiumClick(freemiumLocked, "click_snap")
        }
    }

    override fun onNutritionClick(freemiumLocked: Boolean, name: String, deeplink: String?, analyticsAction: String) {
        // The freemium click is logged before the nutrition path, which then adds its own tracker
        // event and sets trackerClicked.
        EventTracker.sendFreemiumClick(freemiumLocked, analyticsAction)
        onTrackerClick(Tracker.NUTRITION, name, deeplink)
    }

    override fun onWeightLogClick() {
        WeightProgressActivity.startWeightLog(context, "")
    }

    override fun onDalvaTroClick(text: String, deeplink: String, type: String, freemiumType: String?) {
        // The choice is recorded in the DalvaTro view model before navigating away.
        dalvaTroViewModel.onChoiceClick(text, type, freemiumType)
        openDeeplink(deeplink)
    }

    override fun onTabClick(title: String, deeplink: String) {
        EventTracker.sendDashboardEvent("${title}_tab_click")
        openDeeplink(deeplink)
    }

    override fun openDeeplink(deeplink: String) {
        // Deeplink navigation from these handlers funnels through this call, always with null as
        // the third argument.
        BaseApplication.getInstance().handleDeepLink(context, deeplink, null)
    }

    override fun onAllTrackersClick() {
        activity.startActivity(
            AllTrackersActivity.createIntent(
                context,
                ""
            )
        )
    }
}
