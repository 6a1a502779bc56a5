package com.obvivio.trackers.heartrate

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.health.data.RestingHeartRateEntity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.integrations.data.local.VitalsDatabase
import com.obvivio.trackers.heartrate.presentation.HeartRateMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The heart rate tracker's link opens its screen, which shows today's resting heart rate from the vitals Health Connect stored. */
@RunWith(RobolectricTestRunner::class)
class HeartRateTrackerLinkTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun trackerLinkShowsTodaysRestingHeartRate() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "heart-rate-${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val now = System.currentTimeMillis()
        // both readings fall in today, whatever the time of day
        val startOfDay = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        val rates = listOf(60L, 70L).mapIndexed { i, bpm ->
            RestingHeartRateEntity(startOfDay + (i + 1) * 1000L, bpm).apply { recordId = "rhr-$i-$now" }
        }
        Thread { VitalsDatabase.getDatabase(app).restingHeartRateDao.insert(rates) }.apply { start(); join() }

        val link = Uri.parse("hmein://activity/HeartRateMainActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(HeartRateMainActivity::class.java.name, next.component?.className)

        val controller = Robolectric.buildActivity(HeartRateMainActivity::class.java, next).setup()
        val activity = controller.get()
        assertTrue(StartRoute.waitFor { ShadowLooper.idleMainLooper(); activity.binding.dateText.text.toString() == "65" })
        controller.pause().stop().destroy()
    }
}
