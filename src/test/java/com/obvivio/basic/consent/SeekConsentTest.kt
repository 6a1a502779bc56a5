package com.obvivio.basic.consent

import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DiaryStepsDetailActivity
import com.obvivio.basic.consent.presentation.ui.SeekConsentActivity
import com.obvivio.basic.helpers.AppLaunchLibsHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A signed-in user asked to consent to the updated terms: any screen that starts opens the consent screen, whose accept is sent. */
@RunWith(RobolectricTestRunner::class)
class SeekConsentTest {

    private val libsHandler = AppLaunchLibsHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private val earlierHandler = libsHandler.get(null)

    @Before
    fun newProcessLibsHandler() = libsHandler.set(null, null)

    @After
    fun logOut() {
        libsHandler.set(null, earlierHandler)
        StartRoute.closeAll()
        FeatureFlagPreferences.getInstance().editor().remove("terms_consent_existing_user_v2").commit()
        val store = StartRoute.prepare().store
        store.setting("config_settings").remove("consent_screen_config")
        store.setting("feature_availabilities").remove("terms_consent_existing_user_v2")
    }

    @Test
    fun aStartedScreenAsksForConsentWhichIsAccepted() {
        val server = StartRoute.prepare()
        val email = "consent-${System.nanoTime()}@example.com"
        // The server asks existing users for consent (its feature availability); set before the sign-in's syncs read it.
        server.store.setting("feature_availabilities").add("terms_consent_existing_user_v2", JsonParser.parseString("""{"available": true}"""))
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.setting("config_settings").add("consent_screen_config", JsonParser.parseString(
            """{"title": "Our terms changed", "accept_button_text": "I agree", "can_skip_consent": false, "changes": ["Data use"],
                "disclaimer_short": "Read them", "disclaimer_know_more": "All of them", "link_text_color": "#000000", "skip_for_days": 0}"""))
        FeatureFlagPreferences.getInstance().termsConsentExistingUserV2 = true // (as the app kept it from its last sync)
        val app = ObvivioApp.getInstance()
        // The app's start registers its activity callbacks through its libs handler, which is process-wide: the first
        // test's app keeps it. Made for this test's app, as on a new process.
        app.unregisterActivityLifecycleCallbacks(app.activityCallbacks) // (once, were this the first test)
        app.initHelper()

        StartRoute.startedIntents()
        StartRoute.open(android.content.Intent(app, DiaryStepsDetailActivity::class.java))
        val consent = StartRoute.open(StartRoute.startedIntents().single { it.component?.className == SeekConsentActivity::class.java.name })
        assertTrue(StartRoute.describe(consent), StartRoute.waitFor(10_000) { StartRoute.texts(consent).contains("Our terms changed") })

        consent.findViewById<android.view.View>(R.id.resIdFirstButton).performClick()
        assertTrue(StartRoute.describe(consent), StartRoute.waitFor(10_000) { consent.isFinishing })
        assertTrue(server.store.getRecords("terms_acceptance").any { it.asJsonObject["username"].asString == email })
        assertFalse(FeatureFlagPreferences.getInstance().termsConsentExistingUserV2)
    }
}
