package com.obvivio.basic.consent

import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DiaryStepsDetailActivity
import com.obvivio.basic.consent.presentation.ui.SeekConsentActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A signed-in user asked to consent to the updated terms: any screen that starts opens the consent screen, whose accept is sent. */
@RunWith(RobolectricTestRunner::class)
class SeekConsentTest {

    @After
    fun logOut() {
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
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.setting("config_settings").add("consent_screen_config", JsonParser.parseString(
            """{"title": "Our terms changed", "accept_button_text": "I agree", "can_skip_consent": false, "changes": ["Data use"],
                "disclaimer_short": "Read them", "disclaimer_know_more": "All of them", "link_text_color": "#000000", "skip_for_days": 0}"""))
        // The server asks existing users for consent (its feature availability); the app kept that from its last sync.
        server.store.setting("feature_availabilities").add("terms_consent_existing_user_v2", JsonParser.parseString("""{"available": true}"""))
        FeatureFlagPreferences.getInstance().termsConsentExistingUserV2 = true
        val app = ObvivioApp.getInstance()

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
