package com.obvivio.basic.reminder

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.reminder.view.activity.ReminderOptionsActivityV2
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowChoreographer
import com.obvivio.basic.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession

/**
 * The reminders screen, as the more tab's "Reminders" item links to it (hmein://activity/ReminderOptionsActivity): it
 * asks for the exact-alarm permission first and lists the reminders of the stored config, here the app's defaults
 * (`default_reminder.json`, no config saved yet): food, water, walk, workout, weight and health logs.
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

        val controller = Robolectric.buildActivity(ReminderOptionsActivityV2::class.java, next).setup()
        val screen = controller.get()
        val health = app.getString(R.string.renmeNexReminderName)
        StartRoute.waitFor(20_000) { screen.isFinishing || health in StartRoute.texts(screen) }
        val shown = StartRoute.describe(screen)
        assertTrue(shown, shown.contains("AlarmPermissionFragment"))
        assertFalse(shown, screen.isFinishing)
        val rows = listOf(R.string.foodReminderName, R.string.waterReminderName, R.string.walkReminderName,
            R.string.workoutReminderName, R.string.weightReminderName, R.string.renmeNexReminderName).map { app.getString(it) }
        assertEquals(shown, rows.toSet(), StartRoute.texts(screen).filter { it in rows }.toSet())
        controller.pause().stop().destroy() // (off the event bus)
    }

    @Before
    @After
    fun noSavedReminders() {
        AppSession.getInstance().clearSavedReminder() // (its store is process-wide: a new install's state)
    }
}
