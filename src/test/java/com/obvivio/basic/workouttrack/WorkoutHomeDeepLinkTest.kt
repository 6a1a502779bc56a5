package com.obvivio.basic.workouttrack

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The workout home's link (hmein://activity/WorkoutHome, from the DIY plan) opens the workout home on today. */
@RunWith(RobolectricTestRunner::class)
class WorkoutHomeDeepLinkTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkOpensTheWorkoutHome() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").commit()
        val link = Uri.parse("hmein://activity/WorkoutHome")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(WorkoutHomeActivity::class.java.name, next.component?.className)

        val home = Robolectric.buildActivity(WorkoutHomeActivity::class.java, next).setup().get()
        StartRoute.waitFor(10_000) { StartRoute.texts(home).contains("Today") }
        assertTrue(StartRoute.texts(home).toString(), StartRoute.texts(home).contains("Today"))
        assertTrue(!home.isFinishing)
    }
}
