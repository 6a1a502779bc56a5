/*
 * Opens a bottom navigation tab named in the launching intent: the view model looks up the tab by
 * name and the found item's deep link is opened. A failure at either step is sent to the crash
 * reporter.
 */
package app.dashboard.sync

import app.navigation2.BottomNavItem
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity

/**
 * Handles opening a specific tab based on the intent.
 */
fun NewGenHomeActivity.handleOpenTabIntent() {
    try {
        // Without the extra the function returns with nothing opened.
        val tabNameToOpen = intent.getStringExtra("tab_name_to_open") ?: return

        requireBottomNavigationViewModel("handleIntent").findTab(tabNameToOpen) { tabData ->
            openRequestedTab(tabData)
        }
    } catch (e: Throwable) {
        CrashReporter.logException(e)
    }
}

private fun NewGenHomeActivity.openRequestedTab(tabData: BottomNavItem) {
    try {
        clickListenerDelegate.openDeepLink(tabData.deepLink)
    } catch (e: Throwable) {
        CrashReporter.logException(e)
    }
}
