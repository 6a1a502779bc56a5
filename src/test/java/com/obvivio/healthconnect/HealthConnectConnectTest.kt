package com.obvivio.healthconnect

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Health Connect screen (opened from the weight goal card): on a device without Health Connect it offers to install it. */
@RunWith(RobolectricTestRunner::class)
class HealthConnectConnectTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun withoutHealthConnectItOffersTheInstall() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        HealthConnectConnectActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(HealthConnectConnectActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(HealthConnectConnectActivity::class.java, intent).setup().get()
        val button = screen.findViewById<TextView>(R.id.primaryButton)
        StartRoute.waitFor(10_000) { button.text.toString() == app.getString(R.string.install) }
        assertEquals(app.getString(R.string.install), button.text.toString())
        assertEquals(View.VISIBLE, button.visibility)
    }
}
