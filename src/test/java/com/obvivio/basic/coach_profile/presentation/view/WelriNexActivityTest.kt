package com.obvivio.basic.coach_profile.presentation.view

import android.app.Activity
import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ExpertConnectUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The newer coach profile, as the coach tab opens it from the coach's photo (the device's coach, no choosing): it
 * shows the profile the server keeps for the coach (its sections in the server's order).
 */
@RunWith(RobolectricTestRunner::class)
class WelriNexActivityTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun cleanUp() {
        app.contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("kavya.nex"))
        LocalBackend.shared().store.setting("coach_profiles").remove("57")
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    @Test
    fun showsTheServersProfileOfTheCoach() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "coach.nex.${System.nanoTime()}@example.com", true)
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("expert_id", 57); put("name", "kavya menon"); put("email", "kavya.nex"); put("expert_type_key", "dietitian")
        })
        server.store.setting("coach_profiles").add("57", JsonParser.parseString("""
            {"order": ["profile_pic_section", "bio_section"],
             "profile_pic_section": {"coach_info": {"name": "Kavya Menon", "designation": "Sports Dietitian", "experience": "8 years"}},
             "bio_section": {"title": "About Kavya", "description": "Helps runners eat for the long miles"}}"""))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WelriNexActivity.launch(host, ExpertConnectUtils.getExpertData(app, 57)!!, false, "", -1, false)
        val profile = StartRoute.open(shadowOf(host).nextStartedActivity) as WelriNexActivity
        assertTrue(StartRoute.describe(profile), StartRoute.waitFor { "Kavya Menon" in StartRoute.texts(profile) })
        val texts = StartRoute.texts(profile)
        assertTrue(texts.toString(), "About Kavya" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("Helps runners eat for the long miles") })
        assertTrue(texts.toString(), texts.indexOf("Kavya Menon") < texts.indexOf("About Kavya"))
    }
}
