package com.obvivio.basic.streaks

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The streaks screen opens from its deep link (the tab navigation's "streaks"), through the app's link handler: it
 * closes at once while streaks are off (the default), and stays open once they are on.
 */
@RunWith(RobolectricTestRunner::class)
class StreaksDeepLinkTest {

    @Test
    fun streaksLinkOpensTheStreaksScreen() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val link = Uri.parse("hmein://activity/streaks")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(StreaksActivity::class.java.name, next.component?.className)

        val off = Robolectric.buildActivity(StreaksActivity::class.java, next).setup().get()
        assertTrue(off.isFinishing)

        StreaksPreference.getInstance(app).setStreaksEnabled(true)
        val on = Robolectric.buildActivity(StreaksActivity::class.java, next).setup().get()
        StartRoute.waitFor(2_000) { false }
        assertFalse(StartRoute.describe(on), on.isFinishing)
    }
}
