package com.obvivio.basic.activities

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Another user's public profile page (the Me tab's user page), opened by its class link with the user's id: it
 * shows the profile page the server keeps for that user: name, bio, location, points, streak and leaderboard rank.
 */
@RunWith(RobolectricTestRunner::class)
class MeTabUserActivityTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun showsTheServersProfileOfTheUser() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "metab.user-${System.nanoTime()}@example.com", true)
        server.store.setting("public_profiles").add("4242", JsonParser.parseString("""
            {"display_name": "asha rao", "date_joined": "2024-03-05", "bio": "Morning walker",
             "user_location": {"city": "Pune", "state": "Maharashtra"},
             "points": {"points_total": 1250, "streak": 6},
             "leaderboard": [{"name": "pune walkers", "rank": 3}]}
        """.trimIndent()))
        val app = ApplicationProvider.getApplicationContext<Application>()

        val link = Uri.parse("hmein://activity/MeTabUserActivity?user_id=4242&source=leaderboard")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(MeTabUserActivity::class.java.name, next.component?.className)
        val controller = Robolectric.buildActivity(MeTabUserActivity::class.java, next).setup().visible()
        val screen = controller.get()
        assertTrue(StartRoute.waitFor { StartRoute.texts(screen).contains("Leaderboard rank 3") })
        val shown = StartRoute.texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Asha Rao", "Morning walker", "1250")))
        assertTrue(shown.toString(), shown.any { it.contains("Pune") })
        assertEquals(View.GONE, screen.binding.progressBar.visibility)
        assertTrue(server.log.any { it.startsWith("GET /api/v1/me/profile/") && it.endsWith("200") })
        controller.pause().stop().destroy()
    }
}
