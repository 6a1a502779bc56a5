package com.obvivio.basic.activities

import android.view.View
import com.obvivio.basic.R
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.GroupChatUtils
import com.obvivio.basic.utils.ProfileUtils
import app.ui.events.TabPositionEvent
import app.sync2.GroupSyncController

// Applies the screen state for the bottom tab at the given position.
class TabSwitchRunnable(
    private val tab: Int,
    private val activity: DashboardActivity,
    private val animated: Boolean
) : Runnable {
    /**
     * Runs the whole tab switch; an exception from any step skips every later step, including the
     * current-tab update at the end.
     */
    override fun run() {
        try {
            // Posted before the per-tab work, so listeners see the new position even if a later
            // step throws.
            TabPositionEvent(
                tab
            ).post()
            // Only position 0 counts as the home tab; every other position, including unknown
            // ones, clears the flag.
            DashboardActivity.getDashboardViewModel(activity).setHomeTabSelected(
                tab == 0
            )
            // Positions outside 0 to 4 match no branch, but the event, view model flag and current
            // tab are still updated.
            when (tab) {
                0 -> {
                    DashboardActivity.onHomeTabSelected(
                        activity
                    )
                    DashboardActivity.invalidateToolbar(
                        activity
                    )
                    // Called after the toolbar is invalidated, with false as its argument.
                    activity.updateHomeToolbar(false)
                }
                1 -> {
                    if (animated) {
                        DashboardActivity.animateZenroVia(
                            activity
                        )
                    }
                    // Counted on every switch to position 1, whether animated or not, so repeated
                    // switches keep incrementing.
                    UserActivityPreference.getInstance().incrementViewPlansTabCount()
                    // Tracking only runs for animated switches by premium or FC users who have not
                    // visited yet; marking the tab visited first stops it repeating.
                    if (animated && ProfileUtils.isUserPremiumOrInFC() && !DashboardActivity.hasVisitedZenroVia(
                            activity
                        )
                    ) {
                        DashboardActivity.markTabVisited(
                            activity,
                            tab
                        )
                        CleverTapUtils.sendEventForZenroVia(
                            "source",
                            "coach_tab"
                        )
                        ZenroViaHelper.trackZenroViaOpened(
                            DashboardActivity.getZenroViaContext(
                                activity
                            ),
                            DashboardActivity.getZenroViaSource(
                                activity
                            )
                        )
                    }
                    DashboardActivity.onZenroViaSelected(
                        activity,
                        animated
                    )
                    // The header binding may be null, so it is hidden only when present.
                    val homeHeader: View? = activity.binding.viewHomeHeader
                    if (homeHeader != null) {
                        homeHeader.visibility = View.GONE
                    }
                    DashboardActivity.hideHomeViews(
                        activity
                    )
                    activity.getProfile().setUserKnowsAboutCoach()
                    DashboardActivity.setToolbarVisible(
                        activity,
                        true
                    )
                }
                2 -> {
                    DashboardActivity.onGroupsTabSelected(
                        activity
                    )
                    DashboardActivity.invalidateToolbar(
                        activity
                    )
                    // The group sync and eligible-group fetch run only for non-animated switches
                    // while the group sync item is selected in the bottom navigation.
                    if (!animated) {
                        if (activity.binding.bottomNavigation.selectedItemId == R.id.group_sync_nav) {
                            GroupSyncController.getInstance()
                                .post(GroupSyncController.GroupSyncRequest(false))
                            GroupChatUtils.fetchEligibleGroups()
                        }
                    }
                    // Clears the action bar title for this tab.
                    activity.setActionBarTitle("", false)
                    val homeHeader2: View? = activity.binding.viewHomeHeader
                    if (homeHeader2 != null) {
                        homeHeader2.visibility = View.GONE
                    }
                    DashboardActivity.hideHomeViews(
                        activity
                    )
                    DashboardActivity.setToolbarVisible(
                        activity,
                        true
                    )
                }
                3 -> {
                    val homeHeader3: View? = activity.binding.viewHomeHeader
                    if (homeHeader3 != null) {
                        homeHeader3.visibility = View.GONE
                    }
                    DashboardActivity.hideHomeViews(
                        activity
                    )
                    DashboardActivity.onFourthTabSelected(
                        activity,
                        animated
                    )
                    DashboardActivity.setToolbarVisible(
                        activity,
                        true
                    )
                }
                4 -> {
                    val homeHeader4: View? = activity.binding.viewHomeHeader
                    if (homeHeader4 != null) {
                        homeHeader4.visibility = View.GONE
                    }
                    DashboardActivity.hideHomeViews(
                        activity
                    )
                    DashboardActivity.onFifthTabSelected(
                        activity
                    )
                    DashboardActivity.setToolbarVisible(
                        activity,
                        true
                    )
                }
            }
            // Runs after the per-tab work, so the stored tab changes only once the branch finishes
            // without throwing.
            DashboardActivity.setCurrentTab(
                activity,
                tab
            )
        } catch (ignored: Exception) {
        }
    }
}
