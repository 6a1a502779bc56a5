package com.obvivio.permission.notifications

import android.app.NotificationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard, opened with the app's notifications off, asks for them in its sheet, whose
 * enable tap opens the app's notification settings. */
@RunWith(RobolectricTestRunner::class)
class DashboardNotificationSheetTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun dashboardAsksForNotificationsThroughTheSettings() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "notify.sheet-${System.nanoTime()}@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false) // the user turned them off
        val dashboard = StartRoute.signedInStart() as DashboardActivity
        val sheet = { dashboard.supportFragmentManager.fragments.filterIsInstance<NotificationPermissionBottomSheetFragment>().firstOrNull() }
        val shown = StartRoute.waitFor(5_000) { sheet()?.dialog?.isShowing == true && "Permission reminder title" in StartRoute.texts(dashboard) }
        assertTrue(StartRoute.describe(dashboard), shown)

        StartRoute.startedIntents() // the sign-in's own screens
        assertTrue(StartRoute.texts(dashboard).toString(), click(sheet()!!.dialog!!.window!!.decorView, "Permission cta"))
        StartRoute.waitFor(500) { false }
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, StartRoute.startedIntents().lastOrNull()?.action)
    }

    /** Taps the clickable Compose node under [root] that holds the text [text]. */
    private fun click(root: View, text: String): Boolean {
        fun holds(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || node.children.any { holds(it) }
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull { find(it) }
                ?: node.takeIf { node.config.getOrNull(SemanticsActions.OnClick) != null && holds(node) }
        fun roots(view: View): List<RootForTest> =
            (if (view is RootForTest) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        val node = roots(root).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        return node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
