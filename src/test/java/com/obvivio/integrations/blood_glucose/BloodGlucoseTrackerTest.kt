package com.obvivio.integrations.blood_glucose

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import healthconnect.HealthConnectHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The blood glucose tracker's link opens the readings screen; with no Health Connect provider on the device it reads none and lists none. */
@RunWith(RobolectricTestRunner::class)
class BloodGlucoseTrackerTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkOpensTheReadings() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        // The Health Connect holder is one per process and keeps the first context it is given: the app's, as its
        // start gives it, not this screen's (which later tests would otherwise meet, long destroyed).
        HealthConnectHolder.getInstance(app)
        val link = Uri.parse("hmein://activity/BloodGlucoseTrackerActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(BloodGlucoseTrackerActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(BloodGlucoseTrackerActivity::class.java, next).setup().get()
        val model = ViewModelProvider(screen)[BloodGlucoseTrackerViewModel::class.java]
        StartRoute.waitFor(3_000) { false }
        assertFalse(screen.isFinishing)
        assertEquals(emptyList<BloodGlucoseEntry>(), model.records.value)
    }
}
