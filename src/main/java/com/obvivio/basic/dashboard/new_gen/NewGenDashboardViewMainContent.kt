/*
 * Chooses between a loading placeholder and the full dashboard home screen. One flag picks the
 * branch. When it is false, every controller, view model, the window and all callbacks are passed
 * unchanged to NewGenHomeScreen, some under different parameter names, and a screen-name event
 * goes to analytics. The function keeps no state of its own.
 */
package com.obvivio.basic.dashboard.new_gen

import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import analytics2.NextGenAnalytics
import analytics2.TrackersSectionState
import app.dashboard.items.DashboardClickListener
import dashboard.DashboardParentShimmer
import app.tab.TabListener
import dalvatro.DalvaTroStateHolder
import cgm.graph.ui.CgmDashboardCallbacks
import com.obvivio.brew.CalendarSelectionState
import com.obvivio.new_gen.HomeScreenController
import com.obvivio.new_gen.NewGenHomeScreen
import com.obvivio.new_gen.StoryController
import com.obvivio.new_gen.growth.GrowthTopBannerController
import com.obvivio.new_gen.timeline.TimelineController
import com.obvivio.new_gen.timeline.TimelineRefreshPollingController
import com.obvivio.snap.auto.DraraRoViewModel
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel
import goal.flow.GoalFlowController
import maintenance.UpcomingMaintenanceController

/**
 * Watch the renames when editing: calendarViewController becomes calendarSelectionState,
 * trackerController becomes trackersSectionState, pathController becomes goalFlowController, and
 * onViewInsightClick becomes onViewInsightsClick. extraContent is the only parameter with a
 * default (null).
 */
@Composable
fun NewGenDashboardViewMainContent(
    showShimmer: Boolean,
    showContent: Boolean,
    homeScreenController: HomeScreenController,
    calendarViewController: CalendarSelectionState,
    trackerController: TrackersSectionState,
    cgmController: CgmDashboardCallbacks,
    storyController: StoryController,
    growthTopBannerController: GrowthTopBannerController,
    timelineController: TimelineController,
    timelineRefreshPollingController: TimelineRefreshPollingController,
    dalvaTroController: DalvaTroStateHolder,
    pathController: GoalFlowController,
    draraRoViewModel: DraraRoViewModel,
    dorvaTraViewModel: DorvaTraSnackBarViewModel,
    window: Window,
    showUpcomingMaintenance: UpcomingMaintenanceController,
    onPullRefresh: () -> Unit,
    onViewInsightClick: () -> Unit,
    clickListener: DashboardClickListener,
    bottomNavEventListener: TabListener,
    extraContent: (@Composable () -> Unit)? = null,
    showBanner: Boolean,
    tabName: String?,
    onTimelineRefreshClick: () -> Unit
) {
    // showShimmer takes priority over showContent. While it is true, no controller is handed on
    // and no analytics event fires.
    if (showShimmer) {
        DashboardParentShimmer()
    } else {
        NewGenHomeScreen(
            showContent = showContent,
            homeScreenController = homeScreenController,
            calendarSelectionState = calendarViewController,
            trackersSectionState = trackerController,
            cgmController = cgmController,
            storyController = storyController,
            growthTopBannerController = growthTopBannerController,
            timelineController = timelineController,
            timelineRefreshPollingController = timelineRefreshPollingController,
            dalvaTroController = dalvaTroController,
            goalFlowController = pathController,
            draraRoViewModel = draraRoViewModel,
            dorvaTraViewModel = dorvaTraViewModel,
            window = window,
            showUpcomingMaintenance = showUpcomingMaintenance,
            onPullRefresh = onPullRefresh,
            onViewInsightsClick = onViewInsightClick,
            clickListener = clickListener,
            bottomNavEventListener = bottomNavEventListener,
            extraContent = extraContent,
            showBanner = showBanner,
            tabName = tabName,
            onTimelineRefreshClick = onTimelineRefreshClick
        )

        // Report the dashboard screen once when the content is first shown
        LaunchedEffect(Unit) {
            // With the Unit key, the effect starts once each time this branch enters composition.
            // Ordinary recompositions do not resend the event. If showShimmer goes true and then
            // false again, the effect leaves and re-enters, so "dashboard" is tracked a second
            // time.
            NextGenAnalytics.trackScreenName("dashboard")
        }
    }
}
