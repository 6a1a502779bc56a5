package com.obvivio.app_maintenance

import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.persistence.ApiResponsePreference
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After more than three maintenance answers from the server the maintenance screen opens; without its details it shows the bundled notice. */
@RunWith(RobolectricTestRunner::class)
class AppMaintenanceTest {

    /** The signed-in profile and the maintenance count outlive the test in the process: later tests start signed out, with no count. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        ApiResponsePreference.getInstance().resetServerMaintenanceCount()
    }

    @Test
    fun repeatedMaintenanceAnswersOpenTheNotice() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        repeat(3) { ApiResponsePreference.getInstance().incrementServerMaintenanceCount() }
        AppUtils.checkAndShowServerMaintenanceScreen(host)
        assertEquals(null, shadowOf(host).nextStartedActivity)

        ApiResponsePreference.getInstance().incrementServerMaintenanceCount()
        AppUtils.checkAndShowServerMaintenanceScreen(host)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AppMaintenanceActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(AppMaintenanceActivity::class.java, next).setup().get()
        val title = app.getString(R.string.title)
        StartRoute.waitFor(20_000) { StartRoute.texts(screen).contains(title) }
        val texts = StartRoute.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf(title, app.getString(R.string.ctaText))))
    }
}
