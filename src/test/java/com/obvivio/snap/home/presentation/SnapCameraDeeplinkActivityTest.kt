package com.obvivio.snap.home.presentation

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The snap camera trampoline opens the snap home with its camera and closes. */
@RunWith(RobolectricTestRunner::class)
class SnapCameraDeeplinkActivityTest {

    @Test
    fun theWidgetsActionOpensTheSnapHomeWithTheCamera() {
        // The app's REST host is the local stand-in before any client is built (the clients keep their first host).
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = Intent(app, SnapCameraDeeplinkActivity::class.java)
            .setAction("com.obvivio.snap.widget.ACTION_WIDGET").putExtra("bar_code_type", true)
        val trampoline = Robolectric.buildActivity(SnapCameraDeeplinkActivity::class.java, intent).setup().get()

        assertTrue(trampoline.isFinishing)
        val next = shadowOf(trampoline).nextStartedActivity
        assertEquals(SnapHomeActivity::class.java.name, next.component!!.className)
        assertEquals("snap_widget", next.getStringExtra("source"))
        assertTrue(next.getBooleanExtra("ask_permission", false))
        assertTrue(next.getBooleanExtra("bar_code_type", false))
    }
}
