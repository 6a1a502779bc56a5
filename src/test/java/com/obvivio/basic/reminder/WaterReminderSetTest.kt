package com.obvivio.basic.reminder

import androidx.test.core.app.ApplicationProvider
import app.reminder.food.WaterReminderFragment
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.watertrack.BriroRaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The water tracker's "set reminder" opens the reminder screen on the water reminder (its settings rows bound). */
@RunWith(RobolectricTestRunner::class)
class WaterReminderSetTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theWaterTrackersSetReminderOpensTheWaterReminder() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "water-reminder-${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents()
        BriroRaActivity.start(launcher, null, "dashboard") // (as the home's water card does)
        val tracker = StartRoute.open(StartRoute.startedIntents().last())

        tracker.findViewById<android.view.View>(R.id.stats_label_text).performClick()
        val intent = StartRoute.startedIntents().last()
        assertEquals(ReminderViewsActivity::class.java.name, intent.component?.className)
        assertEquals("water_reminder", intent.getStringExtra("view"))
        val screen = StartRoute.open(intent) as ReminderViewsActivity
        assertFalse(screen.isFinishing)
        assertTrue(StartRoute.describe(screen), screen.supportFragmentManager.fragments.any { it is WaterReminderFragment && it.isVisible })
        assertEquals(ApplicationProvider.getApplicationContext<ObvivioApp>().getString(R.string.waterReminderTitle), screen.supportActionBar?.title)
    }
}
