package com.obvivio.integrations.presentation.activity

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The apps and devices landing: its link opens it for a signed-in user, and it shows the server's passive tracking
 * config (the Health Connect card's title, text and button, the Swiggy row) with the bundled location row, whose
 * permission is not granted, so it offers to allow it.
 */
@RunWith(RobolectricTestRunner::class)
class AppsAndDevicesLandingTest {

    /** The signed-in profile and the server's stored config outlive the test in the process. */
    @After
    fun cleanUp() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        LocalBackend.shared().store.setting("app_configs").remove("passive_tracking_settings_config")
    }

    @Test
    fun linkShowsTheServersIntegrations() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "apps.devices@example.com", true)
        server.store.setting("app_configs").add("passive_tracking_settings_config", JsonParser.parseString(
            """{"landing_page": {"health_app": {"header_card": {"title": "Sync with Health Connect",
                 "text": "Steps and sleep from your phone", "cta": {"title": "Set up"}}},
               "third_party_integrations": [{"id": "swiggy", "title": "Swiggy orders", "subtext": "Meals you order",
                 "cta": {"title": "LINK", "deeplink": "hmein://activity/DashboardActivity"}}]}}"""))
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

        val link = Uri.parse("hmein://activity/AppsAndDevicesLandingActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(AppsAndDevicesLandingActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(AppsAndDevicesLandingActivity::class.java, next).setup().visible().get()

        StartRoute.waitFor(10_000) { "Swiggy orders" in StartRoute.texts(screen) }
        val texts = StartRoute.texts(screen)
        assertFalse(screen.isFinishing)
        for (shown in listOf("Sync with Health Connect", "Steps and sleep from your phone", "Set up", "Swiggy orders",
                "Meals you order", "LINK", screen.getString(com.obvivio.basic.R.string.locationTitle),
                screen.getString(com.obvivio.basic.R.string.allowButton)))
            assertTrue("$shown in $texts", shown in texts)
    }
}
