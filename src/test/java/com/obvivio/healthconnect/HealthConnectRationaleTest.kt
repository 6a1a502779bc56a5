package com.obvivio.healthconnect

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.healthconnect.presentation.activity.HealthConnectPermissionsRationaleActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Health Connect's permission rationale action reaches the app's rationale screen, which resets the repository and closes. */
@RunWith(RobolectricTestRunner::class)
class HealthConnectRationaleTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun rationaleActionOpensAndCloses() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val intent = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage(app.packageName)
        val resolved = app.packageManager.resolveActivity(intent, 0)
        assertEquals(HealthConnectPermissionsRationaleActivity::class.java.name, resolved?.activityInfo?.name)

        val screen = Robolectric.buildActivity(HealthConnectPermissionsRationaleActivity::class.java, intent).setup().get()
        assertTrue(screen.isFinishing)
    }
}
