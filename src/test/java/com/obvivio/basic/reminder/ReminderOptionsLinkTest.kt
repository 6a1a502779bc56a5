package com.obvivio.basic.reminder

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.reminder.view.activity.ReminderOptionsActivityV2
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import com.obvivio.basic.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The reminders screen, as the more tab's "Reminders" item links to it (hmein://activity/ReminderOptionsActivity): it
 * asks for the exact-alarm permission first, and with no reminders to list (no server here) it says so and closes.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderOptionsLinkTest {

    @Test
    fun moreTabReminderLinkOpensTheReminderOptions() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ShadowChoreographer.setPaused(true) // frames as the clock moves (StartRoute.waitFor), as StartRoute.prepare sets it
        ApiUrls2.setHOST("localhost:1")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ReminderOptionsActivity"))).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ReminderOptionsActivityV2::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(ReminderOptionsActivityV2::class.java, next).setup().get()
        StartRoute.waitFor(20_000) { screen.isFinishing }
        val shown = StartRoute.describe(screen)
        assertTrue(shown, shown.contains("AlarmPermissionFragment"))
        assertTrue(shown, screen.isFinishing)
        assertEquals(app.getString(R.string.error_message), ShadowToast.getTextOfLatestToast())
    }
}
