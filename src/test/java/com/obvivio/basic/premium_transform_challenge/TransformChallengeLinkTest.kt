package com.obvivio.basic.premium_transform_challenge

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.premium_transform_challenge.view.activity.ChallengeProgressActivity
import com.obvivio.basic.premium_transform_challenge.view.activity.ChallengeRegistrationActivity
import com.obvivio.basic.start.StartRoute
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A transform challenge from its link (hmein://activity/ChallengeRegistrationActivity?challenge_id=7): the
 * registration screen shows the challenge's call to action from the server; an eligible user registers with it and
 * goes on to the progress screen, which shows the challenge, its entries and how far the user has come.
 */
@RunWith(RobolectricTestRunner::class)
class TransformChallengeLinkTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            // The screens' results come back through main-thread messages posted a moment later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun eligibleUserRegistersAndSeesTheProgress() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "transform@example.com", registered = true)
        server.store.setting("transform_challenges").add("7", JsonParser.parseString("""
            {"membership": {"membership_state": "eligible", "cta": {"display_text": "Join the challenge"},
                            "registration_data": [{"screen_type": "intro", "title": "12 weeks", "subtitle": "Get fit"}]},
             "progress": {"challenge_title": "12-week transformation", "challenge_subtitle": "Lose 5#kg",
                          "challenge_type": "weight_log",
                          "entry_data": [{"title": "Week 1", "status": "submitted", "is_active": true},
                                         {"title": "Week 2", "status": "locked", "is_active": false}]}}
        """.trimIndent()))
        val app = ObvivioApp.getInstance()

        val link = Uri.parse("hmein://activity/ChallengeRegistrationActivity?challenge_id=7")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val opened = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ChallengeRegistrationActivity::class.java.name, opened.component?.className)

        val registration = Robolectric.buildActivity(ChallengeRegistrationActivity::class.java, opened).setup().get()
        waitFor { registration.binding.actionButton.text.isNotEmpty() || registration.isFinishing }
        assertEquals("Join the challenge", registration.binding.actionButton.text.toString())

        registration.binding.actionButton.performClick()
        waitFor { registration.isFinishing }
        assertTrue(registration.isFinishing)
        val progressIntent = shadowOf(registration).nextStartedActivity
        assertEquals(ChallengeProgressActivity::class.java.name, progressIntent.component?.className)

        val progress = Robolectric.buildActivity(ChallengeProgressActivity::class.java, progressIntent).setup().get()
        waitFor { progress.binding.footerText.text.isNotEmpty() || progress.isFinishing }
        assertEquals("12-week transformation", progress.binding.footerText.text.toString())
        assertEquals("Lose 5", progress.binding.captionText.text.toString())
        assertEquals("#kg", progress.binding.unitText.text.toString())
        // The active first entry of two is submitted: half way.
        assertEquals(50, progress.binding.progressBar.progress)
        assertEquals(2, progress.binding.recyclerView.adapter?.itemCount)
    }
}
