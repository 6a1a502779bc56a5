package com.obvivio.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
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
import com.obvivio.basic.start.StartRoute
import com.obvivio.permission.alarm.presentation.activity.AlarmPermissionObActivity
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.notifications.presentation.activity.NotificationPermissionObActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * The onboarding permission screens as the profile onboarding opens them (their launch intents): each shows its
 * permission content, the enable tap sends the user to the system's settings (the screen stays), and the permission
 * granted there ends the screen as granted.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionObScreensTest {

    @After
    fun allowAlarms() = ShadowAlarmManager.setCanScheduleExactAlarms(true)

    @Test
    fun notificationScreenAsksThroughSettingsAndEndsGranted() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.prepare()
        val screen = Robolectric.buildActivity(NotificationPermissionObActivity::class.java,
            NotificationPermissionObActivity.createIntent(app)).setup()
        val activity = screen.get()
        assertTrue(StartRoute.describe(activity), StartRoute.waitFor(5_000) { "Permission reminder title" in StartRoute.texts(activity) })

        assertTrue(click(activity, "Permission cta"))
        StartRoute.waitFor(500) { false }
        assertFalse("the enable tap is not a back press", activity.isFinishing)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, lastStarted()?.action)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen.pause().resume()
        assertTrue(StartRoute.waitFor(2_000) { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun alarmScreenOpensAlarmSettingsAndEndsGranted() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.prepare()
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val screen = Robolectric.buildActivity(AlarmPermissionObActivity::class.java,
            AlarmPermissionObActivity.createIntent(app, true, PermissionScreenType.ONBOARDING)).setup()
        val activity = screen.get()
        assertTrue(StartRoute.describe(activity), StartRoute.waitFor(5_000) { "Permission reminder title" in StartRoute.texts(activity) })

        assertTrue(click(activity, "Permission cta"))
        StartRoute.waitFor(500) { false }
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, lastStarted()?.action)
        assertFalse("opening the settings is not a grant", activity.isFinishing)

        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        screen.pause().resume()
        assertTrue(StartRoute.waitFor(2_000) { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    private fun lastStarted(): Intent? = StartRoute.startedIntents().lastOrNull()

    /** Taps the clickable Compose node of [activity] that holds the text [text]. */
    private fun click(activity: Activity, text: String): Boolean {
        fun holds(node: SemanticsNode): Boolean =
            text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } || node.children.any { holds(it) }
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull { find(it) }
                ?: node.takeIf { node.config.getOrNull(SemanticsActions.OnClick) != null && holds(node) }
        fun roots(view: View): List<RootForTest> =
            (if (view is RootForTest) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        val node = roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        return node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
