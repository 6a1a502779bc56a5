package com.obvivio.trackers.respiratory

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.health.data.RespiratoryRateEntity
import com.github.mikephil.charting.data.ScatterDataSet
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.integrations.data.local.VitalsDatabase
import com.obvivio.trackers.respiratory.presentation.RespiratoryRateMainActivity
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

/** The respiratory rate tracker's link opens its screen, which plots the readings Health Connect stored (and not other vitals). */
@RunWith(RobolectricTestRunner::class)
class RespiratoryRateTrackerLinkTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun trackerLinkPlotsStoredReadings() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "respiratory-${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val now = System.currentTimeMillis()
        val readings = listOf(14.0, 16.0).mapIndexed { i, rate ->
            RespiratoryRateEntity(rate, now - (2 - i) * 60_000L).apply { recordId = "rr-$i-$now" }
        }
        Thread { VitalsDatabase.getDatabase(app).respiratoryRateDao.insert(readings) }.apply { start(); join() }

        val link = Uri.parse("hmein://activity/RespiratoryRateMainActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(RespiratoryRateMainActivity::class.java.name, next.component?.className)

        val controller = Robolectric.buildActivity(RespiratoryRateMainActivity::class.java, next).setup()
        val chart = controller.get().binding.scatterChart
        assertTrue(StartRoute.waitFor { ShadowLooper.idleMainLooper(); chart.data != null })
        // The first and last sets are the invisible range anchors; the middle one holds the readings.
        val readingsSet = chart.data!!.getDataSets()[1] as ScatterDataSet
        assertEquals(listOf(14f, 16f), readingsSet.getValues().map { it.y })
        controller.pause().stop().destroy()
    }
}
