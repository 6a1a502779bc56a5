package com.obvivio.featureflags.internal

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feature-flag screen opens from its link and lists the flags with their default groups. */
@RunWith(RobolectricTestRunner::class)
class FaInternalActivityTest {

    @Test
    fun linkOpensTheFlagList() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/FaInternalActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(FaInternalActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(FaInternalActivity::class.java, next).setup().get()
        assertTrue(StartRoute.waitFor(10_000) { "rolling_log_enabled" in StartRoute.texts(activity) })
        val texts = StartRoute.texts(activity)
        assertTrue(texts.toString(), "Feature Flags" in texts)
    }
}
