package com.obvivio.basic.freemium.ui.extension

import app.navigation3.AuthGate
import com.google.gson.JsonPrimitive
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The freemium extension opens from its class link, asks the server to extend the user's freemium, shows the server's message under the done animation and, once it ends, opens the dashboard. */
@RunWith(RobolectricTestRunner::class)
class FreemiumExtensionTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun extensionShowsTheServersMessageThenTheDashboard() {
        val server = StartRoute.prepare()
        val username = "freemiumext-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, username, registered = true)
        server.store.setting("freemium_extension").add("message", JsonPrimitive("Seven more free days"))

        val intent = AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "FreemiumExtensionActivity")!!
        assertEquals(FreemiumExtensionActivity::class.java.name, intent.component!!.className)
        while (shadowOf(ObvivioApp.getInstance()).nextStartedActivity != null) Unit // the sign-in's own screens
        val screen = Robolectric.buildActivity(FreemiumExtensionActivity::class.java, intent).setup().get()

        assertTrue(StartRoute.waitFor { StartRoute.texts(screen).contains("Seven more free days") })
        assertTrue(server.store.getRecords("freemium_extension").any { it.asJsonObject.get("username").asString == username })
        assertTrue(StartRoute.waitFor { screen.isFinishing })
        assertEquals(DashboardActivity::class.java.name, shadowOf(ObvivioApp.getInstance()).nextStartedActivity.component!!.className)
    }
}
