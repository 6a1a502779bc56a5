package com.obvivio.new_gen.timeline

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.dashboard.model3.DashboardConfig
import app.dashboard.model3.TrackersInfo
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.new_gen.DashboardV3Preference
import json.GsonProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The trackers sheet's link (the home's centre button) opens the sheet with the trackers of the stored dashboard config. */
@RunWith(RobolectricTestRunner::class)
class TrackersBottomSheetTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkOpensTheSheetWithTheStoredTrackers() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.prepare() // (its frames as the clock moves: the sheet's loader turns forever)
        app.getProfile().setApiKey("key").commit()
        val trackers = TrackersInfo("What do you want to track?", listOf(
            TrackersInfo.Options("Water", "hmein://activity/WaterActivity", ""),
            TrackersInfo.Options("Weight", "hmein://activity/WeightTracker", "")))
        DashboardV3Preference(app).saveDashboardConfig(GsonProvider.get(),
            DashboardConfig(1, 1, emptyList(), null, null, trackers, null))

        val link = Uri.parse("hmein://activity/TrackersBottomSheet")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(TrackersBottomSheetActivity::class.java.name, next.component?.className)

        val sheet = Robolectric.buildActivity(TrackersBottomSheetActivity::class.java, next).setup().get()
        StartRoute.waitFor(20_000) { StartRoute.texts(sheet).contains("Weight") }
        val texts = StartRoute.texts(sheet)
        assertTrue(texts.toString(), texts.containsAll(listOf("What do you want to track?", "Water", "Weight")))
    }
}
