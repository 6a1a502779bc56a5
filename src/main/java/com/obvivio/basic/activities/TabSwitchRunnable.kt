package com.obvivio.basic.activities

import com.obvivio.basic.ObvivioApp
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
     * dashboard's own tab switch at the end.
     */
    override fun run() {
        try {
            // Posted before the per-tab work, so listeners see the new position even if a later
            // step throws.
            TabPositionEvent(
                tab
            ).post()
            when (tab) {
                1 -> {
                    // Counted on every switch to position 1, whether animated or not, so repeated
                    // switches keep incrementing.
                    UserActivityPreference.instance.incrementViewPlansTabCount()
                    // Tracking only runs for animated switches by premium or FC users.
                    if (animated && ProfileUtils.isUserPremiumOrInFC()) {
                        CleverTapUtils.sendEventForZenroVia(
                            "source",
                            "coach_tab"
                        )
                    }
                    ObvivioApp.getInstance().profile.setUserKnowsAboutCoach()
                }
                2 -> {
                    // The group sync and eligible-group fetch run only for non-animated switches.
                    if (!animated) {
                        GroupSyncController.getInstance()
                            .request(GroupSyncController.GroupSyncRequest(false))
                        GroupChatUtils.fetchEligibleGroups()
                    }
                }
            }
            // The dashboard shows the tab's views, toolbar and header and keeps the selected tab.
            activity.switchToTab(tab, animated)
        } catch (ignored: Exception) {
        }
    }
}
